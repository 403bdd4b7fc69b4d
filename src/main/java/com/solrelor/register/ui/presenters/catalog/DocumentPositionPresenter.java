/*
 * Drives the editor for one product line of the current payment document. On first attach it
 * checks the product, then takes one of two paths. In order mode it fills fields and views and
 * hides the discount view. Otherwise it sets up the discount view and runs the product-result
 * path. That path compares an incoming product with the held one, refreshes the document's
 * transactions and the receipt list when newer data arrives, and then reloads fields. Price, free
 * price, discount and VAT come from the matching transaction in the document, or from the product
 * when no transaction exists.
 */
package com.solrelor.register.ui.presenters.catalog;

import com.solrelor.register.components.enums.MarkingProductType;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.events.ProductSelectedMessageEvent;
import com.solrelor.register.dao.Product;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.drivers.enums.PaymentProperty;
import com.solrelor.register.payment.current_document.CurrentPaymentDocument;
import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;
import com.solrelor.register.ui.viewimpl.document_position.DocumentPositionView;
import com.privevex.common.util.Util;

import org.greenrobot.eventbus.EventBus;

public final class DocumentPositionPresenter extends BaseDocumentPositionPresenter {
    private final PaymentDocumentProvider documentProvider;

    public DocumentPositionPresenter(Product product, long modifierId, PaymentDocumentProvider documentProvider) {
        super(product, modifierId, documentProvider.getCurrentDocument());
        this.documentProvider = documentProvider;
    }

    @Override
    public void onFirstAttachView(DocumentPositionView view) {
        attachView(view);
        checkProduct(mProduct);
        if (documentProvider.isOrderMode()) {
            onOrderMode(mProduct);
            if (baseView != null)
                baseView.hideDiscountView();
        } else {
            view.initDiscountView();
            onProductResult(mProduct);
        }
    }

    private void onOrderMode(Product product) {
        updateFields(product, currentModifierId);
        updateViews();
    }

    @Override
    public void onProductResult(Product product) {
        // The held product's remain timestamp is read before any update so it can be compared with
        // the incoming product's.
        Long remain_timestamp = mProduct.getRemain_timestamp();
        //для маркированного в полной оплате не позволяем открыть и редактировать товар для изменения скидки
        if (product.getMarking_tag() != MarkingProductType.WITHOUT_MARK.value() && currentDocument.getPaymentPropertyType() == PaymentProperty.FULL) {
            // The editor closes and a selection event is reposted, so the product is reopened
            // through the normal selection flow instead of being edited here.
            productMarkingStatusChanged(product);
            updateTransactions();
            return;
        }
        // A refresh happens when the incoming product has a newer timestamp or a newer remain
        // timestamp, or gains a remain timestamp where the held one had none. For example, held
        // null and incoming 100 refreshes, but held 100 and incoming null does not.
        if (product.getTimestamp() > mProduct.getTimestamp() ||
                (remain_timestamp != null && product.getRemain_timestamp() != null && product.getRemain_timestamp() > remain_timestamp) ||
                ((remain_timestamp == null) && (product.getRemain_timestamp() != null))) {
            updateTransactions();
        }

        // Fields and views are reloaded whether or not a refresh happened.
        updateFields(product, currentModifierId);
        updateViews();
    }

    private void productMarkingStatusChanged(Product product) {
        if (baseView != null) {
            baseView.close();
            // A group id of 0 is sent as -1. The event is posted only while a view is attached.
            EventBus.getDefault().post(new ProductSelectedMessageEvent(
                    product.getGroup_id() == 0 ? -1 : product.getGroup_id(),
                    product,
                    currentModifierId
            ));
        }
    }

    private void updateTransactions() {
        // Refresh results go to showTransactionsMarkingChange, and the receipt list update is
        // posted straight away without waiting for that callback.
        currentDocument.refreshTransactions(this::showTransactionsMarkingChange);
        EventBus.getDefault().post(new MessageEvent(MessageEventCode.UPDATE_CURRENT_RECEIPT_LIST));
    }

    @Override
    public void updateFreePrice(double newprice) {
        super.updateFreePrice(newprice);
        if (baseView != null)
            baseView.showDiscount(itemDiscount);
    }

    @Override
    public boolean isProductWithFreePrice() {
        return productWithFreePrice;
    }

    @Override
    void showFreePriceEdit(boolean enable) {
        if (baseView == null) return;
        // When Util.isNullDouble reports the free price as unset, the input shows "0"; otherwise
        // it shows the formatted free price.
        String textToShow = Util.isNullDouble(freePrice) ? "0" : currencyFormatter.doubleFormat(freePrice);
        baseView.showPriceInput(enable, textToShow, true);
    }

    @Override
    public void updateFields(Product product, long modifierId) {
        super.updateFields(product, modifierId);
        // With a transaction, the discount and free price come from it, and VAT is taken from it
        // only when the product's own VAT is not valid. Without one, both product price and free
        // price are set to the catalogue price.
        if (currentTransaction != null) {
            itemDiscount = currentTransaction.getDiscount(currencyFormatter);
            freePrice = currentTransaction.getInitial_price();
            productPrice = mProduct.getPrice();
            if (!mProduct.isVatValid())
                customVat = getVatFromSelectableList(currentTransaction.getVat());
        } else {
            productPrice = mProduct.getPrice();
            freePrice = mProduct.getPrice();
        }
    }

    @Override
    public void updateViews() {
        super.updateViews();
        // The discount is shown only outside order mode, matching onFirstAttachView, which hides
        // it in order mode.
        if (!documentProvider.isOrderMode()) {
            if (baseView != null)
                baseView.showDiscount(itemDiscount);
        }
    }

    @Override
    Transaction getCurrentTransaction(double quantity, long modifierId) {
        // The line is looked up by product id, quantity and modifier together.
        return currentDocument.getTransaction(mProduct.getId(), quantity, modifierId);
    }

    @Override
    boolean checkBeforeContinue() {
        return isPriceAndQuantityValid();
    }

    @Override
    CurrentPaymentDocument getCurrentPaymentDocument() {
        return currentDocument;
    }
}
