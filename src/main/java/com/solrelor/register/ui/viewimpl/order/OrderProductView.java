/*
 * Contract for the quick order product screen. It handles either piece-count or fractional
 * quantity input, the price and total, and the enabled state of the increment, decrement and save
 * buttons.
 */
package com.solrelor.register.ui.viewimpl.order;

import com.privevex.common.ui.viewimpl.BaseView;

import java.text.DecimalFormat;

/**
 * View экрана быстрого заказа товара
 */
public interface OrderProductView extends BaseView {

    void close();

    /**
     * Fractional input is bounded by stock and formatted with the supplied DecimalFormat.
     */
    void showFractionalInput(double stock, String unit, DecimalFormat df, String tag);

    void showPcsSelector(double totalQuantity, String tag);

    void showPrice(double price, String lang);

    void showProductName(String name);

    void updatePcs(int value);

    void showSaveError();

    void showTotalAmount(String cost);

    void setIncButtonEnabled(boolean value);

    void setDecButtonEnabled(boolean value);

    void setSingleQuantity();

    void setSaveButtonEnabled (boolean value);
}
