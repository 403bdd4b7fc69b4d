/*
 * Stand-in for ibox.pro.sdk.external.PaymentController, the card-payment SDK's controller (not
 * served by any registry). Only the members the settings layer calls so far: the reader types
 * and the chosen reader with its connection address. It talks to no reader.
 */
package ibox.pro.sdk.external;

import android.content.Context;

public class PaymentController {

    public enum ReaderType {
        P17,
        TTK,
        SOFTPOS
    }

    private static PaymentController instance;

    private ReaderType readerType;
    private String readerAddress;

    public static synchronized PaymentController getInstance() {
        if (instance == null) {
            instance = new PaymentController();
        }
        return instance;
    }

    public void setReaderType(Context context, ReaderType readerType, String address) {
        this.readerType = readerType;
        this.readerAddress = address;
    }
}
