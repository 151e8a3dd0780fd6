package com.mygis.contour.core;

/**
 * 格点坐标：经度、纬度和值
 */
public class Coordinate {
    public final double x;
    public final double y;
    public final double z;

    public Coordinate(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
