/*
 * Adds receipt-oriented getters to a payment, refund, void or journal reply: operation label,
 * verification type, masked card digits, issuer, identifiers and EMV fields, plus the currency
 * code AzurClient attaches from the request.
 */
package com.solrelor.register.azur.driver;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.solrelor.register.R;
import com.solrelor.register.azur.driver.tags.InputTag;
import com.solrelor.register.azur.driver.tags.MessageId;
import com.solrelor.register.components.enums.AuthType;
import com.privevex.common.util.Util;

import java.util.HashMap;

public class AzurPaymentData extends AzurInputData {

    private static final String CARDHOLDER_VERIFICATION_METHOD_PIN = "P";
    /**
     * Not taken from the reply's tags; null until setCurrency is called, read back as empty.
     */
    private String currency;

    AzurPaymentData(HashMap<InputTag, String> hashMap) {
        super(hashMap);
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCurrency() {
        return currency == null ? "" : currency;
    }

    /**
     * Only a PAYMENT id gets the payment label; any other non-empty id, VOID and JRN included,
     * gets the refund label.
     */
    public String getOperation() {
        String tagValue = getTagValue(InputTag.MESSAGE_ID);
        if (TextUtils.isEmpty(tagValue)) return "";

        return tagValue.equalsIgnoreCase(MessageId.PAYMENT.getValue()) ? Util.getString(R.string.slip_value_opration_paymnet) : Util.getString(R.string.slip_value_opration_refund);
    }

    /**
     * Always the success label, whatever the reply's status.
     */
    public String getStatus() {
        return Util.getString(R.string.slip_value_status_success);
    }

    /**
     * Only P, in any case, means PIN; a missing or other value falls back to signature.
     */
    public AuthType getAuthType() {
        String tagValue = getTagValue(InputTag.CARDHOLDER_VERIFICATION_METHOD);
        if (TextUtils.isEmpty(tagValue)) return AuthType.TYPE_SIGN;
        if (tagValue.equalsIgnoreCase(CARDHOLDER_VERIFICATION_METHOD_PIN)) return AuthType.TYPE_PIN_CODE;
        return AuthType.TYPE_SIGN;
    }

    public String getERN() {
        return getTagValueNotNull(InputTag.ERN_NUMBER);
    }

    public String getRRN() {
        return getTagValueNotNull(InputTag.RRN);
    }

    /**
     * Keeps the last four characters, e.g. a PAN ending 5678 gives 5678; shorter values are
     * returned whole.
     */
    public String getCardNumber() {
        String tagValue = getTagValue(InputTag.PAN);
        if (TextUtils.isEmpty(tagValue)) return "";

        int length = tagValue.length();
        return tagValue.substring(Math.max(0, length - 4), length);
    }

    public String getCardNumberPan1() {
        return "* " + getCardNumber();
    }

    public String getCardNumberPan4() {
        return "**** " + getCardNumber();
    }

    public String getCardType() {
        return getTagValueNotNull(InputTag.ISSUER_NAME);
    }

    public String getTerminalName() {
        return getTagValueNotNull(InputTag.TERMINAL_ID);
    }

    public String getInvoice() {
        return getTagValueNotNull(InputTag.INVOICE_NUMBER);
    }

    /**
     * Reads RESPONSE_CODE, the same tag getTtkInputDataStatus checks.
     */
    public String getApprovalCode() {
        return getTagValueNotNull(InputTag.RESPONSE_CODE);
    }

    /**
     * ISSUER_NAME is sent as the apn field; the JSON is pretty-printed with HTML escaping off.
     */
    public String getEMVData() {
        EmvData.Builder builder = new EmvData.Builder();
        builder.aid(getTagValue(InputTag.APPLICATION_ID))
                .apn(getTagValue(InputTag.ISSUER_NAME))
                .tvr(getTagValue(InputTag.TVR));
        Gson gson = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
        return gson.toJson(builder.build(), EmvData.class);
    }

    public String getAcquirerTranID() {
        return "";
    }
}
