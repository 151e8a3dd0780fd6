/*
 * Holds the app's configuration as one shared instance, parsed from the JSON string that
 * MetaDataUtil keeps for the stored context. getInstance remembers the first non-null context it
 * receives and builds the instance once. The constructor splits the stored JSON into its profile,
 * framework, content, ad and info sections and copies selected members into fields. The
 * package-private setters let classes in this package replace single values. update re-reads the
 * stored string into a fresh object and copies every field across, so callers keep the same
 * instance but see the new values.
 */
package cn.com.dallanor.api;

import android.content.Context;

import cn.com.dallanor.util.CommonUtil;
import cn.com.dallanor.util.MetaDataUtil;
import cn.com.dallanor.util.UserIdUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class MetaData {
	/**
	 * Built lazily through syncInit and returned to every caller of getInstance.
	 */
	private static MetaData instance = null;
	/**
	 * Set by the first getInstance call made while it is still null, and later contexts are
	 * ignored; both the constructor and getUserId read it.
	 */
	private static Context context = null;

	private JSONArray adSwitch;
	private JSONObject aboutPage;
	private JSONObject background;
	private JSONObject banner;
	private JSONArray defaultIndex;
	/**
	 * Read with optInt, so it is 0 when cityPage lacks the key or holds something that is not a
	 * number; the same holds for liveSpan.
	 */
	private int forecastSpan;
	private String frontPage;
	private JSONArray hotLink;
	private JSONArray items;
	private JSONArray linkPage;
	private int liveSpan;
	private String logo;
	private JSONObject newsPage;
	private JSONObject profile;
	private JSONArray provinceServices;
	private JSONArray recommandPage;
	private JSONObject splashPage;
	private JSONObject surveyPage;
	private JSONArray tabs;
	private JSONObject tips;
	private String title;
	private JSONObject upgradePage;
	private JSONObject valueAddedPage;
	private JSONObject warningPage;
	private JSONArray weiboPage;
	
	/**
	 * Reads the stored string through the context kept by getInstance, so that context must
	 * already be set; an empty stored string leaves every field null or 0.
	 */
	private MetaData() {
		String metaDataStr = MetaDataUtil.getMetaData(context);
		if (!CommonUtil.isEmpty(metaDataStr)) {
			try {
				// Any exception ends parsing and is swallowed. A missing framework, content,
				// cityPage, provinceServicePage, ad or info section makes the next access on it
				// throw, so fields assigned before that point keep their values and later ones
				// stay null or 0.
				JSONObject metaData = new JSONObject(metaDataStr);
				JSONObject profile = metaData.optJSONObject("profile");
				JSONObject framework = metaData.optJSONObject("framework");
				JSONObject content = metaData.optJSONObject("content");
				JSONObject ad = metaData.optJSONObject("ad");
				JSONObject info = metaData.optJSONObject("info");

				// Taken as is, so it is null when the key is absent, and no later step depends on
				// it.
				this.profile = profile;

				this.tabs = framework.optJSONArray("tabs");
				this.title = framework.optString("title");
				this.logo = framework.optString("logo");
				this.splashPage = framework.optJSONObject("splashPage");
				this.aboutPage = framework.optJSONObject("aboutPage");
				this.frontPage = framework.optString("frontPage");
				this.warningPage = framework.optJSONObject("warningPage");

				JSONObject cityPage = content.optJSONObject("cityPage");
				this.hotLink = cityPage.optJSONArray("hotLink");
				this.forecastSpan = cityPage.optInt("forecastSpan");
				this.liveSpan = cityPage.optInt("liveSpan");
				this.defaultIndex = cityPage.optJSONArray("defaultIndex");

				JSONObject provinceServicePage = content.optJSONObject("provinceServicePage");
				// The JSON key is item, singular, while the field and getter are items.
				this.items = provinceServicePage.optJSONArray("item");
				this.banner = provinceServicePage.optJSONObject("banner");
				this.tips = provinceServicePage.optJSONObject("tips");
				this.background = provinceServicePage.optJSONObject("background");

				this.valueAddedPage = content.optJSONObject("valueAddedPage");
				this.weiboPage = content.optJSONArray("weiboPage");
				this.upgradePage = content.optJSONObject("upgradePage");
				this.surveyPage = content.optJSONObject("surveyPage");
				this.newsPage = content.optJSONObject("newsPage");
				this.recommandPage = content.optJSONArray("recommandPage");
				this.linkPage = content.optJSONArray("linkPage");

				this.adSwitch = ad.optJSONArray("adSwitch");

				this.provinceServices = info.optJSONArray("provinceServices");
			} catch (Exception e) {

			}
		}
	}
	
	/**
	 * The first check runs without a lock, so calls after the instance exists skip
	 * synchronisation. If the first caller passes null, context stays null and a later call can
	 * still set it. The instance is built only once, so a later context never reaches the
	 * constructor.
	 */
	public static MetaData getInstance(Context c) {
		if (context == null) {
			context = c;
		}

		if (instance == null) {
			syncInit();
		}

		return instance;
	}
	
	/**
	 * Locks on the MetaData class; the second null check stops a thread that waited for the lock
	 * from building a second instance.
	 */
	private static synchronized void syncInit() {
		if (instance == null) {
			instance = new MetaData();
		}
	}
	
	public JSONObject getAboutPage() {
		return aboutPage;
	}

	public JSONArray getAdSwitch() {
		return adSwitch;
	}

	public JSONObject getBackground() {
		return background;
	}

	public JSONObject getBanner() {
		return banner;
	}

	public JSONArray getDefaultIndex() {
		return defaultIndex;
	}

	public int getForecastSpan() {
		return forecastSpan;
	}

	public String getFrontPage() {
		return frontPage;
	}

	public JSONArray getHotLink() {
		return hotLink;
	}

	public JSONArray getItems() {
		return items;
	}

	public JSONArray getLinkPage() {
		return linkPage;
	}

	public int getLiveSpan() {
		return liveSpan;
	}

	public String getLogo() {
		return logo;
	}

	public JSONObject getNewsPage() {
		return newsPage;
	}

	public JSONObject getProfile() {
		return profile;
	}

	public JSONArray getProvinceServices() {
		return provinceServices;
	}

	public JSONArray getRecommandPage() {
		return recommandPage;
	}

	public JSONObject getSplashPage() {
		return splashPage;
	}

	public JSONObject getSurveyPage() {
		return surveyPage;
	}

	public JSONArray getTabs() {
		return tabs;
	}

	public JSONObject getTips() {
		return tips;
	}

	public String getTitle() {
		return title;
	}

	public JSONObject getUpgradePage() {
		return upgradePage;
	}

	/**
	 * Not cached: it asks UserIdUtil on every call, using the stored context.
	 */
	public String getUserId() {
		return UserIdUtil.getUserId(context);
	}

	public JSONObject getValueAddedPage() {
		return valueAddedPage;
	}

	public JSONObject getWarningPage() {
		return warningPage;
	}

	public JSONArray getWeiboPage() {
		return weiboPage;
	}
	
	/**
	 * Package-private, so only classes in cn.com.dallanor.api can overwrite a value; the new value
	 * lives only in memory and nothing here writes it back to storage.
	 */
	void setAboutPage(JSONObject aboutPage) {
		this.aboutPage = aboutPage;
	}

	void setAdSwitch(JSONArray adSwitch) {
		this.adSwitch = adSwitch;
	}

	void setBackground(JSONObject background) {
		this.background = background;
	}

	void setBanner(JSONObject banner) {
		this.banner = banner;
	}

	void setDefaultIndex(JSONArray defaultIndex) {
		this.defaultIndex = defaultIndex;
	}

	void setForecastSpan(int forecastSpan) {
		this.forecastSpan = forecastSpan;
	}

	void setFrontPage(String frontPage) {
		this.frontPage = frontPage;
	}

	void setHotLink(JSONArray hotLink) {
		this.hotLink = hotLink;
	}

	void setItems(JSONArray items) {
		this.items = items;
	}

	void setLinkPage(JSONArray linkPage) {
		this.linkPage = linkPage;
	}

	void setLiveSpan(int liveSpan) {
		this.liveSpan = liveSpan;
	}

	void setLogo(String logo) {
		this.logo = logo;
	}

	void setNewsPage(JSONObject newsPage) {
		this.newsPage = newsPage;
	}

	void setProfile(JSONObject profile) {
		this.profile = profile;
	}

	void setProvinceServices(JSONArray provinceServices) {
		this.provinceServices = provinceServices;
	}

	void setRecommandPage(JSONArray recommandPage) {
		this.recommandPage = recommandPage;
	}

	void setSplashPage(JSONObject splashPage) {
		this.splashPage = splashPage;
	}

	void setSurveyPage(JSONObject surveyPage) {
		this.surveyPage = surveyPage;
	}

	void setTabs(JSONArray tabs) {
		this.tabs = tabs;
	}

	void setTips(JSONObject tips) {
		this.tips = tips;
	}

	void setTitle(String title) {
		this.title = title;
	}

	void setUpgradePage(JSONObject upgradePage) {
		this.upgradePage = upgradePage;
	}

	void setValueAddedPage(JSONObject valueAddedPage) {
		this.valueAddedPage = valueAddedPage;
	}

	void setWarningPage(JSONObject warningPage) {
		this.warningPage = warningPage;
	}

	void setWeiboPage(JSONArray weiboPage) {
		this.weiboPage = weiboPage;
	}
	
	/**
	 * Builds a temporary MetaData from whatever MetaDataUtil holds now and copies each field into
	 * this shared instance, so data saved after getInstance becomes visible. If parsing stops
	 * early, the fields the temporary object never filled are copied as null or 0 and replace the
	 * old values.
	 */
	public void update() {
		MetaData temp = new MetaData();
		this.profile = temp.getProfile();
		this.tabs = temp.getTabs();
		this.title = temp.getTitle();
		this.logo = temp.getLogo();
		this.splashPage = temp.getSplashPage();
		this.aboutPage = temp.getAboutPage();
		this.frontPage = temp.getFrontPage();
		this.warningPage = temp.getWarningPage();
		this.hotLink = temp.getHotLink();
		this.forecastSpan = temp.getForecastSpan();
		this.liveSpan = temp.getLiveSpan();
		this.defaultIndex = temp.getDefaultIndex();
		this.items = temp.getItems();
		this.banner = temp.getBanner();
		this.tips = temp.getTips();
		this.background = temp.getBackground();

		this.valueAddedPage = temp.getValueAddedPage();
		this.weiboPage = temp.getWeiboPage();
		this.upgradePage = temp.getUpgradePage();
		this.surveyPage = temp.getSurveyPage();
		this.newsPage = temp.getNewsPage();


		this.adSwitch = temp.getAdSwitch();

		this.recommandPage = temp.getRecommandPage();
		this.linkPage = temp.getLinkPage();

		this.provinceServices = temp.getProvinceServices();
	}
}
