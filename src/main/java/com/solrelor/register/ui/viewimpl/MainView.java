/*
 * Declares the duties of the main screen: showing the catalog, cheque summary, launcher or a
 * chosen MainScreen, printing receipts, copies and terminal slips, refreshing history and
 * postponed documents, taxation selection, syncing a CurrentPaymentDocument, and exiting, logging
 * out or returning to delivery login.
 */
package com.solrelor.register.ui.viewimpl;

import com.solrelor.register.components.enums.MainScreen;
import com.solrelor.register.dao.Document;
import com.solrelor.register.drivers.slip.TerminalSlipPrintable;
import com.solrelor.register.navigation.MainNavigator;
import com.solrelor.register.payment.current_document.CurrentPaymentDocument;
import com.solrelor.register.ui.dialogs.DialogSelectTaxation;
import com.privevex.common.ui.viewimpl.BaseView;

import java.util.List;

public interface MainView extends BaseView {

    void showStoreDialog(CurrentPaymentDocument document);

    void showCatalog();

    void initCheque();

    /**
     * The cheque summary arrives as a name, an item count and an amount already formatted as text.
     */
    void updateChequeInfo(String name, int countProducts, String amount);

    void hideCheque();

    void showScreen(MainScreen screen);

    void showEmptyCatalog(boolean show);

    /**
     * withScroll is passed through with the document to print.
     */
    void printReceipt(Document document, boolean withScroll);

    void printReceiptCopy(Document document);

    void printTerminalSlip(TerminalSlipPrintable printable);

    void showLauncherScreen(MainNavigator mainNavigator);

    void updateHistoryScreen(long documentId);

    /**
     * Overloaded: this one takes only the document id, the next takes the full Document.
     */
    void refreshHistoryDetailIfNeed(long documentId);

    void refreshHistoryDetailIfNeed(Document document);

    void updatePeekButtonGroup(List<Document> postponedList);

    /**
     * Variant with no argument, next to showEmptyCatalog(boolean) above.
     */
    void showEmptyCatalog();

    void exit();

    void logout();

    void backToDeliveryLogin();

    void addRefundItemIfNeed(long documentId);

    void hideTaxationDialog();

    /**
     * The taxation dialog receives the document, the item types and the listener that gets the
     * choice.
     */
    void showSelectTaxationDialog(Document document, List<String> itemTypes, DialogSelectTaxation.TaxationDialogListener listener);

    void syncIfNeed(CurrentPaymentDocument document);

    void syncTransaction(CurrentPaymentDocument document);

    void onPostponedDocumentsUpdated(List<Document> data);

    /**
     * Receives an order id and its status as an int.
     */
    void onOrderUpdate(long id, int status);
}
