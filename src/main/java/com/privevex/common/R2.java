/*
 * Holds only int constants, grouped into four nested holders, styleable, style, drawable and id,
 * so other code can write R2.id.title or R2.styleable.Toolbar_title instead of a bare number.
 * Every field is a static final int set from a literal, so each is a compile-time constant: javac
 * copies the number into every class that uses it, and it can serve as a switch case label or an
 * annotation value. Changing a number therefore takes effect only in classes compiled again
 * afterwards. The holders use separate number ranges: drawable 1252 to 1392, id 1393 to 1677,
 * style 2049 to 2172 and styleable 2744 to 3607. So no value appears in two holders, and nothing
 * here has state, methods or a required order of calls.
 */
package com.privevex.common;

/**
 * Style-attribute index constants.
 */
public final class R2 {
	
	/**
	 * Holds 864 constants numbered with no gap from 2744 to 3607, one number per name. All entries
	 * that share a prefix form one consecutive run of numbers, and the runs follow the character
	 * order of their prefixes. So ActionBar comes before ActionBarLayout, and AppBarLayout,
	 * AppBarLayoutStates and AppBarLayout_Layout come in that order, because 'S' sorts before '_'.
	 * A new name needs an unused number: if two names in one switch shared a value, javac would
	 * reject the duplicate case label.
	 */
	public static final class styleable {
        /**
         * ActionBar run: 29 constants from 2744 to 2772. A name's place in the run is its value
         * minus 2744, so ActionBar_title at 2771 is place 27 and ActionBar_background is place 0.
         * Within a run the part after the prefix is in character order, which is why
         * backgroundSplit and backgroundStacked follow background directly.
         */
        public static final int ActionBar_background = 2744;
        public static final int ActionBar_backgroundSplit = 2745;
        public static final int ActionBar_backgroundStacked = 2746;
        /**
         * The six contentInset names here take 2747 to 2752. Toolbar has the same six suffixes at
         * 3564 to 3569, exactly 817 higher (3564 minus 2747). A constant from one group therefore
         * cannot stand in for the same-named attribute of another group.
         */
        public static final int ActionBar_contentInsetEnd = 2747;
        public static final int ActionBar_contentInsetEndWithActions = 2748;
        public static final int ActionBar_contentInsetLeft = 2749;
        public static final int ActionBar_contentInsetRight = 2750;
        public static final int ActionBar_contentInsetStart = 2751;
        public static final int ActionBar_contentInsetStartWithNavigation = 2752;
        public static final int ActionBar_customNavigationLayout = 2753;
        public static final int ActionBar_displayOptions = 2754;
        public static final int ActionBar_divider = 2755;
        /**
         * ActionBar_elevation is 2756, while AppBarLayout_elevation is 2806 and
         * BottomAppBar_elevation is 2986. Equal suffixes never share a number across groups in
         * this holder.
         */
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
         * Two groups with a single member follow directly after the ActionBar run: ActionBarLayout
         * at 2773 and ActionMenuItemView at 2774, each one higher than the entry before it.
         */
        public static final int ActionBarLayout_android_layout_gravity = 2773;
        public static final int ActionMenuItemView_android_minWidth = 2774;
        /**
         * ActionMode run: six constants from 2775 to 2780. ActionMode_height is 2778, not
         * ActionBar_height's 2757, even though the suffixes match.
         */
        public static final int ActionMode_background = 2775;
        public static final int ActionMode_backgroundSplit = 2776;
        public static final int ActionMode_closeItemLayout = 2777;
        public static final int ActionMode_height = 2778;
        public static final int ActionMode_subtitleTextStyle = 2779;
        public static final int ActionMode_titleTextStyle = 2780;
        /**
         * ActivityChooserView has two constants, 2781 and 2782. They sit between ActionMode and
         * AlertDialog because "Acti" sorts before "Al".
         */
        public static final int ActivityChooserView_expandActivityOverflowButtonDrawable = 2781;
        public static final int ActivityChooserView_initialActivityCount = 2782;
        /**
         * AlertDialog run: eight constants from 2783 to 2790. AlertDialog_android_layout comes
         * first at 2783 because "android_" sorts before "buttonIconDimen" in character order.
         */
        public static final int AlertDialog_android_layout = 2783;
        public static final int AlertDialog_buttonIconDimen = 2784;
        public static final int AlertDialog_buttonPanelSideLayout = 2785;
        public static final int AlertDialog_listItemLayout = 2786;
        public static final int AlertDialog_listLayout = 2787;
        public static final int AlertDialog_multiChoiceItemLayout = 2788;
        public static final int AlertDialog_showTitle = 2789;
        public static final int AlertDialog_singleChoiceItemLayout = 2790;
        /**
         * AnimatedStateListDrawableCompat run: six constants from 2791 to 2796. StateListDrawable
         * further down uses the same six suffixes in the same order at 3427 to 3432, each exactly
         * 636 higher, so constantSize is 2791 here and 3427 there.
         */
        public static final int AnimatedStateListDrawableCompat_android_constantSize = 2791;
        public static final int AnimatedStateListDrawableCompat_android_dither = 2792;
        public static final int AnimatedStateListDrawableCompat_android_enterFadeDuration = 2793;
        public static final int AnimatedStateListDrawableCompat_android_exitFadeDuration = 2794;
        public static final int AnimatedStateListDrawableCompat_android_variablePadding = 2795;
        public static final int AnimatedStateListDrawableCompat_android_visible = 2796;

        /**
         * AnimatedStateListDrawableItem has two constants, 2797 and 2798. The matching
         * StateListDrawableItem group below has only android_drawable, at 3433.
         */
        public static final int AnimatedStateListDrawableItem_android_drawable = 2797;
        public static final int AnimatedStateListDrawableItem_android_id = 2798;
        /**
         * AnimatedStateListDrawableTransition has four constants, 2799 to 2802. The blank line
         * after the reversible entry does not split the group: android_toId continues the count at
         * 2802.
         */
        public static final int AnimatedStateListDrawableTransition_android_drawable = 2799;
        public static final int AnimatedStateListDrawableTransition_android_fromId = 2800;
        public static final int AnimatedStateListDrawableTransition_android_reversible = 2801;

