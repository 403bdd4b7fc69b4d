/*
 * Maps named fiscal document tags to their integer codes, lets getByCode turn a code back into a
 * constant, and makes toString print the bare code so a tag can go straight into text.
 */
package com.solrelor.register.drivers.enums;

public enum FiscalTag {

    CLIENT_EMAIL_OR_PHONE(1008),
    ADDRESS(1009),
    OFD_TIN(1017),
    USER_TIN(1018),
    PAYMENT_AMOUNT(1020),
    OPERATOR_NAME(1021),
    ITEM_QUANTITY(1023),
    ITEM_AMOUNT(1043),
    ITEM_PRODUCT_NAME(1030),
    OFD_NAME(1046),
    USER_NAME(1048),
    TAXATION_FOR_OPERATION(1055),
    TAXATION(1062),
    ITEM_PRICE_WITH_DISCOUNT(1079),
    ADD_DETAIL_COMPOSITE_INFO(1084),
    ADD_DETAIL_NAME(1085),
    ADD_DETAIL_VALUE(1086),
    OFD_EMAIL(1117),
    SUPPLIER_TAX_ID(1226),
    COMMODITY_CODE(1162),
    MARKED_COMMODITY_CODE(1163),
    MARKING_CODE_12(2000),
    CORRECTION_ADDITIONAL_DETAIL(1192),
    CORRECTION_CORRECTION_TYPE(1173),
    CORRECTION_REASON_SECTION(1174),
    CORRECTION_REASON_DOC_NAME(1177),
    CORRECTION_REASON_DOC_DATE(1178),
    CORRECTION_REASON_DOC_NUMBER(1179),
    PAYMENT_PLACE(1187),
    ITEM_TAXATION(1199),
    OPERATOR_PERSONAL_ID(1203),
    EXCISE_TAG(1207),
    ITEM_PROPERTY(1212),
    ITEM_PAYMENT_PROPERTY(1214),
    PRE_PAYMENT_AMOUNT(1215),
    PAYMENT_AMOUNT_CASH(1031),
    PAYMENT_AMOUNT_CARD(1081),
    ClIENT_COMPANY_NAME(1227),
    CLIENT_COMPANY_TIN(1228),
    CLIENT_COMPANY_ADDRESS(1254),
    COMPOSITE_BUYER_INFO(1256),
    FOIV_ID(1262),
    BASE_DOCUMENT_DATE(1263),
    BASE_DOCUMENT_NUMBER(1264),
    SECTORAL_REQUISITE(1265),
    MEASUREMENT_UNIT(2108),
    MEASUREMENT_UNIT_BEFORE_1_2(1197);



    /**
     * Codes are all distinct across the constants but are not declared in numeric order, so
     * lookups must scan rather than index.
     */
    private final int code;

    private FiscalTag(int code) {
        this.code = code;
    }

    public static FiscalTag getByCode(int code) {
        FiscalTag tag = null;
        // Linear scan in declaration order; since codes are distinct, the first match is the only
        // one, e.g. 1031 yields PAYMENT_AMOUNT_CASH.
        for (FiscalTag atolCalcMethodTag : values()) {
            if (atolCalcMethodTag.getCode() == code) {
                tag = atolCalcMethodTag;
                break;
            }
        }
        // An unknown code does not produce null: getByCode(9999) returns EXCISE_TAG.
        if (tag == null) {
            tag = EXCISE_TAG;
        }
        return tag;
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns digits only, so TAXATION_FOR_OPERATION prints as 1055 rather than its name.
     */
    @Override
    public String toString() {
        return String.valueOf(getCode());
    }

}
