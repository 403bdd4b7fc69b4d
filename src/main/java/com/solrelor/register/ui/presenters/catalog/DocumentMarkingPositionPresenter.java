/*
 * Presents one marked product as a position on the current payment document. A decoder built from
 * the scanned marking code can impose a minimum and maximum price and can allow or forbid
 * discounts. onFirstAttachView configures the view and feeds the product through onProductResult,
 * which runs updateFields and then updateViews. Once updateFields has clamped a fixed price into
 * the decoder's range, fixedPriceChangeForRange makes the position act as free-price. add writes
 * the position with its marking data and VAT; newMarkingScanned swaps the decoder, caches
 * validation data and repeats the first-attach setup.
 */
package com.solrelor.register.ui.presenters.catalog;

import android.text.TextUtils;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.EstimatedMarkingStatus;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.marking.MarkingCode;
import com.solrelor.register.components.marking.MarkingDecoderHelper;
import com.solrelor.register.components.marking.data_decoder.MarkingDecoder;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.components.vat.VatUtil;
import com.solrelor.register.dao.Product;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.drivers.MarkingValidationData;
import com.solrelor.register.drivers.MarkingValidationDataCache;
import com.solrelor.register.drivers.MarkingValidationState;
import com.solrelor.register.drivers.atol.driver10.json.commands.ItemInfoCheckResult;
import com.solrelor.register.drivers.enums.FiscalDataFormatVersion;
import com.solrelor.register.payment.current_document.CurrentPaymentDocument;
import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;
import com.solrelor.register.ui.viewimpl.document_position.DocumentPositionView;
import com.privevex.common.util.Util;

import org.greenrobot.eventbus.EventBus;

public final class DocumentMarkingPositionPresenter extends BaseDocumentPositionPresenter {

    private MarkingDecoder markingDataDecoder;
    /**
     * When true, the position counts as free-price and the flag is passed on with the transaction
     * in add.
     */
    private boolean fixedPriceChangeForRange;

    public DocumentMarkingPositionPresenter(Product product, long modifierId, final String markingCode,
            final boolean tempFixedPriceChangeForRange, final PaymentDocumentProvider provider) {
        super(product, modifierId, provider.getCurrentDocument());
        markingDataDecoder = MarkingDecoderHelper.getInstance()
                .provideMarkingDecoder(product.getMarking_tag(), markingCode);
        this.fixedPriceChangeForRange = tempFixedPriceChangeForRange;
    }

    @Override
    public void onFirstAttachView(DocumentPositionView view) {
        // Attaches the view first, because the steps below configure it.
        super.attachView(view);
        checkProduct(mProduct);
        if (markingDataDecoder.isDiscountEnable()) {
            view.initDiscountView();
        } else {
            view.hideDiscountView();
        }
        setEnableChangedQuantity(view);
        setMinMaxPrice(view);
        // Runs the same update path as a later product result, with the current product, so the
        // timestamp check does not trigger a refresh.
        onProductResult(mProduct);
    }

    @Override
    public void onProductResult(Product product) {
        // Only a newer version of the product refreshes the document's transactions and asks the
        // receipt list to update.
        if (product.getTimestamp() > mProduct.getTimestamp()) {
            currentDocument.refreshTransactions(this::showTransactionsMarkingChange);
            EventBus.getDefault().post(new MessageEvent(MessageEventCode.UPDATE_CURRENT_RECEIPT_LIST));
        }
        updateFields(product, currentModifierId);
        updateViews();
    }

    @Override
    void showFreePriceEdit(final boolean show) {
        if (baseView != null) {
            // The show argument is ignored: the input follows isProductWithFreePrice, and a null
            // price shows as "0".
            baseView.showPriceInput(isProductWithFreePrice(),
                    Util.isNullDouble(freePrice) ? "0" : currencyFormatter.doubleFormat(freePrice), false);
        }
    }

    @Override
    boolean isPriceAndQuantityValid() {
        if (!isProductWithFreePrice()) {
            return super.isPriceAndQuantityValid();
        } else {
            // A free price must also lie inside the decoder's inclusive range when the code
            // carries one.
            return super.isPriceAndQuantityValid() &&
                    (!markingDataDecoder.hasPrice() ||
                            freePrice >= markingDataDecoder.getMinPrice() &&
                                    freePrice <= markingDataDecoder.getMaxPrice());
        }
    }

