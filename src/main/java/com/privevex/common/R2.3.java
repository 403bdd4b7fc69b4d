package com.privevex.common;

// Constant values for the styleable attributes and the style resources, grouped in two nested classes.
public final class R2 {

	/**
	 * Every field here is a static final int set from a literal, so it is a compile-time constant.
	 * Classes that read it copy the number into their own compiled code, which lets these fields
	 * serve as switch case labels and annotation values. A number changed here does not reach
	 * those classes until they are compiled again.
	 */
	public static final class styleable {

		/**
		 * Values rise by one down this class, from 3411 here to 3607 on the last field, and no two
		 * fields share a number. The 193 fields cover the 197 numbers in that span. Groups are
		 * ordered by the name before the first underscore, so SnackbarLayout follows Snackbar even
		 * though comparing the full names would put SnackbarLayout_ first, since 'L' sorts before
		 * '_'.
		 */
		public static final int Snackbar_snackbarButtonStyle = 3411;
		public static final int Snackbar_snackbarStyle = 3412;
		public static final int Snackbar_snackbarTextViewStyle = 3413;

		/**
		 * No field in this class holds 3414 to 3417. This is the only break in the run and the
		 * only set of free numbers inside the range.
		 */
		public static final int SnackbarLayout_backgroundTint = 3418;
		public static final int SnackbarLayout_backgroundTintMode = 3419;
		public static final int SnackbarLayout_elevation = 3420;
		public static final int SnackbarLayout_maxActionInlineWidth = 3421;

		/**
		 * Within a group, the part after the group name is in character-code order, and values
		 * follow that order. For example, all four Spinner_android_ fields come before
		 * Spinner_popupTheme, which has the highest value of the group at 3426.
		 */
		public static final int Spinner_android_dropDownWidth = 3422;
		public static final int Spinner_android_entries = 3423;
		public static final int Spinner_android_popupBackground = 3424;
		public static final int Spinner_android_prompt = 3425;
		public static final int Spinner_popupTheme = 3426;

		public static final int StateListDrawable_android_constantSize = 3427;
		public static final int StateListDrawable_android_dither = 3428;
		public static final int StateListDrawable_android_enterFadeDuration = 3429;
		public static final int StateListDrawable_android_exitFadeDuration = 3430;
		public static final int StateListDrawable_android_variablePadding = 3431;
		public static final int StateListDrawable_android_visible = 3432;

		public static final int StateListDrawableItem_android_drawable = 3433;

		public static final int SwitchCompat_android_textOff = 3434;
		public static final int SwitchCompat_android_textOn = 3435;
		public static final int SwitchCompat_android_thumb = 3436;
		public static final int SwitchCompat_showText = 3437;
		public static final int SwitchCompat_splitTrack = 3438;
		public static final int SwitchCompat_switchMinWidth = 3439;
		public static final int SwitchCompat_switchPadding = 3440;
		public static final int SwitchCompat_switchTextAppearance = 3441;
		public static final int SwitchCompat_thumbTextPadding = 3442;
		public static final int SwitchCompat_thumbTint = 3443;
		public static final int SwitchCompat_thumbTintMode = 3444;
		public static final int SwitchCompat_track = 3445;
		public static final int SwitchCompat_trackTint = 3446;
		public static final int SwitchCompat_trackTintMode = 3447;

		public static final int SwitchMaterial_useMaterialThemeColors = 3448;

		public static final int TabItem_android_icon = 3449;
		public static final int TabItem_android_layout = 3450;
		public static final int TabItem_android_text = 3451;

		public static final int TabLayout_tabBackground = 3452;
		public static final int TabLayout_tabContentStart = 3453;
		public static final int TabLayout_tabGravity = 3454;
		public static final int TabLayout_tabIconTint = 3455;
		public static final int TabLayout_tabIconTintMode = 3456;
		public static final int TabLayout_tabIndicator = 3457;
		public static final int TabLayout_tabIndicatorAnimationDuration = 3458;
		public static final int TabLayout_tabIndicatorColor = 3459;
		public static final int TabLayout_tabIndicatorFullWidth = 3460;
		public static final int TabLayout_tabIndicatorGravity = 3461;
		public static final int TabLayout_tabIndicatorHeight = 3462;
		public static final int TabLayout_tabInlineLabel = 3463;
		public static final int TabLayout_tabMaxWidth = 3464;
		public static final int TabLayout_tabMinWidth = 3465;
		public static final int TabLayout_tabMode = 3466;
		public static final int TabLayout_tabPadding = 3467;
		public static final int TabLayout_tabPaddingBottom = 3468;
		public static final int TabLayout_tabPaddingEnd = 3469;
		public static final int TabLayout_tabPaddingStart = 3470;
		public static final int TabLayout_tabPaddingTop = 3471;
		public static final int TabLayout_tabRippleColor = 3472;
		public static final int TabLayout_tabSelectedTextColor = 3473;
		public static final int TabLayout_tabTextAppearance = 3474;
		public static final int TabLayout_tabTextColor = 3475;
		public static final int TabLayout_tabUnboundedRipple = 3476;

