package com.ixtavex.chinaweather;

/**
 * Generated resource identifiers for styles and themes, used when inflating dialogs, menus and
 * windows with a given appearance.
 */
public final class R$style {
    public static final int AppTheme = 2131361813;
    public static final int ContentOverlay = 2131361812;
    public static final int Dialog = 2131361815;
    public static final int EditDialog = 2131361816;
    public static final int MyCheckBox = 2131361814;
    public static final int animStyle = 2131361817;
    public static final int custom_dialog_animation = 2131361807;
    public static final int custom_menu_animation = 2131361810;
    public static final int custom_waring_animation = 2131361809;
    public static final int custom_window_animation = 2131361808;
    public static final int dialog = 2131361811;
    public static final int guide_detail_radio = 2131361801;
    public static final int mainscreen_tab_btn = 2131361799;
    public static final int mainscreen_tab_btn_new = 2131361800;
    /**
     * The ptr_ styles sit at the lowest ids in this block and go with the ptr_ strings of the
     * refresh header.
     */
    public static final int ptr_arrow = 2131361794;
    public static final int ptr_header = 2131361793;
    public static final int ptr_headerContainer = 2131361792;
    public static final int ptr_last_updated = 2131361798;
    public static final int ptr_spinner = 2131361795;
    public static final int ptr_text = 2131361797;
    public static final int ptr_textwrapper = 2131361796;
    public static final int style_city_add = 2131361803;
    public static final int style_city_list = 2131361804;
    public static final int style_menu = 2131361806;
    public static final int style_waring_info = 2131361805;
    public static final int typoon_list = 2131361802;
}
