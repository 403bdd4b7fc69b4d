/*
 * Keeps the receipt being built at the register, whose lines, client link and crypto records are
 * stored under document hash 0 and the placeholder document number from getTempDocument. Add,
 * replace and delete methods persist each change and then post an UpdateListMessageEvent: code 0
 * for an added line, 1 for a changed line, 2 for a deleted line and -1 for a client change.
 * Totals, VAT groups and the combined discount are computed fresh on each call from the stored
 * lines; the client discount line is never stored. Before payment, the balance and update checks
 * compare lines with stock and catalog data. After a successful payment, reset subtracts sold
 * counts from local stock and then clears the receipt.
 */
package com.solrelor.register.payment;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;

import com.solrelor.register.components.enums.DiscountType;
import com.solrelor.register.components.enums.MarkingProductType;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.enums.ProductType;
import com.solrelor.register.components.enums.Vat;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.events.UpdateListMessageEvent;
import com.solrelor.register.components.fiscal.prepayment.Prepayment;
import com.solrelor.register.components.fiscal.prepayment.PrepaymentHelper;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.components.formatter.DiscountFormatter;
import com.solrelor.register.components.marking.MarkingDecoderHelper;
import com.solrelor.register.components.marking.data_decoder.MarkingDecoder;
import com.solrelor.register.components.repositories.ProductRepository;
import com.solrelor.register.components.repositories.main.IRepository;
import com.solrelor.register.components.repositories.main.Repository;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.components.storages.ClientInfoProvider;
import com.solrelor.register.dao.CryptoTransactions;
import com.solrelor.register.dao.DocumentClient;
import com.solrelor.register.dao.LoyalClient;
import com.solrelor.register.dao.LoyalClients;
import com.solrelor.register.dao.Product;
import com.solrelor.register.dao.Products;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.dao.TransactionDisplayUtil;
import com.solrelor.register.dao.Transactions;
import com.solrelor.register.network.requests.cataloge.RemainByProductRequest;
import com.solrelor.register.network.requests.cataloge.RemainListByProductAndModifierRequest;
import com.solrelor.register.network.responses.BaseResponse;
import com.solrelor.register.network.responses.cataloge.RemainListResponse;
import com.solrelor.register.network.responses.cataloge.RemainOldListResponse;
import com.solrelor.register.sync.HashCodeHelper;
import com.solrelor.register.ui.presenters.catalog.OnMarkingDataChangeListener;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * CurrentDocument is one-off instance, serves to transmit &
 * receive currently active document data like items list and total price in current time.
 */

public class CurrentDocument extends BasePaymentDocument {
    /**
     * Lowest price a line may fall to after its discount is carried onto a new catalog price; also
     * the gap kept below the product price when capping a money discount, so at a price of 100 the
     * money cap is 99.99.
     */
    private static final double MIN_DISCOUNT = 0.01;
    private static final double MAX_DISCOUNT_PERCENT = 0.9999;

    /**
     * Returns the one shared instance, built eagerly when the class loads; callers never create
     * their own.
     */
    public static CurrentDocument getInstance() {
        return mInstance;
    }

    private static final CurrentDocument mInstance = new CurrentDocument();

    /**
     * Cash the customer hands over for this receipt; reset(boolean, boolean) puts it back to 0.0,
     * resetWithoutEmailClear does not.
     */
    private Double cashDeposit = 0.0;

    /**
     * Used only by checkTransactionsProductsForUpdates to load product data for the current store.
     */
    private static final IRepository dataRepository = Repository.getInstance();
    private final MarkingDecoderHelper markingDecoderHelper = MarkingDecoderHelper.getInstance();
    /**
     * Created on first use by getMinPrepaymentAmount or checkPrepaymentCorrect and then kept for
     * later calls.
     */
    private Prepayment prepayment;

    public Double getCashDeposit() {
        return cashDeposit;
    }

    public void setCashDeposit(Double cashDeposit) {
        this.cashDeposit = cashDeposit;
    }

    /**
     * Checks the marking codes stored for the current receipt; when this is true,
     * getClientDiscountTransactionIfExists zeroes the client discount.
     */
    public boolean isContainsTobaccoTransaction() {
        return markingDecoderHelper.isContainsTobaccoTransaction(Transactions.getMarkingsByCurrentDocumentHash());
    }

