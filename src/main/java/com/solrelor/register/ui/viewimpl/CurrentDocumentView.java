/*
 * Declares what a screen for the receipt in progress needs: the title, the line items and
 * subtotal, discount and taxation rows, the total as text, receipt settings, and payment entry for
 * regular or crypto methods. It also covers a waiting state, a marking-validation state and
 * several warning, selection and amount dialogs. Many of these features come as pairs of show and
 * hide methods.
 */
package com.solrelor.register.ui.viewimpl;

import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.enums.Taxation;
import com.solrelor.register.components.events.UpdateListMessageEvent;
import com.solrelor.register.components.receipt.PrecheckItem;
import com.solrelor.register.components.receipt.SubtotalItem;
import com.solrelor.register.dao.LoyalClient;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.drivers.enums.PaymentProperty;
import com.solrelor.register.ibox.products.CryptoPaymentMethod;
import com.solrelor.register.payment.FiscalHelper;
import com.solrelor.register.payment.current_document.CurrentPaymentDocument;
import com.solrelor.register.ui.dialogs.DialogSelectTaxation;
import com.solrelor.register.ui.presenters.catalog.ReceiptSettingsPresenter;
import com.solrelor.register.ui.presenters.payment.PrepaymentAmountPresenter;
import com.privevex.common.ui.viewimpl.BaseView;

import java.util.List;

public interface CurrentDocumentView extends BaseView {

    void updateTitle(String name);

    /**
     * Receives the whole list of items along with the UpdateListMessageEvent for that update.
     */
    void updateTransactions(List<PrecheckItem> items, UpdateListMessageEvent message);

    void showSubtotal(final SubtotalItem item);

    void hideSubtotal();

    void showDiscount(Transaction transaction);

    /**
     * Shows a Taxation value; hideTaxation removes it again.
     */
    void showTaxation(Taxation taxation);

    void hideTaxation();

    /**
     * The total arrives as text that is already formatted, so the view does no currency
     * formatting.
     */
    void updateTotalAmount(String text);

    /**
     * Receives the ReceiptSettingsPresenter itself rather than the settings values.
     */
    void showReceiptSettings(ReceiptSettingsPresenter presenter);

    void hideReceiptSettings();

    void showPayment(PaymentType paymentType);

    /**
     * The crypto variant also carries the CryptoPaymentMethod chosen next to the payment type.
     */
    void showCryptoPayment(PaymentType paymentType, CryptoPaymentMethod method);

    void selectPaymentMethod();

    void showWait();

    void hideWait();

    void showDeniedDialog(String title, String message);

    void showWarningDialog(final String message);

    void returnToBack();

    void postponedDocumentsUpdated();

    /**
     * Together with markingValidationComplete, brackets the validation of markings.
     */
    void markingValidationInProgress();

    void markingValidationComplete();

    /**
     * Takes an int, unlike the String messages of the dialog methods.
     */
    void showMessage(int text);

    void showClientDialog(LoyalClient client, CurrentPaymentDocument document);

    /**
     * The button state is set from three inputs: a FiscalHelper.Allowance, an overdue text and
     * whether a payment exists.
     */
    void updatePayButton(FiscalHelper.Allowance allowance, String overdue, boolean havePayment);

    void hideSelectTaxationDialog();

    void onViewClicked();

    void showIncorrectDialog(String message);

    void showWrongDiscountDialog();

    /**
     * Passes the listener for the choice together with the taxation names to offer.
     */
    void showWrongTaxationDialog(DialogSelectTaxation.TaxationDialogListener listener, List<String> taxations);

    void showPaymentPropertyType(PaymentProperty payment);

    void hidePaymentPropertyType();

    /**
     * Receives both amounts as doubles together with the presenter for the dialog.
     */
    void showPrepaymentAmountDialog(double amount, double prepaid, PrepaymentAmountPresenter presenter);
}
