/*
 * TtkDataException subtype for a response whose outcome is not determined; its behaviour comes
 * from the parent class.
 */
package com.solrelor.register.azur.driver.exceptions;

import com.solrelor.register.azur.driver.AzurInputData;

public class UndefinedTtkDataException extends TtkDataException {

    public UndefinedTtkDataException(AzurInputData inputData) {
        super(inputData);
    }
}
