package com.ixtavex.chinaweather;

public final class R {
}
