package com.privevex.common;

/**
 * Style-attribute index constants.
 */
public final class R2 {
	
	/**
	 * Every field below is a static final int set from a literal, so each is a compile-time
	 * constant. The compiler copies the number into every class that reads it. Changing a value
	 * therefore reaches only the classes compiled after the change; others keep the old number
	 * until they are rebuilt. Values rise by one per line from 2744 to 3065, then from 3076 to
	 * 3082. No two fields share a value, so a number always maps back to a single name.
	 */
	public static final class styleable {
        /**
         * The ActionBar group runs from 2744 to 2772, which is 29 entries: the last value minus
         * the first, plus one. Within a group, attributes appear in name order, each one higher
         * than the line above.
         */
        public static final int ActionBar_background = 2744;
        public static final int ActionBar_backgroundSplit = 2745;
        public static final int ActionBar_backgroundStacked = 2746;
        public static final int ActionBar_contentInsetEnd = 2747;
        public static final int ActionBar_contentInsetEndWithActions = 2748;
        public static final int ActionBar_contentInsetLeft = 2749;
        public static final int ActionBar_contentInsetRight = 2750;
        public static final int ActionBar_contentInsetStart = 2751;
        public static final int ActionBar_contentInsetStartWithNavigation = 2752;
        public static final int ActionBar_customNavigationLayout = 2753;
        public static final int ActionBar_displayOptions = 2754;
        public static final int ActionBar_divider = 2755;
        public static final int ActionBar_elevation = 2756;
        public static final int ActionBar_height = 2757;
        public static final int ActionBar_hideOnContentScroll = 2758;
        public static final int ActionBar_homeAsUpIndicator = 2759;
        public static final int ActionBar_homeLayout = 2760;
        public static final int ActionBar_icon = 2761;
        public static final int ActionBar_indeterminateProgressStyle = 2762;
        public static final int ActionBar_itemPadding = 2763;
        public static final int ActionBar_logo = 2764;
        public static final int ActionBar_navigationMode = 2765;
        public static final int ActionBar_popupTheme = 2766;
        public static final int ActionBar_progressBarPadding = 2767;
        public static final int ActionBar_progressBarStyle = 2768;
        public static final int ActionBar_subtitle = 2769;
        public static final int ActionBar_subtitleTextStyle = 2770;
        public static final int ActionBar_title = 2771;
        public static final int ActionBar_titleTextStyle = 2772;
        /**
         * ActionBarLayout follows the whole ActionBar group because its name sorts after every
         * ActionBar_ name. It holds one entry, 2773, one past ActionBar_titleTextStyle at 2772.
         */
        public static final int ActionBarLayout_android_layout_gravity = 2773;
        public static final int ActionMenuItemView_android_minWidth = 2774;
        public static final int ActionMode_background = 2775;
        public static final int ActionMode_backgroundSplit = 2776;
        public static final int ActionMode_closeItemLayout = 2777;
        public static final int ActionMode_height = 2778;
        public static final int ActionMode_subtitleTextStyle = 2779;
        public static final int ActionMode_titleTextStyle = 2780;
        public static final int ActivityChooserView_expandActivityOverflowButtonDrawable = 2781;
        public static final int ActivityChooserView_initialActivityCount = 2782;
        public static final int AlertDialog_android_layout = 2783;
        public static final int AlertDialog_buttonIconDimen = 2784;
        public static final int AlertDialog_buttonPanelSideLayout = 2785;
        public static final int AlertDialog_listItemLayout = 2786;
        public static final int AlertDialog_listLayout = 2787;
        public static final int AlertDialog_multiChoiceItemLayout = 2788;
        public static final int AlertDialog_showTitle = 2789;
        public static final int AlertDialog_singleChoiceItemLayout = 2790;
        public static final int AnimatedStateListDrawableCompat_android_constantSize = 2791;
        public static final int AnimatedStateListDrawableCompat_android_dither = 2792;
        public static final int AnimatedStateListDrawableCompat_android_enterFadeDuration = 2793;
        public static final int AnimatedStateListDrawableCompat_android_exitFadeDuration = 2794;
        public static final int AnimatedStateListDrawableCompat_android_variablePadding = 2795;
        public static final int AnimatedStateListDrawableCompat_android_visible = 2796;

