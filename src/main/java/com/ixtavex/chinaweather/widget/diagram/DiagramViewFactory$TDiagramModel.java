package com.ixtavex.chinaweather.widget.diagram;

/**
 * Live chart kinds handled by createContent with a TDiagramView. Each constant holds its display
 * title, returned by getTitle.
 */
public enum DiagramViewFactory$TDiagramModel {
    temperature("气温"),
    wind("风力风向"),
    precipitation("降水量(毫米mm)"),
    humidity("相对湿度"),
    pminfo("PM2.5"),
    airinfo("空气质量");
    
    final String title;

    private DiagramViewFactory$TDiagramModel(String title) {
        this.title = title;
    }

    public final String getTitle() {
        return this.title;
    }
}