		public static final int TextAppearance_android_fontFamily = 3477;
		public static final int TextAppearance_android_shadowColor = 3478;
		public static final int TextAppearance_android_shadowDx = 3479;
		public static final int TextAppearance_android_shadowDy = 3480;
		public static final int TextAppearance_android_shadowRadius = 3481;
		public static final int TextAppearance_android_textColor = 3482;
		public static final int TextAppearance_android_textColorHint = 3483;
		public static final int TextAppearance_android_textColorLink = 3484;
		public static final int TextAppearance_android_textFontWeight = 3485;
		public static final int TextAppearance_android_textSize = 3486;
		public static final int TextAppearance_android_textStyle = 3487;
		public static final int TextAppearance_android_typeface = 3488;
		public static final int TextAppearance_fontFamily = 3489;
		public static final int TextAppearance_fontVariationSettings = 3490;
		public static final int TextAppearance_textAllCaps = 3491;
		public static final int TextAppearance_textLocale = 3492;

		public static final int TextInputEditText_textInputLayoutFocusedRectEnabled = 3493;

		public static final int TextInputLayout_android_enabled = 3494;
		public static final int TextInputLayout_android_hint = 3495;
		public static final int TextInputLayout_android_textColorHint = 3496;
		public static final int TextInputLayout_boxBackgroundColor = 3497;
		public static final int TextInputLayout_boxBackgroundMode = 3498;
		public static final int TextInputLayout_boxCollapsedPaddingTop = 3499;
		public static final int TextInputLayout_boxCornerRadiusBottomEnd = 3500;
		public static final int TextInputLayout_boxCornerRadiusBottomStart = 3501;
		public static final int TextInputLayout_boxCornerRadiusTopEnd = 3502;
		public static final int TextInputLayout_boxCornerRadiusTopStart = 3503;
		public static final int TextInputLayout_boxStrokeColor = 3504;
		public static final int TextInputLayout_boxStrokeErrorColor = 3505;
		public static final int TextInputLayout_boxStrokeWidth = 3506;
		public static final int TextInputLayout_boxStrokeWidthFocused = 3507;
		public static final int TextInputLayout_counterEnabled = 3508;
		public static final int TextInputLayout_counterMaxLength = 3509;
		public static final int TextInputLayout_counterOverflowTextAppearance = 3510;
		public static final int TextInputLayout_counterOverflowTextColor = 3511;
		public static final int TextInputLayout_counterTextAppearance = 3512;
		public static final int TextInputLayout_counterTextColor = 3513;
		public static final int TextInputLayout_endIconCheckable = 3514;
		public static final int TextInputLayout_endIconContentDescription = 3515;
		public static final int TextInputLayout_endIconDrawable = 3516;
		public static final int TextInputLayout_endIconMode = 3517;
		public static final int TextInputLayout_endIconTint = 3518;
		public static final int TextInputLayout_endIconTintMode = 3519;
		public static final int TextInputLayout_errorContentDescription = 3520;
		public static final int TextInputLayout_errorEnabled = 3521;
		public static final int TextInputLayout_errorIconDrawable = 3522;
		public static final int TextInputLayout_errorIconTint = 3523;
		public static final int TextInputLayout_errorIconTintMode = 3524;
		public static final int TextInputLayout_errorTextAppearance = 3525;
		public static final int TextInputLayout_errorTextColor = 3526;
		public static final int TextInputLayout_helperText = 3527;
		public static final int TextInputLayout_helperTextEnabled = 3528;
		public static final int TextInputLayout_helperTextTextAppearance = 3529;
		public static final int TextInputLayout_helperTextTextColor = 3530;
		public static final int TextInputLayout_hintAnimationEnabled = 3531;
		public static final int TextInputLayout_hintEnabled = 3532;
		public static final int TextInputLayout_hintTextAppearance = 3533;
		public static final int TextInputLayout_hintTextColor = 3534;
		public static final int TextInputLayout_passwordToggleContentDescription = 3535;
		public static final int TextInputLayout_passwordToggleDrawable = 3536;
		public static final int TextInputLayout_passwordToggleEnabled = 3537;
		public static final int TextInputLayout_passwordToggleTint = 3538;
		public static final int TextInputLayout_passwordToggleTintMode = 3539;
		public static final int TextInputLayout_placeholderText = 3540;
		public static final int TextInputLayout_placeholderTextAppearance = 3541;
		public static final int TextInputLayout_placeholderTextColor = 3542;
		public static final int TextInputLayout_prefixText = 3543;
		public static final int TextInputLayout_prefixTextAppearance = 3544;
		public static final int TextInputLayout_prefixTextColor = 3545;
		public static final int TextInputLayout_shapeAppearance = 3546;
		public static final int TextInputLayout_shapeAppearanceOverlay = 3547;
		public static final int TextInputLayout_startIconCheckable = 3548;
		public static final int TextInputLayout_startIconContentDescription = 3549;
		public static final int TextInputLayout_startIconDrawable = 3550;
		public static final int TextInputLayout_startIconTint = 3551;
		public static final int TextInputLayout_startIconTintMode = 3552;
		public static final int TextInputLayout_suffixText = 3553;
		public static final int TextInputLayout_suffixTextAppearance = 3554;
		public static final int TextInputLayout_suffixTextColor = 3555;

