/*
 * Home icon choices, each wrapping a drawable resource id; NULL holds 0, which is not a valid
 * Android resource id.
 */
package com.solrelor.register.components.enums;

import com.solrelor.register.R;

public enum HomeIcon {
    NULL(0),
    MENU(R.drawable.ic_menu_white),
    BACK(R.drawable.ic_arrow_back_white),
    BACK_BLACK(R.drawable.ic_arrow_back_black),
    CLOSE_BLACK(R.drawable.ic_clear_black),
    CLOSE_WHITE(R.drawable.ic_clear_white),
    GRID_WHITE(R.drawable.ic_view_module_white_24dp),
    ORDER_GRID_WHITE(R.drawable.ic_orders_list_home);

    private final int mIconRes;

    HomeIcon(int iconRes) {
        mIconRes = iconRes;
    }

    public int getIconRes() {
        return mIconRes;
    }
}