    /**
     * Subtracts each sold goods line's count from the local stock, so a line with count 3 calls
     * increaseBalance(-3). Service lines are skipped, and so are products no longer in the local
     * catalog. A modifier id of 0 means the product's own balance; any other id means that
     * modifier's balance.
     */
    private void paymentSuccessUpdateProductsBalance() {
        AppLogger.log("paymentSuccessUpdateProductsBalance");
        List<Transaction> transactions = getListWithoutDiscount();
        for (Transaction transaction : transactions) {
            long productId = transaction.getProduct_id();
            long modifierId = transaction.getModifier_id();
            String productType = transaction.getProduct_type();
            if(!productType.equals(ProductType.SERVICE.valueString())){
                final Product product = Products.getByProductId(productId);

                if(product != null) {
                    if(modifierId == 0L){
                        product.increaseBalance(-transaction.getCount());
                    }
                    else {
                        product.increaseBalanceByModifier(modifierId, -transaction.getCount());
                    }
                }
            }
        }
        // Sticky post, so a catalog screen that subscribes after the payment still receives the
        // refresh request.
        EventBus.getDefault().postSticky(new MessageEvent(MessageEventCode.CATALOG_REFRESH));
    }

    /**
     * Brings every goods line into line with the current catalog: name, price, measure and VAT. It
     * also drops lines that lack the marking code their product now requires. Lines whose product
     * is missing locally are left as they are. The listener is called only when at least one line
     * was removed, and only then must it be non-null.
     */
    public void refreshTransactions(OnMarkingDataChangeListener onTransactionsDataChangeListener) {
        final List<Transaction> transactions = getListWithoutDiscount();
        if (transactions != null && !transactions.isEmpty()) {
            List<Transaction> transactionsToRemove = new ArrayList<>();
            for (Transaction item : transactions) {
                Product product = Products.getByProductId(item.getProduct_id());
                if (product != null) {
                    // The product now needs a marking code but the line has none, so the line
                    // cannot stay; continue skips the update below because the line is about to be
                    // deleted.
                    if (item.getMarking_tag() == null && product.getMarking_tag() != MarkingProductType.WITHOUT_MARK.value()) {
                        transactionsToRemove.add(item);
                        continue;
                    } else if (item.getMarking_tag() != null && product.getMarking_tag() == MarkingProductType.WITHOUT_MARK.value()) {
                        item.setMarking_tag(null);
                        item.setMarking_type(MarkingProductType.WITHOUT_MARK.value());
                        item.setPrice_changed_range(false);
                    }
                    item.setProduct_name(product.getName());
                    setPriceAfterUpdates(item, product);
                    item.setMeasureId(product.getMeasureId());
                    setStndsAfterUpdate(item, product);

                    // Persists name, price, measure, marking and VAT together, in a single update
                    // per line.
                    item.update();
                }
            }

            // Removal waits until after the loop so the list being iterated is not changed while
            // it is being walked.
            if (!transactionsToRemove.isEmpty()) {
                Transactions.removeTransactions(transactionsToRemove);
                onTransactionsDataChangeListener.onMarkingDataChanged();
            }
        }
    }

    /**
     * With VAT accounting off, the line gets Vat.NO. With it on, the line takes the product's VAT
     * when the product reports it as valid, otherwise the value the line already had.
     */
    private void setStndsAfterUpdate(Transaction item, Product product) {
        int stnds = Vat.NO.getValue();
        if(AccountStorage.getInstance().isVatOn()){
            if (product.isVatValid())
                stnds = product.getVat();
            else
                stnds = item.getVat();
        }
        item.setStnds(stnds);
    }

