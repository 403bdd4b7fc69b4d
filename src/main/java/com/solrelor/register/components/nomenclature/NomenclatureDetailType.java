/*
 * Enumerates each detail kind with a numeric code, a string resource id for its label, and a
 * mandatory flag. NomenclatureDetail.isCompleteIfMandatory consults isMandatory to decide whether
 * a value must be checked. getByCode maps a stored code back to its constant, and getEmptyMessage
 * builds the text shown for a missing value.
 */
package com.solrelor.register.components.nomenclature;

import com.solrelor.register.R;
import com.solrelor.register.components.storages.AccountStorage;
import com.privevex.common.util.Util;

public enum NomenclatureDetailType {
    NAME(0, R.string.nomenclature_detail_name, true),
    PICTURE(1, R.string.nomenclature_detail_photo, false),
    TYPE(2, R.string.nomenclature_detail_type, true),
    PPR(3, R.string.nomenclature_detail_ppr, true),
    MEASURE(4, R.string.nomenclature_detail_measure, true),
    PRICE_PURCHASE(5, R.string.nomenclature_detail_price_purchase, false),
    PRICE_ORIGINAL(6, R.string.nomenclature_detail_price, false),
    PRICE(7, R.string.nomenclature_detail_price_with_discount, false),
    /**
     * Evaluated once, when the enum class initialises, so VAT's mandatory flag reflects
     * AccountStorage at that moment and does not follow later changes.
     */
    VAT(8, R.string.nomenclature_detail_stnds, AccountStorage.isRussian()),
    BARCODE(9, R.string.nomenclature_detail_barcode, false),
    VENDOR_CODE(10, R.string.nomenclature_detail_vendor_code, false),
    IS_FAVOURITE(11, R.string.nomenclature_detail_favourite, false),
    CATEGORY(12, R.string.nomenclature_detail_group, false);


    private final int code;
    private final int typeName;
    private final boolean isMandatory;

    NomenclatureDetailType(int code, int typeNameResId, boolean isMandatory) {
        this.code = code;
        this.typeName = typeNameResId;
        this.isMandatory = isMandatory;
    }

    public int getCode() {
        return code;
    }

    public int getTypeName() {
        return typeName;
    }

    public boolean isMandatory() {
        return isMandatory;
    }

    /**
     * Linear scan over values(). For example, getByCode(4) returns MEASURE, while an unknown code
     * such as 13 returns null, so callers must check the result.
     */
    public static NomenclatureDetailType getByCode(int code) {
        for (NomenclatureDetailType type : values()) {
            if (type.getCode() == code) {
                return type;
            }
        }

        return null;
    }

    /**
     * @return localized message depending on {@link NomenclatureDetailType}
     */
    public String getEmptyMessage() {
        String result;
        switch (this) {
            case NAME:
                result = Util.getString(R.string.nomenclature_detail_name_is_empty);
                break;
            case PPR:
                result = Util.getString(R.string.nomenclature_detail_ppr_not_selected);
                break;
            case VAT:
                result = Util.getString(R.string.nomenclature_detail_stnds_not_selected);
                break;
            // Every other type uses its label followed by an English suffix; for example, MEASURE
            // gives the measure label text followed by " is empty!".
            default:
                result = Util.getString(getTypeName()) + " is empty!";
                break;
        }

        return result;
    }
}
