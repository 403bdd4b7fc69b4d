package com.privevex.common;

/**
 * Holds only int constants declared static final with constant initializers, so javac copies each
 * value into every class that reads it. A changed value reaches a caller only after that caller is
 * recompiled. A stale build keeps the old number and reports no error.
 */
public final class R2 {
    /**
     * Values here rise strictly in the same order as the names, and no two are equal. As
     * compile-time constants they can serve as switch case labels and annotation arguments. Giving
     * two constants the same value would make any switch that lists both fail to compile. Keeping
     * the name order when adding an entry means renumbering every later entry, and every class
     * compiled against the old numbers must then be rebuilt.
     */
    public static final class styleable {
        /**
         * The first value is 3066, not 0, so these numbers are not zero-based positions within
         * this class. Counting from here, Chip_textStartPadding at 3075 lies 9 further on.
         */
        public static final int Chip_ensureMinTouchTargetSize = 3066;

        public static final int Chip_hideMotionSpec = 3067;

        public static final int Chip_iconEndPadding = 3068;

        public static final int Chip_iconStartPadding = 3069;

        /**
         * The suffix rippleColor appears under several prefixes with a different value each. It is
         * 3070 here, 3146 for FloatingActionButton, 3233 for MaterialButton and 3264 for
         * MaterialCardView. Only the full name selects the value.
         */
        public static final int Chip_rippleColor = 3070;

        public static final int Chip_shapeAppearance = 3071;

        public static final int Chip_shapeAppearanceOverlay = 3072;

        public static final int Chip_showMotionSpec = 3073;

        public static final int Chip_textEndPadding = 3074;

        public static final int Chip_textStartPadding = 3075;

        /**
         * The sequence skips from 3075 to 3083 here. No constant in this class holds 3076 through
         * 3082.
         */
        public static final int CollapsingToolbarLayout_collapsedTitleGravity = 3083;

        public static final int CollapsingToolbarLayout_collapsedTitleTextAppearance = 3084;

        public static final int CollapsingToolbarLayout_contentScrim = 3085;

        public static final int CollapsingToolbarLayout_expandedTitleGravity = 3086;

        public static final int CollapsingToolbarLayout_expandedTitleMargin = 3087;

        public static final int CollapsingToolbarLayout_expandedTitleMarginBottom = 3088;

        public static final int CollapsingToolbarLayout_expandedTitleMarginEnd = 3089;

        public static final int CollapsingToolbarLayout_expandedTitleMarginStart = 3090;

        public static final int CollapsingToolbarLayout_expandedTitleMarginTop = 3091;

        public static final int CollapsingToolbarLayout_expandedTitleTextAppearance = 3092;

        public static final int CollapsingToolbarLayout_maxLines = 3093;

        public static final int CollapsingToolbarLayout_scrimAnimationDuration = 3094;

        public static final int CollapsingToolbarLayout_scrimVisibleHeightTrigger = 3095;

        public static final int CollapsingToolbarLayout_statusBarScrim = 3096;

        public static final int CollapsingToolbarLayout_title = 3097;

        public static final int CollapsingToolbarLayout_titleEnabled = 3098;

        public static final int CollapsingToolbarLayout_toolbarId = 3099;

        public static final int CollapsingToolbarLayout_Layout_layout_collapseMode = 3100;

        public static final int CollapsingToolbarLayout_Layout_layout_collapseParallaxMultiplier = 3101;

        /**
         * ColorStateListItem_alpha (3102) and ColorStateListItem_android_alpha (3103) are separate
         * constants. Using one in place of the other still compiles and silently yields the other
         * number.
         */
        public static final int ColorStateListItem_alpha = 3102;

        public static final int ColorStateListItem_android_alpha = 3103;

        public static final int ColorStateListItem_android_color = 3104;

        public static final int CompoundButton_android_button = 3105;

        public static final int CompoundButton_buttonCompat = 3106;

        public static final int CompoundButton_buttonTint = 3107;

        public static final int CompoundButton_buttonTintMode = 3108;

        public static final int CoordinatorLayout_keylines = 3109;

        public static final int CoordinatorLayout_statusBarBackground = 3110;

        public static final int CoordinatorLayout_Layout_android_layout_gravity = 3111;

