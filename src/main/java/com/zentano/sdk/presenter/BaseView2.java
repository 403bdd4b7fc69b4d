package com.zentano.sdk.presenter;

import com.zentano.sdk.RequestSource;

public interface BaseView2 extends ViewContract {

    void finish();

    /**
     * Returns the request source.
     */
    RequestSource getRequestSource();

    String getLocale();
}