        public static final int AnimatedStateListDrawableTransition_android_toId = 2802;
        /**
         * AppBarLayout run: eight constants from 2803 to 2810. The three android_ names take 2803
         * to 2805 because "android_" sorts before "elevation".
         */
        public static final int AppBarLayout_android_background = 2803;
        public static final int AppBarLayout_android_keyboardNavigationCluster = 2804;
        public static final int AppBarLayout_android_touchscreenBlocksFocus = 2805;
        public static final int AppBarLayout_elevation = 2806;
        public static final int AppBarLayout_expanded = 2807;
        public static final int AppBarLayout_liftOnScroll = 2808;
        public static final int AppBarLayout_liftOnScrollTargetViewId = 2809;
        public static final int AppBarLayout_statusBarForeground = 2810;
        /**
         * AppBarLayoutStates takes 2811 to 2814, four state_ names. Its prefix sorts after
         * AppBarLayout and before AppBarLayout_Layout, because 'S' comes before '_' in character
         * order.
         */
        public static final int AppBarLayoutStates_state_collapsed = 2811;
        public static final int AppBarLayoutStates_state_collapsible = 2812;
        public static final int AppBarLayoutStates_state_liftable = 2813;
        public static final int AppBarLayoutStates_state_lifted = 2814;
        /**
         * AppBarLayout_Layout has two constants, 2815 and 2816. The extra "_Layout" makes it a
         * separate group, numbered after the States group rather than inside the AppBarLayout run.
         */
        public static final int AppBarLayout_Layout_layout_scrollFlags = 2815;
        public static final int AppBarLayout_Layout_layout_scrollInterpolator = 2816;
        /**
         * AppCompatImageView run: four constants from 2817 to 2820. android_src (2817) and
         * srcCompat (2818) are separate names with separate numbers; they are not aliases.
         */
        public static final int AppCompatImageView_android_src = 2817;
        public static final int AppCompatImageView_srcCompat = 2818;
        public static final int AppCompatImageView_tint = 2819;
        public static final int AppCompatImageView_tintMode = 2820;
        /**
         * AppCompatSeekBar run: four constants from 2821 to 2824, the android_thumb entry followed
         * by three tickMark names.
         */
        public static final int AppCompatSeekBar_android_thumb = 2821;
        public static final int AppCompatSeekBar_tickMark = 2822;
        public static final int AppCompatSeekBar_tickMarkTint = 2823;
        public static final int AppCompatSeekBar_tickMarkTintMode = 2824;
        /**
         * AppCompatTextHelper run: seven constants from 2825 to 2831. The six android_drawable
         * names are numbered by character order (Bottom, End, Left, Right, Start, Top), not by
         * screen position.
         */
        public static final int AppCompatTextHelper_android_drawableBottom = 2825;
        public static final int AppCompatTextHelper_android_drawableEnd = 2826;
        public static final int AppCompatTextHelper_android_drawableLeft = 2827;
        public static final int AppCompatTextHelper_android_drawableRight = 2828;
        public static final int AppCompatTextHelper_android_drawableStart = 2829;
        public static final int AppCompatTextHelper_android_drawableTop = 2830;
        public static final int AppCompatTextHelper_android_textAppearance = 2831;
        /**
         * AppCompatTextView run: 21 constants from 2832 to 2852. Its android_textAppearance (2832)
         * is one above AppCompatTextHelper_android_textAppearance (2831). The two are adjacent but
         * distinct.
         */
        public static final int AppCompatTextView_android_textAppearance = 2832;
        public static final int AppCompatTextView_autoSizeMaxTextSize = 2833;
        public static final int AppCompatTextView_autoSizeMinTextSize = 2834;
        public static final int AppCompatTextView_autoSizePresetSizes = 2835;
        public static final int AppCompatTextView_autoSizeStepGranularity = 2836;
        public static final int AppCompatTextView_autoSizeTextType = 2837;
        /**
         * The drawable Compat names here take 2838 to 2845, with drawableTint and drawableTintMode
         * at 2843 and 2844 falling between drawableStartCompat and drawableTopCompat by character
         * order. The AppCompatTextHelper android_drawable names at 2825 to 2830 are different
         * constants.
         */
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
         * AppCompatTheme run: 125 constants from 2853 to 2977, the largest group in this holder. A
         * name's place is its value minus 2853, so windowNoTitle at 2977 is place 124, the last.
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
        /**
         * The two android_ entries, 2888 and 2889, sit between alertDialogTheme (2887) and
         * autoCompleteTextViewStyle (2890). "android_" sorts as ordinary text after "alertDialog"
         * and before "auto".
         */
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
        /**
         * The ten color names run from 2901 (colorAccent) to 2910 (colorSwitchThumbNormal) in
         * character order. colorPrimary at 2908 therefore comes before colorPrimaryDark at 2909.
         */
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
        /**
         * The listPreferredItem names take 2930 to 2936: three heights, then four paddings ordered
         * End, Left, Right, Start.
         */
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
        /**
         * The window names close the run from 2968 to 2977, ten constants. windowNoTitle at 2977
         * is the highest AppCompatTheme value, and Badge continues at 2978.
         */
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
        /**
         * Badge run: seven constants from 2978 to 2984. Badge_number is 2983, so any code that
         * compares against it must use the constant, not a nearby literal.
         */
        public static final int Badge_backgroundColor = 2978;
        public static final int Badge_badgeGravity = 2979;
        public static final int Badge_badgeTextColor = 2980;
        public static final int Badge_horizontalOffset = 2981;
        public static final int Badge_maxCharacterCount = 2982;
        public static final int Badge_number = 2983;
        public static final int Badge_verticalOffset = 2984;
        /**
         * BottomAppBar run: eleven constants from 2985 to 2995. Its three padding
         * SystemWindowInsets names at 2993 to 2995 reappear in the Insets group at 3187 to 3189,
         * 194 higher.
         */
        public static final int BottomAppBar_backgroundTint = 2985;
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
        /**
         * BottomNavigationView run: twelve constants from 2996 to 3007. BottomNavigationView_menu
         * at 3007 differs from NavigationView_menu at 3339 and Toolbar_menu at 3573.
         */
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
        /**
         * BottomSheetBehavior_Layout run: thirteen constants from 3008 to 3020. Its
         * android_elevation (3008) sorts before backgroundTint (3009) because "an" comes before
         * "ba".
         */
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
        /**
         * ButtonBarLayout has the single constant 3021, between the BottomSheetBehavior_Layout run
         * and CardView.
         */
        public static final int ButtonBarLayout_allowStacking = 3021;
        /**
         * CardView run: thirteen constants from 3022 to 3034. The five contentPadding names take
         * 3030 to 3034, the unsuffixed contentPadding first.
         */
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
         * Chip has 41 constants from 3035 to 3075, but only the first 31 (3035 to 3065) are
         * declared here. The remaining ten (3066 to 3075) follow the ChipGroup lines. A range
         * check from 3035 to 3075 covers exactly the Chip names.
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
         * ChipGroup has seven constants from 3076 to 3082. They are declared in the middle of the
         * Chip entries but numbered after all 41 Chip values, since "Chip_" sorts before
         * "ChipGroup". Declaration order carries no meaning here, because every value is written
         * out.
         */
        public static final int ChipGroup_checkedChip = 3076;
        public static final int ChipGroup_chipSpacing = 3077;
        public static final int ChipGroup_chipSpacingHorizontal = 3078;
        public static final int ChipGroup_chipSpacingVertical = 3079;
        public static final int ChipGroup_selectionRequired = 3080;
        public static final int ChipGroup_singleLine = 3081;
        public static final int ChipGroup_singleSelection = 3082;
        /**
         * The Chip group continues here at 3066, directly after closeIconVisible (3065). From this
         * line on a blank line separates the constants, which has no effect on their values.
         */
        public static final int Chip_ensureMinTouchTargetSize = 3066;

        public static final int Chip_hideMotionSpec = 3067;

        public static final int Chip_iconEndPadding = 3068;

        public static final int Chip_iconStartPadding = 3069;

        /**
         * Chip_rippleColor is 3070. FloatingActionButton_rippleColor (3146),
         * MaterialButton_rippleColor (3233) and MaterialCardView_rippleColor (3264) are separate
         * numbers.
         */
        public static final int Chip_rippleColor = 3070;

        public static final int Chip_shapeAppearance = 3071;

        public static final int Chip_shapeAppearanceOverlay = 3072;

        public static final int Chip_showMotionSpec = 3073;

        public static final int Chip_textEndPadding = 3074;

        public static final int Chip_textStartPadding = 3075;

        /**
         * CollapsingToolbarLayout run: seventeen constants from 3083 to 3099, starting one above
         * the last ChipGroup value, 3082.
         */
        public static final int CollapsingToolbarLayout_collapsedTitleGravity = 3083;

        public static final int CollapsingToolbarLayout_collapsedTitleTextAppearance = 3084;

        public static final int CollapsingToolbarLayout_contentScrim = 3085;

        public static final int CollapsingToolbarLayout_expandedTitleGravity = 3086;

        /**
         * The five expandedTitleMargin names take 3087 to 3091, the unsuffixed one first, then
         * Bottom, End, Start and Top in character order.
         */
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

        /**
         * CollapsingToolbarLayout_Layout has two constants, 3100 and 3101. As with
         * AppBarLayout_Layout, it follows the end of its parent group's run.
         */
        public static final int CollapsingToolbarLayout_Layout_layout_collapseMode = 3100;

        public static final int CollapsingToolbarLayout_Layout_layout_collapseParallaxMultiplier = 3101;

        /**
         * ColorStateListItem has three constants from 3102 to 3104. alpha (3102) and android_alpha
         * (3103) are distinct names one apart, not one value.
         */
        public static final int ColorStateListItem_alpha = 3102;

        public static final int ColorStateListItem_android_alpha = 3103;

        public static final int ColorStateListItem_android_color = 3104;

        /**
         * CompoundButton run: four constants from 3105 to 3108, android_button first because "an"
         * sorts before "bu".
         */
        public static final int CompoundButton_android_button = 3105;

        public static final int CompoundButton_buttonCompat = 3106;

        public static final int CompoundButton_buttonTint = 3107;

        public static final int CompoundButton_buttonTintMode = 3108;

        /**
         * CoordinatorLayout has two constants, 3109 and 3110. Its _Layout group follows directly
         * with seven more, 3111 to 3117.
         */
        public static final int CoordinatorLayout_keylines = 3109;

        public static final int CoordinatorLayout_statusBarBackground = 3110;

