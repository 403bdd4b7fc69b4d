/*
 * Declares a panel for receipt settings: spinners for payment property and taxation, discount and
 * extra-detail dialogs, client selection and removal, email handling, closing, and the setup of
 * the buttons. Unlike the other views here it does not extend BaseView.
 */
package com.solrelor.register.ui.viewimpl;

import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.dao.LoyalClient;
import com.solrelor.register.payment.FiscalHelper;
import com.solrelor.register.payment.current_document.CurrentPaymentDocument;
import com.solrelor.register.ui.pages.catalog.current.DiscountDialog;
import com.solrelor.register.ui.pages.catalog.current.OnChangeDetailListener;
import com.solrelor.register.ui.pages.catalog.current.ShowClientDialog;

import java.util.List;

public interface ReceiptSettingsView {

    /**
     * Both spinner initialisers take a list of titles together with the index of the selected
     * entry.
     */
    void intPaymentPropertyTypeSpinner(List<String> paymentSpinnerTitles, int selectedIndex);

    void initTaxationSpinner(List<String> taxationList, int selectedIndex);

    void initEmailSwitcher(CurrentPaymentDocument document);

    /**
     * The dialog gets a DiscountDialogListener for the result; setDiscount shows a value as text.
     */
    void showDiscount(DiscountDialog.DiscountDialogListener listener);

    void hideDiscount();

    void setDiscount(String discount);

    void showAddDetailDialog(OnChangeDetailListener listener);

    void hideAddDetail();

    void showAddDetail(String detail);

    void removeClient();

    /**
     * The client picker gets a listener, the current client and the document.
     */
    void showSelectClient(ShowClientDialog.OnClientListener listener, LoyalClient client, CurrentPaymentDocument document);

    void setClient(LoyalClient client);

    void close();

    void showEmail(String email);

    void clearEmail();

    /**
     * The button setup depends on five inputs: whether the item list is empty, the available
     * payment types, whether submit is enabled, the fiscal allowance and a label.
     */
    void initButtons(boolean listIsEmpty, List<PaymentType> availablePayments, boolean enableSubmitButton, FiscalHelper.Allowance allowance, String label);
}
