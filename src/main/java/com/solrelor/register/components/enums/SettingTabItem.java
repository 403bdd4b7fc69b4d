/*
 * Tabs of the settings screen, each pairing a numeric code with a title string resource. getByCode
 * maps a saved code back to its tab.
 */
package com.solrelor.register.components.enums;

import android.support.annotation.StringRes;

import com.solrelor.register.R;

public enum SettingTabItem {
    APPLICATION(0, R.string.application),
    PROFILE(1, R.string.profile),
    CARD_PAYMENT(2, R.string.card_payment),
    EQUIPMENT(3, R.string.equipment),
    INVENTORY_CONTROL(4, R.string.inventory_control),
    OFD(5, R.string.ofd);

    private final int code;
    @StringRes private final int titleRes;

    SettingTabItem(final int code, @StringRes int titleRes) {
        this.code = code;
        this.titleRes = titleRes;
    }

    /**
     * Scans the entries in declaration order; for a code outside 0 to 5, such as 7, no entry
     * matches and APPLICATION is returned, so callers never get null.
     */
    public static SettingTabItem getByCode(final int code) {
        SettingTabItem result = null;
        for (SettingTabItem item : values()) {
            if (item.getCode() == code) {
                result = item;
                break;
            }
        }
        if (result == null) {
            result = APPLICATION;
        }
        return result;
    }

    public int getCode() {
        return code;
    }

    @StringRes
    public int getTitleRes() {
        return titleRes;
    }

}
