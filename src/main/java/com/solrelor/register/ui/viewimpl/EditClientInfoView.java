/*
 * Fills a client edit form one field at a time, can hide the VAT field, and reports the result as
 * clientAdded, clientUpdated or showErrorUpdate.
 */
package com.solrelor.register.ui.viewimpl;

import com.solrelor.register.dao.LoyalClient;
import com.privevex.common.ui.viewimpl.BaseView;

import java.util.Date;

public interface EditClientInfoView extends BaseView {

    void showPhone(String phone);

    void showEmail(String email);

    void showVat(String vat);

    /**
     * The discount comes both as display text and as the raw percent.
     */
    void showDiscount(String text, double discountPercent);

    void showAddress(String address);

    /**
     * The birthday also comes both as text and as a Date.
     */
    void showBirthday(String birthday, Date date);

    void showCardLoyal(String text);

    void clientAdded(final LoyalClient client);

    void clientUpdated(final LoyalClient client);

    void showName(String name);

    void hideVat();

    void showErrorUpdate();
}