		public static final int ThemeEnforcement_android_textAppearance = 3556;
		public static final int ThemeEnforcement_enforceMaterialTheme = 3557;
		public static final int ThemeEnforcement_enforceTextAppearance = 3558;

		public static final int Toolbar_android_gravity = 3559;
		public static final int Toolbar_android_minHeight = 3560;
		public static final int Toolbar_buttonGravity = 3561;
		public static final int Toolbar_collapseContentDescription = 3562;
		public static final int Toolbar_collapseIcon = 3563;
		public static final int Toolbar_contentInsetEnd = 3564;
		public static final int Toolbar_contentInsetEndWithActions = 3565;
		public static final int Toolbar_contentInsetLeft = 3566;
		public static final int Toolbar_contentInsetRight = 3567;
		public static final int Toolbar_contentInsetStart = 3568;
		public static final int Toolbar_contentInsetStartWithNavigation = 3569;
		public static final int Toolbar_logo = 3570;
		public static final int Toolbar_logoDescription = 3571;
		public static final int Toolbar_maxButtonHeight = 3572;
		public static final int Toolbar_menu = 3573;
		public static final int Toolbar_navigationContentDescription = 3574;
		public static final int Toolbar_navigationIcon = 3575;
		public static final int Toolbar_popupTheme = 3576;
		public static final int Toolbar_subtitle = 3577;
		public static final int Toolbar_subtitleTextAppearance = 3578;
		public static final int Toolbar_subtitleTextColor = 3579;
		public static final int Toolbar_title = 3580;
		public static final int Toolbar_titleMargin = 3581;
		public static final int Toolbar_titleMarginBottom = 3582;
		public static final int Toolbar_titleMarginEnd = 3583;
		public static final int Toolbar_titleMarginStart = 3584;
		public static final int Toolbar_titleMarginTop = 3585;
		/**
		 * Toolbar_titleMargins comes after Toolbar_titleMarginTop because lowercase letters follow
		 * uppercase ones in character-code order. That is why it takes 3586 rather than a value
		 * next to Toolbar_titleMargin at 3581.
		 */
		public static final int Toolbar_titleMargins = 3586;
		public static final int Toolbar_titleTextAppearance = 3587;
		public static final int Toolbar_titleTextColor = 3588;

		public static final int Tooltip_android_layout_margin = 3589;
		public static final int Tooltip_android_minHeight = 3590;
		public static final int Tooltip_android_minWidth = 3591;
		public static final int Tooltip_android_padding = 3592;
		public static final int Tooltip_android_text = 3593;
		public static final int Tooltip_android_textAppearance = 3594;
		public static final int Tooltip_backgroundTint = 3595;

		public static final int View_android_focusable = 3596;
		public static final int View_android_theme = 3597;
		public static final int View_paddingEnd = 3598;
		public static final int View_paddingStart = 3599;
		public static final int View_theme = 3600;