        /**
         * CoordinatorLayout_Layout_android_layout_gravity is 3111, while
         * ActionBarLayout_android_layout_gravity is 2773 and
         * LinearLayoutCompat_Layout_android_layout_gravity is 3199. The same suffix gets a
         * different number in each group.
         */
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 3111;

        public static final int CoordinatorLayout_Layout_layout_anchor = 3112;

        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 3113;

        public static final int CoordinatorLayout_Layout_layout_behavior = 3114;

        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 3115;

        public static final int CoordinatorLayout_Layout_layout_insetEdge = 3116;

        public static final int CoordinatorLayout_Layout_layout_keyline = 3117;

        /**
         * CustomFont has the single constant 3118, placed by character order between
         * CoordinatorLayout_Layout and DrawerArrowToggle.
         */
        public static final int CustomFont_customFont = 3118;

        /**
         * DrawerArrowToggle run: eight constants from 3119 to 3126, in character order from
         * arrowHeadLength to thickness.
         */
        public static final int DrawerArrowToggle_arrowHeadLength = 3119;

        public static final int DrawerArrowToggle_arrowShaftLength = 3120;

        public static final int DrawerArrowToggle_barLength = 3121;

        public static final int DrawerArrowToggle_color = 3122;

        public static final int DrawerArrowToggle_drawableSize = 3123;

        public static final int DrawerArrowToggle_gapBetweenBars = 3124;

        public static final int DrawerArrowToggle_spinBars = 3125;

        public static final int DrawerArrowToggle_thickness = 3126;

        /**
         * ExtendedFloatingActionButton run: five constants from 3127 to 3131. Its _Behavior_Layout
         * group then takes 3132 and 3133.
         */
        public static final int ExtendedFloatingActionButton_elevation = 3127;

        public static final int ExtendedFloatingActionButton_extendMotionSpec = 3128;

        /**
         * The hideMotionSpec suffix has three numbers in this holder: 3067 for Chip, 3129 here and
         * 3142 for FloatingActionButton.
         */
        public static final int ExtendedFloatingActionButton_hideMotionSpec = 3129;

        public static final int ExtendedFloatingActionButton_showMotionSpec = 3130;

        public static final int ExtendedFloatingActionButton_shrinkMotionSpec = 3131;

        public static final int ExtendedFloatingActionButton_Behavior_Layout_behavior_autoHide = 3132;

        public static final int ExtendedFloatingActionButton_Behavior_Layout_behavior_autoShrink = 3133;

        /**
         * FloatingActionButton run: seventeen constants from 3134 to 3150. It sorts after
         * ExtendedFloatingActionButton_Behavior_Layout because 'F' comes after 'E'.
         */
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

        /**
         * FloatingActionButton_Behavior_Layout_behavior_autoHide is 3151. The Extended variant of
         * the same suffix is 3132, nineteen lower.
         */
        public static final int FloatingActionButton_Behavior_Layout_behavior_autoHide = 3151;

        /**
         * FlowLayout has two constants, 3152 and 3153.
         */
        public static final int FlowLayout_itemSpacing = 3152;

        public static final int FlowLayout_lineSpacing = 3153;

        /**
         * FontFamily run: six constants from 3154 to 3159, all with the fontProvider prefix in
         * their attribute part.
         */
        public static final int FontFamily_fontProviderAuthority = 3154;

        public static final int FontFamily_fontProviderCerts = 3155;

        public static final int FontFamily_fontProviderFetchStrategy = 3156;

        public static final int FontFamily_fontProviderFetchTimeout = 3157;

        public static final int FontFamily_fontProviderPackage = 3158;

        public static final int FontFamily_fontProviderQuery = 3159;

        /**
         * FontFamilyFont run: ten constants from 3160 to 3169. Each unprefixed name is exactly 5
         * above its android_ twin: font 3160 and 3165, fontStyle 3161 and 3166, and so on up to
         * ttcIndex 3164 and 3169. That offset holds only because both halves list the same five
         * suffixes.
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

        /**
         * ForegroundLinearLayout has three constants from 3170 to 3172.
         */
        public static final int ForegroundLinearLayout_android_foreground = 3170;

        public static final int ForegroundLinearLayout_android_foregroundGravity = 3171;

        public static final int ForegroundLinearLayout_foregroundInsidePadding = 3172;

        /**
         * GradientColor run: twelve constants from 3173 to 3184, every one with the android_
         * infix. They are in character order, so centerColor, centerX and centerY come first and
         * type comes last.
         */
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

        /**
         * GradientColorItem has two constants, 3185 and 3186.
         */
        public static final int GradientColorItem_android_color = 3185;

        public static final int GradientColorItem_android_offset = 3186;

        /**
         * Insets has three constants from 3187 to 3189. They carry the same suffixes as
         * BottomAppBar's 2993 to 2995, exactly 194 higher.
         */
        public static final int Insets_paddingBottomSystemWindowInsets = 3187;

        public static final int Insets_paddingLeftSystemWindowInsets = 3188;

        public static final int Insets_paddingRightSystemWindowInsets = 3189;

        /**
         * LinearLayoutCompat run: nine constants from 3190 to 3198. The five android_ names take
         * 3190 to 3194, ahead of divider at 3195.
         */
        public static final int LinearLayoutCompat_android_baselineAligned = 3190;

        public static final int LinearLayoutCompat_android_baselineAlignedChildIndex = 3191;

        public static final int LinearLayoutCompat_android_gravity = 3192;

        public static final int LinearLayoutCompat_android_orientation = 3193;

        public static final int LinearLayoutCompat_android_weightSum = 3194;

        public static final int LinearLayoutCompat_divider = 3195;

        public static final int LinearLayoutCompat_dividerPadding = 3196;

        public static final int LinearLayoutCompat_measureWithLargestChild = 3197;

        public static final int LinearLayoutCompat_showDividers = 3198;

        /**
         * LinearLayoutCompat_Layout has four constants from 3199 to 3202, ordered gravity, height,
         * weight, width by character order.
         */
        public static final int LinearLayoutCompat_Layout_android_layout_gravity = 3199;

        public static final int LinearLayoutCompat_Layout_android_layout_height = 3200;

        public static final int LinearLayoutCompat_Layout_android_layout_weight = 3201;

        public static final int LinearLayoutCompat_Layout_android_layout_width = 3202;

        /**
         * ListPopupWindow has two constants, 3203 and 3204.
         */
        public static final int ListPopupWindow_android_dropDownHorizontalOffset = 3203;

        public static final int ListPopupWindow_android_dropDownVerticalOffset = 3204;

        /**
         * MaskedEditText has two constants, 3205 and 3206.
         */
        public static final int MaskedEditText_mask = 3205;

        public static final int MaskedEditText_placeholder = 3206;

        /**
         * MaterialAlertDialog has four constants from 3207 to 3210. The MaterialAlertDialogTheme
         * group follows with five more, 3211 to 3215.
         */
        public static final int MaterialAlertDialog_backgroundInsetBottom = 3207;

        public static final int MaterialAlertDialog_backgroundInsetEnd = 3208;

        public static final int MaterialAlertDialog_backgroundInsetStart = 3209;

        public static final int MaterialAlertDialog_backgroundInsetTop = 3210;

        public static final int MaterialAlertDialogTheme_materialAlertDialogBodyTextStyle = 3211;

        public static final int MaterialAlertDialogTheme_materialAlertDialogTheme = 3212;

        public static final int MaterialAlertDialogTheme_materialAlertDialogTitleIconStyle = 3213;

        public static final int MaterialAlertDialogTheme_materialAlertDialogTitlePanelStyle = 3214;

        public static final int MaterialAlertDialogTheme_materialAlertDialogTitleTextStyle = 3215;

        /**
         * MaterialAutoCompleteTextView has the single constant 3216.
         */
        public static final int MaterialAutoCompleteTextView_android_inputType = 3216;

        /**
         * MaterialButton run: 21 constants from 3217 to 3237. Its android_inset names take 3219 to
         * 3222, and the matching MaterialCalendarItem names take 3250 to 3253, 31 higher.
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

        /**
         * MaterialButtonToggleGroup has three constants from 3238 to 3240.
         * ChipGroup_selectionRequired (3080) and ChipGroup_singleSelection (3082) are separate
         * numbers.
         */
        public static final int MaterialButtonToggleGroup_checkedButton = 3238;

        public static final int MaterialButtonToggleGroup_selectionRequired = 3239;

