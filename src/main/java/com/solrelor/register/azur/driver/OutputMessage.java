/*
 * Builds the BER-TLV requests sent to the payment terminal and frames them for the socket. Each
 * static factory fills a fresh BerTlvBuilder with a message id, the device number passed through
 * getEcr, a request number, the current local time and the fields for its operation. It then wraps
 * the builder in an instance, keeping the currency where one applies. Only the settlement and auth
 * requests carry the account credentials, and buildRequest adds the two-byte length prefix that
 * SocketProcess.sendMessage writes out.
 */
package com.solrelor.register.azur.driver;

import android.text.TextUtils;

import com.solrelor.register.azur.driver.tags.MessageId;
import com.solrelor.register.azur.driver.tags.OutputTag;
import com.solrelor.register.components.enums.OperationType;
import com.solrelor.register.components.storages.PaymentAccount;
import com.payneteasy.tlv.BerTlvBuilder;
import com.privevex.common.util.AppLogger;

import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.apache.commons.lang.NullArgumentException;

public class OutputMessage {

    private final BerTlvBuilder tlvBuilder;
    private final String currency;
    /**
     * Every factory uses this to stamp the moment of creation, and its output goes through addHex,
     * so it has to produce hex digits.
     */
    private static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("");

    /**
     * The sell, refund and search factories use this constructor, so getCurrency reports whatever
     * currency was placed in the request.
     */
    private OutputMessage(BerTlvBuilder tlvBuilder, String currency) {
        this.tlvBuilder = tlvBuilder;
        this.currency = currency;
    }

    /**
     * Service requests carry no currency, so getCurrency returns an empty string for them.
     */
    private OutputMessage(BerTlvBuilder tlvBuilder) {
        this.tlvBuilder = tlvBuilder;
        currency = "";
    }

    /**
     * Joins the account email and activation code with a colon: E and C give "E:C". Only the
     * method name is logged, not the joined value.
     */
    private static String getAuthData() {
        String authData = PaymentAccount.getEmail() + ":" + PaymentAccount.getActivationCode();
        AppLogger.log("getAuthData");
        return authData;
    }

    /**
     * Sends sub-function 2 as text with the fixed request number 998, and adds TRANSACTION_MODE
     * with an empty value.
     */
    public static OutputMessage createSettlementMessage(String posId,  boolean isTest) {
        BerTlvBuilder request = new BerTlvBuilder()
                .addText(OutputTag.AUTH_DATA.getBerTag(), getAuthData())
                .addText(OutputTag.MESSAGE_ID.getBerTag(), MessageId.SERVICE.getValue())
                .addText(OutputTag.SRV_SUB_FUNCTION.getBerTag(), "2")
                .addText(OutputTag.ECR_NUMBER.getBerTag(), getEcr(posId))
                .addText(OutputTag.ERN_NUMBER.getBerTag(), String.valueOf(998))
                .addBytes(OutputTag.TRANSACTION_MODE.getBerTag(), new byte[]{})
                .addHex(OutputTag.LOCAL_TIME.getBerTag(), DATE_TIME_FORMAT.format(Calendar.getInstance().getTime()));
        return new OutputMessage(request);
    }

    /**
     * Unlike settlement, sub-function 45 goes through addHex, so it is sent as the single byte
     * 0x45 rather than the characters 4 and 5. The request number is fixed at 999 and there is no
     * TRANSACTION_MODE tag.
     */
    public static OutputMessage createAuthMessage(String ecr) {
        BerTlvBuilder request = new BerTlvBuilder()
                .addText(OutputTag.AUTH_DATA.getBerTag(), getAuthData())
                .addText(OutputTag.MESSAGE_ID.getBerTag(), MessageId.SERVICE.getValue())
                .addHex(OutputTag.SRV_SUB_FUNCTION.getBerTag(), "45")
                .addText(OutputTag.ECR_NUMBER.getBerTag(), getEcr(ecr))
                .addText(OutputTag.ERN_NUMBER.getBerTag(), String.valueOf(999))
                .addHex(OutputTag.LOCAL_TIME.getBerTag(), DATE_TIME_FORMAT.format(Calendar.getInstance().getTime()));
        return new OutputMessage(request);
    }

    /**
     * Null or empty ids are rejected before any tag is built. Ids of up to 10 characters pass
     * unchanged, and longer ones keep only their first 9, so "12345678901" becomes "123456789".
     */
    private static String getEcr(String ecr) throws NullArgumentException {
        if (TextUtils.isEmpty(ecr)) {
            throw new NullArgumentException("Device number (ECR) is empty");
        }

        if (ecr.length() <= 10) {
            return ecr;
        }

        return ecr.substring(0, 9);
    }

