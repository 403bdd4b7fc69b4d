package com.solrelor.register.ui.viewimpl;

import com.solrelor.register.components.formatter.MeasureFormatter;
import com.solrelor.register.dao.Product;
import com.solrelor.register.dao.ProductModifier;
import com.privevex.common.ui.viewimpl.BaseView;

import java.util.List;

/**
 * Contract for editing one document position: name, article, count, price, VAT, discount, balance,
 * modifiers and the total.
 */
public interface DocumentPositionView extends BaseView {


    void setEditMode(boolean edit);

    void setProductName(String productName);

    void showArticle(String article);

    void showVatSelector(boolean have, int productVat);

    void showCountInput(double count);

    void showMeasuredCountInput(MeasureFormatter fmt, double count, String productUnit);

    /**
     * clean tells the view whether to clear the field before showing s.
     */
    void showPriceInput(boolean clean, String s);

    /**
     * Caps the count input at v, shown with the given measure formatter.
     */
    void limitMaxCount(MeasureFormatter measureFormatter, double v);

    void enableConfirmButton(boolean b);

    void showDiscount(double discount);

    void showNds(String nds, boolean enable);

    /**
     * Balance is shown in productUnit only when show is true.
     */
    void showBalance(boolean show, double balance, String productUnit);

    void updateTotalAmount(String s);

    /**
     * Update value of amount count related to discount, nds and etc
     *
     * @param fmt  - formatter for product unit
     * @param count - amount of items
     * @param totalText - text value of amount
     */
    void setCount(MeasureFormatter fmt, double count, String totalText);

    void showModifierList(List<ProductModifier> variantProducts, Product product);

    void setContentFrameVisible();
}