        public static final int CoordinatorLayout_Layout_layout_anchor = 3112;

        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 3113;

        public static final int CoordinatorLayout_Layout_layout_behavior = 3114;

        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 3115;

        public static final int CoordinatorLayout_Layout_layout_insetEdge = 3116;

        public static final int CoordinatorLayout_Layout_layout_keyline = 3117;

        public static final int CustomFont_customFont = 3118;

        public static final int DrawerArrowToggle_arrowHeadLength = 3119;

        public static final int DrawerArrowToggle_arrowShaftLength = 3120;

        public static final int DrawerArrowToggle_barLength = 3121;

        public static final int DrawerArrowToggle_color = 3122;

        public static final int DrawerArrowToggle_drawableSize = 3123;

        public static final int DrawerArrowToggle_gapBetweenBars = 3124;

        public static final int DrawerArrowToggle_spinBars = 3125;

        public static final int DrawerArrowToggle_thickness = 3126;

        /**
         * The suffix elevation also differs by prefix: 3127 here, 3138 for FloatingActionButton,
         * 3226 for MaterialButton and 3322 for NavigationView.
         */
        public static final int ExtendedFloatingActionButton_elevation = 3127;

        public static final int ExtendedFloatingActionButton_extendMotionSpec = 3128;

        public static final int ExtendedFloatingActionButton_hideMotionSpec = 3129;

        public static final int ExtendedFloatingActionButton_showMotionSpec = 3130;

        public static final int ExtendedFloatingActionButton_shrinkMotionSpec = 3131;

        public static final int ExtendedFloatingActionButton_Behavior_Layout_behavior_autoHide = 3132;

        public static final int ExtendedFloatingActionButton_Behavior_Layout_behavior_autoShrink = 3133;

        public static final int FloatingActionButton_android_enabled = 3134;

        public static final int FloatingActionButton_backgroundTint = 3135;

        public static final int FloatingActionButton_backgroundTintMode = 3136;

        public static final int FloatingActionButton_borderWidth = 3137;

        public static final int FloatingActionButton_elevation = 3138;

        public static final int FloatingActionButton_ensureMinTouchTargetSize = 3139;

        public static final int FloatingActionButton_fabCustomSize = 3140;

        public static final int FloatingActionButton_fabSize = 3141;

        public static final int FloatingActionButton_hideMotionSpec = 3142;

        public static final int FloatingActionButton_hoveredFocusedTranslationZ = 3143;

        public static final int FloatingActionButton_maxImageSize = 3144;

        public static final int FloatingActionButton_pressedTranslationZ = 3145;

        public static final int FloatingActionButton_rippleColor = 3146;

        public static final int FloatingActionButton_shapeAppearance = 3147;

        public static final int FloatingActionButton_shapeAppearanceOverlay = 3148;

        public static final int FloatingActionButton_showMotionSpec = 3149;

        public static final int FloatingActionButton_useCompatPadding = 3150;

        public static final int FloatingActionButton_Behavior_Layout_behavior_autoHide = 3151;

        public static final int FlowLayout_itemSpacing = 3152;

        public static final int FlowLayout_lineSpacing = 3153;

        public static final int FontFamily_fontProviderAuthority = 3154;

        public static final int FontFamily_fontProviderCerts = 3155;

        public static final int FontFamily_fontProviderFetchStrategy = 3156;

        public static final int FontFamily_fontProviderFetchTimeout = 3157;

        public static final int FontFamily_fontProviderPackage = 3158;

        public static final int FontFamily_fontProviderQuery = 3159;

        /**
         * The android_ and unprefixed FontFamilyFont entries are not interleaved. android_font is
         * 3160 while font is 3165, so each prefixed entry sits five below its unprefixed partner.
         */
        public static final int FontFamilyFont_android_font = 3160;

        public static final int FontFamilyFont_android_fontStyle = 3161;

        public static final int FontFamilyFont_android_fontVariationSettings = 3162;

        public static final int FontFamilyFont_android_fontWeight = 3163;

        public static final int FontFamilyFont_android_ttcIndex = 3164;

        public static final int FontFamilyFont_font = 3165;

        public static final int FontFamilyFont_fontStyle = 3166;

