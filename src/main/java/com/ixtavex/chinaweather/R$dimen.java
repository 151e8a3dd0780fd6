package com.ixtavex.chinaweather;

/**
 * Dimension IDs have type byte 0x08. screen_height is 2131230720 = 0x7F080000, entry 0. These are
 * IDs, not sizes. Resources.getDimension or getDimensionPixelSize turns them into pixels for the
 * current display density, so using the raw int as a length gives a meaningless size.
 */
public final class R$dimen {
    public static final int screen_height = 2131230720;
    public static final int weather_title_bar_size = 2131230721;
    public static final int weather_title_btn_size = 2131230722;
    public static final int weather_list_layout_width = 2131230723;
    public static final int weather_title_citysel_height = 2131230724;
    public static final int weather_list_item_date = 2131230725;
    public static final int weather_list_item_temp = 2131230726;
    public static final int weather_list_item_weather = 2131230727;
    public static final int weather_list_item_wind = 2131230728;
    public static final int weather_live_item_title = 2131230729;
    public static final int weather_live_item_height = 2131230730;
    public static final int dialog_left_margin = 2131230731;
    public static final int dialog_top_margin = 2131230732;
    public static final int dialog_right_margin = 2131230733;
    public static final int dialog_bottom_margin = 2131230734;
    public static final int dialog_btn_close_right_margin = 2131230735;
    public static final int dialog_btn_close_top_margin = 2131230736;
    public static final int dialog_title_logo_left_margin = 2131230737;
    public static final int dialog_title_height = 2131230738;
    public static final int title_txt_size = 2131230739;
    public static final int radio_group_height = 2131230740;
    public static final int weather_ad_height = 2131230741;
    public static final int weater_list_paddingtop = 2131230742;
    public static final int weater_list_img_size = 2131230743;
    public static final int weather_info_clude_height = 2131230744;
    public static final int city_add_listview_marginbottom = 2131230745;
    public static final int config_listvew_margintop = 2131230746;
    public static final int about_txtsize = 2131230747;
    public static final int about_txtsize_s = 2131230748;
    public static final int guide_item_icon = 2131230749;
    public static final int title_warning_marginleft = 2131230750;
    public static final int title_paddingleft = 2131230751;
    public static final int chart_img_size = 2131230752;
    public static final int weather_txt_size_small = 2131230753;
    public static final int web_list_content_text = 2131230754;
    public static final int diagram_padding = 2131230755;
    public static final int diagram_bothsize = 2131230756;
    /**
     * diagram_bottomsize (entry 0x25) and diagram_bottom_size (entry 0x37) are separate resources
     * with different IDs. Picking one does not read the other's value.
     */
    public static final int diagram_bottomsize = 2131230757;
    public static final int diagram_bottom_text_size = 2131230758;
    public static final int diagram_wind_bitmap_size = 2131230759;
    public static final int diagram_text_point_size = 2131230760;
    public static final int diagram_title_out_size = 2131230761;
    public static final int noti_paddingBottom = 2131230762;
    public static final int noti_list_marginBottom = 2131230763;
    public static final int splash_txt_paddingdimen = 2131230764;
    public static final int widget_rb_width = 2131230765;
    public static final int widget_img_height = 2131230766;
    public static final int widget_item_margintop = 2131230767;
    public static final int weather_rb_padding = 2131230768;
    public static final int guide_rb_width = 2131230769;
    public static final int waring_tab_padding = 2131230770;
    public static final int waring_tab_height = 2131230771;
    public static final int share_img_height = 2131230772;
    public static final int share_content_height = 2131230773;
    public static final int share_content_marginRight = 2131230774;
    public static final int diagram_bottom_size = 2131230775;
    public static final int loadingview_size = 2131230776;
    public static final int loadingview_txt = 2131230777;
    public static final int welcome_dot_margin = 2131230778;
    public static final int mainscreen_rb_width = 2131230779;
    public static final int fine_paddingTop = 2131230780;
    public static final int fine_paddingBottom = 2131230781;
    public static final int fine_paddingLeft = 2131230782;
    public static final int fine_paddingRight = 2131230783;
    public static final int fine_list_width = 2131230784;
    public static final int fine_date_margintop = 2131230785;
    public static final int fine_wind_margintop = 2131230786;
    /**
     * screen_width is entry 0x43 = 67, far from screen_height at entry 0. Entry order here does
     * not follow the names, so never compute one ID from another by offset.
     */
    public static final int screen_width = 2131230787;
    public static final int item_height = 2131230788;
    public static final int item_weight = 2131230789;
    public static final int experience_bt_marginBottom = 2131230790;
    public static final int readweather_layout_marginTop = 2131230791;
    public static final int province_name_rl_height = 2131230792;
    public static final int province_name_tV_width = 2131230793;
    public static final int province_name_textsize = 2131230794;
    public static final int weather_layout_tlayout_textsize = 2131230795;
    public static final int weather_info_container_height = 2131230796;
    public static final int img_weather_layout_status_height = 2131230797;
    public static final int img_weather_layout_status_width = 2131230798;
    public static final int tx_weather_textsize = 2131230799;
    public static final int tx_weathe_marginleft = 2131230800;
    public static final int tx_weather_layout_temp = 2131230801;
    public static final int temp_unit_tag_height = 2131230802;
    public static final int temp_unit_tag_width = 2131230803;
    public static final int temp_unit_textsize = 2131230804;
    public static final int sl_height = 2131230805;
    public static final int tt_ll_textsize = 2131230806;
    public static final int kq_layout_height = 2131230807;
    public static final int kq_rl_width = 2131230808;
    public static final int kq_rl_tv_height = 2131230809;
    public static final int kq_rl_tv_width = 2131230810;
    public static final int kq_rl_tv_textsize = 2131230811;
    public static final int yj_iv_height = 2131230812;
    public static final int yj_iv_width = 2131230813;
    public static final int yj_tv_textsize = 2131230814;
    public static final int read_weather_rl_height = 2131230815;
    public static final int read_weather_tv_width = 2131230816;
    public static final int read_weather_tv_textsize = 2131230817;
    public static final int share_camera_height = 2131230818;
    public static final int share_camera_width = 2131230819;
    /**
     * This is entry 0x64 = 100 (2131230820). w_list_ll_heigh below is a separate entry with its
     * own ID.
     */
    public static final int w_list_ll_height = 2131230820;
    public static final int tx_wdinfo_tv_textsize = 2131230821;
    public static final int day_img_weather_layout_status1_height = 2131230822;
    public static final int day_img_weather_layout_status1_width = 2131230823;
    public static final int w_detail_yj_iv_height = 2131230824;
    public static final int w_detail_yj_iv_width = 2131230825;
    public static final int top_kq_height = 2131230826;
    public static final int kq_layout_width = 2131230827;
    public static final int kq_tv_width = 2131230828;
    public static final int kq_tv_height = 2131230829;
    public static final int kq_bg_width = 2131230830;
    public static final int kq_bg_height = 2131230831;
    public static final int content_height = 2131230832;
    public static final int scrollView_height = 2131230833;
    public static final int air_pager_height = 2131230834;
    public static final int city_service_item_iv_height = 2131230835;
    public static final int city_service_item_iv_width = 2131230836;
    public static final int custome_add_gv_root_rl = 2131230837;
    /**
     * This is the last entry, 0x76 = 118 (2131230838). It is distinct from w_list_ll_height
     * (0x64), so references to one never reach the other's value.
     */
    public static final int w_list_ll_heigh = 2131230838;
}
