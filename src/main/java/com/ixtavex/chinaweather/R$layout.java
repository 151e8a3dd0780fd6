package com.ixtavex.chinaweather;

/**
 * Layout IDs have type byte 0x03. about_layout is 2130903040 = 0x7F030000, entry 0. Entries here
 * are in name order and have no gaps, so each ID equals the base plus the name's position. Adding
 * or removing a layout name can move every ID after it. Do not store these numbers (in
 * preferences, saved state or widget records) and read them back against a different resource
 * table.
 */
public final class R$layout {
    /**
     * Pass these values to inflation calls (setContentView, LayoutInflater.inflate). They identify
     * layout resources and are not view IDs for findViewById.
     */
    public static final int about_layout = 2130903040;
    public static final int activity_main = 2130903041;
    public static final int add_city = 2130903042;
    public static final int air_layout = 2130903043;
    public static final int air_temp = 2130903044;
    public static final int air_temp_item = 2130903045;
    public static final int airinfo_layout = 2130903046;
    public static final int calendar = 2130903047;
    public static final int calendar_day_item = 2130903048;
    public static final int city_add_layout = 2130903049;
    public static final int city_item = 2130903050;
    public static final int city_list = 2130903051;
    public static final int city_list_footer_view = 2130903052;
    public static final int city_list_item_layout = 2130903053;
    public static final int city_select_gridview_item = 2130903054;
    public static final int city_select_list_item = 2130903055;
    public static final int city_service_item_layout = 2130903056;
    public static final int city_service_item_layout1 = 2130903057;
    public static final int city_service_item_layout1_add = 2130903058;
    public static final int city_service_item_layout3 = 2130903059;
    public static final int city_service_layout1 = 2130903060;
    public static final int city_service_layout2 = 2130903061;
    public static final int config_item = 2130903062;
    public static final int config_layout = 2130903063;
    public static final int custom_add_layout = 2130903064;
    public static final int custom_add_layout_item = 2130903065;
    public static final int custom_component_layout = 2130903066;
    public static final int custom_gv_item_layout = 2130903067;
    public static final int custom_toast_layout = 2130903068;
    public static final int daohang_layout = 2130903069;
    public static final int dialog_for_pubish_pic = 2130903070;
    public static final int dialog_for_splash = 2130903071;
    public static final int edit_dialog = 2130903072;
    public static final int email_mofidy_layout = 2130903073;
    public static final int entry = 2130903074;
    public static final int guide_days_detail_layout = 2130903075;
    public static final int guide_detail_list_item = 2130903076;
    public static final int guide_layout = 2130903077;
    public static final int guide_page = 2130903078;
    public static final int guide_page_item = 2130903079;
    public static final int guide_set_list_item = 2130903080;
    public static final int hot_link_item = 2130903081;
    public static final int humidity_layout = 2130903082;
    public static final int jx_weather_layout = 2130903083;
    public static final int life_item = 2130903084;
    public static final int life_layout = 2130903085;
    public static final int login_layout = 2130903086;
    public static final int main_layout = 2130903087;
    public static final int map_layout = 2130903088;
    public static final int mark_temp1 = 2130903089;
    public static final int mark_temp2 = 2130903090;
    public static final int mark_temp3 = 2130903091;
    public static final int mark_temp4 = 2130903092;
    public static final int menu_layout = 2130903093;
    public static final int modify_pwd = 2130903094;
    public static final int neterror_dialog = 2130903095;
    public static final int nickname_layout = 2130903096;
    public static final int notification_bar_layout = 2130903097;
    public static final int notification_layout = 2130903098;
    public static final int notification_test = 2130903099;
    public static final int notification_warning_item = 2130903100;
    public static final int notification_warning_layout = 2130903101;
    public static final int notification_warning_layout_new = 2130903102;
    public static final int notification_weather_default_city_layout = 2130903103;
    public static final int person_center_layout = 2130903104;
    public static final int person_center_layout1 = 2130903105;
    public static final int personal_view = 2130903106;
    public static final int phone_layout = 2130903107;
    public static final int photo_detail_footview = 2130903108;
    public static final int photo_detail_gv_item = 2130903109;
    public static final int photo_detail_headview_layout = 2130903110;
    public static final int photo_detail_layout1 = 2130903111;
    public static final int photo_detail_lv_item = 2130903112;
    public static final int photo_publish_layout = 2130903113;
    public static final int platform_instruction = 2130903114;
    public static final int portrait_change_item = 2130903115;
    public static final int portrait_change_layout = 2130903116;
    public static final int precipitation_layout = 2130903117;
    public static final int province_choice_item = 2130903118;
    public static final int province_choice_layout = 2130903119;
    public static final int qx_main_layout = 2130903120;
    public static final int reader_layout = 2130903121;
    public static final int regist_layout = 2130903122;
    public static final int set_temperature_layout = 2130903123;
    public static final int set_update_layout = 2130903124;
    public static final int seven_list_item = 2130903125;
    public static final int seven_weather = 2130903126;
    public static final int sevenday_layout = 2130903127;
    public static final int sevenday_weather_item = 2130903128;
    public static final int small_dialog = 2130903129;
    public static final int sns_dialog = 2130903130;
    public static final int sns_dialog_camera = 2130903131;
    public static final int splash_add_pro_adapter_item = 2130903132;
    public static final int splash_city_add_layout = 2130903133;
    public static final int splash_layout = 2130903134;
    public static final int splash_pro_add_layout = 2130903135;
    public static final int tab_indicator = 2130903136;
    public static final int tariff_remind_layout = 2130903137;
    public static final int temperature_layout = 2130903138;
    public static final int three_day_fineforcast_item_layout = 2130903139;
    public static final int three_day_fineforcast_layout = 2130903140;
    public static final int title_layout = 2130903141;
    public static final int typhoon_list = 2130903142;
    public static final int typhoon_list_item = 2130903143;
    public static final int update_set_layout = 2130903144;
    public static final int upgrade_page_dialog = 2130903145;
    public static final int user_feedback_layout = 2130903146;
    public static final int view_detail_layout = 2130903147;
    public static final int w_detail_layout = 2130903148;
    public static final int warning_item = 2130903149;
    public static final int warning_layout = 2130903150;
    public static final int warning_main_layout = 2130903151;
    public static final int waterfall_photo_item = 2130903152;
    public static final int weather_fine_live_layout = 2130903153;
    public static final int weather_guide_set = 2130903154;
    public static final int weather_info_include_1 = 2130903155;
    public static final int weather_layout = 2130903156;
    public static final int weather_list_item = 2130903157;
    public static final int weather_list_layout = 2130903158;
    public static final int weather_list_layout_new = 2130903159;
    public static final int weather_live_humidity_layout_item = 2130903160;
    public static final int weather_live_layout = 2130903161;
    public static final int weather_live_layout_item = 2130903162;
    public static final int weather_live_layout_item_new = 2130903163;
    public static final int weather_live_precipitation_layout_item = 2130903164;
    public static final int weather_live_temperature_layout_item = 2130903165;
    public static final int weather_live_wind_layout_item = 2130903166;
    public static final int weather_photo_header_layout = 2130903167;
    public static final int weather_photo_layout = 2130903168;
    public static final int weather_text = 2130903169;
    public static final int web_layout = 2130903170;
    public static final int welcome_layout = 2130903171;
    public static final int welcome_view_item1 = 2130903172;
    public static final int welcome_view_item2 = 2130903173;
    public static final int welcome_view_item3 = 2130903174;
    public static final int welcome_view_item4 = 2130903175;
    /**
     * Widget layout IDs travel inside RemoteViews, and the host process inflates them from this
     * package's installed resources. An ID only works if it matches the resource table of the APK
     * that is currently installed.
     */
    public static final int widget = 2130903176;
    /**
     * Each widget size has its own layout ID, and no ID is shared between sizes. The value handed
     * to RemoteViews decides which of these layouts is inflated.
     */
    public static final int widget1_4x1 = 2130903177;
    public static final int widget1_4x2 = 2130903178;
    public static final int widget2_4x1 = 2130903179;
    public static final int widget2_4x2 = 2130903180;
    public static final int widget3_4x2 = 2130903181;
    public static final int widget_config_layout = 2130903182;
    public static final int widget_config_list_item = 2130903183;
    public static final int wind_layout = 2130903184;
    public static final int xlistview_footer = 2130903185;
    public static final int year_layout = 2130903186;
    public static final int year_layout_item = 2130903187;
    /**
     * This is the last entry, 0x94 = 148, giving 149 layout IDs numbered without gaps.
     */
    public static final int year_layout_items = 2130903188;
}
