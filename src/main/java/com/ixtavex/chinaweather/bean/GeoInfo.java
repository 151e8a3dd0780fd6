package com.ixtavex.chinaweather.bean;

/**
 * Description: 本类表述一个地理信息.
 */

public class GeoInfo extends AbsInfo{
    /**
     * Changing this value makes instances serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 1L;	
    //地区ID
    private String area_id = null;	
    //表示城市不同级别
    private int level = 0;
    //城市简称
    private String simpleName = null;
    //中文名
    private String name_cn = null;
    //英文名
    private String name_en = null;
    //所在区县中文名
    private String district_cn = null;
    //所在区县英文名
    private String district_en = null;
    //所在省份中文名
    private String prov_cn = null;
    //所在省份英文名
    private String prov_en = null;
    //所在国家中文名
    private String country_cn = null;
    //所在国家英文名
    private String country_en = null;
    //时区
    private int timeZone = 8;
    //电话区号
    private String areaCode = null;
    //邮政编码
    private String zipCode = null;
    //车牌城市代码
    private String carCode = null;
    //城市拼音简写
    private String cityJp = null;
    //城市纬度
    private double latitude = Double.MAX_VALUE;
    //城市经度
    private double longitude = Double.MAX_VALUE;
    //城市海拔高度
    private double elevation = Double.MAX_VALUE;
    //是否是子站
    private boolean isSub = false;
    //用于排序地区
    private int seq = 0;
    
    /**
     * Every field starts at its default. The coordinates and elevation start at Double.MAX_VALUE,
     * and the time zone starts at 8.
     */
    public GeoInfo() {	
    }
    
    
    /**
     * @return the areaCode
     */
    public String getAreaCode() {
        return areaCode;
    }
    
    /**
     * @return the area_id
     */
    public String getArea_id() {
        return area_id;
    }
    
    /**
     * @return the carCode
     */
    public String getCarCode() {
        return carCode;
    }
    
    /**
     * @return the cityJp
     */
    public String getCityJp() {
        return cityJp;
    }
    
    /**
     * @return the country_cn
     */
    public String getCountry_cn() {
        return country_cn;
    }
    
    /**
     * @return the country_en
     */
    public String getCountry_en() {
        return country_en;
    }
    
    /**
     * @return the district_cn
     */
    public String getDistrict_cn() {
        return district_cn;
    }
    
    /**
     * @return the district_en
     */
    public String getDistrict_en() {
        return district_en;
    }
    
    /**
     * @return the elevation
     */
    public double getElevation() {
        // Returns Double.MAX_VALUE when no elevation was set, so it is not a real altitude.
        return elevation;
    }
    
    /**
     * @return the latitude
     */
    public double getLatitude() {
        // Returns Double.MAX_VALUE when no latitude was set, so compare against that value before
        // using this as a coordinate.
        return latitude;
    }
    
    /**
     * @return the level
     */
    public int getLevel() {
        return level;
    }
    
    /**
     * @return the longitude
     */
    public double getLongitude() {
        // Returns Double.MAX_VALUE when no longitude was set, so check for it before placing the
        // city on a map.
        return longitude;
    }
    
    /**
     * @return the name_cn
     */
    public String getName_cn() {
        return name_cn;
    }
    
    /**
     * @return the name_en
     */
    public String getName_en() {
        return name_en;
    }
    
    /**
     * @return the prov_cn
     */
    public String getProv_cn() {
        return prov_cn;
    }
    
    /**
     * @return the prov_en
     */
    public String getProv_en() {
        return prov_en;
    }
    
    /**
     * @return the seq
     */
    public int getSeq() {
        // Starts at 0, so areas that were never given an order all compare equal by this value.
        return seq;
    }
    
    /**
     * @return the simpleName
     */
    public String getSimpleName() {
        return simpleName;
    }
    
    /**
     * @return the timeZone
     */
    public int getTimeZone() {
        // Returns 8 unless it was set. The code does not read this value as anything other than a
        // plain int.
        return timeZone;
    }
    
    /**
     * @return the zipCode
     */
    public String getZipCode() {
        return zipCode;
    }
    
    /**
     * @return the isSub
     */
    public boolean isSub() {
        // Returns false by default. The setter that matches this getter is setSub, not setIsSub.
        return isSub;
    }
    
    /**
     * @param areaCode the areaCode to set
     */
    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }
    
    /**
     * @param area_id the area_id to set
     */
    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }
    
    /**
     * @param carCode the carCode to set
     */
    public void setCarCode(String carCode) {
        this.carCode = carCode;
    }
    
    /**
     * @param cityJp the cityJp to set
     */
    public void setCityJp(String cityJp) {
        this.cityJp = cityJp;
    }
    
    /**
     * @param country_cn the country_cn to set
     */
    public void setCountry_cn(String country_cn) {
        this.country_cn = country_cn;
    }
    
    /**
     * @param country_en the country_en to set
     */
    public void setCountry_en(String country_en) {
        this.country_en = country_en;
    }
    
    /**
     * @param district_cn the district_cn to set
     */
    public void setDistrict_cn(String district_cn) {
        this.district_cn = district_cn;
    }
    
    /**
     * @param district_en the district_en to set
     */
    public void setDistrict_en(String district_en) {
        this.district_en = district_en;
    }
    
    /**
     * @param elevation the elevation to set
     */
    public void setElevation(double elevation) {
        this.elevation = elevation;
    }
    
    /**
     * @param latitude the latitude to set
     */
    public void setLatitude(double latitude) {
        // Passing Double.MAX_VALUE here marks the latitude as unset again.
        this.latitude = latitude;
    }
    
    /**
     * @param level the level to set
     */
    public void setLevel(int level) {
        this.level = level;
    }
    
    /**
     * @param longitude the longitude to set
     */
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
    
    /**
     * @param name_cn the name_cn to set
     */
    public void setName_cn(String name_cn) {
        this.name_cn = name_cn;
    }
    
    /**
     * @param name_en the name_en to set
     */
    public void setName_en(String name_en) {
        this.name_en = name_en;
    }
    
    /**
     * @param prov_cn the prov_cn to set
     */
    public void setProv_cn(String prov_cn) {
        this.prov_cn = prov_cn;
    }
    
    /**
     * @param prov_en the prov_en to set
     */
    public void setProv_en(String prov_en) {
        this.prov_en = prov_en;
    }
    
    /**
     * @param seq the seq to set
     */
    public void setSeq(int seq) {
        this.seq = seq;
    }
    
    /**
     * @param simpleName the simpleName to set
     */
    public void setSimpleName(String simpleName) {
        this.simpleName = simpleName;
    }
    
    /**
     * @param isSub the isSub to set
     */
    public void setSub(boolean isSub) {
        // Named setSub to match the isSub() getter. Reflection or bean tools that look for
        // "setIsSub" will not find it.
        this.isSub = isSub;
    }
    
    /**
     * @param timeZone the timeZone to set
     */
    public void setTimeZone(int timeZone) {
        this.timeZone = timeZone;
    }
    
    /**
     * @param zipCode the zipCode to set
     */
    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }
    
}
