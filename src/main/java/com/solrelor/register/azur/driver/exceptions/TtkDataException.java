/*
 * Exception that carries a terminal response and its status, and presents the host's visual
 * response as its message when there is one.
 */
package com.solrelor.register.azur.driver.exceptions;

import android.text.TextUtils;

import com.solrelor.register.azur.driver.AzurInputData;
import com.solrelor.register.azur.driver.TtkInputDataStatus;

public class TtkDataException extends Exception {

    private final AzurInputData inputData;
    private final TtkInputDataStatus ttkInputDataStatus;

    public TtkDataException(AzurInputData inputData) {
        super("");
        this.inputData = inputData;
        // A null response yields UNDEFINED, so callers can read a status without first checking
        // the data.
        ttkInputDataStatus = inputData == null ? TtkInputDataStatus.UNDEFINED : inputData.getTtkInputDataStatus();
    }

    public AzurInputData getInputData() {
        return inputData;
    }

    public TtkInputDataStatus getTtkInputDataStatus() {
        return ttkInputDataStatus;
    }
    @Override
    public String getMessage() {
        String message = inputData == null ? null : inputData.getVisualHostResponse();
        // Null data or an empty visual response falls back to the constructor's fixed super
        // message.
        return TextUtils.isEmpty(message) ? super.getMessage() : message;
    }
}
