/*
 * Wraps an iBox SDK TransactionItem and turns its fields into display-ready values for the
 * register. Most getters read straight from the SDK object and pass the value through
 * Util.notEmptyString. The card getters catch any exception and fall back to an empty string. The
 * signature flag, EMV data and deadline are read by key from the item's JSON, the last two through
 * getFieldValue. Amounts are formatted by a CurrencyFormatter created once per wrapper, and the
 * external payment is cached at construction so the QR and link getters can check it for null.
 */
package com.solrelor.register.ibox;

import android.text.TextUtils;

import com.solrelor.register.components.enums.AuthType;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.TimeUtil;
import com.privevex.common.util.Util;

import ibox.pro.sdk.external.entities.TransactionItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import org.json.JSONObject;

/**
 * Класс-обёртка для TransactionItem
 */
public class IboxTransactionItemWrapper {

    /**
     * Keys into the transaction's JSON: SignatureRequired is read by isRequiresSignature, and
     * EMVData and Deadline by getFieldValue. Package visibility lets other classes in this package
     * use them too.
     */
    static final String TAG_SIGNATURE_REQUIRED = "SignatureRequired";//true или false
    static final String TAG_RRN = "RRN";
    static final String TAG_EMVDATA = "EMVData";
    static final String TAG_DEADLINE = "Deadline";
    static final String KEY_QR_DATA = "Data";//QR
    /**
     * Pattern for the Deadline value: date and time to the second with a literal T and no zone.
     */
    private static final String DATE_FORMAT_ISO8601 = "yyyy-MM-dd'T'HH:mm:ss";
    private final TransactionItem mTransactionItem;
    /**
     * Cached once at construction; getQRData and getLink return an empty string when it is null.
     */
    private final TransactionItem.ExternalPayment mExternalPayment;
    private CurrencyFormatter formatter;

    public IboxTransactionItemWrapper(TransactionItem transactionItem) {
        mTransactionItem = transactionItem;
        mExternalPayment = mTransactionItem.getExternalPayment();
        formatter = CurrencyFormatter.createWithCurrent();
    }

    /**
     * Returns the key's string value from the item's JSON. It returns an empty string when the key
     * is absent, holds JSON null, or reading it throws.
     */
    private String getFieldValue(String key) {
        String value = "";

        JSONObject json = mTransactionItem.getJSON();
        try {
            if (json.has(key) && !json.isNull(key)) {
                value = json.getString(key);
            }
        } catch (Exception ex) {
            // поле отсутствует или не читается - возвращаем пустую строку
        }

        return value;
    }

    /**
     * Returns the JSON SignatureRequired flag when present, otherwise defaultValue. If the value
     * can't be read as a boolean, the error is logged and defaultValue is returned.
     */
    public boolean isRequiresSignature(boolean defaultValue) {
        boolean result = defaultValue;
        try {
            JSONObject json = mTransactionItem.getJSON();
            if (json.has(TAG_SIGNATURE_REQUIRED)) {
                result = json.getBoolean(TAG_SIGNATURE_REQUIRED);
            }
        } catch (Exception ex) {
            AppLogger.log(TAG_SIGNATURE_REQUIRED + " exception " + ex);
        }

        return result;
    }

    public String getCardNumber() {
        String result = "";

        // Any exception on the card chain, for example a null card object, is logged and leaves
        // the result empty.
        try {
            String cardNumber = mTransactionItem.getCard().getPanMasked();
            result = Util.notEmptyString(cardNumber);
        } catch (Exception ex) {
            AppLogger.error("ex = " + ex);
        }

        return result;
    }

    /**
     * Masks the card down to its last digits: an ending of "1234" gives "**** 1234". An empty or
     * unreadable ending gives an empty string.
     */
    public String getCardNumberPan() {
        String result = "";
        String cardEndingDiscount = "";

        try {
            cardEndingDiscount = mTransactionItem.getCard().getPanEnding();
        } catch (Exception ex) {
            AppLogger.error("ex = " + ex);
        }

        if (!TextUtils.isEmpty(cardEndingDiscount)) {
            result = "**** " + cardEndingDiscount;
        }

        return result;
    }

    public String getCardType() {
        String result = "";
        //Номер типа карты. Префикс BIN-диапазона.
        try {
            String cardType = mTransactionItem.getCard().getIin();
            result = Util.notEmptyString(cardType);
        } catch (Exception ex) {
            AppLogger.error("ex = " + ex);
        }

        return result;
    }

    public String getCardBankName() {
        String result = "";

        //Название банка карты
        try {
            String bankName = mTransactionItem.getCard().getBankName();
            result = Util.notEmptyString(bankName);

        } catch (Exception ex) {
            AppLogger.error("ex = " + ex);
        }

        return result;
    }


    //**********Возвращаем уникальный идентификатор транзакции
    public String getID() {
        return mTransactionItem.getID();
    }

    //**********дата транзакции
    public Date getDate() {
        return mTransactionItem.getDate();
    }

    //**********Возможно ли провести возврат по данной транзакции
    public boolean canReturn() {
        // True when any of the four return kinds is allowed: full or partial, with the card
        // present or card-not-present.
        return mTransactionItem.canReturn() || mTransactionItem.canReturnPartial()
                || mTransactionItem.canReturnCNP() || mTransactionItem.canReturnCNPPartial();
    }

