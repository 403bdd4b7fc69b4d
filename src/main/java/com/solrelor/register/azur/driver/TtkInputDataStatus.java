/*
 * Outcome of a terminal response; NOT_EXISTS_IN_JOURNAL and UNDEFINED satisfy neither predicate
 * below.
 */
package com.solrelor.register.azur.driver;

public enum TtkInputDataStatus {
    SUCCESS,
    NOT_SUCCESS,
    CANCELLED,
    NOT_EXISTS_IN_JOURNAL,
    UNDEFINED;


    public boolean isNotSuccess() {
        return this == NOT_SUCCESS || this == CANCELLED;
    }


    public boolean isWellDefinedState(){
        return this == NOT_SUCCESS || this == CANCELLED || this == SUCCESS;
    }
}