		public static final int ViewBackgroundHelper_android_background = 3601;
		public static final int ViewBackgroundHelper_backgroundTint = 3602;
		public static final int ViewBackgroundHelper_backgroundTintMode = 3603;

		public static final int ViewPager2_android_orientation = 3604;

		public static final int ViewStubCompat_android_id = 3605;
		public static final int ViewStubCompat_android_inflatedId = 3606;
		public static final int ViewStubCompat_android_layout = 3607;

	}

	/**
	 * Style values run from 2049 to 2172 with no gaps, 124 fields in all. They all sit below the
	 * styleable range, which starts at 3411, so no number appears in both nested classes.
	 */
	public static final class style {

		/**
		 * Unlike styleable, this class orders whole names in character-code order with no
		 * grouping. Base_DialogWindowTitleBackground_AppCompat comes before
		 * Base_DialogWindowTitle_AppCompat, and Base_ThemeOverlay_ names come before Base_Theme_
		 * names, because uppercase letters sort before the underscore. Since values follow this
		 * order, the position a name takes in the list fixes which number it holds.
		 */
		public static final int AlertDialog_AppCompat = 2049;
		public static final int AlertDialog_AppCompat_Light = 2050;
		public static final int AndroidThemeColorAccentYellow = 2051;
		public static final int Animation_AppCompat_Dialog = 2052;
		public static final int Animation_AppCompat_DropDownUp = 2053;
		public static final int Animation_AppCompat_Tooltip = 2054;
		public static final int Animation_Design_BottomSheetDialog = 2055;
		public static final int Animation_MaterialComponents_BottomSheetDialog = 2056;
		public static final int Base_AlertDialog_AppCompat = 2057;
		public static final int Base_AlertDialog_AppCompat_Light = 2058;
		public static final int Base_Animation_AppCompat_Dialog = 2059;
		public static final int Base_Animation_AppCompat_DropDownUp = 2060;
		public static final int Base_Animation_AppCompat_Tooltip = 2061;
		public static final int Base_CardView = 2062;
		public static final int Base_DialogWindowTitleBackground_AppCompat = 2063;
		public static final int Base_DialogWindowTitle_AppCompat = 2064;
		public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Icon = 2065;
		public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Panel = 2066;
		public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Text = 2067;
		public static final int Base_TextAppearance_AppCompat = 2068;
		public static final int Base_TextAppearance_AppCompat_Body1 = 2069;
		public static final int Base_TextAppearance_AppCompat_Body2 = 2070;
		public static final int Base_TextAppearance_AppCompat_Button = 2071;
		public static final int Base_TextAppearance_AppCompat_Caption = 2072;
		public static final int Base_TextAppearance_AppCompat_Display1 = 2073;
		public static final int Base_TextAppearance_AppCompat_Display2 = 2074;
		public static final int Base_TextAppearance_AppCompat_Display3 = 2075;
		public static final int Base_TextAppearance_AppCompat_Display4 = 2076;
		public static final int Base_TextAppearance_AppCompat_Headline = 2077;
		public static final int Base_TextAppearance_AppCompat_Inverse = 2078;
		public static final int Base_TextAppearance_AppCompat_Large = 2079;
		public static final int Base_TextAppearance_AppCompat_Large_Inverse = 2080;
		public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2081;
		public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2082;
		public static final int Base_TextAppearance_AppCompat_Medium = 2083;
		public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 2084;
		public static final int Base_TextAppearance_AppCompat_Menu = 2085;
		public static final int Base_TextAppearance_AppCompat_SearchResult = 2086;
		public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 2087;
		public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 2088;
		public static final int Base_TextAppearance_AppCompat_Small = 2089;
		public static final int Base_TextAppearance_AppCompat_Small_Inverse = 2090;
		public static final int Base_TextAppearance_AppCompat_Subhead = 2091;
		public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 2092;
		public static final int Base_TextAppearance_AppCompat_Title = 2093;
		public static final int Base_TextAppearance_AppCompat_Title_Inverse = 2094;
		public static final int Base_TextAppearance_AppCompat_Tooltip = 2095;
		public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 2096;
		public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2097;
		public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2098;
		public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 2099;
		public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2100;
		public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2101;
		public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 2102;
		public static final int Base_TextAppearance_AppCompat_Widget_Button = 2103;
		public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 2104;
		public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 2105;
		public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 2106;
		public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 2107;
		public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 2108;
		public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 2109;
		public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 2110;
		public static final int Base_TextAppearance_AppCompat_Widget_Switch = 2111;
		public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 2112;
		public static final int Base_TextAppearance_MaterialComponents_Badge = 2113;
		public static final int Base_TextAppearance_MaterialComponents_Button = 2114;
		public static final int Base_TextAppearance_MaterialComponents_Headline6 = 2115;
		public static final int Base_TextAppearance_MaterialComponents_Subtitle2 = 2116;
		public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2117;
		public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2118;
		public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 2119;
		public static final int Base_ThemeOverlay_AppCompat = 2120;
		public static final int Base_ThemeOverlay_AppCompat_ActionBar = 2121;
		public static final int Base_ThemeOverlay_AppCompat_Dark = 2122;
		public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 2123;
		public static final int Base_ThemeOverlay_AppCompat_Dialog = 2124;
		public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 2125;
		public static final int Base_ThemeOverlay_AppCompat_Light = 2126;
		public static final int Base_ThemeOverlay_MaterialComponents_Dialog = 2127;
		public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert = 2128;
		public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert_Framework = 2129;
		public static final int Base_ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework = 2130;
		public static final int Base_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 2131;
		public static final int Base_Theme_AppCompat = 2132;
		public static final int Base_Theme_AppCompat_CompactMenu = 2133;
		public static final int Base_Theme_AppCompat_Dialog = 2134;
		public static final int Base_Theme_AppCompat_DialogWhenLarge = 2135;
		public static final int Base_Theme_AppCompat_Dialog_Alert = 2136;
		public static final int Base_Theme_AppCompat_Dialog_FixedSize = 2137;
		public static final int Base_Theme_AppCompat_Dialog_MinWidth = 2138;
		public static final int Base_Theme_AppCompat_Light = 2139;
		public static final int Base_Theme_AppCompat_Light_DarkActionBar = 2140;
		public static final int Base_Theme_AppCompat_Light_Dialog = 2141;
		public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 2142;
		public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 2143;
		public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 2144;
		public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 2145;
		public static final int Base_Theme_MaterialComponents = 2146;
		public static final int Base_Theme_MaterialComponents_Bridge = 2147;
		public static final int Base_Theme_MaterialComponents_CompactMenu = 2148;
		public static final int Base_Theme_MaterialComponents_Dialog = 2149;
		public static final int Base_Theme_MaterialComponents_DialogWhenLarge = 2150;
		public static final int Base_Theme_MaterialComponents_Dialog_Alert = 2151;
		public static final int Base_Theme_MaterialComponents_Dialog_Bridge = 2152;
		public static final int Base_Theme_MaterialComponents_Dialog_FixedSize = 2153;
		public static final int Base_Theme_MaterialComponents_Dialog_MinWidth = 2154;
		public static final int Base_Theme_MaterialComponents_Light = 2155;
		public static final int Base_Theme_MaterialComponents_Light_Bridge = 2156;
		public static final int Base_Theme_MaterialComponents_Light_DarkActionBar = 2157;
		public static final int Base_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 2158;
		public static final int Base_Theme_MaterialComponents_Light_Dialog = 2159;
		public static final int Base_Theme_MaterialComponents_Light_DialogWhenLarge = 2160;
		public static final int Base_Theme_MaterialComponents_Light_Dialog_Alert = 2161;
		public static final int Base_Theme_MaterialComponents_Light_Dialog_Bridge = 2162;
		public static final int Base_Theme_MaterialComponents_Light_Dialog_FixedSize = 2163;
		public static final int Base_Theme_MaterialComponents_Light_Dialog_MinWidth = 2164;
		/**
		 * The Base_V14_ names come after every Base_Theme_ name because 'V' follows 'T'. This is
		 * why they close the list with the highest values, 2165 to 2172.
		 */
		public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog = 2165;
		public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog_Alert = 2166;
		public static final int Base_V14_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 2167;
		public static final int Base_V14_Theme_MaterialComponents = 2168;
		public static final int Base_V14_Theme_MaterialComponents_Bridge = 2169;
		public static final int Base_V14_Theme_MaterialComponents_Dialog = 2170;
		public static final int Base_V14_Theme_MaterialComponents_Dialog_Bridge = 2171;
		public static final int Base_V14_Theme_MaterialComponents_Light = 2172;

	}

}
