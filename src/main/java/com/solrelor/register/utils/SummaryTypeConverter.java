/*
 * Maps each summary type to the layout and string resources used to show it.
 */
package com.solrelor.register.utils;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.SummeryType;

public class SummaryTypeConverter {
    /**
     * Only onDebt has its own layout; every other value shares item_summary. A null argument
     * throws NullPointerException, as any switch on a null enum does.
     */
    public static int layout(SummeryType summeryType) {
        switch (summeryType) {
            case onDebt:
                return R.layout.item_summary_on_dept;
            default:
                return R.layout.item_summary;
        }
    }

    /**
     * Values not listed here fall through to R.string.unknown.
     */
    public static int label(SummeryType summeryType) {
        switch (summeryType) {
            case today:
                return R.string.summary_today;
            case topSalesCategories:
                return R.string.summary_top_categories;
            case onDebt:
                return R.string.summary_on_debt;
            case weekly:
                return R.string.summary_weekly;
            case monthly:
                return R.string.summary_monthly;
            case topSalesItems:
                return R.string.summary_top_items;
            default:
                return R.string.unknown;
        }
    }
}
