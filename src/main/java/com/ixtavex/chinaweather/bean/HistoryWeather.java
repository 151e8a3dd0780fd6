package com.ixtavex.chinaweather.bean;

/**
 * One row of the historyweather table: the area ID and the nine history values q1..q9 the server
 * sends for it.
 */
public class HistoryWeather {
    //地区ID
    private String area_id;
    private String q1;
    private String q2;
    private String q3;
    private String q4;
    private String q5;
    private String q6;
    private String q7;
    private String q8;
    private String q9;

    public String getArea_id() {
        return area_id;
    }
    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }
    public String getQ1() {
        return q1;
    }
    public void setQ1(String q1) {
        this.q1 = q1;
    }
    public String getQ2() {
        return q2;
    }
    public void setQ2(String q2) {
        this.q2 = q2;
    }
    public String getQ3() {
        return q3;
    }
    public void setQ3(String q3) {
        this.q3 = q3;
    }
    public String getQ4() {
        return q4;
    }
    public void setQ4(String q4) {
        this.q4 = q4;
    }
    public String getQ5() {
        return q5;
    }
    public void setQ5(String q5) {
        this.q5 = q5;
    }
    public String getQ6() {
        return q6;
    }
    public void setQ6(String q6) {
        this.q6 = q6;
    }
    public String getQ7() {
        return q7;
    }
    public void setQ7(String q7) {
        this.q7 = q7;
    }
    public String getQ8() {
        return q8;
    }
    public void setQ8(String q8) {
        this.q8 = q8;
    }
    public String getQ9() {
        return q9;
    }
    public void setQ9(String q9) {
        this.q9 = q9;
    }
}