    /**
     * Payment request without credentials. The amount is sent as its unscaled digits, so the
     * caller must supply the expected scale: 12.50 gives "1250" but 12.5 gives "125". A null
     * amount throws NullPointerException.
     */
    public static OutputMessage createSellMessage(String posId, final int ern,
                                                  BigDecimal amount,
                                                  String description,
                                                  String currency) {
        AppLogger.log("posId = " + posId);
        AppLogger.log("" + ern);
        AppLogger.log("amount = " + amount);
        AppLogger.log("description = " + description);
        AppLogger.log("currency = " + currency);
        BerTlvBuilder request = new BerTlvBuilder()
                .addText(OutputTag.MESSAGE_ID.getBerTag(), MessageId.PAYMENT.getValue())
                .addText(OutputTag.ECR_NUMBER.getBerTag(), getEcr(posId))
                .addText(OutputTag.ERN_NUMBER.getBerTag(), String.valueOf(ern))
                .addText(OutputTag.TRANSACTION_AMOUNT.getBerTag(), amount.unscaledValue().toString())
                .addBytes(OutputTag.TRANSACTION_MODE.getBerTag(), new byte[]{})
                .addText(OutputTag.ORDER_DETAILS.getBerTag(), description)
                .addText(OutputTag.CURRENCY.getBerTag(), currency)
                .addHex(OutputTag.LOCAL_TIME.getBerTag(), DATE_TIME_FORMAT.format(Calendar.getInstance().getTime()));
        return new OutputMessage(request, currency);
    }

    public static OutputMessage createRefundMessage(String posId, final int ern,
                                                    BigDecimal amount,
                                                    String description,
                                                    String currency,
                                                    String rrn,
                                                    String invoiceNumber,
                                                    OperationType operationType
    ) {
        new StringBuilder()
                .append(" amount = ").append(amount);

        // Operation types in the cancel group are sent as VOID and all others as REFUND. A null
        // operationType throws NullPointerException here.
        String messageId = operationType.isCancelGroup() ?
                MessageId.VOID.getValue() : MessageId.REFUND.getValue();

        // Same layout as a sell request, plus the invoice number and RRN supplied by the caller.
        BerTlvBuilder request = new BerTlvBuilder()
                .addText(OutputTag.MESSAGE_ID.getBerTag(), messageId)
                .addText(OutputTag.ECR_NUMBER.getBerTag(), getEcr(posId))
                .addText(OutputTag.ERN_NUMBER.getBerTag(), String.valueOf(ern))
                .addText(OutputTag.TRANSACTION_AMOUNT.getBerTag(), amount.unscaledValue().toString())
                .addBytes(OutputTag.TRANSACTION_MODE.getBerTag(), new byte[]{})
                .addText(OutputTag.ORDER_DETAILS.getBerTag(), description)
                .addText(OutputTag.CURRENCY.getBerTag(), currency)
                .addText(OutputTag.INVOICE_NUMBER.getBerTag(), invoiceNumber)
                .addText(OutputTag.RRN.getBerTag(), rrn)
                .addHex(OutputTag.LOCAL_TIME.getBerTag(), DATE_TIME_FORMAT.format(Calendar.getInstance().getTime()));
        return new OutputMessage(request, currency);
    }

    /**
     * Carries no amount, description or credentials. The empty currency keeps getCurrency from
     * returning null.
     */
    public static OutputMessage createSearchMessage(String posId, final int ern) {
        BerTlvBuilder request = new BerTlvBuilder()
                .addText(OutputTag.MESSAGE_ID.getBerTag(), MessageId.JRN.getValue())
                .addText(OutputTag.ECR_NUMBER.getBerTag(), getEcr(posId))
                .addText(OutputTag.ERN_NUMBER.getBerTag(), String.valueOf(ern))
                .addBytes(OutputTag.TRANSACTION_MODE.getBerTag(), new byte[]{})
                .addHex(OutputTag.LOCAL_TIME.getBerTag(), DATE_TIME_FORMAT.format(Calendar.getInstance().getTime()));
        return new OutputMessage(request, "");
    }

    public String getCurrency() {
        return currency;
    }

    /**
     * Prefixes the serialized tags with their length as two big-endian bytes, so 300 TLV bytes
     * give 0x01 0x2C followed by those bytes, 302 in all. The cast keeps only the low 16 bits.
     * Each call serializes the builder again.
     */
    public byte[] buildRequest() {
        byte[] tlvArray = tlvBuilder.buildArray();
        return ByteBuffer.allocate(2 + tlvArray.length)
                .order(ByteOrder.BIG_ENDIAN)
                .putShort((short) tlvArray.length)
                .put(tlvArray)
                .array();
    }
}
