package com.ixtavex.chinaweather;

/**
 * Generated resource identifiers for string resources; each value is an id passed to getString or
 * similar calls, not the text itself. Values are assigned by the resource build step, so code must
 * refer to these fields rather than copy the numbers, which can change on any rebuild.
 */
public final class R$string {
    /**
     * Ids here are not in field order: they follow the order the resource tool assigned, so
     * sorting by name says nothing about the numeric sequence.
     */
    public static final int about_item_a = 2131427347;
    public static final int about_item_c = 2131427348;
    public static final int about_verson_code = 2131427345;
    public static final int app_company_name = 2131427344;
    /**
     * app_name holds the lowest id in this block, so ids are not grouped by the prefix of their
     * names.
     */
    public static final int app_name = 2131427328;
    public static final int appwidget1_label_4x1 = 2131427421;
    public static final int appwidget1_label_4x2 = 2131427420;
    public static final int appwidget2_label_4x1 = 2131427422;
    public static final int appwidget2_label_4x2 = 2131427423;
    public static final int appwidget_label_4x2 = 2131427419;
    public static final int automatic_update = 2131427334;
    public static final int btn_back = 2131427439;
    public static final int btn_call = 2131427452;
    public static final int btn_cancel = 2131427442;
    public static final int btn_close = 2131427447;
    public static final int btn_commit = 2131427440;
    public static final int btn_current_day = 2131427450;
    public static final int btn_download = 2131427451;
    public static final int btn_no = 2131427449;
    public static final int btn_selectall = 2131427446;
    public static final int btn_selectall_cancel = 2131427445;
    public static final int btn_sure = 2131427441;
    public static final int btn_upgrade_last = 2131427453;
    public static final int btn_yes = 2131427448;
    public static final int calendar_solarm_txt = 2131427358;
    public static final int celsius = 2131427372;
    public static final int chart_txt_choic = 2131427434;
    public static final int check_alert_again = 2131427429;
    public static final int city_add_et_search = 2131427351;
    public static final int city_add_location = 2131427350;
    public static final int city_add_title = 2131427349;
    public static final int city_add_txt_hotcity = 2131427353;
    public static final int city_add_txt_warning = 2131427352;
    public static final int city_alert_btn_no = 2131427357;
    public static final int city_alert_msg_bottom = 2131427356;
    public static final int city_alert_msg_top = 2131427355;
    public static final int city_alert_title = 2131427354;
    public static final int city_service_choice_title = 2131427359;
    public static final int cloud_chart_currentime = 2131427409;
    public static final int date_format = 2131427332;
    public static final int each_hour_update = 2131427379;
    public static final int errcode_cancel = 2131427467;
    public static final int errcode_deny = 2131427468;
    public static final int errcode_success = 2131427466;
    public static final int errcode_unknown = 2131427469;
    public static final int exitrecommend = 2131427444;
    public static final int exittitle = 2131427443;
    public static final int fahrenheit = 2131427373;
    public static final int guide_customize = 2131427383;
    public static final int guide_detail = 2131427368;
    public static final int guide_detail_title = 2131427388;
    public static final int guide_manage = 2131427382;
    public static final int hotline = 2131427346;
    public static final int index_set = 2131427387;
    public static final int is_warning = 2131427367;
    public static final int main_city = 2131427400;
    public static final int main_country = 2131427399;
    public static final int main_interfaction = 2131427402;
    public static final int main_more = 2131427403;
    public static final int main_service = 2131427401;
    public static final int manual_update = 2131427378;
    public static final int map_search_city = 2131427433;
    public static final int menu_about = 2131427366;
    public static final int menu_country_service = 2131427361;
    public static final int menu_help = 2131427365;
    public static final int menu_service = 2131427360;
    public static final int menu_setting = 2131427364;
    public static final int menu_waring = 2131427363;
    public static final int menu_weather_txt_channel = 2131427362;
    public static final int more = 2131427329;
    public static final int msg_download_error = 2131427465;
    public static final int msg_is_loading = 2131427464;
    public static final int my_location = 2131427339;
    public static final int notification_bar_weather_info = 2131427341;
    public static final int open_gps = 2131427340;
    public static final int open_widget = 2131427343;
    /**
     * The ptr_ strings are the labels for the pull-to-refresh header and pair with the ptr_
     * styles; renaming one without the other leaves a layout pointing at a missing resource.
     */
    public static final int ptr_last_updated = 2131427485;
    public static final int ptr_pull_to_refresh = 2131427482;
    public static final int ptr_refreshing = 2131427484;
    public static final int ptr_release_to_refresh = 2131427483;
    public static final int release_time = 2131427389;
    public static final int show_almanac = 2131427381;
    public static final int sms_share = 2131427370;
    public static final int sms_warning_notice = 2131427377;
    public static final int str_button1 = 2131427470;
    public static final int str_button2 = 2131427471;
    public static final int str_err_nosd = 2131427473;
    public static final int str_take_picture = 2131427472;
    public static final int tab_links = 2131427331;
    public static final int tab_recommend = 2131427330;
    public static final int tab_set = 2131427376;
    public static final int tariffremain_msg = 2131427430;
    public static final int temperature_units = 2131427375;
    public static final int three_times_one_day = 2131427380;
    public static final int toast_city_add_fail = 2131427459;
    public static final int toast_city_add_location_error = 2131427456;
    public static final int toast_city_add_readd = 2131427457;
    public static final int toast_city_add_success = 2131427458;
    public static final int toast_feedback_fail = 2131427455;
    public static final int toast_feedback_success = 2131427454;
    public static final int toast_isnew_version = 2131427463;
    public static final int toast_net_connect_error = 2131427462;
    public static final int toast_net_error = 2131427460;
    public static final int toast_open_error = 2131427461;
    /**
     * The eight trend_wind entries have consecutive ids, but lookups should still go through the
     * named fields, since a new string could be placed between them on the next build.
     */
    public static final int trend_wind_1 = 2131427474;
    public static final int trend_wind_2 = 2131427475;
    public static final int trend_wind_3 = 2131427476;
    public static final int trend_wind_4 = 2131427477;
    public static final int trend_wind_5 = 2131427478;
    public static final int trend_wind_6 = 2131427479;
    public static final int trend_wind_7 = 2131427480;
    public static final int trend_wind_8 = 2131427481;
    public static final int update_alert = 2131427437;
    public static final int update_allcities = 2131427338;
    public static final int update_frequency = 2131427336;
    public static final int update_item_each_hour = 2131427337;
    public static final int update_loading = 2131427438;
    public static final int update_msg_body = 2131427436;
    public static final int update_set_manger = 2131427371;
    public static final int update_title = 2131427435;
    public static final int upgrade = 2131427374;
    public static final int user_feedback_content_empty = 2131427396;
    public static final int user_feedback_email_invalidate = 2131427397;
    public static final int user_feedback_hint = 2131427395;
    public static final int user_feedback_repeat = 2131427398;
    public static final int user_interfaction_callkey = 2131427394;
    public static final int user_interfaction_contact = 2131427393;
    public static final int user_interfaction_feedback = 2131427391;
    public static final int user_interfaction_phone = 2131427392;
    public static final int user_interfaction_title = 2131427390;
    public static final int warning_hotphone = 2131427369;
    public static final int warning_receive_manner_set = 2131427342;
    public static final int weather_guide_acquired = 2131427386;
    public static final int weather_guide_today = 2131427384;
    public static final int weather_guide_tomorrow = 2131427385;
    public static final int weather_humidity = 2131427415;
    public static final int weather_live_tab_humidaty = 2131427411;
    public static final int weather_live_tab_jiang = 2131427412;
    public static final int weather_live_tab_temp = 2131427410;
    public static final int weather_live_tab_wind = 2131427413;
    public static final int weather_nocity = 2131427427;
    public static final int weather_tab_fine = 2131427405;
    public static final int weather_tab_index = 2131427408;
    public static final int weather_tab_reading = 2131427404;
    public static final int weather_tab_status = 2131427407;
    public static final int weather_tab_week = 2131427406;
    public static final int weather_tianqi = 2131427414;
    public static final int weather_upgrade = 2131427335;
    public static final int weather_waring_msg = 2131427418;
    public static final int weather_windDirection = 2131427417;
    public static final int weather_windpower = 2131427416;
    public static final int week_mm_dd_year = 2131427333;
    public static final int widet_choose = 2131427426;
    public static final int widget_addcity = 2131427431;
    public static final int widget_label_4x1 = 2131427424;
    public static final int widget_label_4x2 = 2131427425;
    public static final int widget_nolivedata = 2131427432;
    public static final int zifei_alert = 2131427428;
}
