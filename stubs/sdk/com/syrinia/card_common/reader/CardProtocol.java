// Stands in for the Syrinia card SDK's CardProtocol (the SDK is not served): one exchange with a
// card, with the card read, its answer and the error if it failed; Notifications follow a read.
package com.syrinia.card_common.reader;

import com.syrinia.card_common.data.SyriniaCard;

public class CardProtocol {
    protected SyriniaCard card;
    protected Exception error;
    protected TLVList readResult = new TLVList();

    public SyriniaCard getCard() {
        return card;
    }

    public Exception getError() {
        return error;
    }

    public TLVList getReadResult() {
        return readResult;
    }

    public static class SyriniaException extends Exception {
        public SyriniaException(String message) {
            super(message);
        }
    }

    public static class SyriniaException_InvalidPIN extends SyriniaException {
        public SyriniaException_InvalidPIN(String message) {
            super(message);
        }
    }

    public static class SyriniaException_ExtendedLengthNotSupported extends SyriniaException {
        public SyriniaException_ExtendedLengthNotSupported(String message) {
            super(message);
        }
    }

    public interface Notifications {
        void onReadStart(CardProtocol protocol);

        void onReadProgress(CardProtocol protocol, int progress);

        void onReadFinish(CardProtocol protocol);

        void onReadCancel();

        void onReadWait(int msec);

        void onReadBeforeRequest(int timeout);

        void onReadAfterRequest();
    }
}