    /**
     * Free-price products keep the line's price. A line with no discount (initial price equal to
     * price) takes the new catalog price, and marked lines go through the marking range check. A
     * discounted line keeps its money discount against the new price, for example initial 100 and
     * price 90 with a new price of 120 gives 110. The discount is capped: with a new price of 5
     * and a discount of 10, the cap is at least 4.99, so the price becomes 0.01 when
     * getMaxDiscount returns no more than that.
     */
    private void setPriceAfterUpdates(Transaction item, Product product) {
        double productPrice = product.getPrice();
        if(!product.withFreePrice()){

            // Exact double equality decides whether the line counts as undiscounted.
            if(item.getInitial_price() == item.getPrice()){
                if(item.getMarking_tag() != null){
                    updateMarkingTransactionPrice(item, productPrice, product.getMarking_tag());
                }
                else {
                    item.setPrice(productPrice);
                    item.setInitial_price(productPrice);
                }
            }
            else {
                double itemDiscount = item.getInitial_price()-item.getPrice();
                double maxDiscount = item.getMaxDiscount(productPrice, MAX_DISCOUNT_PERCENT);
                // The larger of the two caps wins, so the discount may always reach the product
                // price minus 0.01.
                double maxDiscountByMoney = productPrice - MIN_DISCOUNT;
                if(maxDiscountByMoney > maxDiscount){
                    maxDiscount = maxDiscountByMoney;
                }
                if(itemDiscount > maxDiscount){
                    itemDiscount = maxDiscount;
                }
                double itemPrice = productPrice - itemDiscount;
                // Floor in case the capped discount still pushes the price below 0.01.
                if(itemPrice < MIN_DISCOUNT){
                    itemPrice = MIN_DISCOUNT;
                }
                item.setPrice(itemPrice);
                // The new catalog price becomes the initial price, so the next refresh measures
                // the discount against it.
                item.setInitial_price(productPrice);
            }
        }
    }

    /**
     * Same as reset(withSuccess, true): on success, local stock is also reduced.
     */
    public void reset(boolean withSuccess) {
        reset(withSuccess, true);
    }

    /**
     * Stock must be reduced before the lines for hash 0 are deleted, because
     * paymentSuccessUpdateProductsBalance reads those lines. After that the client email, the
     * lines, the client link and the crypto records of the open receipt are removed, and the base
     * class resets last.
     */
    public void reset(boolean withSuccess, boolean needIncrease) {
        cashDeposit = 0.0;
        if (withSuccess && needIncrease) {
            paymentSuccessUpdateProductsBalance();
        }
        ClientInfoProvider.getInstance().removeClientEmail();
        Transactions.removeDocumentHash(0L);
        DocumentClient.removeByDocumentHash(0L);
        CryptoTransactions.deleteByDocumentHash(0L);
        super.reset();
    }

    /**
     * Clears lines, crypto records and the client link but keeps the client email and cash
     * deposit. It never touches stock; removing the client posts a -1 event when one was linked.
     */
    public void resetWithoutEmailClear() {
        Transactions.removeDocumentHash(0L);
        CryptoTransactions.deleteByDocumentHash(0L);
        removeClientIfExists();
        super.reset();
    }

    /**
     * Order of the returned list: the client discount line first (built on the fly, never stored),
     * then goods lines, then the stored simple discount last. The list from Transactions is
     * modified in place.
     */
    public List<Transaction> getList() {
        final List<Transaction> transactions = Transactions.getByCurrentDocumentHashWithoutDiscount();
        Transaction clientTransaction = getClientDiscountTransactionIfExists();
        if (clientTransaction != null) {
            transactions.add(0, clientTransaction);
        }
        Transaction simpleDiscountTransaction = Transactions.getCurrentDiscount();
        if (simpleDiscountTransaction != null) {
            transactions.add(simpleDiscountTransaction);
        }
        return transactions;
    }

    /**
     * Goods lines of the open receipt only, with neither discount line.
     */
    public static List<Transaction> getListWithoutDiscount() {
        return Transactions.getByCurrentDocumentHashWithoutDiscount();
    }

    /**
     * Sums every line in getList, discounts included, and rounds the sum once through the current
     * currency formatter. Building the client discount inside getList itself calls
     * getTotalAmountWithoutDiscount.
     */
    public double getTotalAmount() {
        final List<Transaction> transactions = getList();
        if (transactions.isEmpty()) {
            return 0;
        }
        double totalAmount = 0;
        final CurrencyFormatter currencyFormatter = CurrencyFormatter.createWithCurrent();
        for (Transaction item : transactions) {
            totalAmount += item.getAmount(currencyFormatter);
        }

        return currencyFormatter.convertDouble(totalAmount);
    }

    /**
     * Same sum as getTotalAmount, returned as a BigDecimal from the currency formatter; an empty
     * receipt gives the converted zero.
     */
    public BigDecimal getTotalAmountBigDecimal() {
        final List<Transaction> transactions = getList();
        final CurrencyFormatter currencyFormatter = CurrencyFormatter.createWithCurrent();
        if (transactions.isEmpty()) {
            return currencyFormatter.convertDoubleToBigDecimal(0);
        }
        double totalAmount = 0;
        for (Transaction item : transactions) {
            totalAmount += item.getAmount(currencyFormatter);
        }

        return currencyFormatter.convertDoubleToBigDecimal(totalAmount);
    }

