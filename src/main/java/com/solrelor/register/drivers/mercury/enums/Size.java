/*
 * Pairs each text size code with a maximum length value, and getByCode finds a size by its code.
 */
package com.solrelor.register.drivers.mercury.enums;

public enum Size {

    SMALLER(-1, 32),
	SMALL(0,32),
	MEDIUM(1, 27),
	LARGE(2, 19);

    private final int code;
    private final int maxLength;

    Size(int code, int maxLength) {
        this.code = code;
        this.maxLength = maxLength;
    }

    public int getCode() {
        return code;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public static Size getByCode(int code) {
        Size size = null;
        for (Size temp : values()) {
            if (temp.getCode() == code) {
                size = temp;
                break;
            }
        }

        // Unmatched codes such as 3 fall back to MEDIUM, not the smallest size. SMALLER and SMALL
        // share a max length of 32.
        return size == null ? MEDIUM : size;
    }
}
