/*
 * A no-argument callback; showRetryErrorDialog takes one for retry and one for cancel.
 */
package com.zentano.sdk.presenter;

public interface ErrorAction {
    void perform();
}
