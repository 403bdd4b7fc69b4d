/*
 * Contract for the shift summary views: each takes a list of cash transactions to show.
 */
package com.solrelor.register.ui.views.summary;

import com.solrelor.register.components.CashTransactionData;

import java.util.List;

public interface ShiftSummaryView {
    void setProductList(List<CashTransactionData> data);
}