        public static final int FontFamilyFont_fontVariationSettings = 3167;

        public static final int FontFamilyFont_fontWeight = 3168;

        public static final int FontFamilyFont_ttcIndex = 3169;

        public static final int ForegroundLinearLayout_android_foreground = 3170;

        public static final int ForegroundLinearLayout_android_foregroundGravity = 3171;

        public static final int ForegroundLinearLayout_foregroundInsidePadding = 3172;

        public static final int GradientColor_android_centerColor = 3173;

        public static final int GradientColor_android_centerX = 3174;

        public static final int GradientColor_android_centerY = 3175;

        public static final int GradientColor_android_endColor = 3176;

        public static final int GradientColor_android_endX = 3177;

        public static final int GradientColor_android_endY = 3178;

        public static final int GradientColor_android_gradientRadius = 3179;

        public static final int GradientColor_android_startColor = 3180;

        public static final int GradientColor_android_startX = 3181;

        public static final int GradientColor_android_startY = 3182;

        public static final int GradientColor_android_tileMode = 3183;

        public static final int GradientColor_android_type = 3184;

        public static final int GradientColorItem_android_color = 3185;

        public static final int GradientColorItem_android_offset = 3186;

        public static final int Insets_paddingBottomSystemWindowInsets = 3187;

        public static final int Insets_paddingLeftSystemWindowInsets = 3188;

        public static final int Insets_paddingRightSystemWindowInsets = 3189;

        public static final int LinearLayoutCompat_android_baselineAligned = 3190;

        public static final int LinearLayoutCompat_android_baselineAlignedChildIndex = 3191;

        public static final int LinearLayoutCompat_android_gravity = 3192;

        public static final int LinearLayoutCompat_android_orientation = 3193;

        public static final int LinearLayoutCompat_android_weightSum = 3194;

        public static final int LinearLayoutCompat_divider = 3195;

        public static final int LinearLayoutCompat_dividerPadding = 3196;

        public static final int LinearLayoutCompat_measureWithLargestChild = 3197;

        public static final int LinearLayoutCompat_showDividers = 3198;

        public static final int LinearLayoutCompat_Layout_android_layout_gravity = 3199;

        public static final int LinearLayoutCompat_Layout_android_layout_height = 3200;

        public static final int LinearLayoutCompat_Layout_android_layout_weight = 3201;

        public static final int LinearLayoutCompat_Layout_android_layout_width = 3202;

        public static final int ListPopupWindow_android_dropDownHorizontalOffset = 3203;

        public static final int ListPopupWindow_android_dropDownVerticalOffset = 3204;

        public static final int MaskedEditText_mask = 3205;

        public static final int MaskedEditText_placeholder = 3206;

        public static final int MaterialAlertDialog_backgroundInsetBottom = 3207;

        public static final int MaterialAlertDialog_backgroundInsetEnd = 3208;

        public static final int MaterialAlertDialog_backgroundInsetStart = 3209;

        public static final int MaterialAlertDialog_backgroundInsetTop = 3210;

        public static final int MaterialAlertDialogTheme_materialAlertDialogBodyTextStyle = 3211;

        public static final int MaterialAlertDialogTheme_materialAlertDialogTheme = 3212;

        public static final int MaterialAlertDialogTheme_materialAlertDialogTitleIconStyle = 3213;

        public static final int MaterialAlertDialogTheme_materialAlertDialogTitlePanelStyle = 3214;

        public static final int MaterialAlertDialogTheme_materialAlertDialogTitleTextStyle = 3215;

        public static final int MaterialAutoCompleteTextView_android_inputType = 3216;

        /**
         * MaterialButton has both android_background (3217) and backgroundTint (3223). These are
         * distinct constants six apart, and neither stands in for the other.
         */
        public static final int MaterialButton_android_background = 3217;

        public static final int MaterialButton_android_checkable = 3218;

        public static final int MaterialButton_android_insetBottom = 3219;

        public static final int MaterialButton_android_insetLeft = 3220;

        public static final int MaterialButton_android_insetRight = 3221;

        public static final int MaterialButton_android_insetTop = 3222;

        public static final int MaterialButton_backgroundTint = 3223;

        public static final int MaterialButton_backgroundTintMode = 3224;