    /**
     * Goods lines only; unlike getTotalAmount, the sum is returned without a final rounding pass.
     */
    public double getTotalAmountWithoutDiscount() {
        final List<Transaction> transactions = getListWithoutDiscount();
        final CurrencyFormatter currencyFormatter = CurrencyFormatter.createWithCurrent();
        if (transactions.isEmpty()) {
            return 0;
        }
        double totalAmount = 0;
        for (Transaction item : transactions) {
            totalAmount += item.getAmount(currencyFormatter);
        }
        return totalAmount;
    }

    /**
     * Counts lines, not units: one line with count 5 counts as 1.
     */
    public int getItemCount() {
        final List<Transaction> transactions = getListWithoutDiscount();
        if (transactions.isEmpty()) {
            return 0;
        }
        return transactions.size();
    }

    /**
     * Groups goods line amounts by VAT code, without discounts, so lines of 10 and 5 with code 1
     * give {1: 15.0}. An empty receipt gives an empty map.
     */
    public HashMap<Integer, Double> getVatList() {
        final HashMap<Integer, Double> vatMap = new HashMap<>();
        final List<Transaction> transactions = getListWithoutDiscount();
        if (transactions.isEmpty()) {
            return vatMap;
        }
        final CurrencyFormatter currencyFormatter = CurrencyFormatter.createWithCurrent();
        for (Transaction transaction : transactions) {
            int vat = transaction.getVat();
            double vatSumTotal = transaction.getAmount(currencyFormatter);
            Double vatSum = vatMap.get(vat);
            if (vatSum != null) {
                vatSumTotal += vatSum;
            }
            vatMap.put(vat, vatSumTotal);
        }
        return vatMap;
    }

    /**
     * Document number used for every line of the open receipt, both in line ids and in the
     * document_number field.
     */
    private String getTempDocument() {
        return "00000000";
    }

    /**
     * Looks up a line of the open receipt by product, price and modifier; the overload below also
     * matches the marking code.
     */
    public Transaction getTransaction(long productUid, double price, long modifierUid) {
        return Transactions.getCurrentByIdPriceModifier(productUid, price, modifierUid);
    }
    public Transaction getTransaction(long productUid, double price, long modifierUid, String markingData) {
        return Transactions.getCurrentByIdPriceModifierMarking(productUid, price, modifierUid, markingData);
    }

    @Nullable
    public Transaction getSimpleDiscountTransactionIfExists() {
        return Transactions.getCurrentDiscount();
    }

    /**
     * The line id is derived from the placeholder document number, product id, price and modifier,
     * with no marking. replaceTransaction recomputes it to tell whether a row can be updated in
     * place.
     */
    private Transaction createTransaction(final Product product, double initialPrice, double price, double count, long modifierId, int stnds) {
        long id = HashCodeHelper.generateTransactionUniqueId(getTempDocument(), product.getId(), price, modifierId, null);

        Transaction.Builder transactionBuilder = createBaseTransaction(initialPrice, price, count, modifierId, stnds, id,
                product.getId(), product.getName(), product.getMeasureId(), product.getType(), product.getSppr_id());

        return transactionBuilder.build();
    }

    /**
     * Same as the overload above, but the marking code is part of the id, so lines with different
     * codes get different ids.
     */
    private Transaction createTransaction(final Product product, double initialPrice, double price, double count,
                                          long modifierId, int stnds, String markingData) {
        long id = HashCodeHelper.generateTransactionUniqueId(getTempDocument(), product.getId(), price, modifierId, markingData);

        Transaction.Builder transactionBuilder = createBaseTransaction(initialPrice, price, count, modifierId, stnds, id, product.getId(),
                product.getName(), product.getMeasureId(), product.getType(), product.getSppr_id());

        return transactionBuilder.build();
    }

