/*
 * Adds closing the screen, its request source and its UI locale to the loading contract.
 */
package com.zentano.sdk.mvp.presenter;

import com.zentano.sdk.RequestSource;
import com.zentano.sdk.presenter.ViewContract;

public interface BaseView extends ViewContract {

    void finish();

    /**
     * Returns the request source.
     */
    RequestSource getRequestSource();

    String getLocale();
}
