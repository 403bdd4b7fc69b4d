/*
 * Wraps the tag-to-value map of one reply from the payment service and interprets it.
 * createInputData picks the class from the MESSAGE_ID tag: payment-like types get AzurPaymentData,
 * everything else and unknown ids get this base class. getTtkInputDataStatus turns the approve
 * flag and response code into a status, with device-model rules for cancellation. The amount
 * helpers scale the raw integer amount by the DECIMAL_POINT tag.
 */
package com.solrelor.register.azur.driver;

import android.text.TextUtils;

import com.solrelor.register.azur.driver.tags.InputTag;
import com.solrelor.register.azur.driver.tags.MessageId;
import com.solrelor.register.payment.DeviceHelper;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.TimeUtil;
import com.privevex.common.util.Util;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class AzurInputData {

    /**
     * Compared case-insensitively in getTtkInputDataStatus; the _P1 codes count only on Sunmi
     * models with a payment core and _AZUR only on Azur models.
     */
    protected static final String RESPONSE_CODE_CANCELLED_P1 = "11";
    protected static final String RESPONSE_CODE_TIMEOUT_P1 = "1";
    protected static final String RESPONSE_CODE_CANCELLED_AZUR = "ER";
    protected static final String RESPONSE_CODE_MESSAGE_FORMAT_ERROR = "FE";
    protected static final String RESPONSE_CODE_SUCCESS = "3030";
    protected static final String RESPONSE_CODE_NOT_EXISTS_IN_JOURNAL = "B4";
    protected static final String APPROVE_SUCCESS = "Y";
    protected static final String APPROVE_NOT_SUCCESS = "N";
    /**
     * Kept as passed in, not copied, so changes made to that map later show through every getter.
     */
    private final HashMap<InputTag, String> valuesHashMap;

    protected AzurInputData(HashMap<InputTag, String> hashMap) {
        this.valuesHashMap = hashMap;
    }

    protected AzurInputData() {
        this.valuesHashMap = new HashMap<>();
    }

    public static MessageId getMessageType(HashMap<InputTag, String> hashMap) {
        if (hashMap == null) return null;
        String messageId = hashMap.get(InputTag.MESSAGE_ID);
        return MessageId.findByValue(messageId);
    }

    /**
     * Null only for a null map; VOID, PAYMENT, REFUND and JRN replies become AzurPaymentData,
     * other or unrecognised ids the base class.
     */
    public static AzurInputData createInputData(HashMap<InputTag, String> hashMap) {
        if (hashMap == null) return null;
        MessageId messageType = getMessageType(hashMap);
        if (messageType == null) return new AzurInputData(hashMap);
        switch (messageType) {
            case VOID:
            case PAYMENT:
            case REFUND:
            case JRN:
                return new AzurPaymentData(hashMap);
            default:
                return new AzurInputData(hashMap);
        }
    }

    /**
     * Checks run in order and the first match wins: Y with 3030 is SUCCESS, FE is NOT_SUCCESS on
     * any model, then the model rules, then B4, else UNDEFINED.
     */
    public TtkInputDataStatus getTtkInputDataStatus() {

        String approve = Util.notEmptyString(valuesHashMap.get(InputTag.APPROVE));
        String responseCode = Util.notEmptyString(valuesHashMap.get(InputTag.RESPONSE_CODE));
        if (approve.equalsIgnoreCase(APPROVE_SUCCESS)
                && responseCode.equalsIgnoreCase(RESPONSE_CODE_SUCCESS)) {
            return TtkInputDataStatus.SUCCESS;
        }
        if (responseCode.equalsIgnoreCase(RESPONSE_CODE_MESSAGE_FORMAT_ERROR)) {
            return TtkInputDataStatus.NOT_SUCCESS;
        }
        // An empty code counts as cancelled, so on these models an APPROVE of Y with no response
        // code is CANCELLED, not UNDEFINED.
        if (DeviceHelper.isDeviceModelSunmiWithPaymentCore() &&
                (TextUtils.isEmpty(responseCode) || responseCode.equalsIgnoreCase(RESPONSE_CODE_CANCELLED_P1) || responseCode.equalsIgnoreCase(RESPONSE_CODE_TIMEOUT_P1))) {
            return TtkInputDataStatus.CANCELLED;
        }
        if (DeviceHelper.isDeviceModelAzur() && (TextUtils.isEmpty(responseCode) || responseCode.equalsIgnoreCase(RESPONSE_CODE_CANCELLED_AZUR))) {
            return TtkInputDataStatus.CANCELLED;
        }
        // Empty or _0300_ERROR_CONNECTION is NOT_SUCCESS and any other recognised Mercury code is
        // CANCELLED; an unrecognised code falls through to the B4 check.
        if (DeviceHelper.isDeviceModelMercury()) {
            MercuryResponseCode code = MercuryResponseCode.fromValue(responseCode);
            if (TextUtils.isEmpty(responseCode) || code == MercuryResponseCode._0300_ERROR_CONNECTION) {
                return TtkInputDataStatus.NOT_SUCCESS;
            }
            if (code != null) {
                return TtkInputDataStatus.CANCELLED;
            }
        }
        if (responseCode.equalsIgnoreCase(RESPONSE_CODE_NOT_EXISTS_IN_JOURNAL)) {
            return TtkInputDataStatus.NOT_EXISTS_IN_JOURNAL;
        }
        return TtkInputDataStatus.UNDEFINED;
    }

    public boolean containsTag(InputTag inputTag) {
        return valuesHashMap.containsKey(inputTag);
    }

    public String getTagValue(InputTag inputTag) {
        return valuesHashMap.get(inputTag);
    }

    public String getTagValueNotNull(InputTag inputTag) {
        String tagValue = getTagValue(inputTag);
        return tagValue == null ? "" : tagValue;
    }

    /**
     * Builds ddMMyyyyHHmmss: a four-character date gets the current year appended and a
     * four-character time gets 00 seconds, so 0503 and 1420 become 0503, the year, then 142000;
     * when parsing returns null the current time is used.
     */
    public Date getDate() {
        Calendar calendar = Calendar.getInstance();
        String date = getTagValue(InputTag.DATE);
        String time = getTagValue(InputTag.TIME);
        StringBuilder dateTimeBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(date) && !TextUtils.isEmpty(time)) {
            dateTimeBuilder.append(date);
            if (date.length() == 4) {
                int year = calendar.get(Calendar.YEAR);
                dateTimeBuilder.append(year);
            }
            dateTimeBuilder.append(time);
            if (time.length() == 4) {
                dateTimeBuilder.append("00");
            }
        }
        Date dateTime = TimeUtil.convertFromStringByFormat(dateTimeBuilder.toString(), "ddMMyyyyHHmmss");
        return dateTime == null ? new Date() : dateTime;
    }

    /**
     * TRANSACTION_AMOUNT is an integer scaled down by DECIMAL_POINT digits: 12345 with point 2
     * gives 123.45 plus the CURRENCY tag, and 1000 gives 10.0; an empty amount gives 0.
     */
    public String getTotalAmountFormatted() {
        String currencySymbol = getTagValueNotNull(InputTag.CURRENCY);
        String transactionAmount = getTagValueNotNull(InputTag.TRANSACTION_AMOUNT);
        String decimalPoint = getTagValueNotNull(InputTag.DECIMAL_POINT);
        AppLogger.log("point = " + decimalPoint);
        if (TextUtils.isEmpty(transactionAmount)) return 0 + " " + currencySymbol;
        try {
            long totalValue = Util.getLongFromString(transactionAmount, 0);
            int pointValue = Util.getIntFromString(decimalPoint, 0);
            AppLogger.log("totalValue = " + totalValue);
            AppLogger.log("pointValue = " + pointValue);
            double divide = totalValue / Math.pow(10, pointValue);
            return divide + " " + currencySymbol;
        } catch (Exception e) {
            return 0 + " " + currencySymbol;
        }
    }

    /**
     * Same scaling as getTotalAmountFormatted, on TRANSACTION_AMOUNT_SECOND.
     */
    public String getTotalAmountSecondFormatted() {
        String currencySymbol = getTagValueNotNull(InputTag.CURRENCY);
        String transactionAmount = getTagValueNotNull(InputTag.TRANSACTION_AMOUNT_SECOND);
        String decimalPoint = getTagValueNotNull(InputTag.DECIMAL_POINT);
        if (TextUtils.isEmpty(transactionAmount)) return 0 + " " + currencySymbol;
        try {
            long totalValue = Util.getLongFromString(transactionAmount, 0);
            int pointValue = Util.getIntFromString(decimalPoint, 0);
            double divide = totalValue / Math.pow(10, pointValue);
            return divide + " " + currencySymbol;
        } catch (Exception e) {
            return 0 + " " + currencySymbol;
        }
    }

    @Override
    public String toString() {
        return "AzurInputData " + valuesHashMap;
    }

    /**
     * Numeric form of the same scaling; 0 for an empty amount or any exception.
     */
    public double getTotalAmount() {
        String transactionAmount = getTagValueNotNull(InputTag.TRANSACTION_AMOUNT);
        String decimalPoint = getTagValueNotNull(InputTag.DECIMAL_POINT);
        if (TextUtils.isEmpty(transactionAmount)) return 0;
        try {
            long totalValue = Util.getLongFromString(transactionAmount, 0);
            int pointValue = Util.getIntFromString(decimalPoint, 0);
            return totalValue / Math.pow(10, pointValue);
        } catch (Exception e) {
            AppLogger.error("getTotalAmount ex = " + e);
            return 0;
        }
    }

    /**
     * On Mercury a recognised response code's own message replaces the VISUAL_HOST_RESPONSE tag.
     */
    public String getVisualHostResponse() {
        if (DeviceHelper.isDeviceModelMercury()) {
            MercuryResponseCode code = MercuryResponseCode.fromValue(Util.notEmptyString(valuesHashMap.get(InputTag.RESPONSE_CODE)));
            if (code != null) return code.getMessage();
        }
        return getTagValueNotNull(InputTag.VISUAL_HOST_RESPONSE);
    }

}
