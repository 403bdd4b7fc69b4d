/*
 * Report tabs, each with an integer code and a title string resource.
 */
package com.solrelor.register.components.enums;

import com.solrelor.register.R;

public enum ReportsTabItem {
    SUMMARY(0, R.string.reports_tab_title_summary),
    SHIFT(1, R.string.reports_tab_title_shift);

    private final int code;
    private final int titleRes;

    ReportsTabItem(int code, int titleRes) {
        this.code = code;
        this.titleRes = titleRes;
    }

    public static ReportsTabItem getByCode (int code) {
        ReportsTabItem result = null;
        for (ReportsTabItem page : values()) {
            if (page.getCode() == code) {
                result = page;
                break;
            }
        }
        // Codes other than 0 and 1 resolve to SUMMARY, so callers always get a tab and never null.
        if (result == null) {
            result = SUMMARY;
        }
        return result;
    }

    public int getCode () {
        return code;
    }

    public int getTitleRes () {
        return titleRes;
    }
}