    //**********Возможно ли совершить отмену по данной транзакции?
    public boolean canCancel() {
        // Same four-way check as canReturn, applied to cancellation.
        return mTransactionItem.canCancel() || mTransactionItem.canCancelPartial()
                || mTransactionItem.canCancelCNP() || mTransactionItem.canCancelCNPPartial();
    }

    //**********Возвращаем RRN транзакции
    public String getRRN() {
        return mTransactionItem.getRRN();
    }

    //**********код валюты
    public String getCurrencyId() {
        String result;

        String apiValue = mTransactionItem.getCurrencyId();
        result = Util.notEmptyString(apiValue);

        return result;
    }

    //**********номер транзакции у эквайера (не RRN)
    public String getAcquirerTranID() {
        String result;

        String apiValue = mTransactionItem.getAcquirerTranID();
        result = Util.notEmptyString(apiValue);

        return result;
    }

    //**********первое непустое значение QR
    public String getQRData() {
        String result = "";

        if (mExternalPayment == null) {
            return result;
        }

        ArrayList<Map.Entry<String, String>> qr = mExternalPayment.getQR();
        if (qr == null || qr.isEmpty()) return result;

        // Entries are scanned in list order and keys are ignored; for values "" then "abc", the
        // result is "abc".
        for (Map.Entry<String, String> data : qr) {
            String resultData = data.getValue();
            if (!TextUtils.isEmpty(resultData)) {
                result = resultData;
                break;
            }
        }

        return result;
    }

    //**********ссылка для внешних платежей
    public String getLink() {
        String result = "";

        if (mExternalPayment == null) {
            return result;
        }

        String apiValue = mExternalPayment.getLink();
        result = Util.notEmptyString(apiValue);

        return result;
    }

    //**********Возвращается название терминала
    public String getTerminalName() {
        String result;

        String apiValue = mTransactionItem.getTerminalName();
        result = Util.notEmptyString(apiValue);

        return result;
    }

    //**********Возвращает номер транзакции
    public String getInvoice() {
        String result;

        String apiValue = mTransactionItem.getInvoice();
        result = Util.notEmptyString(apiValue);

        return result;
    }

    //**********Возвращает код авторизации
    public String getApprovalCode() {
        String result;

        String apiValue = mTransactionItem.getApprovalCode();
        result = Util.notEmptyString(apiValue);

        return result;
    }

    //**********EMV-данные транзакции
    public String getEMVData() {
        return getFieldValue(TAG_EMVDATA);
    }

    //**********Тип операции транзакции
    public String getOperation() {
        String result;

        String apiValue = mTransactionItem.getOperation();
        result = Util.notEmptyString(apiValue);

        return result;
    }

    // **********Сумма транзакции, отформатированная
    public String getAmount() {
        // Formatting failures are logged and yield an empty string instead of propagating.
        String result;
        try {
            result = formatter.doubleFormat(mTransactionItem.getAmount());
        } catch (Exception ex) {
            AppLogger.error("ex = " + ex);
            result = "";
        }
        return result;
    }

    // **********Комиссия транзакции, всегда 0
    public String getCommission() {
        return formatter.doubleFormat(0.0);
    }

    // **********Возвращает понятное описание статуса транзакции
    public String getStateDisplay() {
        String result;

        String apiValue = mTransactionItem.getStateDisplay();
        result = Util.notEmptyString(apiValue);

        return result;
    }

    /**
     * With no SignatureRequired flag in the JSON the default false applies, so the result is
     * TYPE_PIN_CODE; only an explicit true yields TYPE_SIGN.
     */
    public AuthType getAuthType() {
        boolean isPosOnlinePin = false;

        return isRequiresSignature(isPosOnlinePin) ? AuthType.TYPE_SIGN : AuthType.TYPE_PIN_CODE;
    }

    //дедлайн
    public Date getDeadline() {
        Date result;

        // An absent or null Deadline reaches the parser as an empty string; a present one is
        // parsed with the pattern in DATE_FORMAT_ISO8601.
        String value = getFieldValue(TAG_DEADLINE);
        result = TimeUtil.convertFromStringByFormat(value, DATE_FORMAT_ISO8601);

        return result;
    }

    /**
     * Delegates to IboxFiscalHelper with the wrapped SDK item.
     */
    public boolean isSkipFiscalization() {
        return IboxFiscalHelper.isSkipFiscalization(mTransactionItem);
    }

    @Override
    public String toString() {
        // Calls each getter on every invocation, so logging an instance re-reads the JSON,
        // reformats the amount and parses the deadline.
        return "IboxTransactionItemWrapper{" +
                "getDeadline()=" + getDeadline() +
                ", getAuthType=" + getAuthType() +
                ", getAmount()=" + getAmount() +
                ", getOperation()=" + getOperation() +
                ", getEMVData()=" + getEMVData() +
                ", getApprovalCode()=" + getApprovalCode() +
                ", getInvoice()=" + getInvoice() +
                ", getTerminalName()=" + getTerminalName() +
                ", getLink()=" + getLink() +
                ", getQRData()=" + getQRData() +
                ", getAcquirerTranID()=" + getAcquirerTranID() +
                ", getRRN()=" + getRRN() +
                ", getTerminalName()=" + getTerminalName() +
                '}';
    }
}