        public static final int MaterialButtonToggleGroup_singleSelection = 3240;

        /**
         * MaterialCalendar run: nine constants from 3241 to 3249, with android_windowFullscreen
         * first at 3241.
         */
        public static final int MaterialCalendar_android_windowFullscreen = 3241;

        public static final int MaterialCalendar_dayInvalidStyle = 3242;

        public static final int MaterialCalendar_daySelectedStyle = 3243;

        public static final int MaterialCalendar_dayStyle = 3244;

        public static final int MaterialCalendar_dayTodayStyle = 3245;

        public static final int MaterialCalendar_rangeFillColor = 3246;

        public static final int MaterialCalendar_yearSelectedStyle = 3247;

        public static final int MaterialCalendar_yearStyle = 3248;

        public static final int MaterialCalendar_yearTodayStyle = 3249;

        /**
         * MaterialCalendarItem run: ten constants from 3250 to 3259.
         */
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

        /**
         * MaterialCardView run: ten constants from 3260 to 3269. state_dragged at 3267 falls
         * between shapeAppearanceOverlay and strokeColor by character order.
         */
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

        /**
         * MaterialCheckBox takes 3270 and 3271, and MaterialRadioButton takes 3272 and 3273. Their
         * useMaterialThemeColors names are 3271 and 3273, and SwitchMaterial's is 3448.
         */
        public static final int MaterialCheckBox_buttonTint = 3270;

        public static final int MaterialCheckBox_useMaterialThemeColors = 3271;

        public static final int MaterialRadioButton_buttonTint = 3272;

        public static final int MaterialRadioButton_useMaterialThemeColors = 3273;

        /**
         * MaterialShape has two constants, 3274 and 3275.
         */
        public static final int MaterialShape_shapeAppearance = 3274;

        public static final int MaterialShape_shapeAppearanceOverlay = 3275;

        /**
         * MaterialTextAppearance has two constants: android_lineHeight at 3276 and lineHeight at
         * 3277.
         */
        public static final int MaterialTextAppearance_android_lineHeight = 3276;

        public static final int MaterialTextAppearance_lineHeight = 3277;

        /**
         * MaterialTextView has three constants from 3278 to 3280. android_lineHeight (3278) and
         * lineHeight (3280) are two apart, because android_textAppearance (3279) sorts between
         * them.
         */
        public static final int MaterialTextView_android_lineHeight = 3278;

        public static final int MaterialTextView_android_textAppearance = 3279;

        public static final int MaterialTextView_lineHeight = 3280;

        /**
         * MenuGroup run: six constants from 3281 to 3286, all with the android_ infix.
         */
        public static final int MenuGroup_android_checkableBehavior = 3281;

        public static final int MenuGroup_android_enabled = 3282;

        public static final int MenuGroup_android_id = 3283;

        public static final int MenuGroup_android_menuCategory = 3284;

        public static final int MenuGroup_android_orderInCategory = 3285;

        public static final int MenuGroup_android_visible = 3286;

        /**
         * MenuItem run: 23 constants from 3287 to 3309. The thirteen android_ names take 3291 to
         * 3303 and sit between alphabeticModifiers and contentDescription.
         */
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

        /**
         * MenuView run: nine constants from 3310 to 3318. Seven carry the android_ infix (3310 to
         * 3316), followed by preserveIconSpacing and subMenuArrow.
         */
        public static final int MenuView_android_headerBackground = 3310;

        public static final int MenuView_android_horizontalDivider = 3311;

        public static final int MenuView_android_itemBackground = 3312;

        public static final int MenuView_android_itemIconDisabledAlpha = 3313;

        public static final int MenuView_android_itemTextAppearance = 3314;

        public static final int MenuView_android_verticalDivider = 3315;

        public static final int MenuView_android_windowAnimationStyle = 3316;

        public static final int MenuView_preserveIconSpacing = 3317;

        public static final int MenuView_subMenuArrow = 3318;

        /**
         * NavigationView run: 21 constants from 3319 to 3339. The four itemShapeInset names take
         * 3333 to 3336.
         */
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

        /**
         * PopupWindow has three constants from 3340 to 3342. PopupWindowBackgroundState follows
         * with one constant at 3343.
         */
        public static final int PopupWindow_android_popupAnimationStyle = 3340;

        public static final int PopupWindow_android_popupBackground = 3341;

        public static final int PopupWindow_overlapAnchor = 3342;

        public static final int PopupWindowBackgroundState_state_above_anchor = 3343;

        /**
         * RangeSlider has the single constant 3344. The Slider group is separate, at 3392 to 3410.
         */
        public static final int RangeSlider_values = 3344;

        /**
         * RecycleListView (3345 and 3346) and RecyclerView (3347 to 3358, twelve constants) differ
         * by one letter in their prefix. Mixing them up picks a different number.
         */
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

        /**
         * ScrimInsetsFrameLayout has the single constant 3359, and ScrollingViewBehavior_Layout
         * has the single constant 3360.
         */
        public static final int ScrimInsetsFrameLayout_insetForeground = 3359;

        public static final int ScrollingViewBehavior_Layout_behavior_overlapTop = 3360;

        /**
         * SearchView run: seventeen constants from 3361 to 3377. SearchView_closeIcon at 3365
         * differs from Chip_closeIcon at 3059.
         */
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

        /**
         * ShapeAppearance run: ten constants from 3378 to 3387. Five cornerFamily names (3378 to
         * 3382) come before five cornerSize names (3383 to 3387).
         */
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

        /**
         * ShapeableImageView has four constants from 3388 to 3391.
         */
        public static final int ShapeableImageView_shapeAppearance = 3388;

        public static final int ShapeableImageView_shapeAppearanceOverlay = 3389;

        public static final int ShapeableImageView_strokeColor = 3390;

        public static final int ShapeableImageView_strokeWidth = 3391;

        /**
         * Slider run: nineteen constants from 3392 to 3410. trackHeight at 3410 is followed
         * numerically by Snackbar at 3411, whose lines are declared further down.
         */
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
         * SnackbarLayout's first four constants are 3414 to 3417. The three numbers before them,
         * 3411 to 3413, belong to Snackbar, declared a few lines below, because "Snackbar_" sorts
         * before "SnackbarLayout".
         */
        public static final int SnackbarLayout_actionTextColorAlpha = 3414;

        public static final int SnackbarLayout_android_maxWidth = 3415;

        public static final int SnackbarLayout_animationMode = 3416;

        public static final int SnackbarLayout_backgroundOverlayColorAlpha = 3417;


		/**
		 * Snackbar has three constants from 3411 to 3413. They fill the numbers between
		 * Slider_trackHeight (3410) and SnackbarLayout_actionTextColorAlpha (3414).
		 */
		public static final int Snackbar_snackbarButtonStyle = 3411;
		public static final int Snackbar_snackbarStyle = 3412;
		public static final int Snackbar_snackbarTextViewStyle = 3413;

		/**
		 * SnackbarLayout continues here with 3418 to 3421, for eight constants in total, 3414 to
		 * 3421.
		 */
		public static final int SnackbarLayout_backgroundTint = 3418;
		public static final int SnackbarLayout_backgroundTintMode = 3419;
		public static final int SnackbarLayout_elevation = 3420;
		public static final int SnackbarLayout_maxActionInlineWidth = 3421;

		/**
		 * Spinner run: five constants from 3422 to 3426. Spinner_popupTheme is 3426, while
		 * ActionBar_popupTheme is 2766 and Toolbar_popupTheme is 3576.
		 */
		public static final int Spinner_android_dropDownWidth = 3422;
		public static final int Spinner_android_entries = 3423;
		public static final int Spinner_android_popupBackground = 3424;
		public static final int Spinner_android_prompt = 3425;
		public static final int Spinner_popupTheme = 3426;

		/**
		 * StateListDrawable run: six constants from 3427 to 3432, the same suffixes as
		 * AnimatedStateListDrawableCompat but 636 higher.
		 */
		public static final int StateListDrawable_android_constantSize = 3427;
		public static final int StateListDrawable_android_dither = 3428;
		public static final int StateListDrawable_android_enterFadeDuration = 3429;
		public static final int StateListDrawable_android_exitFadeDuration = 3430;
		public static final int StateListDrawable_android_variablePadding = 3431;
		public static final int StateListDrawable_android_visible = 3432;

