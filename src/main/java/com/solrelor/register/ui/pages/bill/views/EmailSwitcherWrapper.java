/*
 * Keeps a switch-with-hint view in step with the receipt contact stored in ClientInfoProvider for
 * the current payment document. Turning the switch on picks a contact: when the account country is
 * RUSSIA it opens a pager dialog to choose a phone or an email. Otherwise it takes the first
 * prepayment document's email, then the client's email, and if neither exists it asks through an
 * input dialog. Turning the switch off clears the email, the phone and the method. Every change is
 * written to storage first and then shown by updateEmailSwitcher, which reads storage back to set
 * the switch state and hint. Dialogs are shown by posting a DialogMessageEvent on the default
 * EventBus, and the pager dialog reports back through the OnSendReceiptDataSelected callbacks.
 */
package com.solrelor.register.ui.pages.bill.views;

import android.text.TextUtils;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.Country;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.enums.SendReceiptMethod;
import com.solrelor.register.components.events.DialogMessageEvent;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.components.storages.ClientInfoProvider;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.LoyalClient;
import com.solrelor.register.payment.current_document.CurrentPaymentDocument;
import com.solrelor.register.ui.dialogs.EmailInputDialogFragment;
import com.solrelor.register.ui.pages.catalog.current.receipt.settings.send.SendReceiptPagerFragment;
import com.solrelor.register.ui.views.input.SwitcherWithTextView;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import org.greenrobot.eventbus.EventBus;

