/*
 * Serializable record of one weather warning for an area, holding release details, type and level
 * titles, image references and a read flag. Fields are set and read through plain accessors, and
 * only equals has logic. Equality is decided by area, warning ID, level text and release time,
 * with the time compared through DateUtil's formatted string. Other fields, such as the read flag
 * or notification ID, never affect equality.
 */
package com.ixtavex.chinaweather.bean;

import com.ixtavex.chinaweather.util.DateUtil;

import java.util.Date;

public class WarningInfo extends AbsInfo {
    private static final long serialVersionUID = 1L;
    /**
     * Defaults to 0 and changes only through its setter; equals ignores it.
     */
    private int notificationId;
    /**
     * 地区ID
     */
    private String area_id = null;
    /**
     * 发布时间
     */
    private Date releaseTime = null;
    /**
     * 时间
     */
    private Date time = null;
    /**
     * 省级
     */
    private String releaseProv = null;
    /**
     * 区县级
     */
    private String releaseDistrict = null;
    private String releaseGeo = null;
    /**
     * 预警类型图标
     */
    private String warningTypeImg = null;
    /**
     * 预警类型标题
     */
    private String warningTypeTitle = null;
    /**
     * 预警等级图标
     */
    private String warningLevelImg = null;
    /**
     * 预警等级标题
     */
    private String warningLevelTitle = null;
    /**
     * 预警等级文字
     */
    private String value = null;
    /**
     * 预警ID
     */
    private String warningID = null;
    /**
     * 预警是否已读
     */
    private int isRead = 0;

    /**
     * The argument must be a non-null WarningInfo whose area ID, warning ID and value are
     * non-null, because it is cast and those getters are dereferenced without checks. Release
     * times are compared as formatted strings, so two times that format the same count as equal
     * even if the Date objects differ in parts the format leaves out. Two instances with matching
     * keys but different read flags or titles are equal.
     */
    @Override
    public boolean equals(Object o) {
        // Formats the other instance's release time first, so both sides go through the same
        // DateUtil formatting.
        String tempTime = DateUtil.formatDateTime(((WarningInfo) o)
                .getReleaseTime());
        return (((WarningInfo) o).getArea_id().equals(area_id))
                && (((WarningInfo) o).getWarningID().equals(warningID))
                && (((WarningInfo) o).getValue().equals(value))
                && (DateUtil.formatDateTime(releaseTime).equals(tempTime));
    }

    public String getArea_id() {
        return area_id;
    }

    public int getIsRead() {
        return isRead;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public String getReleaseDistrict() {
        return releaseDistrict;
    }

    public String getReleaseGeo() {
        return releaseGeo;
    }

    public String getReleaseProv() {
        return releaseProv;
    }

    public Date getReleaseTime() {
        return releaseTime;
    }

    public Date getTime() {
        return time;
    }

    public String getValue() {
        return value;
    }

    public String getWarningID() {
        return warningID;
    }

    public String getWarningLevelImg() {
        return warningLevelImg;
    }

    public String getWarningLevelTitle() {
        return warningLevelTitle;
    }

    public String getWarningTypeImg() {
        return warningTypeImg;
    }

    public String getWarningTypeTitle() {
        return warningTypeTitle;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    /**
     * Stored as an int with default 0; any value is accepted, and nothing limits it to a flag.
     */
    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public void setReleaseDistrict(String releaseDistrict) {
        this.releaseDistrict = releaseDistrict;
    }

    public void setReleaseGeo(String releaseGeo) {
        this.releaseGeo = releaseGeo;
    }

    public void setReleaseProv(String releaseProv) {
        this.releaseProv = releaseProv;
    }

    public void setReleaseTime(Date releaseTime) {
        this.releaseTime = releaseTime;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setWarningID(String warningID) {
        this.warningID = warningID;
    }

    public void setWarningLevelImg(String warningLevelImg) {
        this.warningLevelImg = warningLevelImg;
    }

    public void setWarningLevelTitle(String warningLevelTitle) {
        this.warningLevelTitle = warningLevelTitle;
    }

    public void setWarningTypeImg(String warningTypeImg) {
        this.warningTypeImg = warningTypeImg;
    }

    public void setWarningTypeTitle(String warningTypeTitle) {
        this.warningTypeTitle = warningTypeTitle;
    }

}
