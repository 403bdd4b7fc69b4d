/*
 * View contract for the company step of registration, with show and hide error calls for legal
 * name, trade name and address.
 */
package com.solrelor.register.ui.viewimpl.registration;

import com.privevex.common.ui.viewimpl.BaseView;

public interface RegistrationProfileDataValidationView extends BaseView {

    void showCompanyLegalNameError(String text);

    void showCompanyTradeNameError(String text);

    void showCompanyAddressError(String text);

    void hideCompanyLegalNameError();

    void hideCompanyTradeNameError();

    void hideCompanyAddressError();
}