    /**
     * Clamps the product price into the decoder's range and sets the flag if it had to: with a
     * range of 100–150, a price of 170 becomes 150.
     */
    private double getProductFixedPrice(final Product product) {
        double price = product.getPrice();
        if (markingDataDecoder.hasPrice()) {
            if (price > markingDataDecoder.getMaxPrice()) {
                price = markingDataDecoder.getMaxPrice();
                fixedPriceChangeForRange = true;
            } else if (price < markingDataDecoder.getMinPrice()) {
                price = markingDataDecoder.getMinPrice();
                fixedPriceChangeForRange = true;
            }
        }
        return price;
    }

    @Override
    public boolean isProductWithFreePrice() {
        return productWithFreePrice || fixedPriceChangeForRange;
    }

    @Override
    Transaction getCurrentTransaction(final double price, long modifierId) {
        // Looks the transaction up by product id, price, modifier and the decoder's marking data.
        return currentDocument.getTransaction(mProduct.getId(), price,
                modifierId,
                markingDataDecoder.getMarkingData());
    }

    @Override
    public void add() throws IllegalArgumentException {
        checkBeforeAdd();
        // VAT is the default unless VAT is on; then a custom VAT takes precedence over the
        // product's.
        double vat = VatUtil.getDefaultVatWhenNotUsed();
        if (AccountStorage.getInstance().isVatOn()) {
            if (customVat != null) {
                vat = customVat.getDoubleValue();
            } else {
                vat = mProduct.getVat();
            }
        }
        String markingData = markingDataDecoder.getMarkingData();
        // An existing transaction is replaced in place; otherwise a new one is added.
        if (currentTransaction != null) {
            currentDocument.replaceTransaction(currentTransaction, mProduct, getPriceWithoutDiscount(), getPriceWithDiscount(),
                    quantity, markingData, fixedPriceChangeForRange, currentModifierId, vat);
        } else {
            currentDocument.addTransaction(mProduct, getPriceWithoutDiscount(),
                    getPriceWithDiscount(), quantity, markingData, fixedPriceChangeForRange, currentModifierId, vat);
        }
    }

    @Override
    public void updateFields(Product product, long modifierId) {
        double productFixedPrice;
        // Free-price or already-clamped positions keep the previous product's price; this must be
        // read before mProduct is replaced below.
        if (product.withFreePrice() || fixedPriceChangeForRange) {
            productFixedPrice = mProduct.getPrice();
        } else {
            productFixedPrice = getProductFixedPrice(product);
        }
        mProduct = product;
        // The lookup uses the price computed above, before any clamping in the branches below.
        currentTransaction = getCurrentTransaction(productFixedPrice, modifierId);
        productWithFreePrice = mProduct.withFreePrice();
        currentModifierId = modifierId;
        measure = mProduct.getMeasure();
        measureFormatter = mProduct.getMeasure().getMeasureFormatter();
        if (currentTransaction != null) {
            // An existing transaction supplies the free price from its initial price.
            freePrice = currentTransaction.getInitial_price();
            productPrice = productFixedPrice;
            if (!mProduct.isVatValid()) {
                customVat = getVatFromSelectableList(currentTransaction.getVat());
            }
        } else if (markingDataDecoder.hasPrice() && !mProduct.withFreePrice()) {
            if (mProduct.getPrice() > markingDataDecoder.getMaxPrice()) {
                mProduct.setPrice(markingDataDecoder.getMaxPrice());
                fixedPriceChangeForRange = true;
            } else if (mProduct.getPrice() < markingDataDecoder.getMinPrice()) {
                mProduct.setPrice(markingDataDecoder.getMinPrice());
                fixedPriceChangeForRange = true;
            }
            freePrice = mProduct.getPrice();
            productPrice = mProduct.getPrice();
        } else if (markingDataDecoder.hasPrice() && mProduct.withFreePrice()) {
            // A free-price product under a range starts at the range maximum.
            freePrice = markingDataDecoder.getMaxPrice();
            productPrice = freePrice;
        } else if (!productWithFreePrice && !markingDataDecoder.hasPrice()) {
            freePrice = mProduct.getPrice();
            productPrice = mProduct.getPrice();
        }
    }

