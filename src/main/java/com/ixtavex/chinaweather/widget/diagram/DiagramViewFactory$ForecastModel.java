package com.ixtavex.chinaweather.widget.diagram;

/**
 * Yearly and forecast chart kinds. Each constant carries the Chinese title shown to the user,
 * returned by getTitle.
 */
public enum DiagramViewFactory$ForecastModel {
    weather("未来气温趋势"),
    avgtemperature("平均温度"),
    jdtemperature("极端温度"),
    maxjiangshui("最大最小降水量"),
    totaljiangshui("累计降水量");
    
    final String lable;

    private DiagramViewFactory$ForecastModel(String lable) {
        this.lable = lable;
    }

    public final String getTitle() {
        return this.lable;
    }
}
