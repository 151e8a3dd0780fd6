package com.ixtavex.chinaweather.bean;

import java.util.Date;

/**
 * Forecast guide for one area. Every field is null until it is set.
 */
public class GuideInfo extends AbsInfo{
    private static final long serialVersionUID = 1L;
    /**地区ID*/
    private String area_id = null;
    /**发布时间*/
    private Date releaseTime = null;
    /**时间*/
    private Date time = null;
    /**预报*/
    private String guide = null;
    /**气象台名称*/
    private String name = null;
    /**气象台代码*/
    private String naming = null;
    /**提示*/
    private String hint = null;
    /**概述*/
    private String des = null;
    
    /**
     * 
     * <b>方法名：</b>：getArea_id<br>
     * <b>功能说明：</b>
     * <br>返回 area_id
     * @return area_id
     */
    public String getArea_id() {
        return area_id;
    }
    /**
     * 
     * <b>方法名：</b>：getDes<br>
     * <b>功能说明：</b>
     * <br>返回 des
     * @return des
     */
    public String getDes() {
        return des;
    }
    /**
     * 
     * <b>方法名：</b>：getGuide<br>
     * <b>功能说明：</b>
     * <br>返回 guide
     * @return guide
     */
    public String getGuide() {
        return guide;
    }
    /**
     * 
     * <b>方法名：</b>：getHint<br>
     * <b>功能说明：</b>
     * <br>返回 hint
     * @return hint
     */
    public String getHint() {
        return hint;
    }
    /**
     * 
     * <b>方法名：</b>：getName<br>
     * <b>功能说明：</b>
     * <br>返回 name
     * @return name
     */
    public String getName() {
        return name;
    }
    /**
     * 
     * <b>方法名：</b>：getNaming<br>
     * <b>功能说明：</b>
     * <br>返回 naming
     * @return naming
     */
    public String getNaming() {
        // Holds the station code. The name of the station is held separately in name.
        return naming;
    }
    /**
     * 
     * <b>方法名：</b>：getReleaseTime<br>
     * <b>功能说明：</b>
     * <br>返回 releaseTime
     * @return releaseTime
     */
    public Date getReleaseTime() {
        // Returns the stored Date itself, not a copy, so changing the result changes this object.
        return releaseTime;
    }
    /**
     * 
     * <b>方法名：</b>：getTime<br>
     * <b>功能说明：</b>
     * <br>返回 time
     * @return time
     */
    public Date getTime() {
        // Returns the stored Date itself, not a copy, so changing the result changes this object.
        return time;
    }
    /**
     * 
     * <b>方法名：</b>：setArea_id<br>
     * <b>功能说明：</b>
     * <br>设置 area_id
     * @param area_id area_id
     */
    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }
    /**
     * 
     * <b>方法名：</b>：setDes<br>
     * <b>功能说明：</b>
     * <br>设置 des
     * @param des des
     */
    public void setDes(String des) {
        this.des = des;
    }
    /**
     * 
     * <b>方法名：</b>：setGuide<br>
     * <b>功能说明：</b>
     * <br>设置 guide
     * @param guide guide
     */
    public void setGuide(String guide) {
        this.guide = guide;
    }
    /**
     * 
     * <b>方法名：</b>：setHint<br>
     * <b>功能说明：</b>
     * <br>设置 hint
     * @param hint hint
     */
    public void setHint(String hint) {
        this.hint = hint;
    }
    /**
     * 
     * <b>方法名：</b>：setName<br>
     * <b>功能说明：</b>
     * <br>设置 name
     * @param name name
     */
    public void setName(String name) {
        this.name = name;
    }
    /**
     * 
     * <b>方法名：</b>：setNaming<br>
     * <b>功能说明：</b>
     * <br>设置 naming
     * @param naming naming
     */
    public void setNaming(String naming) {
        this.naming = naming;
    }
    /**
     * 
     * <b>方法名：</b>：setReleaseTime<br>
     * <b>功能说明：</b>
     * <br>设置 releaseTime
     * @param releaseTime releaseTime
     */
    public void setReleaseTime(Date releaseTime) {
        // Stores the caller's Date as given, so later changes the caller makes to it show up here.
        this.releaseTime = releaseTime;
    }
    /**
     * 
     * <b>方法名：</b>：setTime<br>
     * <b>功能说明：</b>
     * <br>设置 time
     * @param time time
     */
    public void setTime(Date time) {
        // Stores the caller's Date as given, so later changes the caller makes to it show up here.
        this.time = time;
    }
    
    

}
