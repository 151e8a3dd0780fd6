package com.ixtavex.chinaweather;

/**
 * Attribute IDs have type byte 0x01. The first, max_y_value, is 2130771968 = 0x7F010000. Entries
 * follow declaration order, not name order, so an ID cannot be predicted from the name.
 */
public final class R$attr {
    /**
     * These are compile-time constants, so the compiler copies each value into every class that
     * reads it. A changed value only reaches those classes after they are recompiled as well.
     */
    public static final int max_y_value = 2130771968;
    public static final int pointer_count = 2130771969;
    /**
     * These names repeat platform view attributes, but they carry package byte 0x7f. They are
     * different numbers from the matching android.R.attr IDs, so the two cannot be swapped in
     * attribute lookups.
     */
    public static final int absListViewStyle = 2130771970;
    public static final int listViewStyle = 2130771971;
    public static final int plaColumnNumber = 2130771972;
    public static final int plaLandscapeColumnNumber = 2130771973;
    public static final int plaColumnPaddingLeft = 2130771974;
    public static final int plaColumnPaddingRight = 2130771975;
    /**
     * id and tag here are attribute IDs, not view IDs. Their numbers match no view in any layout.
     */
    public static final int id = 2130771976;
    public static final int tag = 2130771977;
    public static final int scrollX = 2130771978;
    public static final int scrollY = 2130771979;
    public static final int padding = 2130771980;
    public static final int paddingLeft = 2130771981;
    public static final int paddingTop = 2130771982;
    public static final int paddingRight = 2130771983;
    public static final int paddingBottom = 2130771984;
    public static final int paddingStart = 2130771985;
    public static final int paddingEnd = 2130771986;
    public static final int focusable = 2130771987;
    public static final int focusableInTouchMode = 2130771988;
    public static final int visibility = 2130771989;
    public static final int fitsSystemWindows = 2130771990;
    public static final int scrollbars = 2130771991;
    public static final int scrollbarStyle = 2130771992;
    public static final int isScrollContainer = 2130771993;
    public static final int fadeScrollbars = 2130771994;
    public static final int scrollbarFadeDuration = 2130771995;
    public static final int scrollbarDefaultDelayBeforeFade = 2130771996;
    public static final int scrollbarSize = 2130771997;
    public static final int scrollbarThumbHorizontal = 2130771998;
    public static final int scrollbarThumbVertical = 2130771999;
    public static final int scrollbarTrackHorizontal = 2130772000;
    public static final int scrollbarTrackVertical = 2130772001;
    public static final int scrollbarAlwaysDrawHorizontalTrack = 2130772002;
    public static final int scrollbarAlwaysDrawVerticalTrack = 2130772003;
    public static final int fadingEdge = 2130772004;
    public static final int requiresFadingEdge = 2130772005;
    public static final int fadingEdgeLength = 2130772006;
    public static final int nextFocusLeft = 2130772007;
    public static final int nextFocusRight = 2130772008;
    public static final int nextFocusUp = 2130772009;
    public static final int nextFocusDown = 2130772010;
    public static final int nextFocusForward = 2130772011;
    public static final int clickable = 2130772012;
    public static final int longClickable = 2130772013;
    public static final int saveEnabled = 2130772014;
    public static final int filterTouchesWhenObscured = 2130772015;
    public static final int drawingCacheQuality = 2130772016;
    public static final int keepScreenOn = 2130772017;
    public static final int duplicateParentState = 2130772018;
    public static final int minHeight = 2130772019;
    public static final int minWidth = 2130772020;
    public static final int soundEffectsEnabled = 2130772021;
    public static final int hapticFeedbackEnabled = 2130772022;
    public static final int contentDescription = 2130772023;
    public static final int onClick = 2130772024;
    public static final int overScrollMode = 2130772025;
    public static final int alpha = 2130772026;
    public static final int translationX = 2130772027;
    public static final int translationY = 2130772028;
    public static final int transformPivotX = 2130772029;
    public static final int transformPivotY = 2130772030;
    public static final int rotation = 2130772031;
    public static final int rotationX = 2130772032;
    public static final int rotationY = 2130772033;
    public static final int scaleX = 2130772034;
    public static final int scaleY = 2130772035;
    public static final int verticalScrollbarPosition = 2130772036;
    public static final int layerType = 2130772037;
    public static final int layoutDirection = 2130772038;
    public static final int textDirection = 2130772039;
    public static final int textAlignment = 2130772040;
    public static final int importantForAccessibility = 2130772041;
    public static final int accessibilityFocusable = 2130772042;
    public static final int animateLayoutChanges = 2130772043;
    public static final int clipChildren = 2130772044;
    public static final int clipToPadding = 2130772045;
    public static final int layoutAnimation = 2130772046;
    public static final int animationCache = 2130772047;
    public static final int persistentDrawingCache = 2130772048;
    public static final int alwaysDrawnWithCache = 2130772049;
    public static final int addStatesFromChildren = 2130772050;
    public static final int descendantFocusability = 2130772051;
    public static final int splitMotionEvents = 2130772052;
    public static final int listSelector = 2130772053;
    public static final int drawSelectorOnTop = 2130772054;
    public static final int stackFromBottom = 2130772055;
    public static final int scrollingCache = 2130772056;
    public static final int textFilterEnabled = 2130772057;
    public static final int transcriptMode = 2130772058;
    public static final int cacheColorHint = 2130772059;
    public static final int fastScrollEnabled = 2130772060;
    public static final int smoothScrollbar = 2130772061;
    public static final int choiceMode = 2130772062;
    public static final int fastScrollAlwaysVisible = 2130772063;
    public static final int dividerHeight = 2130772064;
    public static final int headerDividersEnabled = 2130772065;
    public static final int footerDividersEnabled = 2130772066;
    public static final int overScrollHeader = 2130772067;
    /**
     * This is the last entry, 0x64 = 100, so this type holds 101 IDs numbered without gaps from 0.
     */
    public static final int overScrollFooter = 2130772068;
}
