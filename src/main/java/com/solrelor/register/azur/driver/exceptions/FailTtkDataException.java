/*
 * TtkDataException subtype for a failed response; its status and message come from the parent
 * class.
 */
package com.solrelor.register.azur.driver.exceptions;

import com.solrelor.register.azur.driver.AzurInputData;

public class FailTtkDataException extends TtkDataException {

    public FailTtkDataException(AzurInputData inputData) {
        super(inputData);
    }
}
