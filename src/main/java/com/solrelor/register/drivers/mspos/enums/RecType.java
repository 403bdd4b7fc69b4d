/*
 * Document types with the device's numeric codes, which are neither contiguous nor in declaration
 * order. SELL is 1, BUY 2 and SELL_REFUND 3, drawer operations are 7 and 8, and correction
 * documents are 19 and 21 to 24.
 */
package com.solrelor.register.drivers.mspos.enums;

import androidx.annotation.NonNull;

import com.solrelor.register.R;
import com.privevex.common.util.Util;

/**
 * Тип документа
 */
public enum RecType {
    SELL(1, R.string.rec_type_sell_name),
    SELL_REFUND(3, 0),
    BUY(2, R.string.rec_type_buy_name),
    CORRECTION_REC(19, 0),
    UNFISCAL(9, 0),
    PAY_IN(7, R.string.drawer_operation_type_insertion), // Внесение денежных средств в кассу
    PAY_OUT(8, R.string.drawer_operation_type_withdrawal), // Выплата денежных средств из кассы
    SELL_CORRECTION(21, 0), // Приход (коррекция)
    BUY_CORRECTION(22, 0), // Расход (коррекция)
    SELL_REFUND_CORRECTION(23, 0), // Возврат прихода (коррекция)
    BUY_REFUND_CORRECTION(24, 0); // Возврат расхода (коррекция)

    private final int code;
    /**
     * A value of 0 means the type has no label resource, so getName returns an empty string.
     */
    private final int nameId;

    RecType(int code, int nameId) {
        this.code = code;
        this.nameId = nameId;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return (nameId == 0) ? "" : Util.getString(nameId);
    }

    /**
     * Searches by code value, so declaration order does not matter. An unknown code such as 5 or
     * 20 yields SELL.
     */
    @NonNull
    public static RecType getByCode(int code) {
        RecType res = null;
        for (RecType value : RecType.values()) {
            if (value.getCode() == code) {
                res = value;
                break;
            }
        }
        if (res == null) {
            res = SELL;
        }
        return res;
    }

    /**
     * For constants whose nameId is 0, such as SELL_REFUND or UNFISCAL, this returns an empty
     * string.
     */
    @NonNull
    @Override
    public String toString() {
        return getName();
    }
}
