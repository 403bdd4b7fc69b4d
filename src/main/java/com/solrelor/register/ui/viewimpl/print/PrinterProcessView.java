/*
 * Contract for the print progress screen. It shows status and error messages, a paper-break state,
 * success with a click listener, an auto-payout prompt for an amount, and a progress bar.
 */
package com.solrelor.register.ui.viewimpl.print;

import com.solrelor.register.ui.dialogs.DialogSelectTaxation;
import com.solrelor.register.ui.pages.print.views.PrintSuccessView;
import com.privevex.common.components.MessageItem;
import com.privevex.common.ui.viewimpl.BaseView;

import java.math.BigDecimal;
import java.util.List;

public interface PrinterProcessView extends BaseView {

    void changeStatus(MessageItem messageItem);

    void showError(MessageItem message);

    void showAlreadyExistsError(MessageItem message);

    /**
     * The boolean passed with the paper-break message has no name in this signature.
     */
    void showBreakPaperError(MessageItem message, boolean b);

    void showSuccess(MessageItem message, String successMessage, PrintSuccessView.OnSuccessClickListener localClickListener);

    void skipOrCancelButton(int imgId);

    void showAutoPayoutDialog(BigDecimal payment);

    void closeScreen();

    void showProgressBar();

    void hideProgressBar();

    /**
     * The taxation methods have empty default bodies, so implementers may leave them out, and
     * calling them on such a view does nothing.
     */
    default void showSelectTaxationDialog(DialogSelectTaxation.TaxationDialogListener taxationListener, List<String> taxationTypes) {}

    default void taxationUnselected(){}

    default void taxationUnknownError() {}
}
