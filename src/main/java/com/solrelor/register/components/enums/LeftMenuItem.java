/*
 * Entries of the left-side menu, each carrying a numeric code, an item type, an icon resource and
 * a title resource. getByCode turns a stored code back into an entry.
 */
package com.solrelor.register.components.enums;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.solrelor.register.R;

public enum LeftMenuItem {
    /**
     * Codes run from 0 to 6 in declaration order, and every entry is of type MENU_ITEM.
     */
    GOODS(0, LeftMenuItemType.MENU_ITEM, R.drawable.goods_icon, R.string.left_menu_goods),
    HISTORY(1, LeftMenuItemType.MENU_ITEM, R.drawable.history_icon, R.string.left_menu_history),
    SUMMERY(2, LeftMenuItemType.MENU_ITEM, R.drawable.summary_icon, R.string.summary),
    CLIENTS(3, LeftMenuItemType.MENU_ITEM, R.drawable.ic_person_gray_16dp, R.string.clients),
    SETTINGS(4, LeftMenuItemType.MENU_ITEM, R.drawable.settings_icon, R.string.left_menu_settings),
    SUPPORT(5, LeftMenuItemType.MENU_ITEM, R.drawable.support_icon, R.string.support),
    ABOUT(6, LeftMenuItemType.MENU_ITEM, R.drawable.ic_about_app, R.string.about_app);

    private final int mCode;
    private final LeftMenuItemType mItemType;
    @DrawableRes private final int mIconRes;
    @StringRes private final int mTitleRes;

    LeftMenuItem(final int code, final LeftMenuItemType itemType, @DrawableRes int iconRes, @StringRes int titleRes) {
        mCode = code;
        mItemType = itemType;
        mIconRes = iconRes;
        mTitleRes = titleRes;
    }

    public int getCode() {
        return mCode;
    }

    public LeftMenuItemType getItemType() {
        return mItemType;
    }

    @DrawableRes public int getIconRes() {
        return mIconRes;
    }

    @StringRes public int getTitleRes() {
        return mTitleRes;
    }

    /**
     * Linear search over all entries; a code with no match, such as 9 or -1, falls back to GOODS
     * instead of returning null.
     */
    public static LeftMenuItem getByCode(final int code) {
        LeftMenuItem result = null;
        for (LeftMenuItem item : values()) {
            if (item.getCode() == code) {
                result = item;
                break;
            }
        }
        if (result == null) {
            result = GOODS;
        }
        return result;
    }

}
