/*
 * Groups static nested holders for metadata the app reads from JSON: an app profile with contact
 * details, service menu items, preferred cities, a splash entry and an upgrade notice. The
 * JSON-backed holders parse in their constructors, mostly copying only keys that pass a presence
 * check and leaving defaults otherwise. JSON errors are caught inside each constructor and do not
 * propagate, so a partly malformed object yields a partly filled bean rather than an exception.
 * The outer class holds no state of its own.
 */
package com.ixtavex.chinaweather.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class MetaDataBean {

	/**
	 * Read-only profile built once from JSON; absent keys read back as empty strings, and version
	 * reads back as 2.
	 */
	public static class Profile {
		private String copyRight = "";
		private String provinceVersion = "";
		private String osVersion = "";
		private String lawInfo = "";
		private String stageVersion = "";
		private String softwareVersion = "";
		private String addr = "";
		private String hotline = "";
		private String email = "";
		private String website = "";
		private String voicephone = "";
		private String weibo = "";
		private String tel = "";
		private int version = 2;

		public String getAddr() {
			return addr;
		}

		public String getCopyRight() {
			return copyRight;
		}

		public String getEmail() {
			return email;
		}

		public String getHotline() {
			return hotline;
		}

		public String getLawInfo() {
			return lawInfo;
		}

		public String getOsVersion() {
			return osVersion;
		}

		public String getProvinceVersion() {
			return provinceVersion;
		}

		public String getSoftwareVersion() {
			return softwareVersion;
		}

		public String getStageVersion() {
			return stageVersion;
		}

		public String getTel() {
			return tel;
		}

		public int getVersion() {
			return version;
		}

		public String getVoicephone() {
			return voicephone;
		}

		public String getWebsite() {
			return website;
		}

		public String getWeibo() {
			return weibo;
		}

		/**
		 * A null object leaves every default in place. Keys are read in order, and a failure such
		 * as a non-numeric version stops reading at that point. Fields already read keep their
		 * values, and the rest keep their defaults, including all contact fields. For example, a
		 * bad version alongside a valid contact still yields empty addr and tel.
		 */
		public Profile(JSONObject object) {
			if (object != null) {
				try {
					// isNull is true both for an absent key and for an explicit JSON null, so
					// either case keeps the default.
					if (!object.isNull("copyRight")) {
						this.copyRight = object.getString("copyRight");
					}
					if (!object.isNull("provinceVersion")) {
						this.provinceVersion = object
								.getString("provinceVersion");
					}
					if (!object.isNull("osVersion")) {
						this.osVersion = object.getString("osVersion");
					}
					if (!object.isNull("lawInfo")) {
						this.lawInfo = object.getString("lawInfo");
					}
					if (!object.isNull("stageVersion")) {
						this.stageVersion = object.getString("stageVersion");
					}
					if (!object.isNull("softwareVersion")) {
						this.softwareVersion = object
								.getString("softwareVersion");
					}
					if (!object.isNull("version")) {
                        this.version = object.getInt("version");
                    }
					// Contact details live in a nested object; if contact exists but is not an
					// object, getJSONObject throws and every contact field stays empty.
					if (!object.isNull("contact")) {
						JSONObject jsonObject = object.getJSONObject("contact");
						if (!jsonObject.isNull("addr")) {
							this.addr = jsonObject.getString("addr");
						}
						if (!jsonObject.isNull("hotline")) {
							this.hotline = jsonObject.getString("hotline");
						}
						if (!jsonObject.isNull("email")) {
							this.email = jsonObject.getString("email");
						}
						if (!jsonObject.isNull("website")) {
							this.website = jsonObject.getString("website");
						}
						if (!jsonObject.isNull("voicephone")) {
							this.voicephone = jsonObject.getString("voicephone");
						}
						if (!jsonObject.isNull("weibo")) {
							this.weibo = jsonObject.getString("weibo");
						}
						if (!jsonObject.isNull("tel")) {
							this.tel = jsonObject.getString("tel");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * One service menu entry; unlike Profile, fields missing from the JSON stay null rather than
	 * empty.
	 */
	public static class ServiceItems {

		private String itemIcon;
		private String itemName;
		private String itemUrl;
		private String tipType;
		private String tipContent;

		/**
		 * Not read from JSON; only the setter fills it, so it is null after JSON construction.
		 */
		private String provinceId;

		public String getProvinceId() {
			return provinceId;
		}

		public void setProvinceId(String provinceId) {
			this.provinceId = provinceId;
		}

		public ServiceItems() {

		}

		/**
		 * Expects a non-null object, because it is dereferenced before any check and only
		 * JSONException is caught. Tip type and content come from the nested itemTip object; if
		 * itemTip is absent, both stay null.
		 */
		public ServiceItems(JSONObject object) {
			try {
				if (!object.isNull("itemIcon")) {
					this.itemIcon = object.getString("itemIcon");
				}
				if (!object.isNull("itemName")) {
					this.itemName = object.getString("itemName");
				}
				if (!object.isNull("itemUrl")) {
					this.itemUrl = object.getString("itemUrl");
				}
				if (!object.isNull("itemTip")) {
					JSONObject jsonObject = object.getJSONObject("itemTip");
					if (!jsonObject.isNull("tipType")) {
						this.tipType = jsonObject.getString("tipType");
					}
					if (!jsonObject.isNull("tipContent")) {
						this.tipContent = jsonObject.getString("tipContent");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		public String getItemIcon() {
			return itemIcon;
		}

		public void setItemIcon(String itemIcon) {
			this.itemIcon = itemIcon;
		}

		public String getItemName() {
			return itemName;
		}

		public void setItemName(String itemName) {
			this.itemName = itemName;
		}

		public String getItemUrl() {
			return itemUrl;
		}

		public void setItemUrl(String itemUrl) {
			this.itemUrl = itemUrl;
		}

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
	 * Plain city holder with no JSON parsing; the two-argument constructor leaves weather and
	 * tempature null.
	 */
	public static class PreferenceCity {
        public PreferenceCity() {

        }

        private String cityId;
        private String cityName;
        private String weather;
        private String tempature;

        public PreferenceCity(String cityid, String cityName) {
            this.cityId = cityid;
            this.cityName = cityName;
        }

        public PreferenceCity(String cityid, String cityname, String weather,
                        String tempature) {
            this.cityId = cityid;
            this.cityName = cityname;
            this.weather = weather;
            this.tempature = tempature;
        }

        public String getCityId() {
            return cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public String getTempature() {
            return tempature;
        }

        public String getWeather() {
            return weather;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public void setTempature(String tempature) {
            this.tempature = tempature;
        }

        public void setWeather(String weather) {
            this.weather = weather;
        }

    }

	public static class SplashBean {

		private String pic_url;
		private String text;

		/**
		 * data is optional, but when present its downloadUrl is required. A missing downloadUrl
		 * throws before msg is read, so text then stays null too. msg itself has no presence
		 * check, so an object without it leaves text null while pic_url may already be set.
		 */
		public SplashBean(JSONObject object) {
			if (object != null) {
				try {
					if (!object.isNull("data")) {
						JSONObject jsonObject = object.getJSONObject("data");
						this.pic_url = jsonObject.getString("downloadUrl");
					}
					this.text = object.getString("msg");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		public String getPic_url() {
			return pic_url;
		}

		public void setPic_url(String pic_url) {
			this.pic_url = pic_url;
		}

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}

	}
	/**
	 * 版本信息
	 * 
	 */
	public static class UpgradePageBean {

		private String title = "";
		private String text = "";
		private String pic_url = "";
		/**
		 * Stays false when upgradeFlag is absent or when parsing fails before that key is reached.
		 */
		private boolean update_flag;
		private String link_url = "";

		public UpgradePageBean() {
		}

		/**
		 * Uses has rather than isNull, so only absent keys keep the defaults of empty strings and
		 * false. Any JSONException is swallowed, and keys read before the failing one keep their
		 * parsed values; the read order is title, text, picUrl, linkUrl, upgradeFlag.
		 */
		public UpgradePageBean(JSONObject object) {
			if (object != null) {
				try {
					if (object.has("title")) {
						this.title = object.getString("title");
					}
					if (object.has("text")) {
						this.text = object.getString("text");
					}
					if (object.has("picUrl")) {
						this.pic_url = object.getString("picUrl");
					}
					if (object.has("linkUrl")) {
						this.link_url = object.getString("linkUrl");
					}
					if (object.has("upgradeFlag")) {
						this.update_flag = object.getBoolean("upgradeFlag");
					}
				} catch (JSONException e) {
					
				}
			}
		}

		public String getLink_url() {
			return link_url;
		}

		public String getPic_url() {
			return pic_url;
		}

		public String getText() {
			return text;
		}

		public String getTitle() {
			return title;
		}

		public boolean isUpdate_flag() {
			return update_flag;
		}

		public void setLink_url(String link_url) {
			this.link_url = link_url;
		}

		public void setPic_url(String pic_url) {
			this.pic_url = pic_url;
		}

		public void setText(String text) {
			this.text = text;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setUpdate_flag(boolean update_flag) {
			this.update_flag = update_flag;
		}
	}
}
