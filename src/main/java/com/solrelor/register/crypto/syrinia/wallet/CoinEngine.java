/*
 * Describes one blockchain's wallet on a card as a series of calls: define the wallet from the
 * card, fetch the balance and unspent outputs while reporting progress through callbacks, build a
 * transaction for the card to sign, and send the signed bytes. Amount pairs a decimal value with
 * its currency code.
 */
package com.solrelor.register.crypto.syrinia.wallet;

import com.syrinia.card_common.reader.CardProtocol;
import com.syrinia.card_common.tasks.SignTask;

import java.math.BigDecimal;

/** One blockchain's wallet operations for a card: its address, balance, transactions to sign and send. */
public interface CoinEngine {

    void defineWallet() throws CardProtocol.SyriniaException;

    Amount getBalance();

    void requestBalanceAndUnspentTransactions(BlockchainRequestsCallbacks callbacks) throws Exception;

    SignTask.TransactionToSign constructTransaction(Amount amount, Amount fee, boolean feeIncluded, String targetAddress) throws Exception;

    void setOnNeedSendTransaction(OnNeedSendTransaction listener);

    void requestSendTransaction(BlockchainRequestsCallbacks callbacks, byte[] txForSend) throws Exception;

    interface OnNeedSendTransaction {
        void onSend(byte[] txForSend);
    }

    interface BlockchainRequestsCallbacks {
        void onProgress();

        boolean allowAdvance();

        void onComplete(Boolean success);
    }

    class Amount {
        private final BigDecimal value;
        private final String currency;

        public Amount(BigDecimal value, String currency) {
            this.value = value;
            this.currency = currency;
        }

        /**
         * Goes through BigDecimal.valueOf, which uses the double's shortest decimal text, so 0.1
         * gives 0.1 rather than its long binary expansion.
         */
        public static BigDecimal valueOf(double value) {
            return BigDecimal.valueOf(value);
        }

        public BigDecimal getValue() {
            return value;
        }

        public String getCurrency() {
            return currency;
        }

        @Override
        public String toString() {
            // toPlainString avoids exponent form: a value of 1E-8 in BTC prints as "0.00000001
            // BTC".
            return value.toPlainString() + " " + currency;
        }
    }
}
