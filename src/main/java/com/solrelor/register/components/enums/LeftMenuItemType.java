/*
 * Kinds of left-menu rows, each tied to an integer code, with a code-to-type lookup.
 */
package com.solrelor.register.components.enums;

public enum LeftMenuItemType {
    DIVIDER(0),
    HEADER(1),
    MENU_ITEM(2);

    private final int mCode;

    LeftMenuItemType(final int code) {
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }

    public static LeftMenuItemType getByCode(final int code) {
        LeftMenuItemType result = null;
        for (LeftMenuItemType item : values()) {
            if (item.getCode() == code) {
                result = item;
                break;
            }
        }
        // Unknown codes, for example 5, resolve to DIVIDER, so the result is never null.
        if (result == null) {
            result = DIVIDER;
        }
        return result;
    }

}
