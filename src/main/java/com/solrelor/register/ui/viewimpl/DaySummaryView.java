/*
 * Renders a day summary: the total with its currency, operation counts and averages as text,
 * counts of operations not uploaded or without fiscal data, cash and card amounts, a top-sales
 * list, and error, empty and progress states.
 */
package com.solrelor.register.ui.viewimpl;

import com.solrelor.register.components.SummaryProductData;
import com.privevex.common.ui.viewimpl.BaseView;

import java.util.Date;
import java.util.List;

public interface DaySummaryView extends BaseView {

    void showTotalAmount(String amount, String currency);

    void showOperationCount(String text);

    void showAverageAmount(String text);

    /**
     * The count is passed as an int next to its text label; showOperationCountWithoutFiscal does
     * the same.
     */
    void showOperationCountNotUploaded(int size, String text);

    void showOperationCountWithoutFiscal(int size, String text);

    void showOperationAmountCash(String text);

    void showOperationAmountCard(String text);

    void showTopSalesList(List<SummaryProductData> topSales);

    /**
     * The error message comes with a Date.
     */
    void showError(String error, Date date);

    /**
     * isEmpty and date together select which empty state is shown.
     */
    void showAsEmptyScreen(boolean isEmpty, Date date);

    void showProgress();

    void hideProgress();
}
