/*
 * Drives the screen for the receipt being built. It keeps the view in step with the shared current
 * payment document and walks a payment through a fixed series of gates: marking-code checks, the
 * printer's sum limit, a refresh of stale products, the negative-stock check, discount and VAT
 * validation, and an optional taxation choice. Only then does it route the chosen payment type,
 * collecting an email or phone number first when one is needed. It also swaps the current document
 * with stored postponed receipts. The postponed records are tracked in postponedReceiptDocument
 * and postponedDocuments. onFirstViewAttach must run to its end before detachView or marking
 * validation, because it creates the printing presenter.
 */
package com.solrelor.register.ui.presenters.catalog;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.solrelor.register.AppPreferences;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.MarkingProductType;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.enums.SendReceiptMethod;
import com.solrelor.register.components.enums.SpecialTaxationType;
import com.solrelor.register.components.events.DialogMessageEvent;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.events.UpdateListMessageEvent;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.components.receipt.PrecheckItem;
import com.solrelor.register.components.receipt.SubtotalItem;
import com.solrelor.register.components.repositories.ProductRepository;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.components.storages.ClientInfoProvider;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.components.taxation.RussianTaxationHelper;
import com.solrelor.register.components.taxation.TaxationHelper;
import com.solrelor.register.components.vat.SpecialTaxationTypeSettings;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.DocumentClient;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.dao.LoyalClient;
import com.solrelor.register.dao.LoyalClients;
import com.solrelor.register.dao.Product;
import com.solrelor.register.dao.Products;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.dao.Transactions;
import com.solrelor.register.drivers.DeviceModel;
import com.solrelor.register.drivers.MarkingValidationDataCache;
import com.solrelor.register.drivers.PrinterFabric;
import com.solrelor.register.drivers.commands.PrinterCommand;
import com.solrelor.register.drivers.enums.FiscalDataFormatVersion;
import com.solrelor.register.drivers.enums.PaymentProperty;
import com.solrelor.register.drivers.states.PrintingState;
import com.solrelor.register.network.requests.account.SettingsRequest;
import com.solrelor.register.payment.DocumentCreator;
import com.solrelor.register.payment.FiscalHelper;
import com.solrelor.register.payment.TransactionsBalanceException;
import com.solrelor.register.payment.current_document.CurrentPaymentDocument;
import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;
import com.solrelor.register.service.PrinterSubscriber;
import com.solrelor.register.sync.HashCodeHelper;
import com.solrelor.register.ui.dialogs.CryptoPaymentMethodsDialogFragment;
import com.solrelor.register.ui.dialogs.DialogNavigator;
import com.solrelor.register.ui.dialogs.DialogSelectTaxation;
import com.solrelor.register.ui.dialogs.EmailInputDialogFragment;
import com.solrelor.register.ui.pages.bill.payment.credit.PaymentCreditDialog;
import com.solrelor.register.ui.pages.catalog.current.receipt.settings.send.SendReceiptPagerFragment;
import com.solrelor.register.ui.presenters.payment.PrepaymentAmountPresenter;
import com.solrelor.register.ui.presenters.print.PrintingCommandPresenter;
import com.solrelor.register.ui.viewimpl.CurrentDocumentView;
import com.privevex.common.ui.presenter.BasePresenter;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class CurrentDocumentPresenter extends BasePresenter<CurrentDocumentView> {

    /**
     * Applies to each product update request and to the settings request. When a timeout hits, it
     * is turned into a fallback value rather than an error.
     */
    private final static int LOAD_TIMEOUT_SEC = 5;
    /**
     * 1000*60*10 = 600000 ms. filterTimeStampProducts multiplies product timestamps by 1000 before
     * adding this, so those timestamps are in seconds.
     */
    private final static int MIN_TIME_FOR_PRODUCT_UPDATES = 1000*60*10; //10мин в миллисекундах

    /**
     * Assigned only at the end of onFirstViewAttach, after the view check there. detachView and
     * the marking validation branch of onButtonPayClick both dereference it.
     */
    private PrintingCommandPresenter printingCommandPresenter;
    /**
     * Set to true when the validation command is subscribed and back to false on completion or
     * error. While it is true, onButtonPayClick returns at once, so a second validation cannot
     * start.
     */
    private boolean markingValidationInProgress;

    private final TaxationHelper taxationHelper;

    private final PaymentDocumentProvider documentProvider;
    private final CurrentPaymentDocument currentDocument;
    private final PrinterStorage printerStorage;
    private final CompositeDisposable compositeDisposable;

    /**
     * Read through the receipt settings presenter. In the shown code it is reset to false after
     * every payment-method selection.
     */
    private boolean waitForClientEmail;
    /**
     * True while the document holds a tobacco transaction. It makes the discount refresh, the
     * empty-list discount removal and the discount correctness check all skip their work.
     */
    private boolean discountDisabled;

    /**
     * The provider is switched to its default mode before its main document is read. The postponed
     * list is loaded once here and kept in memory; only updatePostponedDocuments reloads it.
     */
    public CurrentDocumentPresenter(PaymentDocumentProvider documentProvider) {
        documentProvider.setCurrentDocumentDefaultMode();
        this.currentDocument = documentProvider.getMainPaymentDocument();
        this.compositeDisposable = new CompositeDisposable();
        this.documentProvider = documentProvider;
        this.printerStorage = PrinterStorage.getInstance();
        this.taxationHelper = new RussianTaxationHelper();
        this.accountStorage = AccountStorage.getInstance();
        postponedDocuments = Documents.getPostponedList();
    }

    public void onFirstViewAttach(CurrentDocumentView view) {
        attachView(view);

        // Any existing discount is dropped before the first render, so a tobacco receipt never
        // shows one.
        if (currentDocument.isContainsTobaccoTransaction()) {
            discountDisabled = true;
            currentDocument.removeDiscountIfExists();
        }
        // A last tax of -1 means no taxation has been chosen yet. Passing false means the
        // selection only stores the taxation and does not go on into payment.
        if (PrinterFabric.fiscalConfiguredAndNoRemote() && printerStorage.getLastTax() == -1) {
            createTaxationForSelection(false);
        }

        // If attaching left no view, the first render and the creation of the printing presenter
        // are both skipped.
        if (baseView == null) {
            return;
        }
        baseView.updateTotalAmount(currentDocument.getPaymentAmountToShowWithCurrency());
        baseView.updateTitle(currentDocument.documentNumber());

        // Passing null only redraws the badge from the current document; nothing is written to a
        // postponed receipt.
        onUpdatePaymentPropertyType(null);
        onUpdateTaxation();

        printingCommandPresenter = new PrintingCommandPresenter();
    }

    /**
     * Once the composite is disposed, any later subscription added to it is disposed immediately.
     * Async work from this presenter therefore stops for good after detach.
     */
    @Override
    public void detachView() {
        compositeDisposable.dispose();
        printingCommandPresenter.detachView();
        super.detachView();
    }

    public CurrentPaymentDocument getCurrentPaymentDocument() {
        return currentDocument;
    }

    /**
     * With a non-null type and a loaded postponed receipt, the type is saved on that receipt and
     * read back from it for display. Otherwise the badge shows the current document's own payment
     * property.
     */
    public void onUpdatePaymentPropertyType(PaymentProperty type) {
        if (baseView == null) {
            return;
        }

        // The code is persisted right away, so switching to another postponed receipt and back
        // keeps the choice.
        if (postponedReceiptDocument != null && type != null) {
            postponedReceiptDocument.setPayment_property_type(type.getCode());
            postponedReceiptDocument.insertOrReplace();
        }

        if (AppPreferences.usedPaymentProperty()) {
            PaymentProperty paymentTypeProperty = type != null && postponedReceiptDocument != null
                    ? postponedReceiptDocument.getPaymentTypeProperty()
                    : currentDocument.getPaymentPropertyType() ;

            baseView.showPaymentPropertyType(paymentTypeProperty);

        } else {
            baseView.hidePaymentPropertyType();
        }
    }

    /**
     * Used for the VAT flag in onUpdate. Other methods fetch the same singleton directly.
     */
    private final AccountStorage accountStorage;

    /**
     * Shows the taxation taken from the printer configuration only when the taxation preference is
     * on; otherwise it hides the field.
     */
    public void onUpdateTaxation() {
        if (baseView == null) {
            return;
        }
        if (AppPreferences.usedTaxation()) {
            baseView.showTaxation(PrinterFabric.getUsedTaxation());
        } else {
            baseView.hideTaxation();
        }
    }

    /**
     * Keeps the common discount tied to the current items. With a count other than 1, the price is
     * reset to the negated total before discount. For example, items worth 200 set both prices to
     * -200. A count of 1 keeps its fixed price. In both cases the timestamp is refreshed and the
     * row is saved.
     */
    private void updateDiscountValueIfExists() {
        if (discountDisabled) {
            return;
        }

        Transaction simpleDiscount = currentDocument.getSimpleDiscountTransactionIfExists();
        if (simpleDiscount == null) {
            return;
        }

        if (simpleDiscount.getCount() != 1) {
            double price = -currentDocument.getTotalAmountWithoutDiscount();
            simpleDiscount.setInitial_price(price);
            simpleDiscount.setPrice(price);
        }

        simpleDiscount.setTimestamp(HashCodeHelper.getCurrentTimestamp());
        simpleDiscount.update();
    }

    /**
     * With no items left, a lone discount row would make the receipt total negative, so it is
     * removed. This is skipped while discounts are disabled.
     */
    private void removeDiscountItemIfListIsEmpty() {
        if (discountDisabled) {
            return;
        }

        if (currentDocument.getItemCount() == 0) {
            currentDocument.removeDiscountIfExists();
        }
    }

    /**
     * Strips scanned codes from every tagged transaction and persists each change.
     */
    private void removeMarkingData() {
        for (Transaction transaction : currentDocument.getList()) {
            if (transaction.hasMarkingTag()) {
                transaction.setMarking_tag(null);
                // The real marking type is kept in the estimated field before the type is set to
                // unmarked, so the product's marking requirement is not lost.
                transaction.setEstimated_marking_type(transaction.getMarking_type());
                transaction.setMarking_type(MarkingProductType.WITHOUT_MARK.value());
                transaction.insertOrReplace();
            }
        }
    }

    /**
     * For a fiscal or remote printer, the last payment property decides how prepayment is handled.
     */
    public void onPaymentMethodSelected(PaymentType method) {
        if (PrinterFabric.fiscalOrRemoteConfigured()) {
            // For partial prepayment, the dialog's upper bound is the total minus 0.01, so a total
            // of 150.00 allows at most 149.99. The method returns here, and the dialog's presenter
            // continues with selectPaymentMethod once the amount is accepted.
            if (printerStorage.getLastPaymentProperty() == PaymentProperty.PREPAYMENT.getCode()) {
                //Вызываем диалог, проверяем кнопку и продолжаем, если сумма удовлетворяет условиям
                baseView.showPrepaymentAmountDialog(currentDocument.getTotalAmount() - 0.01, currentDocument.getMinPrepaymentAmount(), getPrepaymentAmountPresenter(method));
                return;
            } else if (printerStorage.getLastPaymentProperty() == PaymentProperty.PREPAYMENT_100.getCode()){
                // A full prepayment stores the whole receipt total as the prepaid amount, then
                // falls through to normal selection.
                printerStorage.setPrepaymentAmount(currentDocument.getTotalAmount());
            }
        }

        selectPaymentMethod(method);

    }

    /**
     * Checks changes in products and stock balance before payment.
     */
    public void paymentAllowed() {
        // Pipeline on the io scheduler: transactions become product ids, then catalog products,
        // then only those last updated over ten minutes ago. If none are stale, payment goes ahead
        // directly; otherwise they are refreshed first. Both paths then run the negative-balance
        // check, whose boolean says whether stock problems changed the receipt. Any error is only
        // logged.
        compositeDisposable.add(Single.fromCallable(currentDocument::getList)
                .flatMap(this::takeIdProducts)
                .flatMap(list -> Single.fromCallable(() -> Products.getListProducts(list)))
                .flatMap(this::filterTimeStampProducts)
                .flatMap(list -> {
                    // The true passed here reaches processPayment as checkTaxation, so a missing
                    // taxation is asked for. The hop to the main thread is needed because
                    // processPayment touches the view.
                    if (list.isEmpty()) {
                        //изменений нет обрабатываем покупку и переходим к следующему шагу
                        return Single.just(true)
                                .observeOn(AndroidSchedulers.mainThread())
                                .flatMap(hasChangeProducts -> Completable.fromRunnable(() -> processPayment(hasChangeProducts)).toSingleDefault(hasChangeProducts))
                                .observeOn(Schedulers.io());
                    } else {
                        // Stale products are refreshed, and payment continues from inside
                        // checkChangeProducts.
                        return checkChangeProducts(list);
                    }


                })
                .flatMap(hasChangeProducts -> checkSellNegative())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isRemoved -> {
                    // True comes only from checkProductsBalance failing. The screen goes back so
                    // the user sees the receipt after the out-of-stock lines were refreshed.
                    if (isRemoved) {
                        baseView.returnToBack();
                        baseView.showMessage(R.string.remove_items_not_in_stock);
                    }
                }, error -> AppLogger.error(error, error.getMessage())));
    }

    /**
     * Emits one id per transaction in list order. Duplicate products give duplicate ids.
     */
    private Single<List<Long>> takeIdProducts(List<Transaction> transactionList) {
        return Flowable.fromIterable(transactionList)
                .flatMapSingle(transaction -> Single.just(transaction.getProduct_id()))
                .toList();
    }

    /**
     * Keeps products whose timestamp is above 5 seconds and more than ten minutes old. For
     * example, a timestamp of 1000 gives 1000000 + 600000 = 1600000 ms, which is below any current
     * time, so that product is kept and refreshed.
     */
    private Single<List<Product>> filterTimeStampProducts(List<Product> productListFromCatalog) {
        long currentTime = System.currentTimeMillis();

        return Flowable.fromIterable(productListFromCatalog)
                //Пропускаем продукты с нулевой или некорректной меткой времени
                .filter(product -> product.getTimestamp() > 5)
                .filter(product -> product.getTimestamp() * 1000 + MIN_TIME_FOR_PRODUCT_UPDATES < currentTime)
                .toList();
    }

    /**
     * Обновляет продукты из списка
     */
    private Single<Boolean> checkChangeProducts(List<Product> filteredProducts) {
        // Shows the wait indicator on the main thread, refreshes the products on io, and reduces
        // the results with any(). A single true marks the catalog as changed.
        return Single.just(false)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMapCompletable(d -> Completable.fromRunnable(() -> baseView.showWait()))
                .observeOn(Schedulers.io())
                .andThen(updateProducts(filteredProducts))
                .flatMap(changedProductsList -> Flowable.fromIterable(changedProductsList)
                        .any(hasChanges -> hasChanges)
                )
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(hasChangeProducts -> {
                    // Payment proceeds even when prices changed. The message below tells the user
                    // the amount was updated.
                    baseView.hideWait();
                    processPayment(true);

                    // Only a real change triggers the catalog refresh and the receipt reload.
                    if (hasChangeProducts) {
                        productsDataUpdated();
                        baseView.showMessage(R.string.amount_changed);
                    }
                    // False tells paymentAllowed's final subscriber that no items were removed at
                    // this step.
                    return Single.just(false);
                })
                .observeOn(Schedulers.io());
    }

    /**
     * Отправляет обновление продуктов
     */
    private Single<List<Boolean>> updateProducts(List<Product> productListFromCatalog) {
        // Runs one rail per product, so the list must be non-empty; parallel rejects zero rails,
        // and the only caller passes a filtered list only when it is not empty. Each update has
        // the shared timeout, and any error becomes false, so one failing product never fails the
        // batch. After sequential(), result order need not match the input.
        return Flowable.fromIterable(productListFromCatalog)
                .parallel(productListFromCatalog.size())
                .runOn(Schedulers.io())
                .flatMap(product -> ProductRepository.update(product)
                        .timeout(LOAD_TIMEOUT_SEC, TimeUnit.SECONDS)
                        .onErrorReturn((e -> false))
                        .toFlowable())
                .sequential()
                .toList();

    }

    /**
     * Fetches the account settings, and a value of "1" allows selling below zero stock. That flag
     * is saved. If the request fails or times out, the previously saved flag is used. When selling
     * below zero is allowed, no stock check runs and false is returned.
     */
    private Single<Boolean> checkSellNegative() {
        return Single.fromObservable(new SettingsRequest(AccountStorage.getInstance()).getObservable())
                .timeout(LOAD_TIMEOUT_SEC, TimeUnit.SECONDS)
                .flatMapCompletable(response -> Completable.fromAction(() -> {
                    // The stored flag is also what the error path reads, so a failed request falls
                    // back on the last known setting.
                    AccountStorage.getInstance().setCanSellNegativeBalance(response.getNegativeBalanceSettings().getLset().equals("1"));
                }))
                .andThen(Single.fromCallable(() -> AccountStorage.getInstance().canSellNegativeBalance()))
                .onErrorReturn(e -> AccountStorage.getInstance().canSellNegativeBalance())
                .flatMap(canSellNegativeBalance -> {
                    if (canSellNegativeBalance) {
                        return Single.just(false);
                    }

                    return checkProductsBalance();
                });
    }

    /**
     * A store change re-evaluates the tobacco discount rule and redraws the receipt without list
     * change details.
     */
    public void onStoreUpdate(List<PaymentType> paymentTypes) {
        checkDiscountEnable();
        onUpdate(null, paymentTypes);
    }

    /**
     * Only list-change events recheck the discount rule and pass their event on for the list
     * update. Every other message only redraws.
     */
    public void onUpdateReceipt(MessageEvent event, List<PaymentType> paymentTypes) {
        if (baseView == null) {
            return;
        }

        if (event instanceof UpdateListMessageEvent) {
            checkDiscountEnable();
            onUpdate((UpdateListMessageEvent) event, paymentTypes);
        } else {
            onUpdate(null, paymentTypes);
        }
    }

    /**
     * Unlike detachView, clear() cancels the running work but leaves the composite usable for new
     * subscriptions.
     */
    public void clear() {
        if (!compositeDisposable.isDisposed()) {
            compositeDisposable.clear();
        }
    }

    public void onReceiptSettingsClick() {
        if (baseView != null) {
            baseView.showReceiptSettings(getSettingsPresenter());
        }
    }

    /**
     * The flowable's items are ignored; normal completion yields false. Every error yields true. A
     * TransactionsBalanceException also reloads the transactions and posts a receipt-list refresh
     * before that.
     */
    private Single<Boolean> checkProductsBalance() {
        return currentDocument.getCheckProductsBalanceFlowable()
                .flatMapCompletable(isEnoughBalance -> Completable.complete())
                .toSingle(() -> false)
                .onErrorReturn(error -> {
                    if (error instanceof TransactionsBalanceException) {
                        currentDocument.refreshTransactions(getMarkingDataChangeListener());
                        EventBus.getDefault().post(new MessageEvent(MessageEventCode.UPDATE_CURRENT_RECEIPT_LIST));
                    }

                    return true;
                });
    }

    /**
     * The catalog refresh is posted sticky, so a catalog screen that subscribes later still
     * receives it. The receipt is then rebuilt from the refreshed products.
     */
    private void productsDataUpdated() {
        EventBus.getDefault().postSticky(new MessageEvent(MessageEventCode.CATALOG_REFRESH));
        currentDocument.refreshTransactions(getMarkingDataChangeListener());
        EventBus.getDefault().post(new MessageEvent(MessageEventCode.UPDATE_CURRENT_RECEIPT_LIST));
    }

    /**
     * Checks in order: discount (skipped when disabled), then VAT, then taxation. Passing
     * checkTaxation false is how callers re-enter after a taxation choice without asking again.
     */
    private void processPayment(boolean checkTaxation) {
        if (baseView == null) {
            return;
        }

        if (!discountDisabled && !isDiscountCorrect()) {
            baseView.showWrongDiscountDialog();
            return;
        }

        if (!isVatCorrect()) {
            baseView.showMessage(R.string.error_message_contains_incorrect_vat);
            return;
        }

        // Asks for a taxation only on a local fiscal printer with none chosen. The selection
        // continues the payment itself through taxationSelected.
        if (checkTaxation && PrinterFabric.fiscalConfiguredAndNoRemote() && printerStorage.getLastTax() == -1) {
            createTaxationForSelection(true);
        } else {
            baseView.selectPaymentMethod();
        }
    }

    // Changes the selected tax in the cache
    private void createTaxationForSelection(boolean continueTransaction) {
        // Loads the register's taxations with a 2 second limit. The filter drops the result if the
        // view is gone.
        compositeDisposable.add(Single.defer(taxationHelper::getLastKnownRegisterTaxation)
                .timeout(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showProgress())
                .filter(taxationList -> baseView != null)
                .subscribe(taxationList -> {
                    // One taxation is applied without asking. Several open a choice dialog. An
                    // empty list just continues the payment when that was requested.
                    hideProgress();
                    if (!taxationList.isEmpty()) {
                        if (taxationList.size() == 1) {
                            taxationSelected(continueTransaction, taxationList.get(0).getCode());
                        } else {
                            baseView.showWrongTaxationDialog(new DialogSelectTaxation.TaxationDialogListener() {
                                @Override
                                public void onTaxationSelected(int taxation) {
                                    taxationSelected(continueTransaction, taxation);
                                }

                                @Override
                                public void onCancelClick() {
                                    // Cancelling only closes the dialog, so the payment is not
                                    // continued.
                                    baseView.hideSelectTaxationDialog();
                                }
                            }, taxationHelper.getTaxationNames(taxationList));
                        }
                    } else if (continueTransaction) {
                        processPayment(false);
                    }
                }, error -> {
                    // A failure or timeout does not block payment; when continuing was requested,
                    // it goes ahead without a stored taxation.
                    AppLogger.error(error, getClass().getCanonicalName());
                    hideProgress();
                    if (continueTransaction) {
                        processPayment(false);
                    }
                }));
    }

    /**
     * Storing the code means getLastTax no longer returns -1, so later payments skip the
     * selection.
     */
    private void taxationSelected(boolean continueTransaction, int taxation) {
        printerStorage.setLastTax(taxation);
        if (continueTransaction) {
            processPayment(false);
        }
    }

    // Проверка скидки на корректность
    private boolean isDiscountCorrect() {
        // With no common discount, there is nothing to reject.
        Transaction simpleDiscountTransaction = currentDocument.generateCommonDiscountTransaction();
        if (simpleDiscountTransaction == null) {
            return true;
        }
        double sumWithoutDiscount = currentDocument.getTotalAmountWithoutDiscount();
        // A count of 1 means the price is a signed amount. For example, 100 + (-30) = 70 is
        // accepted, while -100 gives 0 and is rejected.
        if(simpleDiscountTransaction.getCount() == 1) {
            double sum = sumWithoutDiscount + simpleDiscountTransaction.getPrice();
            return sum > 0;
        }
        else{
            // Any other count is used as a fraction of the total and rounded half up to 2 places.
            // For example, 100 × 0.15 = 15.00 leaves 85, which is accepted.
            double discount = sumWithoutDiscount * simpleDiscountTransaction.getCount();
            BigDecimal bigDecimal = new BigDecimal(discount);
            bigDecimal = bigDecimal.setScale(2, RoundingMode.HALF_UP);
            discount = bigDecimal.doubleValue();
            // A discount that rounds to nothing, such as 0.30 × 0.01 = 0.003 becoming 0.00, is
            // treated as wrong.
            if (discount == 0) {
                return false;
            }
            double sum = sumWithoutDiscount - discount;
            return sum > 0;
        }
    }

    /**
     * Only checks VAT when it is enabled for the account. One invalid line among the non-discount
     * transactions fails the whole receipt.
     */
    private boolean isVatCorrect() {
        if (!AccountStorage.getInstance().isVatOn()) {
            return true;
        }

        List<Transaction> transactionList = currentDocument.getListWithoutDiscount();

        for (Transaction transaction : transactionList) {
            if (!transaction.isVatValid()) {
                return false;
            }
        }

        return true;
    }

    /*
        Проверяет наличие адреса отправки чека
     */
    private boolean checkSendReceiptAddress(boolean printReceipt) {
        // Both values come from the shared client info, so data entered in any dialog is seen
        // here.
        String email = ClientInfoProvider.getInstance().getClientEmail();
        String phone = ClientInfoProvider.getInstance().getClientPhone();

        // Для РФ без печати чека достаточно email или телефона
        if (!printReceipt && AccountStorage.isRussian()) {
            // Returns true when either contact exists. If neither exists, it only shows a toast
            // and falls through to false.
            if (!TextUtils.isEmpty(email) || !TextUtils.isEmpty(phone)) {
                return true;
            } else {
                Util.showToast(R.string.payment_client_email_or_phone_empty);
            }
        } else {
            // В остальных случаях необходимо заполнить email
            if (!TextUtils.isEmpty(email)) {
                // Without an email, besides the toast, two events are posted: one asking to show
                // email input and one cancelling the payment. The caller still decides what dialog
                // to show next.
                return true;
            } else {
                Util.showToast(printReceipt ? R.string.payment_link_error_client_email_is_empty
                                            : R.string.payment_link_error_client_email_is_empty_no_printing);

                EventBus.getDefault().post(new MessageEvent(MessageEventCode.CLIENT_EMAIL_SHOW_DIALOG_FOR_INPUT));

                EventBus.getDefault().post(new MessageEvent(MessageEventCode.PAYMENT_CANCELED));
            }
        }

        return false;
    }

    /**
     * Handles both transitions. Adding tobacco removes the discount and warns only if a discount
     * existed and a view is attached. Removing all tobacco enables discounts again. The message
     * shows only on the enabling transition, not on every update.
     */
    private void checkDiscountEnable() {
        boolean containsTobaccoTransaction = currentDocument.isContainsTobaccoTransaction();

        if (containsTobaccoTransaction && !discountDisabled) {
            if (currentDocument.getSimpleDiscountTransactionIfExists() != null && baseView != null) {
                baseView.showMessage(R.string.error_wrong_discount_when_marking);
            }

            currentDocument.removeDiscountIfExists();

            discountDisabled = true;
        } else if (!containsTobaccoTransaction && discountDisabled) {
            discountDisabled = false;
        }
    }

    /**
     * Passed to refreshTransactions. When called, it shows the marking-removed message if a view
     * is still attached.
     */
    private OnMarkingDataChangeListener getMarkingDataChangeListener() {
        return () -> {
            if (baseView != null) {
                baseView.showMessage(R.string.error_products_marking_removed_from_check);
            }
        };
    }

    /**
     * Built anew for each settings screen. It reads and writes this presenter's document, provider
     * and flags directly, so actions there affect the same receipt.
     */
    private ReceiptSettingsPresenter getSettingsPresenter() {
        return new ReceiptSettingsPresenter() {
            @Override
            public CurrentPaymentDocument getCurrentDocument() {
                return currentDocument;
            }

            @Override
            public boolean isWaitForClientEmail() {
                return waitForClientEmail;
            }

            @Override
            public PaymentType getPaymentType() {
                return documentProvider.getPaymentType();
            }

            // Stores the type, then requires an email because printReceipt is true, in every
            // country. Payment is shown only when an address exists.
            @Override
            public void selectedPaymentMethod(PaymentType paymentType) {
                if (baseView == null) {
                    return;
                }
                documentProvider.setPaymentType(paymentType);

                if (checkSendReceiptAddress(true)) {
                    waitForClientEmail = false;
                    // show new payment presenter
                    baseView.showPayment(paymentType);
                } else {
                    waitForClientEmail = false;
                }
            }

            @Override
            public void onPayButtonClick() {
                if (baseView != null) {
                    baseView.onViewClicked();
                }
            }

            // Empties the document but keeps the client email, then deletes the postponed record,
            // which loads a replacement receipt. The list is redrawn and the settings are closed
            // afterwards.
            @Override
            public void onDeleteReceiptButtonClick(List<PaymentType> paymentTypes) {
                resetWithoutEmailClear();
                onInitTitle();
                deleteReceiptDocument();
                onUpdate(null, paymentTypes);
                baseView.hideReceiptSettings();
            }
        };
    }

    /**
     * The entered text is parsed with Double.parseDouble. An accepted amount is stored and
     * continues the original method; a rejected one only shows a message.
     */
    private PrepaymentAmountPresenter getPrepaymentAmountPresenter(PaymentType method) {
        return amount -> {
            double prepayment = Double.parseDouble(amount);
            if (currentDocument.checkPrepaymentCorrect(prepayment)) {
                printerStorage.setPrepaymentAmount(prepayment);
                selectPaymentMethod(method);
            } else if (baseView != null){
                baseView.showMessage(R.string.error_divide_prepayment);
            }
        };
    }

    /**
     * Stores the type on the provider first, so the later payment screens read it.
     */
    public void selectPaymentMethod(PaymentType paymentType) {
        if (baseView == null) {
            return;
        }

        documentProvider.setPaymentType(paymentType);
        // An address is needed when the setting requires email or for link payments. A link passes
        // printReceipt true, so it always needs an email; other methods in Russia accept a phone
        // number too.
        if (SettingProvider.isEmailForElectronicPrintRequired() || paymentType == PaymentType.LINK) {
            if (checkSendReceiptAddress(paymentType == PaymentType.LINK)) {
                baseView.showPayment(paymentType);
            } else {
                //если у нас Россия, то показываем диалог выбора адреса для отправки чека
                if (AccountStorage.isRussian() && paymentType != PaymentType.LINK) {
                    // In Russia, outside link payments, the user may pick a phone or email.
                    showSendReceiptDialog(paymentType);
                } else {
                    // show enter mail dialog
                    EmailInputDialogFragment emailInputDialogFragment =
                            EmailInputDialogFragment.createInstanceForContinue(Util.getString(R.string.dialog_email_title), "");

                    // Confirming stores the email and goes straight to payment. Cancel does
                    // nothing, so payment stops.
                    emailInputDialogFragment.setListener(new EmailInputDialogFragment.OnEmailInputDialogClickListener() {
                        @Override
                        public void clickConfirmButton(String email) {
                            ClientInfoProvider.getInstance().setClientEmail(email);

                            baseView.showPayment(paymentType);
                        }

                        @Override
                        public void clickCancelButton() {
                        }
                    });

                    // Dialogs are posted on the event bus, so whatever hosts dialogs shows them
                    // rather than this presenter.
                    EventBus.getDefault().post(new DialogMessageEvent(emailInputDialogFragment));
                }
            }
            waitForClientEmail = false;
        } else {
            // With no address needed, credit opens a dialog with the receipt total and crypto
            // first asks for a crypto method. Every other type opens payment directly.
            switch (paymentType) {
                case CREDIT:
                    EventBus.getDefault().post(new DialogMessageEvent(PaymentCreditDialog.createInstance(currentDocument.getTotalAmount())));
                    break;
                case CRYPTO:
                    var cryptoFragment = CryptoPaymentMethodsDialogFragment.createInstance();
                    cryptoFragment.setListener(method -> {
                        baseView.showCryptoPayment(paymentType, method);
                    });
                    EventBus.getDefault().post(new DialogMessageEvent(cryptoFragment));
                    break;
                default:
                    baseView.showPayment(paymentType);
            }
        }
    }

    /**
     * Показывает диалог выбора телефона или email для отправки чека
     */
    private void showSendReceiptDialog(final PaymentType paymentType) {
        // The dialog is posted sticky, so a host that subscribes later still shows it. Both
        // selections store the contact and its method, close the dialog and continue to payment;
        // clear and back do nothing.
        final var sendReceiptPagerFragment = SendReceiptPagerFragment.Companion.newInstance(null, null, "", Util.getString(R.string.continue_cap));
        sendReceiptPagerFragment.setDeleteBtnVisibility(false);
        sendReceiptPagerFragment.setOnDataSelectedListener(new SendReceiptPagerFragment.OnSendReceiptDataSelected() {
            @Override
            public void onPhoneSelected(String phoneRaw) {
                ClientInfoProvider.getInstance().setClientPhone(phoneRaw);
                ClientInfoProvider.getInstance().setSendReceiptMethod(SendReceiptMethod.PHONE);
                sendReceiptPagerFragment.dismissAllowingStateLoss();
                baseView.showPayment(paymentType);
            }

            @Override
            public void onEmailSelected(String email) {
                ClientInfoProvider.getInstance().setClientEmail(email);
                ClientInfoProvider.getInstance().setSendReceiptMethod(SendReceiptMethod.EMAIL);
                sendReceiptPagerFragment.dismissAllowingStateLoss();
                baseView.showPayment(paymentType);
            }

            @Override
            public void onClear() {
            }

            @Override
            public void onBackPressed() {
            }
        });
        final var event = new DialogMessageEvent(sendReceiptPagerFragment);
        event.setSticky(true);
        EventBus.getDefault().postSticky(event);
    }

    /**
     * Empties the current document but keeps the client email.
     */
    public void resetWithoutEmailClear() {
        currentDocument.clearWithoutClientEmail();
    }

    public void removeClientIfExists() {
        currentDocument.removeClientIfExists();
    }

    public void deleteTransaction(Transaction transaction) {
        currentDocument.deleteTransaction(transaction);
    }

    /**
     * The label is the sole payment type's name, or a generic "pay" when there are several. On
     * phones the amount goes on a second line. The last argument tells the view whether the
     * receipt is empty.
     */
    public void onUpdateButton(List<PaymentType> paymentTypes) {
        boolean singlePaymentType = paymentTypes.size() == 1;
        String payString = Util.getString(singlePaymentType ? paymentTypes.get(0).getPaymentNameRes() : R.string.pay_cap);

        if (!Util.isTablet()) {
            CurrencyFormatter.createWithCurrent();

            //Если телефон с такой разрешимостью, что кнопка не вмещает текст, добавляем переход
            payString = payString.concat("\n").concat(currentDocument.getPaymentAmountToShowWithCurrency());
        }

        //для фискального формата 1.2 при непроверенных кодах маркировки кнопка запускает проверку
        if (PrinterStorage.getInstance().getFiscalDataFormatVersion() == FiscalDataFormatVersion.V_1_2 && currentDocument.getPaymentPropertyType() == PaymentProperty.FULL) {
            // With format 1.2, full payment and marking checks enabled, any stored marking not yet
            // validated turns the button into a validation trigger. onButtonPayClick follows the
            // same rule.
            if (AppPreferences.checkMarkingData() && Transactions.getMarkingsByCurrentDocumentHash()
                    .stream()
                    .anyMatch(transaction ->
                            !MarkingValidationDataCache.INSTANCE.hasValidatedMarking(transaction.getMarking_tag())
                    )
            ) {
                payString = Util.getString(R.string.fiscal_marking_validate_button_text);
            }
        }

        if (baseView != null) {
            baseView.updatePayButton(FiscalHelper.getSumAllowance(currentDocument.getTotalAmountBigDecimal()), payString, currentDocument.getItemCount() == 0);
        }
    }

    public void onInitTitle() {
        if (baseView != null) {
            baseView.updateTitle(currentDocument.documentNumber());
        }
    }

    public void onClientClick() {
        if (baseView != null) {
            baseView.showClientDialog(currentDocument.getClient(), currentDocument);
        }
    }


    /**
     * Gates run in order: validation already running, then markings without a fiscal or remote
     * printer, then unscanned codes on full payment, then the 1.2 validation, then the printer's
     * sum limit.
     */
    public void onButtonPayClick() {
        //Если запущен процесс проверки кодов маркировки, то избегаем вызова повторной проверки
        if (markingValidationInProgress) {
            return;
        }

        //Если в чеке есть товары, для которых установлено маркирование, то проводить операцию возможно только на фискальном устройстве
        List<Transaction> transactionMarkings = Transactions.getMarkingsByCurrentDocumentHash();
        // Any marked line in the current document blocks payment without a fiscal or remote
        // printer.
        if (transactionMarkings.size() > 0 && !PrinterFabric.fiscalOrRemoteConfigured()) {
            DialogNavigator.showMarkingRequiresFiscalConfiguredDialog(()->{});
            return;
        }

        //Если тип документа не "Полный расчет", то коды маркировки не обязательны
        List<Transaction> listUnscaned = new ArrayList<>();
        for (Transaction transaction : currentDocument.getOutputTransactionList()) {
            //добавляем в список те, которые не помечены как "без маркировки" и не содержат информации по коду маркировки
            //если поле Marking_tag содержит данные, то значит код промаркирован
            if (transaction.getEstimated_marking_type() != MarkingProductType.WITHOUT_MARK.value() && !transaction.hasMarkingTag()) {
                // A line expecting a mark but holding no tag is counted as unscanned. For example,
                // a line stripped by removeMarkingData has its type kept only in the estimated
                // field.
                listUnscaned.add(transaction);
            }
        }

        // При полном расчете все коды маркировки должны быть отсканированы
        if (currentDocument.getPaymentPropertyType() == PaymentProperty.FULL && !listUnscaned.isEmpty()) {
            // Only full payment requires every code scanned. Other payment properties fall through
            // to the later branches.
            Util.showToast(R.string.marking_code_unscanned);
        } else if (PrinterStorage.getInstance().getFiscalDataFormatVersion() == FiscalDataFormatVersion.V_1_2 && AppPreferences.checkMarkingData() && currentDocument.getPaymentPropertyType() == PaymentProperty.FULL) {
            // Validation is sent for the whole cache list, not just the unvalidated tags. After it
            // completes, the user presses pay again to continue.
            if (transactionMarkings.stream().anyMatch(transaction -> transaction.hasMarkingTag() && !MarkingValidationDataCache.INSTANCE.hasValidatedMarking(transaction.getMarking_tag()))) {
                printingCommandPresenter.sendLocalPrinterCommand(
                        PrinterFabric.getLocalCommandFactory().validateMarkings(MarkingValidationDataCache.INSTANCE.getCacheAsList()),
                        new PrinterSubscriber() {
                            @Override
                            public void onSubscribe(PrinterCommand command, int timeout) {
                                markingValidationInProgress = true;
                                baseView.markingValidationInProgress();
                            }

                            @Override
                            public void onNext(PrinterCommand<?> command, PrintingState state) {
                            }

                            @Override
                            public void onComplete(PrinterCommand<?> command) {
                                markingValidationInProgress = false;
                                baseView.markingValidationComplete();
                            }

                            @Override
                            public void onError(PrinterCommand<?> command, Throwable e) {
                                // On failure every cached status is reset to not validated, so the
                                // next press validates again.
                                MarkingValidationDataCache.INSTANCE.updateStatusNotValidated();
                                markingValidationInProgress = false;
                                baseView.markingValidationComplete();
                                DialogNavigator.showMarkingValidationConnectionFailed(() -> {});
                            }
                        });
            } else {
                // Only ALLOWED continues to paymentAllowed. WARNING, INCORRECT and DENIED each
                // show a dialog with the exceeded amount and stop.
                switch (FiscalHelper.getSumAllowance(currentDocument.getTotalAmountBigDecimal())) {
                    //The sum of the receipt is less than the permitted
                    case ALLOWED:
                        paymentAllowed();
                        break;
                    //The sum of the receipt exceeds the permitted
                    case WARNING:
                        // Show dialog with warning
                        if (baseView != null) {
                            baseView.showWarningDialog(FiscalHelper.getSumExceedFormatted(currentDocument.getTotalAmountBigDecimal()));
                        }
                        break;
                    //Сумма чека выше, чем позволяет ставка налога – это уже ошибка
                    case INCORRECT:
                        if (baseView != null) {
                            baseView.showIncorrectDialog(FiscalHelper.getSumExceedFormatted(currentDocument.getTotalAmountBigDecimal()));
                        }
                        break;
                    case DENIED:
                        // Show dialg with deny
                        DeviceModel printerModel = printerStorage.getModel();
                        // Without a printer model, the deny dialog gets an empty name.
                        String modelName = printerModel != null ? printerModel.getName() : "";

                        if (baseView != null) {
                            baseView.showDeniedDialog(modelName, FiscalHelper.getSumExceedFormatted(currentDocument.getTotalAmountBigDecimal()));
                        }
                        break;
                    default:
                        ;
                }
           }
        } else {
            // Same sum-limit handling for receipts outside the format 1.2 full-payment case.
            switch (FiscalHelper.getSumAllowance(currentDocument.getTotalAmountBigDecimal())) {
                //The sum of the receipt is less than the permitted
                case ALLOWED:
                    paymentAllowed();
                    break;
                //The sum of the receipt exceeds the permitted
                case WARNING:
                    // Show dialog with warning
                    if (baseView != null) {
                        baseView.showWarningDialog(FiscalHelper.getSumExceedFormatted(currentDocument.getTotalAmountBigDecimal()));
                    }
                    break;
                //Сумма чека выше, чем позволяет ставка налога – это уже ошибка
                case INCORRECT:
                    if (baseView != null) {
                        baseView.showIncorrectDialog(FiscalHelper.getSumExceedFormatted(currentDocument.getTotalAmountBigDecimal()));
                    }
                    break;
                case DENIED:
                    // Show dialg with deny
                    DeviceModel printerModel = printerStorage.getModel();
                    String modelName = printerModel != null ? printerModel.getName() : "";

                    if (baseView != null) {
                        baseView.showDeniedDialog(modelName, FiscalHelper.getSumExceedFormatted(currentDocument.getTotalAmountBigDecimal()));
                    }
                    break;
                default:
                    ;
            }
        }
    }

    public void onUpdate(UpdateListMessageEvent event, List<PaymentType> paymentTypes) {
        // The discount is recalculated from current items before the empty-list removal, and both
        // happen before the view check, so the document stays consistent even with no view.
        updateDiscountValueIfExists();
        removeDiscountItemIfListIsEmpty();

        // Any payment property other than full strips scanned codes from the receipt.
        if (currentDocument.getPaymentPropertyType() != PaymentProperty.FULL) {
            removeMarkingData();
        }

        if (baseView == null) {
            return;
        }
        List<PrecheckItem> itemList = new ArrayList<>();
        itemList.addAll(currentDocument.getList());

        SpecialTaxationTypeSettings taxationTypeSettings = SpecialTaxationTypeSettings.getFromStorage();
        // A subtotal row appears only for a non-empty receipt under the add-VAT taxation type with
        // VAT on. Phones append it to the list; other devices show it separately.
        boolean isAddVat = !itemList.isEmpty() && taxationTypeSettings.getTaxationType() == SpecialTaxationType.ADD && accountStorage.isVatOn();
        if (isAddVat) {
            SubtotalItem subtotalItem = new SubtotalItem(currentDocument);
            if (Util.isMobile()) {
                itemList.add(subtotalItem);
            } else {
                baseView.showSubtotal(subtotalItem);
            }
        } else {
            baseView.hideSubtotal();
        }
        // The event is passed on unchanged, and null means a plain redraw.
        baseView.updateTransactions(itemList, event);

        baseView.updateTotalAmount(currentDocument.getPaymentAmountToShowWithCurrency());
        onUpdateButton(paymentTypes);
    }

    public void onShowDiscount() {
        if (baseView != null) {
            baseView.showDiscount(currentDocument.getSimpleDiscountTransactionIfExists());
        }
    }

    /**
     * Uses the full transaction list, so a receipt holding only a discount row is not empty.
     */
    public boolean checkEmptyCurrent() {
        return currentDocument.getList().isEmpty();
    }

    public void clearCurrentDocument() {
        resetWithoutEmailClear();
        onInitTitle();
    }

    /**
     * The stored record that the current document was loaded from, and that savePending writes
     * back to; null when none is selected.
     */
    private Document postponedReceiptDocument;
    /**
     * Set while loadPostponedReceipt deletes an empty receipt, so the delete does not start a
     * second load.
     */
    private boolean loadingPostponedReceipt;

    public void setPostponedReceiptDocument(Document postponedReceiptDocument) {
        this.postponedReceiptDocument = postponedReceiptDocument;
        // The number is saved in settings ("" for null), and getPostponedReceiptCandidate uses it
        // when no document is selected.
        SettingProvider.getInstance().setPostponedNumberCurrent(postponedReceiptDocument == null ? "" :
                postponedReceiptDocument.getDocument_number());

        if (postponedReceiptDocument != null) {
            // Posted to the main looper because loadPostponedReceipt calls this from a background
            // thread, and the badge update touches the view.
            new Handler(Looper.getMainLooper()).post(() -> {
                //Отображаем шильдик типа оплаты
                onUpdatePaymentPropertyType(postponedReceiptDocument.getPaymentTypeProperty());
            });
        }
    }

    private List<Document> postponedDocuments;
    public List<Document> getPostponedDocuments() {
        return postponedDocuments;
    }

    /**
     * Replaces the in-memory list with a fresh query result.
     */
    public void updatePostponedDocuments() {
        postponedDocuments = Documents.getPostponedList();
    }

    /**
     * Expects an attached view. The new record is saved from the current document, becomes the
     * selected postponed receipt and is appended to the list.
     */
    public Document createEmptyDocument() {
        //Создаем пустой документ
        Document newDocument = DocumentCreator.postponeAndSave(currentDocument);

        //Обновляем данные
        setPostponedReceiptDocument(newDocument);
        postponedDocuments.add(newDocument);

        baseView.postponedDocumentsUpdated();
        return newDocument;
    }

    /**
     * Удаляет текущий отложенный чек
     */
    public void deleteReceiptDocument() {
        // Does nothing when no postponed receipt is selected.
        if (postponedReceiptDocument != null) {
            postponedDocuments.remove(postponedReceiptDocument);
            postponedReceiptDocument.delete();

            //Если удалили последний элемент, создаем пустой чек
            if (postponedDocuments.isEmpty()) {
                // The list is never left empty. The new empty record becomes the last element, so
                // it is the one loaded next.
                createEmptyDocument();
            }

            // Clearing the selection stores "" as the saved number, so the candidate lookup falls
            // back to the last document. For example, deleting B from [A, B, C] loads C.
            setPostponedReceiptDocument(null);
            if (!loadingPostponedReceipt) {
                loadPostponedReceipt(getPostponedReceiptCandidate().getDocument_number());
            }
            baseView.postponedDocumentsUpdated();
        }
    }

    /**
     * Writes the current document into the selected postponed record. Its old transactions are
     * deleted first, then each current transaction is moved over under the record's hash, number,
     * timestamp and date.
     */
    public void savePending() {
        if (postponedReceiptDocument == null) {
            return;
        }

        {
            for (Transaction transaction : postponedReceiptDocument.getTransactionList()) {
                transaction.delete();
            }

            for (Transaction transaction : currentDocument.getList()) {
                transaction.setDocument_hash(postponedReceiptDocument.getDocument_hash());
                transaction.setDocument_number(postponedReceiptDocument.getDocument_number());
                transaction.setTimestamp(postponedReceiptDocument.getTimestamp());
                transaction.setDocument_date_time(postponedReceiptDocument.getDocument_date_time());

                // Ids come from the record number, product, price, modifier and marking tag. A
                // non-zero prepayment price is used in place of the price; a prepayment of 0.0
                // uses the normal price.
                long transactionId = HashCodeHelper.generateTransactionUniqueId(
                        postponedReceiptDocument.getDocument_number(),
                        transaction.getProduct_id(),
                        Double.compare(transaction.getPrepayment_price(), 0.0) != 0 ? transaction.getPrepayment_price() : transaction.getPrice(),
                        transaction.getModifier_id(),
                        transaction.getMarking_tag()
                );

                transaction.setId(transactionId);
                transaction.insertOrReplace();
            }

            // A current client's link is moved to the record's hash. With no client, stale loyal
            // client data on the record is deleted.
            if (currentDocument.getClient() != null) {
                DocumentClient documentClient = DocumentClient.getByDocumentHash(currentDocument.getDocumentHash());
                documentClient.setDocument_hash(postponedReceiptDocument.getDocument_hash());
                documentClient.insertOrReplace();
            } else if (postponedReceiptDocument.getLoyalClientData() != null) {
                postponedReceiptDocument.getLoyalClientData().delete();
            }
        }
    }

    /**
     * Loading the receipt already selected is a no-op.
     */
    public void loadPostponedReceipt(final String document_number) {
        if (postponedReceiptDocument != null && postponedReceiptDocument.getDocument_number().equals(document_number)) {
            return;
        }

        showProgress();

        // A non-empty receipt is saved into its record and cleared. An empty one has its postponed
        // record deleted instead, with the guard flag set so no nested load starts.
        if (!checkEmptyCurrent()) {
            savePending();
            clearCurrentDocument();
        } else {
            loadingPostponedReceipt = true;
            deleteReceiptDocument();
            loadingPostponedReceipt = false;
        }

        // The lookup and rebuild run on a plain background thread. Progress is hidden on both exit
        // paths.
        new Thread(() -> {
            Document document = Documents.getByDocumentNumber(document_number);
            if (document == null) {
                hideProgress();
                return;
            }

            setPostponedReceiptDocument(document);

            for (Transaction transaction : document.getTransactionList()) {
                // Tagged lines are re-added with their marking tag and price range, so scanned
                // codes survive the round trip.
                if (transaction.hasMarkingTag()) {
                    currentDocument.addTransaction(transaction.getProduct(),
                            transaction.getInitial_price(), transaction.getPrice(), transaction.getCount(), transaction.getMarking_tag(), transaction.getPrice_changed_range(), transaction.getModifier_id(), transaction.getVat());
                } else {
                    currentDocument.addTransaction(transaction.getProduct(),
                            transaction.getInitial_price(), transaction.getPrice(), transaction.getCount(), transaction.getModifier_id(), transaction.getVat());

                }
            }

            //добавляем данные по покупателю
            if (postponedReceiptDocument.getLoyalClientData() != null) {
                // The client is fetched again by id and attached to the document.
                LoyalClient client = LoyalClients.getById(postponedReceiptDocument.getLoyalClientData().getId());
                currentDocument.addOrUpdateClient(client);
            }

            hideProgress();
        }).start();
    }

    /**
     * Returns null for an empty list. Otherwise it returns the selected record, or the one
     * matching the saved number (the last match if numbers repeat), or the last document. For
     * example, with [A, B, C], a saved "B" gives B and a saved "" gives C.
     */
    public Document getPostponedReceiptCandidate() {
        if (postponedDocuments.isEmpty()) {
            return null;
        }

        Document target = postponedReceiptDocument;
        if (target == null) {
            int index = postponedDocuments.size() - 1;

            String savedPostponedNumber = SettingProvider.getInstance().getPostponedNumberCurrent();
            if (!savedPostponedNumber.isEmpty()) {
                for (int i = 0; i < postponedDocuments.size(); i++) {
                    if (postponedDocuments.get(i).getDocument_number().equals(savedPostponedNumber)) {
                        index = i;
                    }
                }
            }

            target = postponedDocuments.get(index);
        }
        return target;
    }
}
