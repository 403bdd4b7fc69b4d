/*
 * Card-data entry failure from the ttk module that carries the terminal's response code. At
 * construction the code is turned into a TtkInputDataStatus using rules that depend on the device
 * model. On Mercury devices getMessage returns the text for a recognized response code in place of
 * the inherited mapping.
 */
package com.solrelor.register.exceptions.ibox.payment;

import android.text.TextUtils;

import com.solrelor.register.azur.driver.MercuryResponseCode;
import com.solrelor.register.azur.driver.TtkInputDataStatus;
import com.solrelor.register.payment.DeviceHelper;
import com.privevex.common.util.Util;

import ibox.pro.sdk.external.PaymentController;

/**
 * Класс описывающий ошибку авторизации при вводе данных карты в модуле ttk
 */
public class IboxTtkPaymentException extends IboxPaymentException {
    /**
     * Response codes compared case-insensitively: the P1 pair marks cancel or timeout on Sunmi
     * devices, ER marks cancel on Azur, B4 marks a transaction missing from the batch journal, and
     * FE marks a message format error.
     */
    protected static final String RESPONSE_CODE_CANCELLED_P1 = "11";
    protected static final String RESPONSE_CODE_TIMEOUT_P1 = "1";

    protected static final String RESPONSE_CODE_CANCELLED_AZUR = "ER";
    protected static final String RESPONSE_CODE_NOT_EXISTS_IN_JOURNAL = "B4"; //The transaction does not exist in the batch journal

    protected static final String RESPONSE_CODE_MESSAGE_FORMAT_ERROR = "FE"; //Error message format


    private final String errorCode;
    private final TtkInputDataStatus ttkInputDataStatus;

    public IboxTtkPaymentException(PaymentController.PaymentError paymentError, final String errorCode, String message) {
        super(paymentError, message);
        this.errorCode = errorCode;
        // Must come after errorCode is assigned, because the classification reads that field.
        this.ttkInputDataStatus = generateInputDataStatus();
    }

    public TtkInputDataStatus getTtkInputDataStatus() {
        return ttkInputDataStatus;
    }

    /**
     * Rules are checked in order and the first match wins. FE gives NOT_SUCCESS on any device. On
     * Sunmi, an empty code, "11" or "1" gives CANCELLED. On Azur, an empty code or "ER" gives
     * CANCELLED. On Mercury, an empty code or the connection-error code gives NOT_SUCCESS, and any
     * other recognized code gives CANCELLED. A code no block matched reaches the B4 check, then
     * UNDEFINED. The device checks are separate ifs, so a code one block skips can still be caught
     * by a later block.
     */
    private TtkInputDataStatus generateInputDataStatus() {
        String responseCode = Util.notEmptyString(errorCode);

        if (responseCode.equalsIgnoreCase(RESPONSE_CODE_MESSAGE_FORMAT_ERROR)) {
            return TtkInputDataStatus.NOT_SUCCESS;
        }

        //Param1 (Sunmi driver)
        if (DeviceHelper.isDeviceModelSunmiWithPaymentCore()) {
            if (!TextUtils.isEmpty(responseCode)) {
                if (responseCode.equalsIgnoreCase(RESPONSE_CODE_CANCELLED_P1) ||
                        responseCode.equalsIgnoreCase(RESPONSE_CODE_TIMEOUT_P1)) {
                    return TtkInputDataStatus.CANCELLED;
                }
            } else {
                //Param2
                return TtkInputDataStatus.CANCELLED;
            }
        }

        if (DeviceHelper.isDeviceModelAzur()) {
            if (!TextUtils.isEmpty(responseCode)) {
                if (responseCode.equalsIgnoreCase(RESPONSE_CODE_CANCELLED_AZUR)) {
                    return TtkInputDataStatus.CANCELLED;
                }
            } else {
                //Param2
                return TtkInputDataStatus.CANCELLED;
            }
        }

        if (DeviceHelper.isDeviceModelMercury()) {
            // fromValue is null for codes it does not recognize, and those fall through to the B4
            // and UNDEFINED checks below.
            MercuryResponseCode mercuryResponseCode = MercuryResponseCode.fromValue(responseCode);

            //Param1, Param2
            if (TextUtils.isEmpty(responseCode) || mercuryResponseCode == MercuryResponseCode._0300_ERROR_CONNECTION) {
                return TtkInputDataStatus.NOT_SUCCESS;
            }

            if (mercuryResponseCode != null) {
                return TtkInputDataStatus.CANCELLED;
            }
        }


        if (responseCode.equalsIgnoreCase(RESPONSE_CODE_NOT_EXISTS_IN_JOURNAL)) {
            return TtkInputDataStatus.NOT_EXISTS_IN_JOURNAL;
        }

        return TtkInputDataStatus.UNDEFINED;
    }

    /**
     * The inherited server-code checks also call this, so on Mercury devices they search this text
     * rather than the raw message.
     */
    @Override
    public String getMessage() {
        if (DeviceHelper.isDeviceModelMercury()) {
            MercuryResponseCode responseCode = MercuryResponseCode.fromValue(Util.notEmptyString(errorCode));
            if (responseCode != null) {
                return responseCode.getMessage();
            }
        }
        return super.getMessage();
    }

    /**
     * Shows only the response code and the computed status, without the message.
     */
    @Override
    public String toString() {

        return "IboxTtkPaymentException{" +
                "errorCode='" + errorCode + '\'' +
                ", ttkInputDataStatus=" + ttkInputDataStatus +
                '}';
    }
}