        public static final int MaterialButton_cornerRadius = 3225;

        public static final int MaterialButton_elevation = 3226;

        public static final int MaterialButton_icon = 3227;

        public static final int MaterialButton_iconGravity = 3228;

        public static final int MaterialButton_iconPadding = 3229;

        public static final int MaterialButton_iconSize = 3230;

        public static final int MaterialButton_iconTint = 3231;

        public static final int MaterialButton_iconTintMode = 3232;

        public static final int MaterialButton_rippleColor = 3233;

        public static final int MaterialButton_shapeAppearance = 3234;

        public static final int MaterialButton_shapeAppearanceOverlay = 3235;

        public static final int MaterialButton_strokeColor = 3236;

        public static final int MaterialButton_strokeWidth = 3237;

        public static final int MaterialButtonToggleGroup_checkedButton = 3238;

        public static final int MaterialButtonToggleGroup_selectionRequired = 3239;

        public static final int MaterialButtonToggleGroup_singleSelection = 3240;

        public static final int MaterialCalendar_android_windowFullscreen = 3241;

        public static final int MaterialCalendar_dayInvalidStyle = 3242;

        public static final int MaterialCalendar_daySelectedStyle = 3243;

        public static final int MaterialCalendar_dayStyle = 3244;

        public static final int MaterialCalendar_dayTodayStyle = 3245;

        public static final int MaterialCalendar_rangeFillColor = 3246;

        public static final int MaterialCalendar_yearSelectedStyle = 3247;

        public static final int MaterialCalendar_yearStyle = 3248;

        public static final int MaterialCalendar_yearTodayStyle = 3249;

        public static final int MaterialCalendarItem_android_insetBottom = 3250;

        public static final int MaterialCalendarItem_android_insetLeft = 3251;

        public static final int MaterialCalendarItem_android_insetRight = 3252;

        public static final int MaterialCalendarItem_android_insetTop = 3253;

        public static final int MaterialCalendarItem_itemFillColor = 3254;

        public static final int MaterialCalendarItem_itemShapeAppearance = 3255;

        public static final int MaterialCalendarItem_itemShapeAppearanceOverlay = 3256;

        public static final int MaterialCalendarItem_itemStrokeColor = 3257;

        public static final int MaterialCalendarItem_itemStrokeWidth = 3258;

        public static final int MaterialCalendarItem_itemTextColor = 3259;

        public static final int MaterialCardView_android_checkable = 3260;

        public static final int MaterialCardView_cardForegroundColor = 3261;

        public static final int MaterialCardView_checkedIcon = 3262;

        public static final int MaterialCardView_checkedIconTint = 3263;

        public static final int MaterialCardView_rippleColor = 3264;

        public static final int MaterialCardView_shapeAppearance = 3265;

        public static final int MaterialCardView_shapeAppearanceOverlay = 3266;

        public static final int MaterialCardView_state_dragged = 3267;

        public static final int MaterialCardView_strokeColor = 3268;

        public static final int MaterialCardView_strokeWidth = 3269;

        public static final int MaterialCheckBox_buttonTint = 3270;

        public static final int MaterialCheckBox_useMaterialThemeColors = 3271;

        public static final int MaterialRadioButton_buttonTint = 3272;

        public static final int MaterialRadioButton_useMaterialThemeColors = 3273;

        public static final int MaterialShape_shapeAppearance = 3274;

        public static final int MaterialShape_shapeAppearanceOverlay = 3275;

        /**
         * MaterialTextAppearance and MaterialTextView each carry a lineHeight and an
         * android_lineHeight, four constants in all from 3276 to 3280.
         * MaterialTextView_android_textAppearance sits between its two lineHeight entries because
         * of the name order.
         */
        public static final int MaterialTextAppearance_android_lineHeight = 3276;

        public static final int MaterialTextAppearance_lineHeight = 3277;

        public static final int MaterialTextView_android_lineHeight = 3278;

        public static final int MaterialTextView_android_textAppearance = 3279;

        public static final int MaterialTextView_lineHeight = 3280;

        /**
         * MenuGroup and MenuItem share several suffixes, such as android_enabled, android_id and
         * android_visible, with values in separate ranges. MenuGroup uses 3281 to 3286 and
         * MenuItem uses 3287 to 3309.
         */
        public static final int MenuGroup_android_checkableBehavior = 3281;

