package com.ixtavex.chinaweather.bean;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one grid section so they can be reached again without looking them up. Every
 * field stays null until its setter is called.
 */
public class GvItem {
    private ImageView extends_iv;
    private GridView gv;
    private TextView tv_notice;
    private ImageView angleIV;
    private ImageView lineIV;

    /**
     * 
     * <b>方法名：</b>：getAngleIV<br>
     * <b>功能说明：</b>
     * <br>返回 angleIV
     * @return angleIV
     */
    public ImageView getAngleIV() {
        return angleIV;
    }

    /**
     * 
     * <b>方法名：</b>：getExtends_iv<br>
     * <b>功能说明：</b>
     * <br>返回 extends_iv
     * @return extends_iv
     */
    public ImageView getExtends_iv() {
        return extends_iv;
    }

    /**
     * 
     * <b>方法名：</b>：getGv<br>
     * <b>功能说明：</b>
     * <br>返回 gv
     * @return gv
     */
    public GridView getGv() {
        // Returns null until setGv has been called.
        return gv;
    }

    /**
     * 
     * <b>方法名：</b>：getLineIV<br>
     * <b>功能说明：</b>
     * <br>返回 lineIV
     * @return lineIV
     */
    public ImageView getLineIV() {
        return lineIV;
    }

    /**
     * 
     * <b>方法名：</b>：getTv_notice<br>
     * <b>功能说明：</b>
     * <br>返回 tv_notice
     * @return tv_notice
     */
    public TextView getTv_notice() {
        // Returns null until setTv_notice has been called.
        return tv_notice;
    }

    /**
     * 
     * <b>方法名：</b>：setAngleIV<br>
     * <b>功能说明：</b>
     * <br>设置 angleIV
     * @param angleIV angleIV
     */
    public void setAngleIV(ImageView angleIV) {
        this.angleIV = angleIV;
    }

    /**
     * 
     * <b>方法名：</b>：setExtends_iv<br>
     * <b>功能说明：</b>
     * <br>设置 extends_iv
     * @param extends_iv extends_iv
     */
    public void setExtends_iv(ImageView extends_iv) {
        this.extends_iv = extends_iv;
    }

    /**
     * 
     * <b>方法名：</b>：setGv<br>
     * <b>功能说明：</b>
     * <br>设置 gv
     * @param gv gv
     */
    public void setGv(GridView gv) {
        this.gv = gv;
    }

    /**
     * 
     * <b>方法名：</b>：setLineIV<br>
     * <b>功能说明：</b>
     * <br>设置 lineIV
     * @param lineIV lineIV
     */
    public void setLineIV(ImageView lineIV) {
        this.lineIV = lineIV;
    }

    /**
     * 
     * <b>方法名：</b>：setTv_notice<br>
     * <b>功能说明：</b>
     * <br>设置 tv_notice
     * @param tv_notice tv_notice
     */
    public void setTv_notice(TextView tv_notice) {
        this.tv_notice = tv_notice;
    }
}
