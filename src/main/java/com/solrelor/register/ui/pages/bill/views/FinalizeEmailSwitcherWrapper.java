/*
 * Reuses the whole EmailSwitcherWrapper flow but points its email and phone reads and writes at
 * the finalize slots of ClientInfoProvider, and posts CLIENT_EMAIL_INPUT_FINALIZE when a contact
 * is shown. getClient and the send-receipt method accessors are not overridden, so the method is
 * still read and written in the same slot the base class uses.
 */
package com.solrelor.register.ui.pages.bill.views;

import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.storages.ClientInfoProvider;
import com.solrelor.register.payment.current_document.CurrentPaymentDocument;
import com.solrelor.register.ui.views.input.SwitcherWithTextView;

public class FinalizeEmailSwitcherWrapper extends EmailSwitcherWrapper {
    public FinalizeEmailSwitcherWrapper(SwitcherWithTextView emailSwitcher, CurrentPaymentDocument document) {
        super(emailSwitcher, document);
    }

    @Override
    protected MessageEvent getClientInputMessage() {
        return new MessageEvent(MessageEventCode.CLIENT_EMAIL_INPUT_FINALIZE);
    }

    @Override
    protected void setClientEmail(String email) {
        ClientInfoProvider.getInstance().setFinalizeClientEmail(email);
    }

    @Override
    protected void removeClientEmail() {
        ClientInfoProvider.getInstance().setFinalizeClientEmail("");
    }

    @Override
    protected String getEmail() {
        return ClientInfoProvider.getInstance().getFinalizeClientEmail();
    }

    @Override
    protected void setClientPhone(String phone) {
        ClientInfoProvider.getInstance().setFinalizeClientPhone(phone);
    }

    @Override
    protected void removeClientPhone() {
        ClientInfoProvider.getInstance().setFinalizeClientPhone("");
    }

    @Override
    protected String getPhone() {
        return ClientInfoProvider.getInstance().getFinalizeClientPhone();
    }
}
