/*
 * Renders a stored document: order detail, staff and client contacts, linked documents and product
 * lines formatted with a CurrencyFormatter, primary and secondary amounts, card and cash payment
 * data, credit and fiscal data, and toggles for the refund, debt return, cancel, print, QR, pay
 * and reload actions. The visibility setters take a boolean, so one method both shows and hides.
 * Finalize and the line after custom data use separate show and hide methods instead.
 */
package com.solrelor.register.ui.viewimpl;

import android.util.Pair;

import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.FiscalData;
import com.solrelor.register.dao.Order;
import com.solrelor.register.dao.PaymentTransaction;
import com.solrelor.register.dao.Transaction;
import com.privevex.common.ui.viewimpl.BaseView;

import java.util.List;

@SuppressWarnings("unused")
public interface DocumentDetailView extends BaseView {

    /**
     * The accept flag comes alongside the Order.
     */
    void showOrderDetail(boolean accept, Order order);

    void showStaffName(String staffName);

    void showClientPhone(String phone);

    void showClientEmail(String email);

    /**
     * Linked documents and product lines both take the formatter as a parameter, so the view holds
     * none of its own.
     */
    void showBindList(List<Document> bindDocuments, CurrencyFormatter formatter);

    void showProductList(List<Transaction> transactions, CurrencyFormatter formatter);

    void showTotalAmount(String text, String label);

    void showSecondaryAmount(String text, boolean isReturnedFrom);

    void hideSecondaryAmount();

    void hideSecondaryData();

    void showCardData(String text, PaymentTransaction paymentMethod);

    /**
     * The secondary card data takes a label, unlike showCardData.
     */
    void showSecondaryCardData(PaymentTransaction secondaryPaymentMethod, String label);

    void showCashData(String text);

    void showSecondaryCashData(String text);

    void onNewDocument();

    /**
     * The extra detail arrives as a pair of two strings; hideAddDetail removes it.
     */
    void showAddDetail(Pair<String, String> pair);

    void hideAddDetail();

    void showDeleteButton(boolean enabled);

    void setRefundVisibility(boolean visibility);

    void setReturnDebtVisibility(boolean visibility);

    void setCancelVisibility(boolean visibility);

    void setPrintVisibility(boolean visibility);

    void showQrButton(boolean visibility);

    void showPayButton(boolean visibility);

    /**
     * Refund has two switches: this one for fiscal denial and setRefundEnable for general
     * enablement.
     */
    void setRefundFiscalDenied(boolean enable);

    void setRefundEnable(boolean isRefundEnable);

    void setEmailReceiptEnable(boolean enable);

    void setPrintEnable(boolean enable);

    void showDescription(String title, String description);

    void setReloadButtonVisibility(boolean visibility);

    void showFinalizePaymentButton();

    void showLineAfterCustomData();

    void hideFinalizePaymentButton();

    void hideLineAfterCustomData();

    /**
     * documentType is a boxed Integer, so it can be null.
     */
    void showFiscalData(FiscalData fiscalData, String param, Integer documentType);

    /**
     * Nested callback type with one method, showFinalize.
     */
    interface OnShowFinalizeListener {
        void showFinalize();
    }

    void showCreditData(String details);

    void showCancelOrRefundFullPrepaidOrder(Document document);
}
