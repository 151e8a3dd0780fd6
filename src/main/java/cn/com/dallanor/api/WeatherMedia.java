package cn.com.dallanor.api;

import org.json.JSONObject;

/**
 * 城市资讯: 城市, 雷达, 卫星云图, 视频 (adisubdata 的 c, r, s, v).
 */
public class WeatherMedia {

	private JSONObject cityInfo;
	private JSONObject radarInfo;
	private JSONObject satelliteImageryInfo;
	private JSONObject videoInfo;

	public void setCityInfo(JSONObject cityInfo) {
		this.cityInfo = cityInfo;
	}

	public void setRadarInfo(JSONObject radarInfo) {
		this.radarInfo = radarInfo;
	}

	public void setSatelliteImageryInfo(JSONObject satelliteImageryInfo) {
		this.satelliteImageryInfo = satelliteImageryInfo;
	}

	public void setVideoInfo(JSONObject videoInfo) {
		this.videoInfo = videoInfo;
	}
}
