/*
 * Callbacks telling a listener whether authentication succeeded or failed.
 */
package com.solrelor.register.azur.driver;

public interface AzurAuthListener {
    void onAuthSuccess();
    void onAuthFail();
}
