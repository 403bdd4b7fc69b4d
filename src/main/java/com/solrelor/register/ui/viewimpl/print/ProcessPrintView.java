/*
 * Contract for the older print flow screen: it retries printing a message and handles taxation
 * selection.
 */
package com.solrelor.register.ui.viewimpl.print;

import com.solrelor.register.ui.dialogs.DialogSelectTaxation;
import com.privevex.common.ui.viewimpl.BaseView;

import java.util.List;

/**
 * Deprecated, and PrinterProcessView declares the same three taxation methods as optional
 * defaults.
 */
@Deprecated
public interface ProcessPrintView extends BaseView {

    void retryPrint(int messageId);

    void showSelectTaxationDialog(DialogSelectTaxation.TaxationDialogListener onTaxationClickListener, List<String> taxationTypes);

    void taxationUnselected();

    void taxationUnknownError();
}
