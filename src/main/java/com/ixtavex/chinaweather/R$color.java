package com.ixtavex.chinaweather;

/**
 * Color IDs have type byte 0x07. transparent is 2131165184 = 0x7F070000. The values are resource
 * IDs, not ARGB colors, so resolve them through Resources before drawing. Used directly as a
 * color, an ID paints with alpha 0x7F.
 */
public final class R$color {
    public static final int transparent = 2131165184;
    public static final int white = 2131165185;
    public static final int black = 2131165186;
    public static final int red = 2131165187;
    public static final int yellow = 2131165188;
    public static final int weather_txt_color = 2131165189;
    public static final int weather_txt_temp = 2131165190;
    public static final int citylist_txt_color = 2131165191;
    public static final int cityservice_btn_color = 2131165192;
    public static final int typhoon_text_color = 2131165193;
    public static final int typhoon_text_color_nor = 2131165194;
    public static final int calendar_gallery_currentday = 2131165195;
    public static final int calendar_current_day = 2131165196;
    public static final int transparent_black = 2131165197;
    public static final int calendar_solarm = 2131165198;
    public static final int calendar_adapter_solarm = 2131165199;
    public static final int calendar_current_month = 2131165200;
    public static final int calendar_other_month_bg = 2131165201;
    public static final int calendar_other_month_txt = 2131165202;
    public static final int warning_btn_color = 2131165203;
    public static final int canglan = 2131165204;
    public static final int live_path_orange = 2131165205;
    public static final int live_path_canglan = 2131165206;
    public static final int live_point_yellow = 2131165207;
    public static final int live_point_blue = 2131165208;
    public static final int live_background = 2131165209;
    public static final int warning_detail_text_color = 2131165210;
    public static final int menu_divider = 2131165211;
    public static final int menu_txt_color = 2131165212;
    public static final int widget_bottom_txt_color = 2131165213;
    public static final int widget_bottom_txt = 2131165214;
    public static final int city_list_divider = 2131165215;
    public static final int widget_weather_info = 2131165216;
    public static final int widget1_txtColor = 2131165217;
    public static final int title_color = 2131165218;
    public static final int diagram_xy_text = 2131165219;
    public static final int diagram_title_text = 2131165220;
    public static final int diagram_bitmap_path1 = 2131165221;
    public static final int web_bg = 2131165222;
    public static final int blue_bg_color = 2131165223;
    public static final int widget_rb_txt_normal = 2131165224;
    public static final int widget_rb_txt_pressed = 2131165225;
    /**
     * This is the last entry, 0x2A = 42, giving 43 color IDs.
     */
    public static final int yj_txt = 2131165226;
}
