package com.ixtavex.chinaweather;

/**
 * Each value uses the 0xPPTTEEEE resource ID layout: package 0x7f, type 0x04 for this class, and
 * the entry index in the low 16 bits. For example, fade_in is 2130968576 = 0x7F040000, entry 0.
 */
public final class R$anim {
    public static final int fade_in = 2130968576;
    public static final int fade_out = 2130968577;
    public static final int gifanimation = 2130968578;
    public static final int null_a = 2130968579;
    public static final int out = 2130968580;
    public static final int page_list_bottom_top_in = 2130968581;
    public static final int page_list_bottom_top_out = 2130968582;
    public static final int page_list_top_bottom_in = 2130968583;
    public static final int page_list_top_bottom_out = 2130968584;
    public static final int push_down = 2130968585;
    public static final int push_up = 2130968586;
    public static final int push_up_in = 2130968587;
    public static final int push_up_out = 2130968588;
    public static final int rotate = 2130968589;
    public static final int show_left = 2130968590;
    public static final int show_right = 2130968591;
    public static final int slide_left = 2130968592;
    public static final int slide_right = 2130968593;
    public static final int splash_anim = 2130968594;
    public static final int warning_tab_anim_left = 2130968595;
    /**
     * This is the last entry, 0x14, so the anim IDs run without gaps from 0 to 20.
     */
    public static final int warning_tab_anim_right = 2130968596;
}
