package com.ixtavex.chinaweather;

public final class R$array {
    public static final int temperature_unitses = 2131099649;
    /**
     * This is entry 0 (0x7F060000), even though it is listed after entry 1.
     */
    public static final int update_set_mangets = 2131099648;
}
