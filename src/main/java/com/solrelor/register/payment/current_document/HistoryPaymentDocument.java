/*
 * Presents a saved Document from history as a current payment document, so it can be paid again or
 * refunded without editing. Item lists come from the Transactions store by the document hash, and
 * the stored discount rows are added around them. Totals, the VAT map and the payment amount are
 * all computed from those lists. Methods that would edit items, discounts or the client only log
 * "not applicable". Before paying, getCheckProductsBalanceFlowable checks stock (refreshed from
 * the server when online), and after a successful full payment onPaymentFinished lowers local
 * product balances and posts a DOCUMENT_UPDATED event.
 */
package com.solrelor.register.payment.current_document;

import android.util.Pair;

import com.solrelor.register.components.DocumentDetailHelper;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.enums.PaymentStatus;
import com.solrelor.register.components.enums.ProductType;
import com.solrelor.register.components.enums.SpecialTaxationType;
import com.solrelor.register.components.events.DocumentMessageEvent;
import com.solrelor.register.components.fiscal.prepayment.Prepayment;
import com.solrelor.register.components.fiscal.prepayment.PrepaymentHelper;
import com.solrelor.register.components.marking.MarkingDecoderHelper;
import com.solrelor.register.components.repositories.ProductRepository;
import com.solrelor.register.components.repositories.main.IRepository;
import com.solrelor.register.components.repositories.main.Repository;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.DocumentClient;
import com.solrelor.register.dao.LoyalClient;
import com.solrelor.register.dao.LoyalClients;
import com.solrelor.register.dao.Product;
import com.solrelor.register.dao.Products;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.dao.Transactions;
import com.solrelor.register.drivers.enums.PaymentProperty;
import com.solrelor.register.network.requests.cataloge.RemainByProductRequest;
import com.solrelor.register.network.requests.cataloge.RemainListByProductAndModifierRequest;
import com.solrelor.register.network.responses.BaseResponse;
import com.solrelor.register.network.responses.cataloge.RemainListResponse;
import com.solrelor.register.network.responses.cataloge.RemainOldListResponse;
import com.solrelor.register.payment.TransactionsBalanceException;
import com.solrelor.register.ui.presenters.catalog.OnMarkingDataChangeListener;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class HistoryPaymentDocument extends BasePaymentDocument implements CurrentPaymentDocument {
    /**
     * Starts as the stored document's deposit and can be replaced by setCashDeposit. When it is
     * null or Util.isNullDouble reports it empty, getCashDeposit returns the payment amount
     * instead. clear() sets it to 0.0.
     */
    private Double cashDeposit;

    protected final MarkingDecoderHelper markingDecoderHelper = MarkingDecoderHelper.getInstance();
    /**
     * The stored document that most values are read from: hash, payment property, prepayment
     * amount, discount list, client email, tax type and add-detail pair.
     */
    private final Document historyDocument;
    private final IRepository dataRepository = Repository.getInstance();
    /**
     * Created on the first getMinPrepaymentAmount call and reused after that.
     */
    private Prepayment prepayment;

    public HistoryPaymentDocument(Document document) {
        super(document.getCurrency());
        this.cashDeposit = document.getDeposit();
        this.historyDocument = document;
    }

    public boolean isRefund() {
        return historyDocument.isRefund();
    }

    @Override
    protected void clearDocumentNumberInStorage(AccountStorage accountStorage) {
        accountStorage.clearHistoryDocumentNumber();
    }

    @Override
    protected String getDocumentNumber() {
        return DocumentDetailHelper.getNumber();
    }

    public String getAmountPrintable() {
        return getCurrencyFormatter().curAmount(getPaymentAmount());
    }

    @Override
    public Double getCashDeposit() {
        // Example: with no deposit and a FULL document whose total is 150, this returns 150. A
        // stored deposit is instead passed through the currency formatter's convertDouble.
        if (this.cashDeposit == null || Util.isNullDouble(cashDeposit)) {
            return getPaymentAmount();
        }
        return getCurrencyFormatter().convertDouble(cashDeposit);
    }

    @Override
    public void refreshTransactionForProduct(Product product) {
        AppLogger.log("not applicable");
    }

    @Override
    public boolean isContainsTobaccoTransaction() {
        return markingDecoderHelper.isContainsTobaccoTransaction(Transactions.getMarkingsByDocumentHash(historyDocument.getDocument_hash()));
    }

    @Override
    public void setCashDeposit(Double deposit) {
        this.cashDeposit = deposit;
    }

    @Override
    public PaymentProperty getPaymentPropertyType() {
        return historyDocument.getPaymentTypeProperty();
    }

    @Override
    public double getPrepaymentAmount() {
        return historyDocument.getPrepayment_amount();
    }

    @Override
    public void onPaymentFinished(Document document) {
        // Stock is lowered only for a successful FULL payment, so a prepayment or a failed payment
        // leaves balances as they are. The update event is still posted in every case.
        if (document.getPaymentStatus() == PaymentStatus.SUCCESS && document.getPaymentTypeProperty() == PaymentProperty.FULL)
            updateProductBalanceAfterSuccessPayment();
        EventBus.getDefault().post(new DocumentMessageEvent(MessageEventCode.DOCUMENT_UPDATED, document.getDocument_hash()));
    }

    @Override
    public void clear() {
        cashDeposit = 0.0;
    }

    @Override
    public void clearWithoutClientEmail() {
        AppLogger.log("not applicable");
    }

    @Override
    public List<Transaction> getOutputTransactionList() {
        return createPaymentAssist().getList();
    }

    @Override
    public List<Transaction> getList() {
        // Builds the list in a fixed order: the client discount first, then the items, then the
        // common discount last. For items A and B with both discounts, the result is [client
        // discount, A, B, discount]. The client discount is found in the document's own discount
        // list, while the common discount is looked up in the Transactions store.
        List<Transaction> currentList = Transactions.getByDocumentHashWithoutDiscount(getDocumentHash());
        Transaction clientDiscount = getClientDiscountTransactionIfExists();
        if (clientDiscount != null)
            currentList.add(0, clientDiscount);
        Transaction discount = Transactions.getDiscountByDocumentHash(getDocumentHash());
        if (discount != null)
            currentList.add(discount);
        return currentList;
    }

    @Override
    public long getDocumentHash() {
        return historyDocument.getDocument_hash();
    }

    @Override
    public List<Transaction> getListWithoutDiscount() {
        return Transactions.getByDocumentHashWithoutDiscount(getDocumentHash());
    }

    @Override
    public double getTotalAmount() {
        // Passes the full list, including discount rows, while getTotalAmountWithoutDiscount
        // passes only the item rows.
        return getTotalAmountForList(getList());
    }

    @Override
    public double getTotalAmountWithoutDiscount() {
        return getTotalAmountForList(getListWithoutDiscount());
    }

    @Override
    public int getItemCount() {
        List<Transaction> currentList = getListWithoutDiscount();
        if (currentList.isEmpty()) return 0;
        return currentList.size();
    }

    @Override
    public double getPaymentAmount() {
        // Any property other than FULL pays the stored prepayment amount instead of the computed
        // total. Example: a prepayment_amount of 50 on a document totalling 200 gives 50.
        if (getPaymentPropertyType() != PaymentProperty.FULL)
            return historyDocument.getPrepayment_amount();
        return getTotalAmount();
    }

    @Override
    public double getPaymentAmountToShow() {
        // Uses the same rule as getPaymentAmount, so the amount shown matches the amount charged.
        if (getPaymentPropertyType() != PaymentProperty.FULL)
            return historyDocument.getPrepayment_amount();
        return getTotalAmount();
    }

    @Override
    public HashMap<Double, Double> getVatMap() {
        // Groups item amounts by VAT rate, leaving discount rows out. Example: items at rate 20
        // with amounts 100 and 50, plus an item at rate 10 with amount 30, give {20: 150, 10: 30}.
        // With no items, the map is empty.
        HashMap<Double, Double> vats = new HashMap<>();

        List<Transaction> currentList = getListWithoutDiscount();
        if (currentList.isEmpty()) return vats;

        for (Transaction transaction : currentList) {
            double vat = transaction.getVat();
            double sum = transaction.getAmount(getCurrencyFormatter());

            Double currentVat = vats.get(vat);
            if (currentVat != null)
                sum += currentVat;

            vats.put(vat, sum);
        }

        return vats;
    }

    @Override
    public Transaction getTransaction(long productId, double price, long modifierId) {
        // These lookups pass only product, price, modifier and, in the second overload, marking.
        // The document hash is not part of the query.
        return Transactions.getCurrentByIdPriceModifier(productId, price, modifierId);
    }

    @Override
    public Transaction getTransaction(long productId, double price, long modifierId, String marking) {
        return Transactions.getCurrentByIdPriceModifierMarking(productId, price, modifierId, marking);
    }

    @Override
    public Transaction getSimpleDiscountTransactionIfExists() {
        return Transactions.getDiscountByDocumentHash(getDocumentHash());
    }

    @Override
    public void incTransactionCount(Transaction transaction) {
        AppLogger.log("not applicable");
    }

    @Override
    public void addTransaction(Product product, double count, double price, double vat, long modifierId, double discount) {
        AppLogger.log("not applicable");
    }

    @Override
    public void addTransaction(Product product, double count, double price, double vat, String marking, boolean isDiscountWithoutCorrection, long modifierId, double discount) {
        AppLogger.log("not applicable");
    }

    @Override
    public void replaceTransaction(Transaction transaction, Product product, double count, double price, double vat, String marking, boolean isDiscountWithoutCorrection, long modifierId, double discount) {
        AppLogger.log("not applicable");
    }

    @Override
    public void deleteTransaction(Transaction transaction) {
        AppLogger.log("not applicable");
    }

    @Override
    public void addDiscount(Product product, double count, double price, double vat) {
        AppLogger.log("not applicable");
    }

    @Override
    public void replaceDiscount(Transaction discount, Product newProduct, double count, double price, double vat) {
        AppLogger.log("not applicable");
    }

    @Override
    public void removeDiscountIfExists() {
        AppLogger.log("not applicable");
    }

    @Override
    public void addOrUpdateClient(LoyalClient client) {
        AppLogger.log("not applicable");
    }

    @Override
    public void removeClientIfExists() {
        AppLogger.log("not applicable");
    }

    @Override
    public Transaction getClientDiscountTransactionIfExists() {
        Transaction clientDiscount = null;
        // Takes the first discount row whose product id is the client-discount id. If there is
        // none, the result is null.
        for (Transaction discount : historyDocument.getDiscountList()) {
            if (discount.getProduct_id() == Products.getClientDiscountId()) {
                clientDiscount = discount;
                break;
            }
        }
        return clientDiscount;
    }

    @Override
    public LoyalClient getClient() {
        LoyalClient bonusCardClient = null;
        // The client is found through the DocumentClient record for this hash, and the result is
        // null when the document has no such record.
        DocumentClient documentClient = DocumentClient.getByDocumentHash(getDocumentHash());
        if (documentClient != null) {
            bonusCardClient = LoyalClients.getById(documentClient.getId());
        }
        return bonusCardClient;
    }

    @Override
    public void updateDiscountValueIfExist() {
        AppLogger.log("not applicable");
    }

    @Override
    public void refreshTransactions(OnMarkingDataChangeListener listener) {
        AppLogger.log("not applicable");
    }

    @Override
    public void deleteDiscount(Transaction discount) {
        AppLogger.log("not applicable");
    }

    @Override
    public Transaction generateCommonDiscountTransaction() {
        // Nothing new is built here. The method returns the document's stored row whose product id
        // is the common discount id, or null if there is none.
        Transaction discount = null;

        for (Transaction transaction : historyDocument.getDiscountList()) {
            if (transaction.getProduct_id() == Products.getDiscountId()) {
                discount = transaction;
                break;
            }
        }

        return discount;
    }

    @Override
    public Flowable<Object> getCheckProductsBalanceFlowable() {
        // Emits no items. It completes when stock covers every item and signals
        // TransactionsBalanceException when it does not. Offline, only local balances are checked.
        // Online, one remain request is queued for each non-service item, the responses update
        // local balances, and the local check then decides the result.
        return Flowable.create(emitter -> {
            if (!Util.isNetworkAvailable()) {
                if (transactionsBalanceByDatabaseCorrect())
                    emitter.onComplete();
                else
                    emitter.onError(new TransactionsBalanceException());
                return;
            }

            List<Observable<? extends BaseResponse>> list = new ArrayList<>();
            for (Transaction transaction : getListWithoutDiscount()) {
                long productId = transaction.getProduct_id();
                long modifierId = transaction.getModifier_id();

                String productType = transaction.getProduct_type();
                // Services carry no stock, so no request is made for them.
                if (productType.equals(ProductType.SERVICE.valueString()))
                    continue;

                // Modifier 0 means a plain product, so it uses the per-product request. Any other
                // modifier uses the product-and-modifier request.
                if (modifierId == 0) {
                    RemainByProductRequest remainByProductRequest = new RemainByProductRequest(productId);
                    list.add(remainByProductRequest.getObservable());
                } else {
                    RemainListByProductAndModifierRequest remainByProductRequest = new RemainListByProductAndModifierRequest(productId, modifierId);
                    list.add(remainByProductRequest.getObservable());
                }
            }

            // When every item is a service there is nothing to fetch, so the Flowable completes
            // without running the local check.
            if (list.isEmpty()) {
                emitter.onComplete();
                return;
            }

            // concat runs the requests one after another in list order. A failed request stops the
            // ones after it and leads to onError.
            Observable.concat(list)
                    .subscribeWith(new Observer<BaseResponse>() {
                        @Override
                        public void onNext(BaseResponse response) {
                            // The response class decides which update runs: RemainListResponse
                            // updates the product's balance, and RemainOldListResponse updates the
                            // balance for a modifier.
                            if (response instanceof RemainListResponse) {
                                ProductRepository.updateBalanceForProduct((RemainListResponse) response);
                            } else if (response instanceof RemainOldListResponse) {
                                ProductRepository.updateBalanceForProductWithModifier((RemainOldListResponse) response);
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            // A server failure is not fatal. Whatever balances were stored before
                            // or during the requests are checked locally instead.
                            AppLogger.error("error update balance from server = " + t);
                            if (transactionsBalanceByDatabaseCorrect())
                                emitter.onComplete();
                            else
                                emitter.onError(new TransactionsBalanceException());
                        }

                        @Override
                        public void onComplete() {
                            if (transactionsBalanceByDatabaseCorrect())
                                emitter.onComplete();
                            else
                                emitter.onError(new TransactionsBalanceException());
                        }

                        @Override
                        public void onSubscribe(Disposable disposable) {
                        }
                    });
        }, BackpressureStrategy.DROP);
    }

    @Override
    public Single<? extends Boolean> checkTransactionsProductsForUpdates() {
        // Each distinct product id is loaded once for the current store and checked with
        // checkForProductUpdates. The results are combined with OR, so one outdated product gives
        // true. With no items, reduce is empty and toSingle(false) returns false.
        return Observable.fromIterable(getListIdWithoutDiscount())
                .flatMap(productId -> dataRepository.loadProductData(productId, AccountStorage.getInstance().getStoreId())
                        .toObservable())
                .map(ProductRepository::checkForProductUpdates)
                .reduce((lhs, rhs) -> lhs || rhs)
                .toSingle(false);
    }

    @Override
    public double getMinPrepaymentAmount() {
        if (prepayment == null) {
            prepayment = new PrepaymentHelper();
        }
        return prepayment.getMinPrepaymentPrice(getListWithoutDiscount());
    }

    protected void updateProductBalanceAfterSuccessPayment() {
        // Subtracts each non-service item's count from the local balance. Example: selling 2 of a
        // product with balance 10 leaves 8. An item with a modifier lowers that modifier's balance
        // instead, and products missing from the local store are skipped.
        for (Transaction transaction : getListWithoutDiscount()) {
            long productId = transaction.getProduct_id();
            long modifierId = transaction.getModifier_id();

            String productType = transaction.getProduct_type();
            if (productType.equals(ProductType.SERVICE.valueString()))
                continue;

            Product currentProduct = Products.getByProductId(productId);
            if (currentProduct == null) continue;

            if (modifierId == 0) {
                currentProduct.increaseBalance(-transaction.getCount());
            } else {
                currentProduct.increaseBalanceByModifier(modifierId, -transaction.getCount());
            }
        }
    }

    /**
     * The set removes duplicates, so two rows for the same product with different modifiers give
     * one id and one load.
     */
    private Set<Long> getListIdWithoutDiscount() {
        List<Transaction> currentList = getListWithoutDiscount();

        Set<Long> idList = new HashSet<>();
        for (Transaction transaction : currentList) {
            idList.add(transaction.getProduct_id());
        }

        return idList;
    }

    /**
     * Returns false at the first item whose product is missing locally or whose count exceeds its
     * balance. The product lookup runs before the service check, so a service whose product is not
     * stored also fails.
     */
    private boolean transactionsBalanceByDatabaseCorrect() {
        for (Transaction transaction : getListWithoutDiscount()) {
            long modifierId = transaction.getModifier_id();

            String productType = transaction.getProduct_type();
            Product product = Products.getByProductId(transaction.getProduct_id());
            if (product == null)
                return false;

            // services and sets with kit type 1 have no stock balance to check
            if (productType.equals(ProductType.SERVICE.valueString()) ||
                    (productType.equals(ProductType.SET.valueString()) && Integer.valueOf(1).equals(product.getKit_type()))) {
                continue;
            }

            // Example: a count of 3 against a balance of 2 fails, while a count equal to the
            // balance passes.
            double targetBalance = modifierId == 0 ? product.getBalance() : product.getBalanceByModifier(modifierId);
            if (transaction.getCount() > targetBalance)
                return false;
        }
        return true;
    }

    @Override
    public String getPaymentAddress() {
        // The address comes from account storage for this device, not from the stored document.
        return getAccountStorage().getDeviceAddress();
    }

    @Override
    public String getClientEmail() {
        return historyDocument.getClient_email();
    }

    @Override
    public String getReceiptPhone() {
        AppLogger.log("not applicable");
        // No phone is kept for history documents, so callers get an empty string.
        return "";
    }

    @Override
    public SpecialTaxationType getSpecialTaxationType() {
        // The document's stored tax type code is converted through SpecialTaxationType.getByCode.
        return SpecialTaxationType.getByCode(historyDocument.getTax_type());
    }

    @Override
    public Pair<String, String> getAddDetail() {
        return new Pair<>(historyDocument.getAdd_detail_name(), historyDocument.getAdd_detail_value());
    }

    @Override
    public boolean checkPrepaymentCorrect(double prepaidAmount) {
        // No check is made here, so any prepaid amount is accepted.
        return true;
    }

    @Override
    public boolean isEditable() {
        return true;
    }

    @Override
    public long getOrderId() {
        return 0;
    }
}
