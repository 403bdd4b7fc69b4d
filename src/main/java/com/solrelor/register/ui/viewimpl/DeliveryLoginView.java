/*
 * Reports login progress with a pair of calls for starting and ending loading, one success path,
 * separate callbacks for data-load, incorrect-data, auth and network errors, and a dialog
 * explaining permissions.
 */
package com.solrelor.register.ui.viewimpl;

import com.privevex.common.ui.viewimpl.BaseView;

public interface DeliveryLoginView extends BaseView {

    void startLoading();

    void endLoading();

    void onSuccess();

    void showErrorDataLoad();

    void showDataIncorrectMessage();

    void showAuthError();

    void showPermissionDescriptionDialog();

    void showLoginSuccess();

    void showErrorNetwork();

}
