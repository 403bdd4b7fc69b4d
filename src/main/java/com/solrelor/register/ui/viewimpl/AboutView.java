/*
 * Declares what an about screen implements: setters for company, device, storage and other
 * identifying values, a licenses view, a menu, loading states and progress feedback for uploading
 * a log.
 */
package com.solrelor.register.ui.viewimpl;

import com.privevex.common.ui.viewimpl.BaseView;

public interface AboutView extends BaseView {

    /**
     * Takes no argument, so the implementation must find the version value itself.
     */
    void setAppVersion();

    void setInstallDate();

    void setLogId();

    void showLicenses();

    void setCompanyName(String companyName);

    void setIboxId(String iboxId);

    void setDeviceName(String deviceName);

    void setStorageDeviceName(String deviceName);

    void setStorageId(long storageId);

    void showMenu();

    void showUploadingStarted();

    void showUploadingComplete();

    void showErrorLoadDataMessage();

    void enableUploadLogButton();

    void showUploadLogButton();

    void showLoading();

    void hideLoading();
}