        /**
         * The blank lines in this stretch do not break the count. The entry above ends at 2796,
         * this line continues at 2797, and the line after the next blank continues at 2802 from
         * 2801.
         */
        public static final int AnimatedStateListDrawableItem_android_drawable = 2797;
        public static final int AnimatedStateListDrawableItem_android_id = 2798;
        public static final int AnimatedStateListDrawableTransition_android_drawable = 2799;
        public static final int AnimatedStateListDrawableTransition_android_fromId = 2800;
        public static final int AnimatedStateListDrawableTransition_android_reversible = 2801;

        public static final int AnimatedStateListDrawableTransition_android_toId = 2802;
        public static final int AppBarLayout_android_background = 2803;
        public static final int AppBarLayout_android_keyboardNavigationCluster = 2804;
        public static final int AppBarLayout_android_touchscreenBlocksFocus = 2805;
        public static final int AppBarLayout_elevation = 2806;
        public static final int AppBarLayout_expanded = 2807;
        public static final int AppBarLayout_liftOnScroll = 2808;
        public static final int AppBarLayout_liftOnScrollTargetViewId = 2809;
        public static final int AppBarLayout_statusBarForeground = 2810;
        /**
         * Groups are listed in order of their names compared character by character. That is why
         * AppBarLayoutStates, at 2811 to 2814, comes before AppBarLayout_Layout, at 2815 and 2816:
         * an upper-case S sorts before an underscore. A new group placed by that order keeps the
         * numbers rising down the list.
         */
        public static final int AppBarLayoutStates_state_collapsed = 2811;
        public static final int AppBarLayoutStates_state_collapsible = 2812;
        public static final int AppBarLayoutStates_state_liftable = 2813;
        public static final int AppBarLayoutStates_state_lifted = 2814;
        public static final int AppBarLayout_Layout_layout_scrollFlags = 2815;
        public static final int AppBarLayout_Layout_layout_scrollInterpolator = 2816;
        public static final int AppCompatImageView_android_src = 2817;
        public static final int AppCompatImageView_srcCompat = 2818;
        public static final int AppCompatImageView_tint = 2819;
        public static final int AppCompatImageView_tintMode = 2820;
        public static final int AppCompatSeekBar_android_thumb = 2821;
        public static final int AppCompatSeekBar_tickMark = 2822;
        public static final int AppCompatSeekBar_tickMarkTint = 2823;
        public static final int AppCompatSeekBar_tickMarkTintMode = 2824;
        public static final int AppCompatTextHelper_android_drawableBottom = 2825;
        public static final int AppCompatTextHelper_android_drawableEnd = 2826;
        public static final int AppCompatTextHelper_android_drawableLeft = 2827;
        public static final int AppCompatTextHelper_android_drawableRight = 2828;
        public static final int AppCompatTextHelper_android_drawableStart = 2829;
        public static final int AppCompatTextHelper_android_drawableTop = 2830;
        public static final int AppCompatTextHelper_android_textAppearance = 2831;
        public static final int AppCompatTextView_android_textAppearance = 2832;
        public static final int AppCompatTextView_autoSizeMaxTextSize = 2833;
        public static final int AppCompatTextView_autoSizeMinTextSize = 2834;
        public static final int AppCompatTextView_autoSizePresetSizes = 2835;
        public static final int AppCompatTextView_autoSizeStepGranularity = 2836;
        public static final int AppCompatTextView_autoSizeTextType = 2837;
        public static final int AppCompatTextView_drawableBottomCompat = 2838;
        public static final int AppCompatTextView_drawableEndCompat = 2839;
        public static final int AppCompatTextView_drawableLeftCompat = 2840;
        public static final int AppCompatTextView_drawableRightCompat = 2841;
        public static final int AppCompatTextView_drawableStartCompat = 2842;
        public static final int AppCompatTextView_drawableTint = 2843;
        public static final int AppCompatTextView_drawableTintMode = 2844;
        public static final int AppCompatTextView_drawableTopCompat = 2845;
        public static final int AppCompatTextView_firstBaselineToTopHeight = 2846;
        public static final int AppCompatTextView_fontFamily = 2847;
        public static final int AppCompatTextView_fontVariationSettings = 2848;
        public static final int AppCompatTextView_lastBaselineToBottomHeight = 2849;
        public static final int AppCompatTextView_lineHeight = 2850;
        public static final int AppCompatTextView_textAllCaps = 2851;
        public static final int AppCompatTextView_textLocale = 2852;
        /**
         * AppCompatTheme is the largest group, running from 2853 to 2977. That is 2977 minus 2853
         * plus one, or 125 entries. Within it, names with android_ sort in place by their full
         * text, so android_windowAnimationStyle (2888) and android_windowIsFloating (2889) fall
         * between alertDialogTheme and autoCompleteTextViewStyle.
         */
        public static final int AppCompatTheme_actionBarDivider = 2853;
        public static final int AppCompatTheme_actionBarItemBackground = 2854;
        public static final int AppCompatTheme_actionBarPopupTheme = 2855;
        public static final int AppCompatTheme_actionBarSize = 2856;
        public static final int AppCompatTheme_actionBarSplitStyle = 2857;
        public static final int AppCompatTheme_actionBarStyle = 2858;
        public static final int AppCompatTheme_actionBarTabBarStyle = 2859;
        public static final int AppCompatTheme_actionBarTabStyle = 2860;
        public static final int AppCompatTheme_actionBarTabTextStyle = 2861;
        public static final int AppCompatTheme_actionBarTheme = 2862;
        public static final int AppCompatTheme_actionBarWidgetTheme = 2863;
        public static final int AppCompatTheme_actionButtonStyle = 2864;
        public static final int AppCompatTheme_actionDropDownStyle = 2865;
        public static final int AppCompatTheme_actionMenuTextAppearance = 2866;
        public static final int AppCompatTheme_actionMenuTextColor = 2867;
        public static final int AppCompatTheme_actionModeBackground = 2868;
        public static final int AppCompatTheme_actionModeCloseButtonStyle = 2869;
        public static final int AppCompatTheme_actionModeCloseDrawable = 2870;
        public static final int AppCompatTheme_actionModeCopyDrawable = 2871;
        public static final int AppCompatTheme_actionModeCutDrawable = 2872;
        public static final int AppCompatTheme_actionModeFindDrawable = 2873;
        public static final int AppCompatTheme_actionModePasteDrawable = 2874;
        public static final int AppCompatTheme_actionModePopupWindowStyle = 2875;
        public static final int AppCompatTheme_actionModeSelectAllDrawable = 2876;
        public static final int AppCompatTheme_actionModeShareDrawable = 2877;
        public static final int AppCompatTheme_actionModeSplitBackground = 2878;
        public static final int AppCompatTheme_actionModeStyle = 2879;
        public static final int AppCompatTheme_actionModeWebSearchDrawable = 2880;
        public static final int AppCompatTheme_actionOverflowButtonStyle = 2881;
        public static final int AppCompatTheme_actionOverflowMenuStyle = 2882;
        public static final int AppCompatTheme_activityChooserViewStyle = 2883;
        public static final int AppCompatTheme_alertDialogButtonGroupStyle = 2884;
        public static final int AppCompatTheme_alertDialogCenterButtons = 2885;
        public static final int AppCompatTheme_alertDialogStyle = 2886;
        public static final int AppCompatTheme_alertDialogTheme = 2887;
        public static final int AppCompatTheme_android_windowAnimationStyle = 2888;
        public static final int AppCompatTheme_android_windowIsFloating = 2889;
        public static final int AppCompatTheme_autoCompleteTextViewStyle = 2890;
        public static final int AppCompatTheme_borderlessButtonStyle = 2891;
        public static final int AppCompatTheme_buttonBarButtonStyle = 2892;
        public static final int AppCompatTheme_buttonBarNegativeButtonStyle = 2893;
        public static final int AppCompatTheme_buttonBarNeutralButtonStyle = 2894;
        public static final int AppCompatTheme_buttonBarPositiveButtonStyle = 2895;
        public static final int AppCompatTheme_buttonBarStyle = 2896;
        public static final int AppCompatTheme_buttonStyle = 2897;
        public static final int AppCompatTheme_buttonStyleSmall = 2898;
        public static final int AppCompatTheme_checkboxStyle = 2899;
        public static final int AppCompatTheme_checkedTextViewStyle = 2900;
        public static final int AppCompatTheme_colorAccent = 2901;
        public static final int AppCompatTheme_colorBackgroundFloating = 2902;
        public static final int AppCompatTheme_colorButtonNormal = 2903;
        public static final int AppCompatTheme_colorControlActivated = 2904;
        public static final int AppCompatTheme_colorControlHighlight = 2905;
        public static final int AppCompatTheme_colorControlNormal = 2906;
        public static final int AppCompatTheme_colorError = 2907;
        public static final int AppCompatTheme_colorPrimary = 2908;
        public static final int AppCompatTheme_colorPrimaryDark = 2909;
        public static final int AppCompatTheme_colorSwitchThumbNormal = 2910;
        public static final int AppCompatTheme_controlBackground = 2911;
        public static final int AppCompatTheme_dialogCornerRadius = 2912;
        public static final int AppCompatTheme_dialogPreferredPadding = 2913;
        public static final int AppCompatTheme_dialogTheme = 2914;
        public static final int AppCompatTheme_dividerHorizontal = 2915;
        public static final int AppCompatTheme_dividerVertical = 2916;
        public static final int AppCompatTheme_dropDownListViewStyle = 2917;
        public static final int AppCompatTheme_dropdownListPreferredItemHeight = 2918;
        public static final int AppCompatTheme_editTextBackground = 2919;
        public static final int AppCompatTheme_editTextColor = 2920;
        public static final int AppCompatTheme_editTextStyle = 2921;
        public static final int AppCompatTheme_homeAsUpIndicator = 2922;
        public static final int AppCompatTheme_imageButtonStyle = 2923;
        public static final int AppCompatTheme_listChoiceBackgroundIndicator = 2924;
        public static final int AppCompatTheme_listChoiceIndicatorMultipleAnimated = 2925;
        public static final int AppCompatTheme_listChoiceIndicatorSingleAnimated = 2926;
        public static final int AppCompatTheme_listDividerAlertDialog = 2927;
        public static final int AppCompatTheme_listMenuViewStyle = 2928;
        public static final int AppCompatTheme_listPopupWindowStyle = 2929;
        public static final int AppCompatTheme_listPreferredItemHeight = 2930;
        public static final int AppCompatTheme_listPreferredItemHeightLarge = 2931;
        public static final int AppCompatTheme_listPreferredItemHeightSmall = 2932;
        public static final int AppCompatTheme_listPreferredItemPaddingEnd = 2933;
        public static final int AppCompatTheme_listPreferredItemPaddingLeft = 2934;
        public static final int AppCompatTheme_listPreferredItemPaddingRight = 2935;
        public static final int AppCompatTheme_listPreferredItemPaddingStart = 2936;
        public static final int AppCompatTheme_panelBackground = 2937;
        public static final int AppCompatTheme_panelMenuListTheme = 2938;
        public static final int AppCompatTheme_panelMenuListWidth = 2939;
        public static final int AppCompatTheme_popupMenuStyle = 2940;
        public static final int AppCompatTheme_popupWindowStyle = 2941;
        public static final int AppCompatTheme_radioButtonStyle = 2942;
        public static final int AppCompatTheme_ratingBarStyle = 2943;
        public static final int AppCompatTheme_ratingBarStyleIndicator = 2944;
        public static final int AppCompatTheme_ratingBarStyleSmall = 2945;
        public static final int AppCompatTheme_searchViewStyle = 2946;
        public static final int AppCompatTheme_seekBarStyle = 2947;
        public static final int AppCompatTheme_selectableItemBackground = 2948;
        public static final int AppCompatTheme_selectableItemBackgroundBorderless = 2949;
        public static final int AppCompatTheme_spinnerDropDownItemStyle = 2950;
        public static final int AppCompatTheme_spinnerStyle = 2951;
        public static final int AppCompatTheme_switchStyle = 2952;
        public static final int AppCompatTheme_textAppearanceLargePopupMenu = 2953;
        public static final int AppCompatTheme_textAppearanceListItem = 2954;
        public static final int AppCompatTheme_textAppearanceListItemSecondary = 2955;
        public static final int AppCompatTheme_textAppearanceListItemSmall = 2956;
        public static final int AppCompatTheme_textAppearancePopupMenuHeader = 2957;
        public static final int AppCompatTheme_textAppearanceSearchResultSubtitle = 2958;
        public static final int AppCompatTheme_textAppearanceSearchResultTitle = 2959;
        public static final int AppCompatTheme_textAppearanceSmallPopupMenu = 2960;
        public static final int AppCompatTheme_textColorAlertDialogListItem = 2961;
        public static final int AppCompatTheme_textColorSearchUrl = 2962;
        public static final int AppCompatTheme_toolbarNavigationButtonStyle = 2963;
        public static final int AppCompatTheme_toolbarStyle = 2964;
        public static final int AppCompatTheme_tooltipForegroundColor = 2965;
        public static final int AppCompatTheme_tooltipFrameBackground = 2966;
        public static final int AppCompatTheme_viewInflaterClass = 2967;
        public static final int AppCompatTheme_windowActionBar = 2968;
        public static final int AppCompatTheme_windowActionBarOverlay = 2969;
        public static final int AppCompatTheme_windowActionModeOverlay = 2970;
        public static final int AppCompatTheme_windowFixedHeightMajor = 2971;
        public static final int AppCompatTheme_windowFixedHeightMinor = 2972;
        public static final int AppCompatTheme_windowFixedWidthMajor = 2973;
        public static final int AppCompatTheme_windowFixedWidthMinor = 2974;
        public static final int AppCompatTheme_windowMinWidthMajor = 2975;
        public static final int AppCompatTheme_windowMinWidthMinor = 2976;
        public static final int AppCompatTheme_windowNoTitle = 2977;
        public static final int Badge_backgroundColor = 2978;
        public static final int Badge_badgeGravity = 2979;
        public static final int Badge_badgeTextColor = 2980;
        public static final int Badge_horizontalOffset = 2981;
        public static final int Badge_maxCharacterCount = 2982;
        public static final int Badge_number = 2983;
        public static final int Badge_verticalOffset = 2984;
        public static final int BottomAppBar_backgroundTint = 2985;
        /**
         * The same attribute name in different groups gets a different number. For example,
         * elevation is 2756 under ActionBar, 2806 under AppBarLayout, 2986 here and 2997 under
         * BottomNavigationView. Likewise, background is 2744 under ActionBar and 2775 under
         * ActionMode. A value taken from one group cannot stand in for the same-named attribute of
         * another.
         */
        public static final int BottomAppBar_elevation = 2986;
        public static final int BottomAppBar_fabAlignmentMode = 2987;
        public static final int BottomAppBar_fabAnimationMode = 2988;
        public static final int BottomAppBar_fabCradleMargin = 2989;
        public static final int BottomAppBar_fabCradleRoundedCornerRadius = 2990;
        public static final int BottomAppBar_fabCradleVerticalOffset = 2991;
        public static final int BottomAppBar_hideOnScroll = 2992;
        public static final int BottomAppBar_paddingBottomSystemWindowInsets = 2993;
        public static final int BottomAppBar_paddingLeftSystemWindowInsets = 2994;
        public static final int BottomAppBar_paddingRightSystemWindowInsets = 2995;
        public static final int BottomNavigationView_backgroundTint = 2996;
        public static final int BottomNavigationView_elevation = 2997;
        public static final int BottomNavigationView_itemBackground = 2998;
        public static final int BottomNavigationView_itemHorizontalTranslationEnabled = 2999;
        public static final int BottomNavigationView_itemIconSize = 3000;
        public static final int BottomNavigationView_itemIconTint = 3001;
        public static final int BottomNavigationView_itemRippleColor = 3002;
        public static final int BottomNavigationView_itemTextAppearanceActive = 3003;
        public static final int BottomNavigationView_itemTextAppearanceInactive = 3004;
        public static final int BottomNavigationView_itemTextColor = 3005;
        public static final int BottomNavigationView_labelVisibilityMode = 3006;
        public static final int BottomNavigationView_menu = 3007;
        public static final int BottomSheetBehavior_Layout_android_elevation = 3008;
        public static final int BottomSheetBehavior_Layout_backgroundTint = 3009;
        public static final int BottomSheetBehavior_Layout_behavior_draggable = 3010;
        public static final int BottomSheetBehavior_Layout_behavior_expandedOffset = 3011;
        public static final int BottomSheetBehavior_Layout_behavior_fitToContents = 3012;
        public static final int BottomSheetBehavior_Layout_behavior_halfExpandedRatio = 3013;
        public static final int BottomSheetBehavior_Layout_behavior_hideable = 3014;
        public static final int BottomSheetBehavior_Layout_behavior_peekHeight = 3015;
        public static final int BottomSheetBehavior_Layout_behavior_saveFlags = 3016;
        public static final int BottomSheetBehavior_Layout_behavior_skipCollapsed = 3017;
        public static final int BottomSheetBehavior_Layout_gestureInsetBottomIgnored = 3018;
        public static final int BottomSheetBehavior_Layout_shapeAppearance = 3019;
        public static final int BottomSheetBehavior_Layout_shapeAppearanceOverlay = 3020;
        public static final int ButtonBarLayout_allowStacking = 3021;
        public static final int CardView_android_minHeight = 3022;
        public static final int CardView_android_minWidth = 3023;
        public static final int CardView_cardBackgroundColor = 3024;
        public static final int CardView_cardCornerRadius = 3025;
        public static final int CardView_cardElevation = 3026;
        public static final int CardView_cardMaxElevation = 3027;
        public static final int CardView_cardPreventCornerOverlap = 3028;
        public static final int CardView_cardUseCompatPadding = 3029;
        public static final int CardView_contentPadding = 3030;
        public static final int CardView_contentPaddingBottom = 3031;
        public static final int CardView_contentPaddingLeft = 3032;
        public static final int CardView_contentPaddingRight = 3033;
        public static final int CardView_contentPaddingTop = 3034;
        /**
         * The Chip group runs from 3035 to 3065, which is 31 entries. It ends just before the jump
         * to ChipGroup.
         */
        public static final int Chip_android_checkable = 3035;
        public static final int Chip_android_ellipsize = 3036;
        public static final int Chip_android_maxWidth = 3037;
        public static final int Chip_android_text = 3038;
        public static final int Chip_android_textAppearance = 3039;
        public static final int Chip_android_textColor = 3040;
        public static final int Chip_checkedIcon = 3041;
        public static final int Chip_checkedIconEnabled = 3042;
        public static final int Chip_checkedIconTint = 3043;
        public static final int Chip_checkedIconVisible = 3044;
        public static final int Chip_chipBackgroundColor = 3045;
        public static final int Chip_chipCornerRadius = 3046;
        public static final int Chip_chipEndPadding = 3047;
        public static final int Chip_chipIcon = 3048;
        public static final int Chip_chipIconEnabled = 3049;
        public static final int Chip_chipIconSize = 3050;
        public static final int Chip_chipIconTint = 3051;
        public static final int Chip_chipIconVisible = 3052;
        public static final int Chip_chipMinHeight = 3053;
        public static final int Chip_chipMinTouchTargetSize = 3054;
        public static final int Chip_chipStartPadding = 3055;
        public static final int Chip_chipStrokeColor = 3056;
        public static final int Chip_chipStrokeWidth = 3057;
        public static final int Chip_chipSurfaceColor = 3058;
        public static final int Chip_closeIcon = 3059;
        public static final int Chip_closeIconEnabled = 3060;
        public static final int Chip_closeIconEndPadding = 3061;
        public static final int Chip_closeIconSize = 3062;
        public static final int Chip_closeIconStartPadding = 3063;
        public static final int Chip_closeIconTint = 3064;
        public static final int Chip_closeIconVisible = 3065;
        /**
         * The numbering jumps here from 3065 to 3076, a step of 11 instead of 1. The ten values
         * 3066 through 3075 belong to no constant in this class. A reader who finds the last value
         * of one group and adds one to get the first of the next would be wrong at this one place.
         * ChipGroup starts at 3076, not 3066.
         */
        public static final int ChipGroup_checkedChip = 3076;
        public static final int ChipGroup_chipSpacing = 3077;
        public static final int ChipGroup_chipSpacingHorizontal = 3078;
        public static final int ChipGroup_chipSpacingVertical = 3079;
        public static final int ChipGroup_selectionRequired = 3080;
        public static final int ChipGroup_singleLine = 3081;
        /**
         * This is the highest value in the class, 3082. A constant added after it at 3083 keeps
         * the one-step rule. Any number already in use here would give two names the same value.
         */
        public static final int ChipGroup_singleSelection = 3082;
	}
		
}