    /**
     * Fills the fields shared by every line of the open receipt: hash 0, the placeholder number,
     * empty container and date, the current timestamp, and the account's current currency.
     */
    @NotNull
    private Transaction.Builder createBaseTransaction(double initialPrice, double price, double count, long modifierId, int stnds,
                                                 long id, long productId, String productName, long measureId, String productType, int sppr_id) {
        Transaction.Builder transactionBuilder = new Transaction.Builder();
        transactionBuilder
                .id(id)
                .document_hash(0L)
                .container("")
                .document_number(getTempDocument())
                .document_date_time("")
                .product_id(productId)
                .product_name(productName)
                .count(count)
                .stnds(stnds)
                .initialPrice(initialPrice)
                .price(price)
                .measureId(measureId)
                .timestamp(HashCodeHelper.getCurrentTimestamp())
                .currency_id(AccountStorage.getCurrency().getId())
                .modifier_id(modifierId)
                .sppr_id(sppr_id)
                .product_type(productType);
        return transactionBuilder;
    }


    /**
     * Builds the client discount line when the catalog has no discount product: fixed English
     * name, modifier 0, VAT value 0, measure id 101, empty product type and sppr id 0. Initial
     * price and price are the same.
     */
    private Transaction createClientDiscountTransaction(double price, double count) {

        long productId = Products.getClientDiscountId();
        String productName = "Client Discount";

        long id = HashCodeHelper.generateTransactionUniqueId(getTempDocument(), productId, price, 0L, null);
        Transaction.Builder transactionBuilder = createBaseTransaction(price, price, count,
                0L, 0, id, productId, productName, 101L, "", 0);

        return transactionBuilder.build();
    }

    /**
     * Adds exactly one unit, persists the line, and posts update code 1.
     */
    public void incTransactionCount(Transaction transaction) {
        transaction.setCount(transaction.getCount() + 1);
        transaction.update();
        EventBus.getDefault().post(new UpdateListMessageEvent(1, transaction));
    }

    /**
     * Builds, stores and announces with code 0 a line with no marking data.
     */
    public void addTransaction(Product product, double initialPrice, double price, double count, long modifierId, int stnds) {
        Transaction transaction = createTransaction(product, initialPrice, price, count, modifierId, stnds);
        transaction.insertOrReplace();
        EventBus.getDefault().post(new UpdateListMessageEvent(0, transaction));
    }

    /**
     * The marking code enters the id and the marking field, and the marking type is copied from
     * the product; priceChangedRange records whether the price was moved to the marking range.
     */
    public void addTransaction(Product product, double initialPrice, double price, double count, String markingData, boolean priceChangedRange, long modifierId, int stnds) {
        Transaction transaction = createTransaction(product, initialPrice, price, count, modifierId, stnds, markingData);
        transaction.setMarking_tag(markingData);
        transaction.setMarking_type(product.getMarking_tag());
        transaction.setPrice_changed_range(priceChangedRange);
        transaction.insertOrReplace();
        EventBus.getDefault().post(new UpdateListMessageEvent(0, transaction));
    }

    /**
     * Recomputes the id from the stored document number and product id with the new price,
     * modifier and marking. If it is unchanged, the row is updated in place. Any change to those
     * three gives a new id, for example a price going from 100 to 90, so the old row is deleted
     * and a fresh one inserted. Either way code 1 is posted.
     */
    public void replaceTransaction(Transaction transactionInDb, Product product, double initialPrice, double price,
                                   double count, @Nullable String markingData, boolean priceChangedRange, long modifierId, int stnds) {
        long id = HashCodeHelper.generateTransactionUniqueId(transactionInDb.getDocument_number(), transactionInDb.getProduct_id(),
                price, modifierId, markingData);
        if (id == transactionInDb.getId()) {
            transactionInDb.setInitial_price(initialPrice);
            transactionInDb.setPrice(price);
            transactionInDb.setCount(count);
            transactionInDb.setModifier_id(modifierId);
            transactionInDb.setStnds(stnds);
            transactionInDb.setMarking_tag(markingData);
            transactionInDb.setMarking_type(product.getMarking_tag());
            transactionInDb.setPrice_changed_range(priceChangedRange);
            transactionInDb.update();
            EventBus.getDefault().post(new UpdateListMessageEvent(1, transactionInDb));
        } else {
            // delete old transaction
            transactionInDb.delete();

            // add new transaction
            Transaction transaction = createTransaction(product, initialPrice, price, count, modifierId, stnds, markingData);
            transaction.setMarking_tag(markingData);
            transaction.setMarking_type(product.getMarking_tag());
            transaction.setPrice_changed_range(priceChangedRange);
            transaction.insertOrReplace();
            EventBus.getDefault().post(new UpdateListMessageEvent(1, transaction));
        }
    }

