/*
 * Holds the shared state and logic of the screen where one product line is added to, or edited in,
 * the current payment document. Subclasses supply the document, look up an existing transaction,
 * run mandatory checks and load the view. The usual flow is updateFields, then updateViews. After
 * that, each user input (quantity, modifier, free price, VAT) stores its value and calls update,
 * which recomputes the total text and the confirm button state. On save, add validates
 * synchronously and then writes the transaction on an io thread; a refresh through checkProduct
 * can replace the product while the screen is open.
 */
package com.solrelor.register.ui.presenters.catalog;

import android.text.TextUtils;

import androidx.core.util.Pair;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.enums.ProductType;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.components.formatter.MeasureFormatter;
import com.solrelor.register.components.repositories.ProductRepository;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.components.vat.VatNode;
import com.solrelor.register.components.vat.VatSetting;
import com.solrelor.register.components.vat.VatUtil;
import com.solrelor.register.dao.Measure;
import com.solrelor.register.dao.Measures;
import com.solrelor.register.dao.Product;
import com.solrelor.register.dao.ProductModifier;
import com.solrelor.register.dao.Products;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.payment.current_document.CurrentPaymentDocument;
import com.solrelor.register.ui.viewimpl.document_position.DocumentPositionView;
import com.privevex.common.ui.presenter.BasePresenter;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.TimeUtil;
import com.privevex.common.util.Util;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseDocumentPositionPresenter extends BasePresenter<DocumentPositionView> {

    /**
     * If the product refresh takes longer than this, the timeout becomes an error, onErrorReturn
     * turns it into false, and nothing is updated.
     */
    private static final int LOAD_TIMEOUT_SEC = 5;

    protected final CurrentPaymentDocument currentDocument;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Built once in the constructor; it routes balances returned for a modifier into showBalance.
     */
    private final ProductRepository.BalanceResultCallback balanceResultCallback;

    /**
     * Package-private state shared with subclasses. currentTransaction is non-null only in edit
     * mode (see isEditMode), and quantity is reset by showQuantitySelector.
     */
    Product mProduct;
    long currentModifierId;
    double quantity;
    double freePrice;
    double itemDiscount;
    boolean productWithFreePrice;
    MeasureFormatter measureFormatter;
    Measure measure;
    Transaction currentTransaction;
    double productPrice;

    VatNode customVat;
    protected List<VatNode> selectableVatNodeList;

    final CurrencyFormatter currencyFormatter;

    BaseDocumentPositionPresenter(Product product, long currentModifierId, CurrentPaymentDocument currentDocument) {
        this.mProduct = product;
        this.currentModifierId = currentModifierId;
        this.currentDocument = currentDocument;
        balanceResultCallback = initBalanceResultCallback();
        currencyFormatter = CurrencyFormatter.createWithCurrent();

        // A "not selected" node is always put at index 0, so the fallback index 0 in
        // showVatSelector points at it. An empty settings list is replaced by a new list holding
        // only that node.
        selectableVatNodeList = VatSetting.get(AccountStorage.getInstance()).getVatNodeList();
        if (selectableVatNodeList.isEmpty()) {
            AppLogger.error("Error: empty vat list");
            selectableVatNodeList = new ArrayList<>();
            selectableVatNodeList.add(VatNode.createNotSelected());
        } else {
            selectableVatNodeList.add(0, VatNode.createNotSelected());
        }
    }

    public abstract void onFirstAttachView(DocumentPositionView view);

    abstract boolean checkBeforeContinue();

    abstract Transaction getCurrentTransaction(double price, long currentModifierId);

    abstract CurrentPaymentDocument getCurrentPaymentDocument();

    abstract void showFreePriceEdit(boolean show);

    public abstract boolean isProductWithFreePrice();

    /**
     * Refreshes the product and, if that succeeds, reloads it by id. The result is delivered on
     * the main thread: onProductResult, a toast and a sticky CATALOG_REFRESH event. A timeout or
     * update failure yields Pair(false, null) and is silently ignored. The error branch is reached
     * only by failures after onErrorReturn, such as the reload.
     */
    protected void checkProduct(Product product) {
        compositeDisposable.add(ProductRepository
            .update(product)
            .timeout(LOAD_TIMEOUT_SEC, TimeUnit.SECONDS)
            .onErrorReturn(throwable -> false)
            .flatMap(isSuccess -> {
                if (isSuccess) {
                    return Single.fromCallable(() -> Products.getByProductId(product.getId()))
                            .flatMap(newProduct -> Single.just(new Pair<>(true, newProduct)));
                } else {
                    return Single.just(new Pair<Boolean, Product>(false, null));
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(resultData -> {
                if (resultData.first) {
                    onProductResult(resultData.second);
                    Util.showToast(R.string.updated_product);
                    EventBus.getDefault().postSticky(new MessageEvent(MessageEventCode.CATALOG_REFRESH));
                }
            }, throwable -> {
                Util.showToast(throwable.getMessage());
                AppLogger.error(throwable, throwable.getMessage());
            }));
    }

    public abstract void onProductResult(Product newProduct);

    /**
     * Every setter below ends here, so the total and the confirm button always reflect the latest
     * input.
     */
    public void update() {
        updateTotalAmount();
        updateAddOrEditButtonStatus();
    }

    public void updateFreePrice(double freePrice) {
        this.freePrice = freePrice;
        update();
    }

    public boolean isVatValid() {
        return mProduct.isVatValid();
    }

    public long getCurrentModifierId() {
        return currentModifierId;
    }

    /**
     * On tablets the balance for the chosen modifier is requested with the argument id, and the
     * result arrives later through balanceResultCallback.
     */
    public void selectModifier(long modifierId) {
        if (Util.isTablet()) {
            ProductRepository.getBalanceForProductWithModifier(mProduct, modifierId, balanceResultCallback);
        }
        currentModifierId = modifierId;
        update();
    }

    public void updateCount(double count) {
        quantity = count;
        update();
    }

    public void updateCustomVat(VatNode vatNode) {
        customVat = vatNode;
        update();
    }

    public double getCount() {
        return quantity;
    }

    /**
     * The entered free price for free-price products, otherwise the catalog price.
     */
    public double getPriceWithoutDiscount() {
        return isProductWithFreePrice() ? freePrice : mProduct.getPrice();
    }

    public double getItemDiscount() {
        return itemDiscount;
    }

    public void setItemDiscount(double itemDiscount) {
        this.itemDiscount = itemDiscount;
    }

    /**
     * The discount is subtracted before currency conversion; for example, price 100 with discount
     * 15 gives convertDouble(85).
     */
    public double getPriceWithDiscount() {
        return currencyFormatter.convertDouble(getPriceWithoutDiscount() - itemDiscount);
    }

    /**
     * Mandatory subclass checks run only when isMandatory is true. A detached view stops the flow.
     * If a different transaction with the same price and modifier already exists, the view asks
     * the user instead of adding directly.
     */
    public void onSaveButtonClick(boolean isMandatory) {
        if (isMandatory && !checkBeforeContinue()) {
            return;
        }

        if (baseView == null) {
            return;
        }

        if (isTransactionWithSameParamsExists()) {
            baseView.showDialogAboutTheSame();
        } else {
            baseView.startAddTransaction();
        }
    }

    /**
     * A null or invalid node is ignored and the previous customVat is kept.
     */
    public void add(VatNode newVatNode) throws IllegalArgumentException {
        if (newVatNode != null && newVatNode.isValid()) {
            customVat = newVatNode;
        }

        add();
    }

    /**
     * checkBeforeAdd throws on the caller's thread before any async work starts. VAT is the
     * default value when VAT accounting is off; otherwise it is customVat if set, else the product
     * VAT. It is copied to the final local vat for use inside the lambdas.
     */
    public void add() throws IllegalArgumentException {
        checkBeforeAdd();

        double baseVat = VatUtil.getDefaultVatWhenNotUsed();

        if (AccountStorage.getInstance().isVatOn()) {
            baseVat = customVat != null ? customVat.getDoubleValue() : mProduct.getVat();
        }

        double vat = baseVat;

        compositeDisposable.add(
            Completable.fromRunnable(() -> {
                    // When the timestamp exceeds 5, it is set to the current time and the product
                    // is saved before the transaction change runs.
                    if (mProduct.getTimestamp() > 5L) {
                        mProduct.setTimestamp(TimeUtil.takeCurrentTime());
                        mProduct.update();
                    }
                })
                .andThen(Completable.fromRunnable(() -> {
                    // Edit mode replaces the transaction being edited; add mode appends a new one.
                    if (currentTransaction != null) {
                        getCurrentPaymentDocument().replaceTransaction(currentTransaction,
                            mProduct,
                            getPriceWithoutDiscount(),
                            getPriceWithDiscount(),
                            quantity,
                            null,
                            false,
                            currentModifierId,
                            vat);
                    } else {
                        getCurrentPaymentDocument().addTransaction(mProduct,
                            getPriceWithoutDiscount(),
                            getPriceWithDiscount(),
                            quantity,
                            currentModifierId,
                            vat);
                    }
                })).subscribeOn(Schedulers.io())
                .subscribe());
    }

    public void delete() {
        getCurrentPaymentDocument().deleteTransaction(currentTransaction);
    }

    /**
     * The checks run in order: price, then quantity, then total. The first empty value throws with
     * its own message. The total check catches a price and quantity that are both non-empty but
     * whose converted product is empty.
     */
    void checkBeforeAdd() throws IllegalArgumentException {
        if (Util.isNullDouble(getPriceWithoutDiscount()))
            throw new IllegalArgumentException(Util.getString(R.string.error_price_is_empty));
        if (Util.isNullDouble(quantity))
            throw new IllegalArgumentException(Util.getString(R.string.error_count_is_empty));
        if (Util.isNullDouble(currencyFormatter.convertDouble(getCount() * getPriceWithDiscount())))
            throw new IllegalArgumentException(Util.getString(R.string.error_total_amount_is_empty));
    }

    void updateFields(Product product, long modifierId) {
        // Read before mProduct is replaced. A free-price product is looked up with the previous
        // product's price, and any other product with its own price.
        final double price = product.withFreePrice() ? mProduct.getPrice() : product.getPrice();
        mProduct = product;
        currentTransaction = getCurrentTransaction(price, modifierId);
        productWithFreePrice = mProduct.withFreePrice();
        currentModifierId = modifierId;
        measure = mProduct.getMeasure();
        // Assumes the product has a measure; showQuantitySelector and updateTotalAmount later use
        // measure and measureFormatter.
        measureFormatter = mProduct.getMeasure().getMeasureFormatter();
    }

    /**
     * showQuantitySelector resets quantity before the final update(), so the first total uses 1 or
     * the edited count.
     */
    void updateViews() {
        setProductName(mProduct.getName());
        setEditMode(isEditMode());
        showFreePriceEdit(isProductWithFreePrice() && !isEditMode());
        showQuantitySelector();
        showModifierList(mProduct.getModifiers());
        showArticle(mProduct.getArticle());
        showInitialPrice(mProduct.hasDiscount(), mProduct.getInitial_price());

        boolean isVatValid = mProduct.isVatValid();
        AppLogger.log("isVatValid = " + isVatValid);

        showNds(Products.getVatDescription(mProduct), isVatValid);
        // The VAT selector is shown only when VAT accounting is on and the product's own VAT is
        // invalid.
        showVatSelector(AccountStorage.getInstance().isVatOn() && !isVatValid);

        // Products with modifiers get their balance only per modifier, through selectModifier.
        if (!mProduct.hasModifiers()) {
            showBalance(mProduct.getBalance());
        }

        update();
    }

    void showTransactionsMarkingChange() {
        if (baseView != null) {
            baseView.showTransactionMarkingChanged();
        }
    }

    /**
     * With modifiers, a chosen modifier (id > 0) is also required, even when the total is
     * non-zero.
     */
    boolean isPriceAndQuantityValid() {
        double totalAmount = currencyFormatter.convertDouble(getCount() * getPriceWithDiscount());
        return mProduct.hasModifiers()
            ? !Util.isNullDouble(totalAmount) && currentModifierId > 0
            : !Util.isNullDouble(totalAmount);
    }

    /**
     * The discount must be strictly below the price; for example, price 50 with discount 50 is
     * rejected.
     */
    boolean isDiscountValid() {
        return getPriceWithoutDiscount() > getItemDiscount();
    }

    public boolean isEditMode() {
        return currentTransaction != null;
    }

    private void setProductName(String name) {
        if (baseView != null) {
            baseView.setProductName(name);
        }
    }

    private void showBalance(double balance) {
        // Balances of Double.MAX_VALUE or more are displayed as 0.
        if (balance >= Double.MAX_VALUE) {
            balance = 0;
        }

        final boolean showBalance = isShowBalance();

        if (baseView != null) {
            baseView.showBalance(showBalance, balance, measureFormatter.formatMeasure(balance));
        }
    }

    private void showModifierList(List<ProductModifier> modifiers) {
        if (baseView != null) {
            baseView.showModifierList(modifiers, mProduct);
        }
    }

    private void showArticle(String article) {
        if (baseView != null) {
            baseView.showArticle(Util.isNotNullAndNotEmpty(article)
                    ? Util.getString(R.string.product_article_template, article) : "");
        }
    }

    private void showNds(String vatDescription, boolean isVatValid) {
        if (baseView != null) {
            baseView.showNds(TextUtils.isEmpty(vatDescription) ? "" : vatDescription, isVatValid);
        }
    }

    private void showInitialPrice(boolean hasDiscount, double initialPrice) {
        if (baseView != null) {
            baseView.showInitialPrice(hasDiscount ? currencyFormatter.curAmount(initialPrice) : "");
        }
    }

    /**
     * Returns the node only when the selectable list holds an equal node, otherwise null.
     */
    protected VatNode getVatFromSelectableList(double value) {
        VatNode vatNode = VatNode.createFromDouble(value);
        return selectableVatNodeList.contains(vatNode) ? vatNode : null;
    }

    private void showVatSelector(boolean isVisible) {
        // A null or unlisted customVat selects index 0, the "not selected" entry.
        int index = selectableVatNodeList.indexOf(customVat);
        if (index < 0) {
            index = 0;
        }

        if (baseView != null) {
            baseView.showVatSelector(isVisible, selectableVatNodeList, index);
        }
    }

    private void showQuantitySelector() {
        // Quantity is 1 when adding and the transaction's count when editing. Fractional measures
        // get a keyboard; other measures get a counter.
        quantity = (currentTransaction == null) ? 1.0 : currentTransaction.getCount();
        if (Measures.isFractional(measure.getId())) {
            showKeyboard(measureFormatter, quantity, measure.getMeasureLocalizedShortName());
        } else {
            showCounter(quantity);
        }
    }

    void setEditMode(boolean isEditMode) {
        if (baseView != null) {
            baseView.setEditMode(isEditMode);
        }
    }

    private void updateAddOrEditButtonStatus() {
        if (baseView != null) {
            // The confirm button is enabled only when price/quantity, discount and custom VAT all
            // pass.
            baseView.enableConfirmButton(isPriceAndQuantityValid() && isDiscountValid() && isCustomVatValid());
        }
    }

    private boolean isCustomVatValid() {
        // No custom VAT counts as valid, since add then falls back to the product VAT.
        return customVat == null || customVat.isValid();
    }

    private ProductRepository.BalanceResultCallback initBalanceResultCallback() {
        return this::showBalance;
    }

    private boolean isShowBalance() {
        final String type = mProduct.getType();
        // && binds tighter than ||, so this is true for PRODUCT1, or for SET with kit type 2.
        // Integer.valueOf(2).equals yields false for a null kit type instead of throwing.
        return type.equals(ProductType.PRODUCT1.valueString())
                || type.equals(ProductType.SET.valueString()) && Integer.valueOf(2).equals(mProduct.getKit_type());
    }

    private boolean isTransactionWithSameParamsExists() {
        final Transaction newTransaction = getCurrentTransaction(getPriceWithoutDiscount(), currentModifierId);
        // True when a matching transaction exists that is not the one being edited. For example,
        // while editing A, a lookup returning A gives false and one returning B gives true.
        return newTransaction != null && (currentTransaction == null || !currentTransaction.equals(newTransaction));
    }

    private void showCounter(double count) {
        if (baseView != null) {
            baseView.showCountInput(count);
        }
    }

    private void showKeyboard(MeasureFormatter measureFormatter, double count, String measureName) {
        if (baseView != null) {
            baseView.showMeasuredCountInput(measureFormatter, count, measureName);
        }
    }

    private void updateTotalAmount() {
        String amountText;

        // A zero quantity shows a formatted 0. Otherwise the price with discount times quantity is
        // rounded half-up; for example, 12.5 × 3 is formatted from 37.5. Tablets append " / ", the
        // formatted quantity and the measure short name.
        if (Util.isNullDouble(quantity)) {
            amountText = currencyFormatter.curAmount(0d);
        } else {
            amountText = currencyFormatter.curAmountHalfUp(getPriceWithDiscount() * quantity);

            if (Util.isTablet()) {
                amountText = amountText.concat(" / " + measureFormatter.format(quantity) +
                        " " + mProduct.getMeasure().getMeasureLocalizedShortName());
            }
        }

        if (baseView != null) {
            baseView.updateTotalAmount(amountText);
        }
    }
}
