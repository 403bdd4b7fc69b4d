/*
 * Wraps an unsuccessful AzurInputData result as a checked exception. It keeps the data and its
 * status, and uses the host's visual response as the message when there is one.
 */
package com.solrelor.register.azur.driver.exceptions;

import android.text.TextUtils;

import com.solrelor.register.azur.driver.AzurInputData;
import com.solrelor.register.azur.driver.TtkInputDataStatus;

public class NotSuccessTtkInputDataException extends Exception {

    private final AzurInputData inputData;

    private final TtkInputDataStatus ttkInputDataStatus;

    public NotSuccessTtkInputDataException(AzurInputData inputData) {
        super("");
        this.inputData = inputData;
        // A null input gives UNDEFINED, so callers can read a status without checking for null.
        this.ttkInputDataStatus = inputData == null ? TtkInputDataStatus.UNDEFINED : inputData.getTtkInputDataStatus();
    }

    public AzurInputData getInputData() {
        return inputData;
    }

    public TtkInputDataStatus getTtkInputDataStatus() {
        return ttkInputDataStatus;
    }

    @Override
    public String getMessage() {
        String s = inputData == null ? null : inputData.getVisualHostResponse();

        // When the response is null or empty, the message passed to the super constructor is used
        // instead.
        return TextUtils.isEmpty(s) ? super.getMessage() : s;
    }
}