    /**
     * Does nothing for null; otherwise deletes the line and posts code 2 with no line attached.
     */
    public void deleteTransaction(Transaction transactionInDb) {
        if (transactionInDb != null) {
            transactionInDb.delete();
            EventBus.getDefault().post(new UpdateListMessageEvent(2, null));
        }
    }

    /**
     * Stored like an ordinary line, with modifier 0 and Vat.UNDEFINED; getCurrentDiscount later
     * finds it as the simple discount.
     */
    public void addDiscount(final Product product, double initialPrice, double price, double count) {
        addTransaction(product, initialPrice, price, count, 0L, Vat.UNDEFINED.getValue());
    }

    /**
     * Goes through replaceTransaction with no marking, so a new price yields a new row.
     */
    public void replaceDiscount(Transaction transactionInDb, Product product, double initialPrice, double price, double count) {
        replaceTransaction(transactionInDb, product, initialPrice, price, count, null, false, 0L, Vat.UNDEFINED.getValue());
    }

    /**
     * Deletes the stored simple discount if present and posts code 2; the client discount is not
     * affected.
     */
    public void removeDiscountIfExists() {
        Transaction transaction = getInstance().getSimpleDiscountTransactionIfExists();
        if (transaction != null) {
            transaction.delete();
            EventBus.getDefault().post(new UpdateListMessageEvent(2, null));
        }
    }

    /**
     * Links the loyalty client to hash 0, where getClient and removeClientIfExists look it up;
     * posts code -1.
     */
    public void addOrUpdateClient(LoyalClient client) {
        new DocumentClient.Builder()
                .document_hash(0L)
                .id(client.getId())
                .build()
                .insertOrReplace();
        EventBus.getDefault().post(new UpdateListMessageEvent(-1, null));
    }

    public void removeClientIfExists() {
        DocumentClient documentClient = DocumentClient.getByDocumentHash(0L);
        if (documentClient != null) {
            documentClient.delete();
            EventBus.getDefault().post(new UpdateListMessageEvent(-1, null));
        }
    }

    /**
     * Returns null when no client is linked or when the linked id no longer matches a loyalty
     * client.
     */
    @Nullable
    public LoyalClient getClient() {
        DocumentClient documentClient = DocumentClient.getByDocumentHash(0L);
        return documentClient != null ? LoyalClients.getById(documentClient.getId()) : null;
    }

    /**
     * Builds the client discount line each time; it is never stored. Its count is the client's
     * percent as a fraction (5 gives 0.05 after the formatter) and its price is the negated goods
     * total (200 gives -200). When any tobacco marking is on the receipt, both are 0. The catalog
     * discount product is used if present, otherwise the placeholder line.
     */
    @Nullable
    public Transaction getClientDiscountTransactionIfExists() {
        LoyalClient client = getClient();
        if (client == null) {
            return null;
        }
        final Product discountProduct = Products.getByProductId(Products.getClientDiscountId());
        final DiscountFormatter discountFormatter = new DiscountFormatter();
        double count;
        double price;
        if (isContainsTobaccoTransaction()) {
            count = 0;
            price = 0;
        } else {
            count = discountFormatter.convertDouble(client.getDiscount() / 100.0);
            price = -getTotalAmountWithoutDiscount();
        }
        if (discountProduct == null) {
            return createClientDiscountTransaction(price, count);
        } else {
            return createTransaction(discountProduct, price, price, count, 0, Vat.UNDEFINED.getValue());
        }
    }

    public void deleteDiscount(Transaction transactionInDb) {
        deleteTransaction(transactionInDb);
    }