		/**
		 * StateListDrawableItem has the single constant 3433.
		 */
		public static final int StateListDrawableItem_android_drawable = 3433;

		/**
		 * SwitchCompat run: fourteen constants from 3434 to 3447. Its android_thumb (3436) differs
		 * from AppCompatSeekBar_android_thumb (2821).
		 */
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

		/**
		 * SwitchMaterial has the single constant 3448.
		 */
		public static final int SwitchMaterial_useMaterialThemeColors = 3448;

		/**
		 * TabItem has three constants from 3449 to 3451.
		 */
		public static final int TabItem_android_icon = 3449;
		public static final int TabItem_android_layout = 3450;
		public static final int TabItem_android_text = 3451;

		/**
		 * TabLayout run: 25 constants from 3452 to 3476. A name's place is its value minus 3452,
		 * so tabMode at 3466 is place 14.
		 */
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
		/**
		 * The five tabPadding names take 3467 to 3471, the unsuffixed one first, then Bottom, End,
		 * Start and Top.
		 */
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

		/**
		 * TextAppearance run: sixteen constants from 3477 to 3492. android_fontFamily (3477) and
		 * fontFamily (3489) are separate names twelve apart.
		 */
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

		/**
		 * TextInputEditText has the single constant 3493.
		 */
		public static final int TextInputEditText_textInputLayoutFocusedRectEnabled = 3493;

		/**
		 * TextInputLayout run: 62 constants from 3494 to 3555, the second largest group. A name's
		 * place is its value minus 3494, so suffixTextColor at 3555 is place 61.
		 */
		public static final int TextInputLayout_android_enabled = 3494;
		public static final int TextInputLayout_android_hint = 3495;
		public static final int TextInputLayout_android_textColorHint = 3496;
		/**
		 * The eleven box names take 3497 to 3507, ordered by character from boxBackgroundColor to
		 * boxStrokeWidthFocused.
		 */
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
		/**
		 * The six endIcon names take 3514 to 3519. The matching startIcon names take 3548 to 3552,
		 * five of them, since startIcon has no Mode entry.
		 */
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

		/**
		 * ThemeEnforcement has three constants from 3556 to 3558.
		 */
		public static final int ThemeEnforcement_android_textAppearance = 3556;
		public static final int ThemeEnforcement_enforceMaterialTheme = 3557;
		public static final int ThemeEnforcement_enforceTextAppearance = 3558;

		/**
		 * Toolbar run: 30 constants from 3559 to 3588. Toolbar_title at 3580 differs from
		 * CollapsingToolbarLayout_title (3097) and from the id holder's title (1656).
		 */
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
		/**
		 * The six titleMargin names take 3581 to 3586. titleMargins (plural) at 3586 comes after
		 * titleMarginTop, because "Top" sorts before "s".
		 */
		public static final int Toolbar_titleMargin = 3581;
		public static final int Toolbar_titleMarginBottom = 3582;
		public static final int Toolbar_titleMarginEnd = 3583;
		public static final int Toolbar_titleMarginStart = 3584;
		public static final int Toolbar_titleMarginTop = 3585;
		public static final int Toolbar_titleMargins = 3586;
		public static final int Toolbar_titleTextAppearance = 3587;
		public static final int Toolbar_titleTextColor = 3588;

		/**
		 * Tooltip run: seven constants from 3589 to 3595.
		 */
		public static final int Tooltip_android_layout_margin = 3589;
		public static final int Tooltip_android_minHeight = 3590;
		public static final int Tooltip_android_minWidth = 3591;
		public static final int Tooltip_android_padding = 3592;
		public static final int Tooltip_android_text = 3593;
		public static final int Tooltip_android_textAppearance = 3594;
		public static final int Tooltip_backgroundTint = 3595;

		/**
		 * View has five constants from 3596 to 3600. android_theme (3597) and theme (3600) are
		 * separate names.
		 */
		public static final int View_android_focusable = 3596;
		public static final int View_android_theme = 3597;
		public static final int View_paddingEnd = 3598;
		public static final int View_paddingStart = 3599;
		public static final int View_theme = 3600;

		/**
		 * ViewBackgroundHelper has three constants from 3601 to 3603. ViewPager2 follows with the
		 * single constant 3604.
		 */
		public static final int ViewBackgroundHelper_android_background = 3601;
		public static final int ViewBackgroundHelper_backgroundTint = 3602;
		public static final int ViewBackgroundHelper_backgroundTintMode = 3603;

		public static final int ViewPager2_android_orientation = 3604;

		/**
		 * ViewStubCompat has three constants from 3605 to 3607. These are the highest values in
		 * the file, so 3608 is the next number used nowhere in any holder.
		 */
		public static final int ViewStubCompat_android_id = 3605;
		public static final int ViewStubCompat_android_inflatedId = 3606;
		public static final int ViewStubCompat_android_layout = 3607;

	}

	/**
	 * Holds 124 constants numbered with no gap from 2049 to 2172. They are in full character order
	 * of the name, so Base_DialogWindowTitleBackground_AppCompat (2063) comes before
	 * Base_DialogWindowTitle_AppCompat (2064), because 'B' sorts before '_'. This range lies below
	 * styleable's 2744 and above id's 1677, so a style value never equals any other holder's
	 * value.
	 */
	public static final class style {

		public static final int AlertDialog_AppCompat = 2049;
		public static final int AlertDialog_AppCompat_Light = 2050;
		/**
		 * AndroidThemeColorAccentYellow (2051) sits between the AlertDialog and Animation names by
		 * character order: "Al" comes before "An", and "Andr" before "Anim".
		 */
		public static final int AndroidThemeColorAccentYellow = 2051;
		/**
		 * The five Animation names take 2052 to 2056. The Base_Animation names below take 2059 to
		 * 2061, seven higher for the three matching suffixes.
		 */
		public static final int Animation_AppCompat_Dialog = 2052;
		public static final int Animation_AppCompat_DropDownUp = 2053;
		public static final int Animation_AppCompat_Tooltip = 2054;
		public static final int Animation_Design_BottomSheetDialog = 2055;
		public static final int Animation_MaterialComponents_BottomSheetDialog = 2056;
		/**
		 * Every remaining name begins with Base_, 116 constants from 2057 to 2172. A name's place
		 * in this part is its value minus 2057.
		 */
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
		/**
		 * Base_TextAppearance_AppCompat run: 45 constants from 2068 to 2112. Names with _Inverse
		 * directly follow their plain form, so Large is 2079 and Large_Inverse is 2080.
		 */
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
		/**
		 * The Base_TextAppearance_AppCompat_Widget names take 2096 to 2112, seventeen constants,
		 * ending the 45-name run before the MaterialComponents names at 2113.
		 */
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
		/**
		 * Base_TextAppearance_MaterialComponents has four constants from 2113 to 2116.
		 * Base_TextAppearance_Widget_AppCompat follows with three, 2117 to 2119.
		 */
		public static final int Base_TextAppearance_MaterialComponents_Badge = 2113;
		public static final int Base_TextAppearance_MaterialComponents_Button = 2114;
		public static final int Base_TextAppearance_MaterialComponents_Headline6 = 2115;
		public static final int Base_TextAppearance_MaterialComponents_Subtitle2 = 2116;
		public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2117;
		public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2118;
		public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 2119;
		/**
		 * Base_ThemeOverlay_AppCompat has seven constants from 2120 to 2126. ThemeOverlay sorts
		 * before Theme_ because 'O' comes before '_', so these precede Base_Theme_AppCompat at
		 * 2132.
		 */
		public static final int Base_ThemeOverlay_AppCompat = 2120;
		public static final int Base_ThemeOverlay_AppCompat_ActionBar = 2121;
		public static final int Base_ThemeOverlay_AppCompat_Dark = 2122;
		public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 2123;
		public static final int Base_ThemeOverlay_AppCompat_Dialog = 2124;
		public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 2125;
		public static final int Base_ThemeOverlay_AppCompat_Light = 2126;
		/**
		 * Base_ThemeOverlay_MaterialComponents has five constants from 2127 to 2131. The
		 * _Framework pair takes 2129 and 2130.
		 */
		public static final int Base_ThemeOverlay_MaterialComponents_Dialog = 2127;
		public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert = 2128;
		public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert_Framework = 2129;
		public static final int Base_ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework = 2130;
		public static final int Base_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 2131;
		/**
		 * Base_Theme_AppCompat run: fourteen constants from 2132 to 2145. DialogWhenLarge (2135)
		 * sorts before Dialog_Alert (2136) because 'W' comes before '_'.
		 */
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
		/**
		 * Base_Theme_MaterialComponents run: nineteen constants from 2146 to 2164. The _Bridge
		 * forms directly follow their plain forms, for example Light at 2155 and Light_Bridge at
		 * 2156.
		 */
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
		 * The Base_V14 names close this holder with eight constants from 2165 to 2172.
		 * Base_V14_Theme_MaterialComponents_Light at 2172 is the highest style value.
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

