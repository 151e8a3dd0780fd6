package com.ixtavex.chinaweather.fragment;

/**
 * NO_FORCAST means no data, FINE_FORCAST updates forecast details only, and ALL redraws
 * everything.
 */
public enum ForecastState {

	NO_FORCAST, FINE_FORCAST, ALL
//	无数据,更新forcast详情，刷新全部
};