public class EmailSwitcherWrapper
        implements SendReceiptPagerFragment.OnSendReceiptDataSelected {

    private final SwitcherWithTextView emailSwitcher;
    /**
     * Email of the document's first prepayment document, or empty when there is none; fixed at
     * construction and preferred over the client's email when the switch is turned on outside
     * RUSSIA.
     */
    private final String firstPrepaymentEmail;

    /**
     * Last pager dialog opened by showSendReceiptMethodSelect, kept so the selection callbacks can
     * dismiss it; null until one has been shown.
     */
    private SendReceiptPagerFragment receiptPagerFragment;

    private CurrentPaymentDocument currentDocument;

    public EmailSwitcherWrapper(SwitcherWithTextView emailSwitcher, CurrentPaymentDocument document) {
        currentDocument = document;
        this.emailSwitcher = emailSwitcher;
        this.emailSwitcher.setCheckedHintClickListener(view -> this.onEmailClick());

        Document firstPrepaymentDocument = document.getFirstPrepaymentDocument();
        firstPrepaymentEmail = firstPrepaymentDocument != null ? firstPrepaymentDocument.getClient_email() : "";

        // Runs before the checked-change listener is attached, so the setChecked call it makes
        // while showing stored contact data cannot reach that listener.
        updateEmailSwitcher();

        emailSwitcher.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                final LoyalClient client = getClient();

                if (AccountStorage.getCountry() == Country.RUSSIA) {
                    showSendReceiptMethodSelect();
                } else {
                    // Order of preference is the prepayment email, then the client's own email,
                    // then a dialog prefilled with whatever email storage already holds.
                    if (!TextUtils.isEmpty(firstPrepaymentEmail)) {
                        setClientEmail(firstPrepaymentEmail);
                        updateEmailSwitcher();
                    } else if (client != null && !Util.isEmpty(client.getEmail())) {
                        setClientEmail(client.getEmail());
                        updateEmailSwitcher();
                    } else {
                        EmailInputDialogFragment fragment =
                                EmailInputDialogFragment.createInstance(R.string.dialog_email_title, getEmail());
                        fragment.setListener(new EmailInputDialogFragment.OnEmailInputDialogClickListener() {
                            @Override
                            public void clickCancelButton() {
                                // Cancelling clears the email, so the refresh below finds it empty
                                // and turns the switch back off.
                                removeClientEmail();
                                updateEmailSwitcher();
                            }

                            @Override
                            public void clickConfirmButton(String email) {
                                setClientEmail(email);
                                updateEmailSwitcher();
                            }
                        });
                        EventBus.getDefault().post(new DialogMessageEvent(fragment));
                    }
                }
            } else {
                // Clears both contacts and sets the method to NONE, so the refresh finds nothing
                // and shows the empty hint.
                removeClientEmail();
                removeClientPhone();
                setSendReceiptMethod(SendReceiptMethod.NONE);
                updateEmailSwitcher();
            }
        });
    }

    protected LoyalClient getClient() {
        return currentDocument.getClient();
    }

    protected void removeClientEmail() {
        ClientInfoProvider.getInstance().removeClientEmail();
    }

    protected void removeClientPhone() {
        ClientInfoProvider.getInstance().removeClientPhone();
    }


    /**
     * Runs when the hint of a checked switch is tapped, to edit the current contact; unlike the
     * toggle path, the non-RUSSIA dialog is prefilled from the shown hint text, and cancelling
     * only dismisses it and leaves storage unchanged.
     */
    public void onEmailClick() {
        if (AccountStorage.getCountry() == Country.RUSSIA) {
            showSendReceiptMethodSelect();
        } else {
            EmailInputDialogFragment dialog = EmailInputDialogFragment.createInstance(R.string.dialog_email_title,
                    emailSwitcher.getHintTextView().getText().toString());
            dialog.setListener(new EmailInputDialogFragment.OnEmailInputDialogClickListener() {
                @Override
                public void clickCancelButton() {
                    dialog.dismiss();
                }

                @Override
                public void clickConfirmButton(String email) {
                    setClientEmail(email);
                    updateEmailSwitcher();
                }
            });
            EventBus.getDefault().post(new DialogMessageEvent(dialog));
        }
    }

    protected void showSendReceiptMethodSelect() {
        LoyalClient client = getClient();
        // Passes this wrapper as the callback, so the dialog's result arrives in onPhoneSelected,
        // onEmailSelected, onClear or onBackPressed.
        receiptPagerFragment = SendReceiptPagerFragment.Companion.newInstance(this, client, firstPrepaymentEmail, Util.getString(R.string.save));
        DialogMessageEvent event = new DialogMessageEvent(receiptPagerFragment);
        // Posted sticky, so EventBus keeps the event and also delivers it to subscribers that
        // register after it was posted.
        event.setSticky(true);
        EventBus.getDefault().postSticky(event);
    }

    /**
     * Event posted on each refresh that shows a contact; subclasses return a different code.
     */
    protected MessageEvent getClientInputMessage() {
        return new MessageEvent(MessageEventCode.CLIENT_EMAIL_INPUT);
    }

    /**
     * These storage accessors are the only way the rest of this class touches contact data, so
     * FinalizeEmailSwitcherWrapper can override them to use separate slots.
     */
    protected void setClientEmail(String email) {
        ClientInfoProvider.getInstance().setClientEmail(email);
    }

    protected String getEmail() {
        return ClientInfoProvider.getInstance().getClientEmail();
    }

    protected void setClientPhone(String phone) {
        ClientInfoProvider.getInstance().setClientPhone(phone);
    }

    protected String getPhone() {
        return ClientInfoProvider.getInstance().getClientPhone();
    }

    protected void setSendReceiptMethod(SendReceiptMethod method) {
        ClientInfoProvider.getInstance().setSendReceiptMethod(method);
    }

    protected SendReceiptMethod getMethod() {
        return ClientInfoProvider.getInstance().getReceiptMethod();
    }

    /**
     * Rebuilds the switch from storage: when the method is PHONE the stored phone is shown;
     * otherwise the stored email is shown, including when the method is NONE.
     */
    public void updateEmailSwitcher() {
        String email;
        if (getMethod() == SendReceiptMethod.PHONE) {
            // Formats the first run of 11 digits, so 79161234567 becomes +7 (916) 123-45-67; a
            // phone with no such run is shown unchanged.
            email = getPhone().replaceFirst("(\\d)(\\d{3})(\\d{3})(\\d{2})(\\d{2})", "+$1 ($2) $3-$4-$5");
        } else {
            email = getEmail();
        }

        if (!TextUtils.isEmpty(email)) {
            emailSwitcher.setChecked(true);
            emailSwitcher.setHint(email);
            emailSwitcher.setHintTextAppearance(R.style.App_TextView_Receipt_EmailSwitcher_Hint);
            // Posted on every refresh that shows a contact, including the one made in the
            // constructor.
            EventBus.getDefault().post(getClientInputMessage());
        } else {
            emailSwitcher.setChecked(false);
            emailSwitcher.setHint(R.string.switcher_email_hint);
            emailSwitcher.setHintTextAppearance(R.style.App_TextView_Receipt_EmailSwitcher_EmptyHint);
        }
    }

    @Override
    public void onPhoneSelected(String phone) {
        AppLogger.log("Selected phone number " + phone);
        setClientPhone(phone);
        setSendReceiptMethod(SendReceiptMethod.PHONE);
        updateEmailSwitcher();
        if (receiptPagerFragment != null) {
            // Allows dismissal even after the host has saved its state.
            receiptPagerFragment.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onEmailSelected(String email) {
        AppLogger.log("Selected email " + email);
        setClientEmail(email);
        setSendReceiptMethod(SendReceiptMethod.EMAIL);
        updateEmailSwitcher();
        if (receiptPagerFragment != null) {
            receiptPagerFragment.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onClear() {
        removeClientEmail();
        removeClientPhone();
        setSendReceiptMethod(SendReceiptMethod.NONE);
        updateEmailSwitcher();
        if (receiptPagerFragment != null) {
            receiptPagerFragment.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        if (TextUtils.isEmpty(getEmail())
                && TextUtils.isEmpty(getPhone())) {
            emailSwitcher.setChecked(false);
        }
    }
}