    @Override
    void updateViews() {
        super.updateViews();
        // Fiscal data format 1.2 shows the marking validation data; other versions show the
        // decoder's print value as a tag.
        if (PrinterStorage.getInstance().getFiscalDataFormatVersion() == FiscalDataFormatVersion.V_1_2) {
            showMarkingValidationView(markingDataDecoder.getMarkingData());
        } else {
            showMarkingTag(markingDataDecoder.getPrintValue());
        }
        if (markingDataDecoder.isDiscountEnable() && baseView != null) {
            baseView.showDiscount(itemDiscount);
        }
    }

    @Override
    public void updateFreePrice(double freePrice) {
        // The discount display is refreshed after the base class applies the new price.
        super.updateFreePrice(freePrice);
        if (markingDataDecoder.isDiscountEnable() && baseView != null) {
            baseView.showDiscount(itemDiscount);
        }
    }

    /**
     * An invalid code only shows a toast, and the current decoder stays. A valid code is trimmed
     * and decoded, and validation data is cached under its marking data. That entry holds the raw
     * code, a started state, an empty check result, a piece-good-sold status and the product's
     * measure id. The view is then set up again from scratch.
     */
    public void newMarkingScanned(final String markingCode) {
        if (!MarkingDecoderHelper.getInstance().checkCorrect(markingCode, mProduct.getMarking_tag())) {
            Util.showToast(R.string.wrong_marking_code_error);
        } else {
            String code = MarkingCode.INSTANCE.trim(markingCode);
            markingDataDecoder = MarkingDecoderHelper.getInstance().provideMarkingDecoder(mProduct.getMarking_tag(), code);
            MarkingValidationDataCache.INSTANCE.addToCache(markingDataDecoder.getMarkingData(),
                    new MarkingValidationData(markingDataDecoder.getMarkingData(),
                            markingCode,
                            MarkingValidationState.Companion.getStartedState(),
                            ItemInfoCheckResult.Companion.emptyCheckResult(),
                            EstimatedMarkingStatus.PIECE_GOOD_SOLD.getId(),
                            mProduct.getMeasure().getId()));
            onFirstAttachView(baseView);
        }
    }

    @Override
    boolean checkBeforeContinue() {
        return isPriceAndQuantityValid();
    }

    @Override
    CurrentPaymentDocument getCurrentPaymentDocument() {
        return currentDocument;
    }

    private void setMinMaxPrice(DocumentPositionView view) {
        // With no range, both limit fields are cleared.
        if (markingDataDecoder.hasPrice()) {
            view.setMinPriceCashView(currencyFormatter.doubleFormat(markingDataDecoder.getMinPrice()));
            view.setMaxPriceCashView(currencyFormatter.doubleFormat(markingDataDecoder.getMaxPrice()));
        } else {
            view.setMinPriceCashView("");
            view.setMaxPriceCashView("");
        }
    }

    private void setEnableChangedQuantity(DocumentPositionView view) {
        // Any marking data locks the quantity to a single unit; otherwise the quantity input is
        // left as it is.
        if (!markingDataDecoder.getMarkingData().isEmpty()) {
            view.setSingleQuantity();
        }
    }

    private void showMarkingTag(final String markingTag) {
        if (baseView != null) {
            // An empty tag clears the field; otherwise it is shown through the template string.
            if (TextUtils.isEmpty(markingTag)) {
                baseView.showMarkingTag("");
            } else {
                baseView.showMarkingTag(Util.getString(R.string.product_marking_tag_template, markingTag));
            }
        }
    }

    private void showMarkingValidationView(final String markingValidationData) {
        if (baseView != null) {
            if (TextUtils.isEmpty(markingValidationData)) {
                baseView.showMarkingValidationData("");
            } else {
                baseView.showMarkingValidationData(markingValidationData);
            }
        }
    }

}