  /**
   * Holds 141 constants numbered with no gap from 1252 to 1392, all in lower case and in character
   * order. The last value, 1392, is one below the id holder's first value, 1393, so the two
   * holders together cover 1252 to 1677 with no number repeated.
   */
  public static final class drawable {

    /**
     * The abc_ names form one run of 86 constants from 1252 to 1337. A name's place is its value
     * minus 1252, so abc_vector_test at 1337 is place 85.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 1252;
    public static final int abc_action_bar_item_background_material = 1253;
    public static final int abc_btn_borderless_material = 1254;
    public static final int abc_btn_check_material = 1255;
    public static final int abc_btn_check_material_anim = 1256;
    /**
     * The digit groups 000 and 015 are part of the names only: 1257 and 1258 are adjacent values,
     * not 15 apart.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 1257;
    public static final int abc_btn_check_to_on_mtrl_015 = 1258;
    public static final int abc_btn_colored_material = 1259;
    public static final int abc_btn_default_mtrl_shape = 1260;
    public static final int abc_btn_radio_material = 1261;
    public static final int abc_btn_radio_material_anim = 1262;
    public static final int abc_btn_radio_to_on_mtrl_000 = 1263;
    public static final int abc_btn_radio_to_on_mtrl_015 = 1264;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 1265;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 1266;
    public static final int abc_cab_background_internal_bg = 1267;
    public static final int abc_cab_background_top_material = 1268;
    public static final int abc_cab_background_top_mtrl_alpha = 1269;
    public static final int abc_control_background_material = 1270;
    public static final int abc_dialog_material_background = 1271;
    public static final int abc_edit_text_material = 1272;
    public static final int abc_ic_ab_back_material = 1273;
    public static final int abc_ic_arrow_drop_right_black_24dp = 1274;
    public static final int abc_ic_clear_material = 1275;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 1276;
    public static final int abc_ic_go_search_api_material = 1277;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 1278;
    public static final int abc_ic_menu_cut_mtrl_alpha = 1279;
    public static final int abc_ic_menu_overflow_material = 1280;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 1281;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 1282;
    public static final int abc_ic_menu_share_mtrl_alpha = 1283;
    public static final int abc_ic_search_api_material = 1284;
    /**
     * The six star names take 1285 to 1290, full stars at 16dp, 36dp and 48dp first, then the
     * half-star forms. The dp numbers in the names do not appear in the values.
     */
    public static final int abc_ic_star_black_16dp = 1285;
    public static final int abc_ic_star_black_36dp = 1286;
    public static final int abc_ic_star_black_48dp = 1287;
    public static final int abc_ic_star_half_black_16dp = 1288;
    public static final int abc_ic_star_half_black_36dp = 1289;
    public static final int abc_ic_star_half_black_48dp = 1290;
    public static final int abc_ic_voice_search_api_material = 1291;
    public static final int abc_item_background_holo_dark = 1292;
    public static final int abc_item_background_holo_light = 1293;
    public static final int abc_list_divider_material = 1294;
    public static final int abc_list_divider_mtrl_alpha = 1295;
    public static final int abc_list_focused_holo = 1296;
    public static final int abc_list_longpressed_holo = 1297;
    public static final int abc_list_pressed_holo_dark = 1298;
    public static final int abc_list_pressed_holo_light = 1299;
    public static final int abc_list_selector_background_transition_holo_dark = 1300;
    public static final int abc_list_selector_background_transition_holo_light = 1301;
    public static final int abc_list_selector_disabled_holo_dark = 1302;
    public static final int abc_list_selector_disabled_holo_light = 1303;
    public static final int abc_list_selector_holo_dark = 1304;
    public static final int abc_list_selector_holo_light = 1305;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 1306;
    public static final int abc_popup_background_mtrl_mult = 1307;
    public static final int abc_ratingbar_indicator_material = 1308;
    public static final int abc_ratingbar_material = 1309;
    public static final int abc_ratingbar_small_material = 1310;
    public static final int abc_scrubber_control_off_mtrl_alpha = 1311;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 1312;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 1313;
    public static final int abc_scrubber_primary_mtrl_alpha = 1314;
    public static final int abc_scrubber_track_mtrl_alpha = 1315;
    public static final int abc_seekbar_thumb_material = 1316;
    public static final int abc_seekbar_tick_mark_material = 1317;
    public static final int abc_seekbar_track_material = 1318;
    public static final int abc_spinner_mtrl_am_alpha = 1319;
    public static final int abc_spinner_textfield_background_material = 1320;
    public static final int abc_switch_thumb_material = 1321;
    public static final int abc_switch_track_mtrl_alpha = 1322;
    public static final int abc_tab_indicator_material = 1323;
    public static final int abc_tab_indicator_mtrl_alpha = 1324;
    public static final int abc_text_cursor_material = 1325;
    public static final int abc_text_select_handle_left_mtrl_dark = 1326;
    public static final int abc_text_select_handle_left_mtrl_light = 1327;
    public static final int abc_text_select_handle_middle_mtrl_dark = 1328;
    public static final int abc_text_select_handle_middle_mtrl_light = 1329;
    public static final int abc_text_select_handle_right_mtrl_dark = 1330;
    public static final int abc_text_select_handle_right_mtrl_light = 1331;
    public static final int abc_textfield_activated_mtrl_alpha = 1332;
    public static final int abc_textfield_default_mtrl_alpha = 1333;
    public static final int abc_textfield_search_activated_mtrl_alpha = 1334;
    public static final int abc_textfield_search_default_mtrl_alpha = 1335;
    public static final int abc_textfield_search_material = 1336;
    public static final int abc_vector_test = 1337;
    /**
     * avd_hide_password (1338) and avd_show_password (1339) follow the abc_ run directly.
     */
    public static final int avd_hide_password = 1338;
    public static final int avd_show_password = 1339;
    /**
     * The two bf_ names take 1340 and 1341. The similarly named logo entry further down is 1350,
     * because the eight btn_ names (1342 to 1349) sort between "bf" and "bu".
     */
    public static final int bf_bugfender_logo = 1340;
    public static final int bf_ic_close = 1341;
    /**
     * btn_ run: eight constants from 1342 to 1349, in checkbox then radio order.
     */
    public static final int btn_checkbox_checked_mtrl = 1342;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 1343;
    public static final int btn_checkbox_unchecked_mtrl = 1344;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 1345;
    public static final int btn_radio_off_mtrl = 1346;
    public static final int btn_radio_off_to_on_mtrl_animation = 1347;
    public static final int btn_radio_on_mtrl = 1348;
    public static final int btn_radio_on_to_off_mtrl_animation = 1349;
    public static final int bugfender_logo = 1350;
    /**
     * design_ run: six constants from 1351 to 1356.
     */
    public static final int design_bottom_navigation_item_background = 1351;
    public static final int design_fab_background = 1352;
    public static final int design_ic_visibility = 1353;
    public static final int design_ic_visibility_off = 1354;
    public static final int design_password_eye = 1355;
    public static final int design_snackbar_background = 1356;
    /**
     * ic_mtrl_ has four constants from 1357 to 1360. material_ic_ follows with seven, 1361 to
     * 1367.
     */
    public static final int ic_mtrl_checked_circle = 1357;
    public static final int ic_mtrl_chip_checked_black = 1358;
    public static final int ic_mtrl_chip_checked_circle = 1359;
    public static final int ic_mtrl_chip_close_circle = 1360;
    public static final int material_ic_calendar_black_24dp = 1361;
    public static final int material_ic_clear_black_24dp = 1362;
    public static final int material_ic_edit_black_24dp = 1363;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 1364;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 1365;
    public static final int material_ic_menu_arrow_down_black_24dp = 1366;
    public static final int material_ic_menu_arrow_up_black_24dp = 1367;
    /**
     * mtrl_ run: nine constants from 1368 to 1376. mtrl_popupmenu_background_dark (1375) directly
     * follows its plain form (1374).
     */
    public static final int mtrl_dialog_background = 1368;
    public static final int mtrl_dropdown_arrow = 1369;
    public static final int mtrl_ic_arrow_drop_down = 1370;
    public static final int mtrl_ic_arrow_drop_up = 1371;
    public static final int mtrl_ic_cancel = 1372;
    public static final int mtrl_ic_error = 1373;
    public static final int mtrl_popupmenu_background = 1374;
    public static final int mtrl_popupmenu_background_dark = 1375;
    public static final int mtrl_tabs_default_indicator = 1376;
    public static final int navigation_empty_icon = 1377;
    /**
     * notification_ run: eleven constants from 1378 to 1388, one after navigation_empty_icon
     * (1377).
     */
    public static final int notification_action_background = 1378;
    public static final int notification_bg = 1379;
    public static final int notification_bg_low = 1380;
    public static final int notification_bg_low_normal = 1381;
    public static final int notification_bg_low_pressed = 1382;
    public static final int notification_bg_normal = 1383;
    public static final int notification_bg_normal_pressed = 1384;
    public static final int notification_icon_background = 1385;
    public static final int notification_template_icon_bg = 1386;
    public static final int notification_template_icon_low_bg = 1387;
    public static final int notification_tile_bg = 1388;
    /**
     * The last four drawable values, 1389 to 1392, end one short of the id holder's BOTTOM_END at
     * 1393.
     */
    public static final int notify_panel_notification_icon_bg = 1389;
    public static final int test_custom_background = 1390;
    public static final int tooltip_frame_dark = 1391;
    public static final int tooltip_frame_light = 1392;
  }