        public static final int MenuGroup_android_enabled = 3282;

        public static final int MenuGroup_android_id = 3283;

        public static final int MenuGroup_android_menuCategory = 3284;

        public static final int MenuGroup_android_orderInCategory = 3285;

        public static final int MenuGroup_android_visible = 3286;

        public static final int MenuItem_actionLayout = 3287;

        public static final int MenuItem_actionProviderClass = 3288;

        public static final int MenuItem_actionViewClass = 3289;

        public static final int MenuItem_alphabeticModifiers = 3290;

        public static final int MenuItem_android_alphabeticShortcut = 3291;

        public static final int MenuItem_android_checkable = 3292;

        public static final int MenuItem_android_checked = 3293;

        public static final int MenuItem_android_enabled = 3294;

        public static final int MenuItem_android_icon = 3295;

        public static final int MenuItem_android_id = 3296;

        public static final int MenuItem_android_menuCategory = 3297;

        public static final int MenuItem_android_numericShortcut = 3298;

        public static final int MenuItem_android_onClick = 3299;

        public static final int MenuItem_android_orderInCategory = 3300;

        public static final int MenuItem_android_title = 3301;

        public static final int MenuItem_android_titleCondensed = 3302;

        public static final int MenuItem_android_visible = 3303;

        public static final int MenuItem_contentDescription = 3304;

        public static final int MenuItem_iconTint = 3305;

        public static final int MenuItem_iconTintMode = 3306;

        public static final int MenuItem_numericModifiers = 3307;

        public static final int MenuItem_showAsAction = 3308;

        public static final int MenuItem_tooltipText = 3309;

        public static final int MenuView_android_headerBackground = 3310;

        public static final int MenuView_android_horizontalDivider = 3311;

        public static final int MenuView_android_itemBackground = 3312;

        public static final int MenuView_android_itemIconDisabledAlpha = 3313;

        public static final int MenuView_android_itemTextAppearance = 3314;

        public static final int MenuView_android_verticalDivider = 3315;

        public static final int MenuView_android_windowAnimationStyle = 3316;

        public static final int MenuView_preserveIconSpacing = 3317;

        public static final int MenuView_subMenuArrow = 3318;

        public static final int NavigationView_android_background = 3319;

        public static final int NavigationView_android_fitsSystemWindows = 3320;

        public static final int NavigationView_android_maxWidth = 3321;

        public static final int NavigationView_elevation = 3322;

        public static final int NavigationView_headerLayout = 3323;

        public static final int NavigationView_itemBackground = 3324;

        public static final int NavigationView_itemHorizontalPadding = 3325;

        public static final int NavigationView_itemIconPadding = 3326;

        public static final int NavigationView_itemIconSize = 3327;

        public static final int NavigationView_itemIconTint = 3328;

        public static final int NavigationView_itemMaxLines = 3329;

        public static final int NavigationView_itemShapeAppearance = 3330;

        public static final int NavigationView_itemShapeAppearanceOverlay = 3331;

        public static final int NavigationView_itemShapeFillColor = 3332;

        public static final int NavigationView_itemShapeInsetBottom = 3333;

        public static final int NavigationView_itemShapeInsetEnd = 3334;

        public static final int NavigationView_itemShapeInsetStart = 3335;

        public static final int NavigationView_itemShapeInsetTop = 3336;

        public static final int NavigationView_itemTextAppearance = 3337;

        public static final int NavigationView_itemTextColor = 3338;

        public static final int NavigationView_menu = 3339;

        public static final int PopupWindow_android_popupAnimationStyle = 3340;

        public static final int PopupWindow_android_popupBackground = 3341;

        public static final int PopupWindow_overlapAnchor = 3342;

        public static final int PopupWindowBackgroundState_state_above_anchor = 3343;

        /**
         * RangeSlider_values is the only entry under its prefix, so no neighbouring value belongs
         * to the same group.
         */
        public static final int RangeSlider_values = 3344;

        public static final int RecycleListView_paddingBottomNoButtons = 3345;

        public static final int RecycleListView_paddingTopNoTitle = 3346;

