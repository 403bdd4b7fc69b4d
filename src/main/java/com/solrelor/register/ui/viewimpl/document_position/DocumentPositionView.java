/*
 * View contract for editing one document position. It covers count, measured-count and price
 * inputs, VAT selection, modifiers, discount, marking data, balance, article, NDS and totals, plus
 * confirm, add-transaction and close actions. The string constants are shared keys for arguments
 * and results, so callers and implementations must use the same values.
 */
package com.solrelor.register.ui.viewimpl.document_position;

import com.solrelor.register.components.formatter.MeasureFormatter;
import com.solrelor.register.components.vat.VatNode;
import com.solrelor.register.dao.Product;
import com.solrelor.register.dao.ProductModifier;
import com.privevex.common.ui.viewimpl.BaseView;

import java.util.List;

public interface DocumentPositionView extends BaseView {

    /**
     * Each key's value is identical to its own constant name, so renaming a constant does not
     * change its stored value.
     */
    String PRICE_CHANGED_RANGE_KEY = "PRICE_CHANGED_RANGE_KEY";
    String MARKING_KEY = "MARKING_KEY";
    String ARG_PRODUCT = "ARG_PRODUCT";
    String ARG_SELECTED_MODIFIER_ID = "ARG_SELECTED_MODIFIER_ID";
    /**
     * A plain length of 8 characters tied to input resizing. The interface declares it but applies
     * it nowhere itself.
     */
    int INPUT_LENGTH_TO_START_RESIZING = 8;

    void showVatSelector(boolean hideEmptyViewVat, List<VatNode> vatList, int vatListIndex);

    void showCountInput(double count);

    void showMeasuredCountInput(MeasureFormatter formatter, double count, String measureName);

    void showPriceInput(boolean needShowInputPrice, String productPrice, boolean isFromFavourites);

    void setEditMode(boolean isEditMode);

    void setProductName(String name);

    void setMaxPriceCashView(String max);

    void setMinPriceCashView(String min);

    void showTransactionMarkingChanged();

    void enableConfirmButton(boolean isEnabled);

    void showInitialPrice(String initialPrice);

    void updateTotalAmount(String s);

    void showNds(String nds, boolean isHidden);

    void showBalance(boolean isHidden, double qty, String measureName);

    void showModifierList(List<ProductModifier> modifierList, Product product);

    void initDiscountView();

    void hideDiscountView();

    void showDiscount(double discount);

    /**
     * Both this and limitMaxCount take a MeasureFormatter alongside the raw double quantity, and
     * setCount also takes the measure name.
     */
    void setCount(MeasureFormatter formatter, double quantity, String measureName);

    void limitMaxCount(MeasureFormatter formatter, double maxCount);

    void showArticle(String article);

    void showMarkingTag(String s);

    void showMarkingValidationData(String s);

    void startAddTransaction();

    void showDialogAboutTheSame();

    void close();

    void setSingleQuantity();
}