    /**
     * Merges the simple and client discounts into one line, or returns null when there is none. A
     * client line whose count Util.isNullDouble treats as empty is left out.
     */
    public Transaction generateCommonDiscountTransaction() {
        List<Transaction> transactionList = new ArrayList<>();
        Transaction discountSimple = getSimpleDiscountTransactionIfExists();
        if (discountSimple != null) {
            transactionList.add(discountSimple);
        }
        Transaction discountClient = getClientDiscountTransactionIfExists();
        if (discountClient != null && !Util.isNullDouble(discountClient.getCount())) {
            transactionList.add(discountClient);
        }

        Transaction discountTransaction = null;
        if (transactionList.isEmpty()) {
            // no discounts in the document
        } else if (transactionList.size() == 1) {
            // With only one discount, that line is returned as is, not a copy.
            discountTransaction = transactionList.get(0);
        } else {
            final CurrencyFormatter currencyFormatter = CurrencyFormatter.createWithCurrent();
            DiscountType modeSimpleDiscount = TransactionDisplayUtil.getDiscountTransactionType(discountSimple);
            TransactionDisplayUtil.getDiscountTransactionType(discountClient);
            // The clone keeps the simple discount's id and fields, so the merged line looks like
            // the simple one with a changed value.
            discountTransaction = discountSimple.clone();
            // Percent mode adds the two fractions, so 0.10 and 0.05 give 0.15. Otherwise the
            // merged line becomes a single unit whose price is the sum of both amounts.
            if (modeSimpleDiscount == DiscountType.TYPE_PERCENT) {
                discountTransaction.setCount(discountSimple.getCount() + discountClient.getCount());
            } else {
                double initialPrice = discountClient.getAmount(currencyFormatter) + discountSimple.getAmount(currencyFormatter);
                discountTransaction.setCount(1);
                discountTransaction.setInitial_price(initialPrice);
                discountTransaction.setPrice(initialPrice);
            }
        }
        return discountTransaction;
    }

    /**
     * Completes when stock covers every goods line and fails with TransactionsBalanceException
     * when it does not. Offline, only the local balances are checked. Online, balances are first
     * fetched per non-service line and written locally, then checked. A failed request falls back
     * to the local check. When no request is needed, it completes without a local check.
     */
    @SuppressLint("CheckResult")
    public Flowable<Object> getCheckProductsBalanceFlowable() {
        return Flowable.create(emitter -> {

            if (!Util.isNetworkAvailable()) {
                if (transactionsBalanceByDatabaseCorrect()) {
                    emitter.onComplete();
                } else {
                    emitter.onError(new TransactionsBalanceException());
                }
            } else {

                List<Observable<? extends BaseResponse>> observableList = new ArrayList<>();
                List<Transaction> transactionList = getListWithoutDiscount();
                for (Transaction transaction : transactionList) {
                    long productId = transaction.getProduct_id();
                    long modifierId = transaction.getModifier_id();
                    String productType = transaction.getProduct_type();
                    if(!productType.equals(ProductType.SERVICE.valueString())){
                        // A modifier id of 0 asks for the product's balance; any other id asks for
                        // that modifier's balance.
                        if(modifierId == 0L) {
                            observableList.add(new RemainByProductRequest(productId).getObservable());
                        }
                        else {
                            observableList.add(new RemainListByProductAndModifierRequest(productId, modifierId).getObservable());
                        }
                    }
                }
                if (observableList.isEmpty())
                    emitter.onComplete();
                else {
                    // concat runs the requests one after another, so each response is written
                    // before the next request starts.
                    Observable.concat(observableList)
                            .subscribeWith(new Observer<BaseResponse>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(BaseResponse baseResponse) {
                                    // Each response type goes to its own update method; other
                                    // response types are ignored.
                                    if (baseResponse instanceof RemainListResponse) {
                                        RemainListResponse remainListResponse = (RemainListResponse) baseResponse;
                                        ProductRepository.updateBalanceForProduct(remainListResponse);
                                    }
                                    else
                                    if (baseResponse instanceof RemainOldListResponse) {
                                        RemainOldListResponse remainListResponse = (RemainOldListResponse) baseResponse;
                                        ProductRepository.updateBalanceForProductWithModifier(remainListResponse);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // A network failure is logged and the last known local
                                    // balances decide instead.
                                    AppLogger.error("error update balance from server = " + e);
                                    if (transactionsBalanceByDatabaseCorrect()) {
                                        emitter.onComplete();
                                    } else {
                                        emitter.onError(new TransactionsBalanceException());
                                    }
                                }

                                @Override
                                public void onComplete() {
                                    if (transactionsBalanceByDatabaseCorrect()) {
                                        emitter.onComplete();
                                    } else {
                                        emitter.onError(new TransactionsBalanceException());
                                    }
                                }
                            });
                }
            }
        }, BackpressureStrategy.DROP);
    }

    /**
     * Loads each distinct product of the receipt, asks ProductRepository whether it changed, and
     * ORs the answers. An empty receipt yields false through toSingle. Because OR ignores order,
     * flatMap may finish the loads in any order.
     */
    public Single<? extends Boolean> checkTransactionsProductsForUpdates() {
        return Observable.fromIterable(getListIdWithoutDiscount())
                .flatMap(productId -> dataRepository
                        .loadProductData(productId, AccountStorage.getInstance().getStoreId())
                        .toObservable())
                .map(ProductRepository::checkForProductUpdates)
                .reduce((isUpdated, result) -> isUpdated || result)
                .toSingle(false);
    }