        public static final int RecyclerView_android_clipToPadding = 3347;

        public static final int RecyclerView_android_descendantFocusability = 3348;

        public static final int RecyclerView_android_orientation = 3349;

        public static final int RecyclerView_fastScrollEnabled = 3350;

        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3351;

        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 3352;

        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 3353;

        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 3354;

        public static final int RecyclerView_layoutManager = 3355;

        public static final int RecyclerView_reverseLayout = 3356;

        public static final int RecyclerView_spanCount = 3357;

        public static final int RecyclerView_stackFromEnd = 3358;

        public static final int ScrimInsetsFrameLayout_insetForeground = 3359;

        public static final int ScrollingViewBehavior_Layout_behavior_overlapTop = 3360;

        public static final int SearchView_android_focusable = 3361;

        public static final int SearchView_android_imeOptions = 3362;

        public static final int SearchView_android_inputType = 3363;

        public static final int SearchView_android_maxWidth = 3364;

        public static final int SearchView_closeIcon = 3365;

        public static final int SearchView_commitIcon = 3366;

        public static final int SearchView_defaultQueryHint = 3367;

        public static final int SearchView_goIcon = 3368;

        public static final int SearchView_iconifiedByDefault = 3369;

        public static final int SearchView_layout = 3370;

        public static final int SearchView_queryBackground = 3371;

        public static final int SearchView_queryHint = 3372;

        public static final int SearchView_searchHintIcon = 3373;

        public static final int SearchView_searchIcon = 3374;

        public static final int SearchView_submitBackground = 3375;

        public static final int SearchView_suggestionRowLayout = 3376;

        public static final int SearchView_voiceIcon = 3377;

        public static final int ShapeAppearance_cornerFamily = 3378;

        public static final int ShapeAppearance_cornerFamilyBottomLeft = 3379;

        public static final int ShapeAppearance_cornerFamilyBottomRight = 3380;

        public static final int ShapeAppearance_cornerFamilyTopLeft = 3381;

        public static final int ShapeAppearance_cornerFamilyTopRight = 3382;

        public static final int ShapeAppearance_cornerSize = 3383;

        public static final int ShapeAppearance_cornerSizeBottomLeft = 3384;

        public static final int ShapeAppearance_cornerSizeBottomRight = 3385;

        public static final int ShapeAppearance_cornerSizeTopLeft = 3386;

        public static final int ShapeAppearance_cornerSizeTopRight = 3387;

        public static final int ShapeableImageView_shapeAppearance = 3388;

        public static final int ShapeableImageView_shapeAppearanceOverlay = 3389;

        public static final int ShapeableImageView_strokeColor = 3390;

        public static final int ShapeableImageView_strokeWidth = 3391;

        public static final int Slider_android_enabled = 3392;

        public static final int Slider_android_stepSize = 3393;

        public static final int Slider_android_value = 3394;

        public static final int Slider_android_valueFrom = 3395;

        public static final int Slider_android_valueTo = 3396;

        public static final int Slider_haloColor = 3397;

        public static final int Slider_haloRadius = 3398;

        public static final int Slider_labelBehavior = 3399;

        public static final int Slider_labelStyle = 3400;

        public static final int Slider_thumbColor = 3401;

        public static final int Slider_thumbElevation = 3402;

        public static final int Slider_thumbRadius = 3403;

        public static final int Slider_tickColor = 3404;

        public static final int Slider_tickColorActive = 3405;

        public static final int Slider_tickColorInactive = 3406;

        public static final int Slider_trackColor = 3407;

        public static final int Slider_trackColorActive = 3408;

        public static final int Slider_trackColorInactive = 3409;

        public static final int Slider_trackHeight = 3410;

        /**
         * The run jumps from Slider_trackHeight at 3410 to 3414, leaving 3411 through 3413 unused
         * by this class. The SnackbarLayout entries continue the strict ascent from 3414 to the
         * last value, 3417.
         */
        public static final int SnackbarLayout_actionTextColorAlpha = 3414;

        public static final int SnackbarLayout_android_maxWidth = 3415;

        public static final int SnackbarLayout_animationMode = 3416;

        public static final int SnackbarLayout_backgroundOverlayColorAlpha = 3417;
    }
}
