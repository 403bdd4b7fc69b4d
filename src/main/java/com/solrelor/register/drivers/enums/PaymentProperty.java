/*
 * Lists the payment-property choices for a receipt, each with a numeric code, a localized display
 * name and a string returned by getAtolValue. Codes come back through createFromCode, which throws
 * on unknown codes, or getByCode, which falls back to FULL. The string-list helpers keep the same
 * order as their constant lists, so spinner positions line up.
 */
package com.solrelor.register.drivers.enums;

import com.solrelor.register.R;
import com.solrelor.register.drivers.PrinterConstants;
import com.solrelor.register.drivers.TranslatablePrinterConstants;
import com.solrelor.register.drivers.correction.SpinnerItem;
import com.privevex.common.util.Util;

import java.util.ArrayList;
import java.util.List;

public enum PaymentProperty implements SpinnerItem {

    FULL(4, R.string.print_payment_property_full, R.string.ru_fis_print_common_payment_property_full),
    PREPAYMENT_100(1, R.string.print_payment_property_prepayment_100, R.string.ru_fis_print_common_payment_property_prepayment_100),
    PREPAYMENT(2, R.string.print_payment_property_prepayment, R.string.ru_fis_print_common_payment_property_prepayment);

    /**
     * No constant uses -1, so createFromCode(UNKNOWN) throws and getByCode(UNKNOWN) returns FULL.
     */
    public static final int UNKNOWN = -1;

    private final int code;
    private final int nameId;
    /**
     * nameIdRussia is the alternate resource chosen by getName(PrinterConstants) when the
     * constants object is not a TranslatablePrinterConstants.
     */
    private final int nameIdRussia;

    PaymentProperty(final int code, final int nameId, final int nameIdRussia) {
        this.code = code;
        this.nameId = nameId;
        this.nameIdRussia = nameIdRussia;
    }

    public static PaymentProperty createFromCode(final int code) {
        for (final PaymentProperty paymentProperty : values()) {
            if (paymentProperty.code == code) {
                return paymentProperty;
            }
        }
        // For example, code 3 matches no constant and ends here with a RuntimeException.
        throw new RuntimeException("Unknown payment property type");
    }

    public static List<String> stringValues() {
        final List<String> items = new ArrayList<>();
        // Follows values() order, so list index i names values()[i]: FULL, PREPAYMENT_100,
        // PREPAYMENT.
        for (final PaymentProperty item : values()) {
            items.add(item.getName());
        }
        return items;
    }

    public static List<PaymentProperty> getWithoutPrepayment() {
        // Builds a fresh mutable list through an anonymous ArrayList subclass with an initializer
        // block and leaves out PREPAYMENT; its order matches getWithoutPrepaymentStrings.
        return new ArrayList<PaymentProperty>() {
            {
                add(FULL);
                add(PREPAYMENT_100);
            }
        };
    }

    public static List<String> getWithoutPrepaymentStrings() {
        return new ArrayList<String>() {
            {
                add(FULL.getName());
                add(PREPAYMENT_100.getName());
            }
        };
    }

    public int getCode() {
        return code;
    }

    public String getStringCode() {
        return String.valueOf(code);
    }

    public String getName() {
        return Util.getString(nameId);
    }

    public String getName(final PrinterConstants printerConstants) {
        if (printerConstants instanceof TranslatablePrinterConstants) {
            return Util.getString(nameId);
        } else {
            return Util.getString(nameIdRussia);
        }
    }

    public static PaymentProperty getByCode(final int code) {
        PaymentProperty paymentProperty = null;
        for (final PaymentProperty loopPaymentProperty : values()) {
            if (loopPaymentProperty.getCode() == code) {
                paymentProperty = loopPaymentProperty;
                break;
            }
        }
        // Unlike createFromCode, an unmatched code here quietly becomes FULL.
        if (paymentProperty == null) {
            paymentProperty = FULL;
        }
        return paymentProperty;
    }

    /**
     * Returns the localized name, so adapters that call toString display it.
     */
    @Override
    public String toString() {
        return getName();
    }

    public String getAtolValue() {
        switch (this) {
            case FULL:
                return "fullPayment";
            case PREPAYMENT_100:
                return "fullPrepayment";
            case PREPAYMENT:
                return "prepayment";
            // All three constants have a case, so the empty string is returned only for a constant
            // added without one.
            default:
                return "";
        }
    }
}