    /**
     * A set, so a product on several lines (other price, modifier or marking) is loaded once.
     */
    private Set<Long> getListIdWithoutDiscount() {
        final List<Transaction> transactionList = getListWithoutDiscount();
        Set<Long> result = new HashSet<>();
        for (Transaction transaction : transactionList) {
            result.add(transaction.getProduct_id());
        }
        return result;
    }

    /**
     * Returns false when a line's product is missing locally or a line's count exceeds its
     * balance, for example count 3 against balance 2. Services, and sets whose kit type is 1, are
     * skipped. An empty receipt gives true.
     */
    private static boolean transactionsBalanceByDatabaseCorrect() {
        boolean result = false;
        final List<Transaction> transactionList = getListWithoutDiscount();
        for (Transaction transaction : transactionList) {
            long modifierId = transaction.getModifier_id();
            String productType = transaction.getProduct_type();
            final Product product = Products.getByProductId(transaction.getProduct_id());
            if (product == null) {
                return false;
            } else {
                // && binds tighter than ||, so this reads: service, or (set and kit type 1).
                if(productType.equals(ProductType.SERVICE.valueString())
                        || productType.equals(ProductType.SET.valueString()) && Integer.valueOf(1).equals(product.getKit_type())){
                    // services and kits of type 1 have no balance to check
                }
                else {
                    double balance;
                    if(modifierId == 0L) {
                        balance = product.getBalance();
                    }
                    else {
                        balance = product.getBalanceByModifier(modifierId);
                    }
                    if (transaction.getCount() > balance) {
                        return false;
                    }
                }
            }
        }
        result = true;
        return result;
    }

    /**
     * Acts only when the catalog price differs and the stored marking code is valid for the type.
     * Inside the code's price range, the catalog price is taken and the range flag cleared.
     * Outside it, the price is clamped once to the nearest bound: for a range of 100 to 150 and a
     * new price of 200, it becomes 150 and the flag is set, and the initial price is left alone. A
     * line already flagged is not clamped again. A code without a price range takes the catalog
     * price.
     */
    private void updateMarkingTransactionPrice(Transaction item, double productPrice, int markinTagType) {
        if(productPrice != item.getPrice() &&
                markingDecoderHelper.checkCorrect(item.getMarking_tag(), markinTagType)) {

            MarkingDecoder markingDecoder = markingDecoderHelper.provideMarkingDecoder(markinTagType, item.getMarking_tag());
            if (markingDecoder.hasPrice()) {
                if (productPrice >= markingDecoder.getMinPrice() && productPrice <= markingDecoder.getMaxPrice()) {
                    item.setPrice(productPrice);
                    item.setInitial_price(productPrice);
                    item.setPrice_changed_range(false);
                } else if (!item.getPrice_changed_range()) {
                    item.setPrice((productPrice >= markingDecoder.getMinPrice()) ? markingDecoder.getMaxPrice() : markingDecoder.getMinPrice());
                    item.setPrice_changed_range(true);
                }
            } else {
                item.setPrice(productPrice);
                item.setInitial_price(productPrice);
            }
        }
    }

    /**
     * Minimum prepayment for the goods lines, without discounts.
     */
    public double getMinPrepaymentAmount() {
        if (prepayment == null) {
            prepayment = new PrepaymentHelper();
        }
        return prepayment.getMinPrepaymentPrice(getListWithoutDiscount());
    }

    /**
     * The parameter shadows the field, hence this.prepayment. True only when dividing the amount
     * over getList, discounts included, returns a list without throwing; any exception is logged
     * and gives false.
     */
    public boolean checkPrepaymentCorrect(double prepayment) {
        boolean checkResult = false;
        List<Transaction> dividedPrepayment = null;
        if (this.prepayment == null) {
            this.prepayment = new PrepaymentHelper();
        }
        try {
            dividedPrepayment = this.prepayment.dividePrepayment(prepayment, getList(), CurrencyFormatter.createWithCurrent());
        } catch (Exception e) {
            AppLogger.error(e + Arrays.toString(e.getStackTrace()));
        }

        if (dividedPrepayment != null) {
            checkResult = true;
        }

        return checkResult;
    }
}
