/*
 * Lists printer status items, receipt types, device-info fields and two yes/no display values as
 * enum constants. getLabel maps each constant to an Android string resource id for display. The
 * lookup is a plain switch on the constant, with a fallback resource for any constant that has no
 * case.
 */
package com.solrelor.register.drivers.atol.driver;

import com.solrelor.register.R;

public enum PrinterStatus {

    // Добавлять в константы, строго в последнюю позицию

    /**
     * Статусы
     */
    fr_fiscalizated,
    serial_number,
    paper_width,
    date_last_use,
    mode,
    session_is_open,
    paper,
    session,
    receipt_number,
    doc_number,
    receipt_status,
    receipt_closed,
    receipt_sale, // Продажа
    receipt_of_refund, // Возврат
    receipt_annulment, // Анулирование
    receipt_buy, // Покупка
    receipt_refund_buy, // Возврат покупки
    receipt_annulment_buy, // Анулирование покупки

    bootloader_version,
    firmware_version,
    hardware_version,
    product_id,
    battery_level,

    /**
     * Бинарные показатели (языковые обозначения)
     */
    yes,
    no;

    public int getLabel() {
        // Cases are matched by constant, not by position, so their order here need not follow the
        // declaration order.
        switch (this) {
            case fr_fiscalizated:
                return R.string.fr_fiscalizated;
            case serial_number:
                return R.string.serial_number;
            case date_last_use:
                return R.string.date_last_use;
            case mode:
                return R.string.mode;
            case session_is_open:
                return R.string.session_is_open;
            case paper:
                return R.string.paper;
            case paper_width:
                return R.string.paper_width;
            case session:
                return R.string.session;
            case receipt_number:
                return R.string.receipt_number;
            case doc_number:
                return R.string.doc_number;
            case receipt_status:
                return R.string.receipt_status;
            case receipt_annulment:
                return R.string.receipt_annulment;
            case receipt_annulment_buy:
                return R.string.receipt_annulment_buy;
            case receipt_buy:
                return R.string.receipt_buy;
            case receipt_closed:
                return R.string.receipt_closed;
            case receipt_of_refund:
                return R.string.receipt_of_refund;
            case receipt_refund_buy:
                return R.string.receipt_refund_buy;
            case receipt_sale:
                return R.string.receipt_sale;
            case yes:
                return R.string.yes;
            case no:
                return R.string.no;
            case product_id:
                return R.string.product_id;
            case bootloader_version:
                return R.string.bootloader_version;
            case firmware_version:
                return R.string.firmware_version;
            case battery_level:
                return R.string.battery_level;
            // Any constant without its own case, including one added later, falls through to
            // R.string.error. It then shows that label rather than failing.
            default:
                return R.string.error;
        }
    }
}