  /**
   * Holds 285 constants numbered with no gap from 1393 to 1677, continuing directly from the
   * drawable holder. The order is character order, so the four upper-case names come first, and
   * within a prefix a digit or capital letter sorts before '_'. For example, text (1643), text2
   * (1644), textSpacerNoButtons (1645) and text_input_end_icon (1647) follow that order.
   */
  public static final class id {

    /**
     * The four upper-case names take 1393 to 1396, ahead of every lower-case name, because capital
     * letters sort before small ones.
     */
    public static final int BOTTOM_END = 1393;
    public static final int BOTTOM_START = 1394;
    public static final int TOP_END = 1395;
    public static final int TOP_START = 1396;
    public static final int accessibility_action_clickable_span = 1397;
    /**
     * The 32 custom action names take 1398 to 1429 in text order, not numeric order. So _1 is
     * 1399, _10 is 1400 and _2 is 1410. Only _0 and _1 equal 1398 plus their suffix, so code must
     * not compute one of these from a loop index.
     */
    public static final int accessibility_custom_action_0 = 1398;
    public static final int accessibility_custom_action_1 = 1399;
    public static final int accessibility_custom_action_10 = 1400;
    public static final int accessibility_custom_action_11 = 1401;
    public static final int accessibility_custom_action_12 = 1402;
    public static final int accessibility_custom_action_13 = 1403;
    public static final int accessibility_custom_action_14 = 1404;
    public static final int accessibility_custom_action_15 = 1405;
    public static final int accessibility_custom_action_16 = 1406;
    public static final int accessibility_custom_action_17 = 1407;
    public static final int accessibility_custom_action_18 = 1408;
    public static final int accessibility_custom_action_19 = 1409;
    public static final int accessibility_custom_action_2 = 1410;
    public static final int accessibility_custom_action_20 = 1411;
    public static final int accessibility_custom_action_21 = 1412;
    public static final int accessibility_custom_action_22 = 1413;
    public static final int accessibility_custom_action_23 = 1414;
    public static final int accessibility_custom_action_24 = 1415;
    public static final int accessibility_custom_action_25 = 1416;
    public static final int accessibility_custom_action_26 = 1417;
    public static final int accessibility_custom_action_27 = 1418;
    public static final int accessibility_custom_action_28 = 1419;
    public static final int accessibility_custom_action_29 = 1420;
    public static final int accessibility_custom_action_3 = 1421;
    public static final int accessibility_custom_action_30 = 1422;
    public static final int accessibility_custom_action_31 = 1423;
    public static final int accessibility_custom_action_4 = 1424;
    public static final int accessibility_custom_action_5 = 1425;
    public static final int accessibility_custom_action_6 = 1426;
    public static final int accessibility_custom_action_7 = 1427;
    public static final int accessibility_custom_action_8 = 1428;
    public static final int accessibility_custom_action_9 = 1429;
    /**
     * action_ run: seventeen constants from 1430 to 1446, with the plural actions at 1447 right
     * after, since the shorter "action_" prefix sorts first.
     */
    public static final int action_bar = 1430;
    public static final int action_bar_activity_content = 1431;
    public static final int action_bar_container = 1432;
    public static final int action_bar_root = 1433;
    public static final int action_bar_spinner = 1434;
    public static final int action_bar_subtitle = 1435;
    public static final int action_bar_title = 1436;
    public static final int action_container = 1437;
    public static final int action_context_bar = 1438;
    public static final int action_divider = 1439;
    public static final int action_image = 1440;
    public static final int action_menu_divider = 1441;
    public static final int action_menu_presenter = 1442;
    public static final int action_mode_bar = 1443;
    public static final int action_mode_bar_stub = 1444;
    public static final int action_mode_close_button = 1445;
    public static final int action_text = 1446;
    public static final int actions = 1447;
    public static final int activity_chooser_view_content = 1448;
    public static final int add = 1449;
    public static final int alertTitle = 1450;
    public static final int appbar_rl = 1451;
    public static final int async = 1452;
    public static final int auto = 1453;
    public static final int baloo_regular = 1454;
    public static final int blocking = 1455;
    public static final int bottom = 1456;
    public static final int bugfender_tv = 1457;
    public static final int buttonPanel = 1458;
    public static final int cancel_button = 1459;
    public static final int center = 1460;
    public static final int checkbox = 1461;
    public static final int checked = 1462;
    /**
     * chip, chip1, chip2, chip3 and chip_group take 1463 to 1467. These id constants are unrelated
     * to the styleable Chip and ChipGroup numbers, 3035 to 3082.
     */
    public static final int chip = 1463;
    public static final int chip1 = 1464;
    public static final int chip2 = 1465;
    public static final int chip3 = 1466;
    public static final int chip_group = 1467;
    public static final int chronometer = 1468;
    public static final int clear_text = 1469;
    public static final int close_iv = 1470;
    public static final int confirm_button = 1471;
    public static final int container = 1472;
    public static final int content = 1473;
    public static final int contentPanel = 1474;
    public static final int coordinator = 1475;
    public static final int custom = 1476;
    public static final int customPanel = 1477;
    public static final int cut = 1478;
    public static final int date_picker_actions = 1479;
    public static final int decor_content_parent = 1480;
    public static final int default_activity_button = 1481;
    public static final int default_android = 1482;
    public static final int design_bottom_sheet = 1483;
    public static final int design_menu_item_action_area = 1484;
    public static final int design_menu_item_action_area_stub = 1485;
    public static final int design_menu_item_text = 1486;
    public static final int design_navigation_view = 1487;
    public static final int dialog_button = 1488;
    public static final int drawer_layout = 1489;
    public static final int dropdown_menu = 1490;
    public static final int edit_query = 1491;
    public static final int end = 1492;
    public static final int expand_activities_button = 1493;
    public static final int expanded_menu = 1494;
    public static final int fade = 1495;
    public static final int feedback_message_et = 1496;
    public static final int feedback_title_et = 1497;
    public static final int fill = 1498;
    public static final int filled = 1499;
    public static final int fixed = 1500;
    public static final int floating = 1501;
    public static final int forever = 1502;
    public static final int fragment_container = 1503;
    public static final int ghost_view = 1504;
    public static final int ghost_view_holder = 1505;
    public static final int gone = 1506;
    public static final int gotham_pro = 1507;
    public static final int gotham_pro_medium = 1508;
    public static final int group_divider = 1509;
    public static final int helvatica_regular = 1510;
    public static final int home = 1511;
    public static final int icon = 1512;
    public static final int icon_group = 1513;
    public static final int image = 1514;
    public static final int info = 1515;
    public static final int italic = 1516;
    public static final int item_touch_helper_previous_elevation = 1517;
    public static final int labeled = 1518;
    public static final int largeLabel = 1519;
    public static final int left = 1520;
    /**
     * line1 (1521) and line3 (1522) are adjacent values. The digit in a name says nothing about
     * its value.
     */
    public static final int line1 = 1521;
    public static final int line3 = 1522;
    public static final int listMode = 1523;
    public static final int list_item = 1524;
    public static final int masked = 1525;
    public static final int message = 1526;
    public static final int message_tv = 1527;
    public static final int mini = 1528;
    /**
     * month_ run: six constants from 1529 to 1534. The mtrl_calendar names then take 1535 to 1542.
     */
    public static final int month_grid = 1529;
    public static final int month_navigation_bar = 1530;
    public static final int month_navigation_fragment_toggle = 1531;
    public static final int month_navigation_next = 1532;
    public static final int month_navigation_previous = 1533;
    public static final int month_title = 1534;
    public static final int mtrl_calendar_day_selector_frame = 1535;
    public static final int mtrl_calendar_days_of_week = 1536;
    public static final int mtrl_calendar_frame = 1537;
    public static final int mtrl_calendar_main_pane = 1538;
    public static final int mtrl_calendar_months = 1539;
    public static final int mtrl_calendar_selection_frame = 1540;
    public static final int mtrl_calendar_text_input_frame = 1541;
    public static final int mtrl_calendar_year_selector_frame = 1542;
    /**
     * The remaining mtrl_ names take 1543 to 1555. Together with the mtrl_calendar names they form
     * 21 consecutive values, 1535 to 1555.
     */
    public static final int mtrl_card_checked_layer_id = 1543;
    public static final int mtrl_child_content_container = 1544;
    public static final int mtrl_internal_children_alpha_tag = 1545;
    public static final int mtrl_motion_snapshot_view = 1546;
    public static final int mtrl_picker_fullscreen = 1547;
    public static final int mtrl_picker_header = 1548;
    public static final int mtrl_picker_header_selection_text = 1549;
    public static final int mtrl_picker_header_title_and_selection = 1550;
    public static final int mtrl_picker_header_toggle = 1551;
    public static final int mtrl_picker_text_input_date = 1552;
    public static final int mtrl_picker_text_input_range_end = 1553;
    public static final int mtrl_picker_text_input_range_start = 1554;
    public static final int mtrl_picker_title_text = 1555;
    public static final int multiply = 1556;
    public static final int museo_sans_cyrl = 1557;
    public static final int museo_sans_medium = 1558;
    public static final int navigation_header_container = 1559;
    public static final int none = 1560;
    public static final int normal = 1561;
    public static final int notification_background = 1562;
    public static final int notification_main_column = 1563;
    public static final int notification_main_column_container = 1564;
    public static final int off = 1565;
    public static final int on = 1566;
    public static final int outline = 1567;
    public static final int parallax = 1568;
    public static final int parentPanel = 1569;
    public static final int parent_matrix = 1570;
    public static final int password_toggle = 1571;
    public static final int pin = 1572;
    public static final int positive_action_tv = 1573;
    public static final int progress_circular = 1574;
    public static final int progress_horizontal = 1575;
    public static final int radio = 1576;
    public static final int recycler_view = 1577;
    public static final int refresh_layout = 1578;
    public static final int right = 1579;
    public static final int right_icon = 1580;
    public static final int right_side = 1581;
    public static final int roboto_bold = 1582;
    public static final int roboto_light = 1583;
    public static final int roboto_medium = 1584;
    public static final int roboto_regular = 1585;
    public static final int root_vg = 1586;
    public static final int rounded = 1587;
    public static final int row_index_key = 1588;
    public static final int save_non_transition_alpha = 1589;
    public static final int save_overlay_view = 1590;
    public static final int scale = 1591;
    public static final int screen = 1592;
    /**
     * scrollIndicatorDown (1593), scrollIndicatorUp (1594), scrollView (1595) and scrollable
     * (1596) follow character order, where capital 'I' and 'V' come before small 'a'.
     */
    public static final int scrollIndicatorDown = 1593;
    public static final int scrollIndicatorUp = 1594;
    public static final int scrollView = 1595;
    public static final int scrollable = 1596;
    /**
     * search_ run: ten constants from 1597 to 1606.
     */
    public static final int search_badge = 1597;
    public static final int search_bar = 1598;
    public static final int search_button = 1599;
    public static final int search_close_btn = 1600;
    public static final int search_edit_frame = 1601;
    public static final int search_go_btn = 1602;
    public static final int search_mag_icon = 1603;
    public static final int search_plate = 1604;
    public static final int search_src_text = 1605;
    public static final int search_voice_btn = 1606;
    public static final int select_dialog_listview = 1607;
    public static final int selected = 1608;
    public static final int sf_ui_bold = 1609;
    public static final int sf_ui_display_light = 1610;
    public static final int sf_ui_display_regular = 1611;
    public static final int sf_ui_display_semibold = 1612;
    public static final int sf_ui_light = 1613;
    public static final int sf_ui_medium = 1614;
    public static final int sf_ui_regular = 1615;
    public static final int shortcut = 1616;
    public static final int slide = 1617;
    public static final int smallLabel = 1618;
    public static final int snackbar_action = 1619;
    public static final int snackbar_text = 1620;
    public static final int spacer = 1621;
    public static final int split_action_bar = 1622;
    public static final int src_atop = 1623;
    public static final int src_in = 1624;
    public static final int src_over = 1625;
    public static final int start = 1626;
    public static final int stretch = 1627;
    public static final int submenuarrow = 1628;
    public static final int submit_area = 1629;
    public static final int tabMode = 1630;
    /**
     * tag_ run: eight constants from 1631 to 1638. The four test_ names then take 1639 to 1642.
     */
    public static final int tag_accessibility_actions = 1631;
    public static final int tag_accessibility_clickable_spans = 1632;
    public static final int tag_accessibility_heading = 1633;
    public static final int tag_accessibility_pane_title = 1634;
    public static final int tag_screen_reader_focusable = 1635;
    public static final int tag_transition_group = 1636;
    public static final int tag_unhandled_key_event_manager = 1637;
    public static final int tag_unhandled_key_listeners = 1638;
    public static final int test_checkbox_android_button_tint = 1639;
    public static final int test_checkbox_app_button_tint = 1640;
    public static final int test_radiobutton_android_button_tint = 1641;
    public static final int test_radiobutton_app_button_tint = 1642;
    public static final int text = 1643;
    public static final int text2 = 1644;
    public static final int textSpacerNoButtons = 1645;
    public static final int textSpacerNoTitle = 1646;
    public static final int text_input_end_icon = 1647;
    public static final int text_input_start_icon = 1648;
    /**
     * textinput_ run: six constants from 1649 to 1654. They come after the text_input names (1647
     * and 1648) because '_' sorts before 'i'.
     */
    public static final int textinput_counter = 1649;
    public static final int textinput_error = 1650;
    public static final int textinput_helper_text = 1651;
    public static final int textinput_placeholder = 1652;
    public static final int textinput_prefix_text = 1653;
    public static final int textinput_suffix_text = 1654;
    public static final int time = 1655;
    /**
     * The id holder's title is 1656. It is a separate constant from Toolbar_title (3580) and
     * CollapsingToolbarLayout_title (3097) in styleable.
     */
    public static final int title = 1656;
    public static final int titleDividerNoCustom = 1657;
    public static final int title_template = 1658;
    public static final int title_tv = 1659;
    public static final int top = 1660;
    public static final int topPanel = 1661;
    public static final int touch_outside = 1662;
    /**
     * transition_ run: five constants from 1663 to 1667.
     */
    public static final int transition_current_scene = 1663;
    public static final int transition_layout_save = 1664;
    public static final int transition_position = 1665;
    public static final int transition_scene_layoutid_cache = 1666;
    public static final int transition_transform = 1667;
    public static final int txt_empty = 1668;
    public static final int unchecked = 1669;
    public static final int uniform = 1670;
    public static final int unlabeled = 1671;
    public static final int up = 1672;
    public static final int view_offset_helper = 1673;
    public static final int visible = 1674;
    public static final int withinBounds = 1675;
    public static final int wrap_content = 1676;
    /**
     * zero_corner_chip at 1677 is the highest id value and the top of the shared 1252 to 1677
     * range that drawable and id cover together.
     */
    public static final int zero_corner_chip = 1677;
  }
		
}
