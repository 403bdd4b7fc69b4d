/*
 * Wraps the SDK's PaymentController reader types with display names and images, and reads the
 * stored reader address for each. Display names are looked up through Util.getString once, when
 * the enum class is initialised. They are then kept in the name field, which toString returns.
 */
package com.solrelor.register.components.enums;

import android.graphics.drawable.Drawable;

import com.solrelor.register.R;
import com.solrelor.register.components.storages.SettingProvider;
import com.privevex.common.util.Util;

import ibox.pro.sdk.external.PaymentController;

public enum ReaderTypeWrapper {
    BUILT_IN(Util.getString(R.string.reader_type_build_in), PaymentController.ReaderType.TTK),
    P17(Util.getString(R.string.reader_type_p17), PaymentController.ReaderType.P17),
    SOFTPOS(Util.getString(R.string.tap_2_go), PaymentController.ReaderType.SOFTPOS);

    private final String name;
    private final PaymentController.ReaderType readerType;

    ReaderTypeWrapper(String name, PaymentController.ReaderType readerType) {
        this.name = name;
        this.readerType = readerType;
    }

    public String getName() {
        return name;
    }

    public PaymentController.ReaderType getReaderType() {
        return readerType;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * TTK and SOFTPOS map directly. Every other reader type, not only P17, maps to P17, and a null
     * argument throws NullPointerException.
     */
    public static ReaderTypeWrapper from(PaymentController.ReaderType readerType) {
        switch (readerType) {
            case TTK:
                return BUILT_IN;
            case SOFTPOS:
                return SOFTPOS;
            default:
                return P17;
        }
    }

    public Drawable getImageResId() {
        Drawable result;

        switch (this) {
            case P17:
                result = Util.getDrawable(R.drawable.p17);
                break;
            // BUILT_IN and SOFTPOS both get this drawable.
            default:
                result = Util.getDrawable(R.drawable.ic_clear_white);
                break;
        }

        return result;
    }

    public String getReaderAddressFromSettings() {
        // The address is keyed by the SDK reader type, so BUILT_IN reads the TTK entry.
        PaymentController.ReaderType paymentReaderType = getReaderType();
        return SettingProvider.getInstance().getReaderAddress(paymentReaderType);
    }
}
