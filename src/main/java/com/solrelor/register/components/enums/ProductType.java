/*
 * Product kinds keyed by integer id, with an optional string resource for the display name.
 * Lookups fall back to UNDEFINE instead of null, and toString gives the display name.
 */
package com.solrelor.register.components.enums;

import android.text.TextUtils;

import com.solrelor.register.R;
import com.privevex.common.util.Util;

public enum ProductType {
    PRODUCT1(1, R.string.product_type_product),
    SERVICE(2, R.string.product_type_service),
    DISCOUNT(3),
    SET(4),
    UNDEFINE(-1),
    ADVANCE_PAYMENT(6);

    public static final int KIT_TYPE_1 = 1;
    public static final int KIT_TYPE_2 = 2;

    private final int id;
    private final int nameId;

    ProductType(int id, int nameId) {
        this.id = id;
        this.nameId = nameId;
    }

    /**
     * Constants built through this constructor get nameId 0, which getName treats as having no
     * resource.
     */
    ProductType(int id) {
        this.id = id;
        this.nameId = 0;
    }

    public int value() {
        return id;
    }

    public String valueString() {
        return String.valueOf(value());
    }

    public String getName() {
        // For DISCOUNT, SET, UNDEFINE and ADVANCE_PAYMENT this returns the constant's own name,
        // e.g. "DISCOUNT".
        if (nameId == 0)
            return name();

        return Util.getString(nameId);
    }

    public static ProductType getByCode(int code) {
        for (ProductType pt : values()) {
            if (pt.value() == code) {
                return pt;
            }
        }

        // Unlisted ids such as 5 land here, as does -1, which is UNDEFINE's own id.
        return UNDEFINE;
    }

    public static ProductType getByCode(String code) {
        if (TextUtils.isEmpty(code)) return UNDEFINE;

        // The -1 fallback also resolves to UNDEFINE.
        return getByCode(Util.getIntFromString(code, -1));
    }

    @Override
    public String toString() {
        return getName();
    }
}
