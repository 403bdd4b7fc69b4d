/*
 * Card payment states keyed by integer code, for converting between stored or passed integers and
 * constants.
 */
package com.solrelor.register.components.enums;

public enum CardPaymentState {
    NULL(-1),
    PROCESS_WAIT(0),
    WAIT_CARD(1),
    PROCESS_PAYMENT(2),
    PIN(3),
    CANCELED(4),
    DISCONNECTED(5),
    ERROR(6),
    PROCESS_SAVING(7),
    WAIT_CARD_REPEAT(8),
    READER_INIT_SUCCESSFUL(9),
    AUTO_CONFIG_FINISHED(10);

    private final int mCode;

    CardPaymentState(int code) {
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }

    public static CardPaymentState getByCode(int code) {
        CardPaymentState serviceType = null;
        for (CardPaymentState type : CardPaymentState.values()) {
            if (type.getCode() == code) {
                serviceType = type;
                break;
            }
        }
        // Unknown codes become PROCESS_WAIT, not NULL; NULL comes back only for an exact -1, while
        // getByCode(42) yields PROCESS_WAIT.
        return (serviceType == null ? PROCESS_WAIT : serviceType);
    }
}
