/*
 * Drives the screen that edits the quantity of one order line. The constructor takes the product
 * and its transaction and seeds currentQuantity from the transaction count. onFirstViewAttach
 * fills the view and picks a piece counter or a fractional input by the product's measure, and the
 * input callbacks update currentQuantity and the shown total. onSaveButtonClick writes the new
 * quantity into the current payment document through replaceTransaction, or just closes if nothing
 * changed. For piece goods the counter is bounded by the original count: increment turns off at
 * that count, decrement turns off at zero, and save follows decrement.
 */
package com.solrelor.register.ui.presenters.orders;

import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.components.formatter.MeasureFormatter;
import com.solrelor.register.components.marking.MarkingDecoderHelper;
import com.solrelor.register.components.marking.data_decoder.MarkingDecoder;
import com.solrelor.register.dao.Measure;
import com.solrelor.register.dao.Measures;
import com.solrelor.register.dao.Product;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.dao.TransactionDisplayUtil;
import com.solrelor.register.dao.Transactions;
import com.solrelor.register.payment.current_document.CurrentPaymentDocument;
import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;
import com.solrelor.register.ui.viewimpl.order.OrderProductView;
import com.privevex.common.ui.presenter.BasePresenter;
import com.privevex.common.util.AppLogger;

import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public final class OrderProductPresenter extends BasePresenter<OrderProductView> {

    @Inject PaymentDocumentProvider paymentDocumentProvider;
    @Inject CurrencyFormatter currencyFormatter;

    private final Transaction transaction;
    private final Product product;

    /**
     * The quantity being edited; it starts at the transaction count and is what save writes.
     */
    private double currentQuantity;

    /**
     * These flags mirror the view's button states so the setters run only on a change. They start
     * false, and onFirstViewAttach sets them for piece goods.
     */
    private boolean decButtonEnabled;
    private boolean incButtonEnabled;
    private final CompositeDisposable compositeDisposable;

    private MeasureFormatter measureFormatter;
    /**
     * Null when the transaction has no marking tag; save then passes null marking data.
     */
    private MarkingDecoder markingDataDecoder;

    public OrderProductPresenter(Product product, Transaction transaction) {
        this.product = product;
        this.transaction = transaction;
        this.currentQuantity = transaction.getCount();
        this.compositeDisposable = new CompositeDisposable();
    }

    public void onFirstViewAttach(OrderProductView view) {
        super.attachView(view);

        // The stored transaction is looked up by id, and its count goes to the view alongside the
        // formatted count of the given transaction.
        Transaction transactionRealm = Transactions.getById(transaction.getId());
        Measure measure = product.getMeasure();
        markingDataDecoder = transaction.getMarking_tag() == null ? null : MarkingDecoderHelper.getInstance().provideMarkingDecoder(transaction.getMarking_type(), transaction.getMarking_tag());
        measureFormatter = new MeasureFormatter(transaction.getMeasureId());

        // The decoder and formatter are set up before this check, so save can use them even if no
        // view is attached.
        if (baseView == null) return;
        baseView.showProductName(TransactionDisplayUtil.getProductTitleExtForOrder(transaction));
        baseView.showPrice(currencyFormatter.convertDouble(transaction.getPrice()), measure.getMeasureLocalizedShortName().toLowerCase());
        baseView.showTotalAmount(currencyFormatter.curAmount(transaction.getPrice() * transaction.getCount()));

        if (Measures.isPcs(measure)) {
            // Editing starts at the original count, which is also the upper limit, so increment
            // starts off and decrement on.
            incButtonEnabled = false;
            decButtonEnabled = true;
            baseView.showPcsSelector(measureFormatter.convertDouble(transactionRealm.getCount()), measureFormatter.format(transaction.getCount()));
            // Marked goods with decoded marking data are put into the view's single-quantity mode.
            if (markingDataDecoder != null && !markingDataDecoder.getMarkingData().isEmpty()) {
                baseView.setSingleQuantity();
            }
        } else {
            baseView.showFractionalInput(measureFormatter.convertDouble(transactionRealm.getCount()), measure.getMeasureLocalizedShortName(), measureFormatter.getDecimalFormat(), measureFormatter.format(transaction.getCount()));
        }

    }

    @Override
    public void detachView() {
        compositeDisposable.dispose();
        super.detachView();
    }

    public void quantityInputChanged(double quantity) {
        if (baseView == null) return;

        // Save toggles only when the quantity crosses zero: e.g. 2 to 0 disables it, 0 to 1.5
        // enables it, and 2 to 1.5 leaves it as it was.
        if(Double.compare(currentQuantity,0) != 0 && Double.compare(quantity,0) == 0) {
            baseView.setSaveButtonEnabled(false);
        } else if (Double.compare(currentQuantity,0) == 0 && Double.compare(quantity,0) != 0) {
            baseView.setSaveButtonEnabled(true);
        }

        currentQuantity = quantity;
        baseView.showTotalAmount(currencyFormatter.doubleFormat(currentQuantity * transaction.getPrice()));
    }

    public void onSaveButtonClick() {
        // Exact comparison: an unchanged quantity closes the screen without touching the document.
        if(Double.compare(transaction.getCount(),currentQuantity) == 0) {
            if(baseView != null) baseView.close();
        } else {
            compositeDisposable.add(
                Completable.fromAction(() -> {
                    CurrentPaymentDocument currentDocument = paymentDocumentProvider.getCurrentDocument();
                    // Initial price, price, modifier and VAT are copied from the original
                    // transaction; the new quantity and any decoded marking data are the values
                    // that change.
                    currentDocument.replaceTransaction(
                            transaction,
                            product,
                            transaction.getInitial_price(),
                            transaction.getPrice(),
                            currentQuantity, markingDataDecoder == null ? null : markingDataDecoder.getMarkingData(), false, transaction.getModifier_id(), transaction.getVat()
                    );
                })
                .subscribe(
                    () -> {
                        if(baseView != null) baseView.close();
                    }, throwable -> {
                        AppLogger.error(throwable + getClass().getSimpleName());
                        if (baseView != null) baseView.showSaveError();
                    }
                )
            );
        }
    }

    public void onPcsValueChange(int pcsValue) {
        currentQuantity = pcsValue;

        // The typed value sets the button states: e.g. with an original count of 5, entering 7
        // turns increment off, 0 turns decrement and save off, and 3 turns both on.
        if ((int) currentQuantity >= (int) transaction.getCount()) {
            if (incButtonEnabled) setIncEnabled(false);
            if (!decButtonEnabled) setDecEnabled(true);
        } else if ((int) currentQuantity <= 0) {
            if (decButtonEnabled) setDecEnabled(false);
            if (!incButtonEnabled) setIncEnabled(true);
        } else {
            if (!decButtonEnabled) setDecEnabled(true);
            if (!incButtonEnabled) setIncEnabled(true);
        }

        baseView.showTotalAmount(currencyFormatter.curAmount(currentQuantity * transaction.getPrice()));
    }

    public void onPcsDec() {
        currentQuantity--;

        // At zero, decrement and save turn off; increment turns back on because one step down
        // leaves room to increase.
        if ((int) currentQuantity <= 0) {
            if (decButtonEnabled) setDecEnabled(false);
        }

        if (!incButtonEnabled) setIncEnabled(true);
        baseView.showTotalAmount(currencyFormatter.curAmount(currentQuantity * transaction.getPrice()));
        baseView.updatePcs((int) currentQuantity);
    }

    public void onPcsInc() {
        currentQuantity++;

        // Reaching the original count turns increment off, e.g. going from 4 to 5 with a count of
        // 5; the setter runs even if increment is already off.
        if ((int) currentQuantity >= (int) transaction.getCount()) {
            setIncEnabled(false);
        }

        if (!decButtonEnabled) setDecEnabled(true);
        baseView.updatePcs((int) currentQuantity);
        baseView.showTotalAmount(currencyFormatter.curAmount(currentQuantity * transaction.getPrice()));
    }

    // Save is only possible while the quantity can still be decreased
    private void setDecEnabled(boolean enabled) {
        baseView.setDecButtonEnabled(enabled);
        baseView.setSaveButtonEnabled(enabled);
        decButtonEnabled = enabled;
    }

    private void setIncEnabled(boolean enabled) {
        baseView.setIncButtonEnabled(enabled);
        incButtonEnabled = enabled;
    }
}
