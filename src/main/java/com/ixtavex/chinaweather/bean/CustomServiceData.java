package com.ixtavex.chinaweather.bean;

/**
 * One value-added service as the server lists it and as the service tables store it. Category "1"
 * is a web service opened at url, "2" an apk; available is "true" or "false". Every field stays null
 * until it is set.
 */
public class CustomServiceData {
    private String createTime;
    private String icon;
    private String provinceIdOfUser;
    private String serviceName;
    private String serviceId;
    private String url;
    private String category;
    private String available;
    private Tip tip;
    private AppData appData;
    private LockServiceInfo info;

    public String getCreateTime() {
        return createTime;
    }
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
    public String getIcon() {
        return icon;
    }
    public void setIcon(String icon) {
        this.icon = icon;
    }
    public String getProvinceIdOfUser() {
        return provinceIdOfUser;
    }
    public void setProvinceIdOfUser(String provinceIdOfUser) {
        this.provinceIdOfUser = provinceIdOfUser;
    }
    public String getServiceName() {
        return serviceName;
    }
    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }
    public String getServiceId() {
        return serviceId;
    }
    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }
    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public String getCategory() {
        return category;
    }
    public void setCategory(String category) {
        this.category = category;
    }
    public String getAvailable() {
        return available;
    }
    public void setAvailable(String available) {
        this.available = available;
    }
    public Tip getTip() {
        return tip;
    }
    public void setTip(Tip tip) {
        this.tip = tip;
    }
    public AppData getAppData() {
        return appData;
    }
    public void setAppData(AppData appData) {
        this.appData = appData;
    }
    public LockServiceInfo getInfo() {
        return info;
    }
    public void setInfo(LockServiceInfo info) {
        this.info = info;
    }

    /**
     * The notice shown on a service icon: its type and text.
     */
    public static class Tip {
        private String tipType;
        private String tipContent;

        public String getTipType() {
            return tipType;
        }
        public void setTipType(String tipType) {
            this.tipType = tipType;
        }
        public String getTipContent() {
            return tipContent;
        }
        public void setTipContent(String tipContent) {
            this.tipContent = tipContent;
        }
    }

    /**
     * Version and package name of an apk service.
     */
    public static class AppData {
        private String version;
        private String packageName;

        public String getVersion() {
            return version;
        }
        public void setVersion(String version) {
            this.version = version;
        }
        public String getPackageName() {
            return packageName;
        }
        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }
    }

    /**
     * The text and link shown for a service that must be paid for before use.
     */
    public static class LockServiceInfo {
        private String content;
        private String url;

        public String getContent() {
            return content;
        }
        public void setContent(String content) {
            this.content = content;
        }
        public String getUrl() {
            return url;
        }
        public void setUrl(String url) {
            this.url = url;
        }
    }
}
