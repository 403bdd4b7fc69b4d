/*
 * Keeps the register's open sale as transaction rows stored in static stores under the key from
 * getDocumentHash, along with its linked loyalty client and any crypto payment record. Queries
 * rebuild the list, totals, VAT map and discounts from those stores on every call, and edits write
 * rows back and post UpdateListMessageEvent on the bus so listeners can refresh. The amount to pay
 * comes from a crypto record's fiat amount, a stored prepayment, or the total plus VAT under ADD
 * taxation. Before payment, a Flowable refreshes stock balances from the server and checks line
 * counts against them. After a successful full payment, onPaymentFinished lowers stock balances
 * and then clears the sale.
 */
package com.solrelor.register.payment.current_document;

import android.util.Pair;

import com.solrelor.register.components.DocumentDetailHelper;
import com.solrelor.register.components.enums.DiscountType;
import com.solrelor.register.components.enums.EstimatedMarkingStatus;
import com.solrelor.register.components.enums.MarkingProductType;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.enums.PaymentStatus;
import com.solrelor.register.components.enums.ProductType;
import com.solrelor.register.components.enums.SendReceiptMethod;
import com.solrelor.register.components.enums.SpecialTaxationType;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.events.UpdateListMessageEvent;
import com.solrelor.register.components.fiscal.prepayment.Prepayment;
import com.solrelor.register.components.fiscal.prepayment.PrepaymentHelper;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.components.formatter.DiscountFormatter;
import com.solrelor.register.components.marking.MarkingDecoderHelper;
import com.solrelor.register.components.marking.data_decoder.MarkingDecoder;
import com.solrelor.register.components.receipt.SubtotalItem;
import com.solrelor.register.components.repositories.ProductRepository;
import com.solrelor.register.components.repositories.main.IRepository;
import com.solrelor.register.components.repositories.main.Repository;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.components.storages.ClientInfoProvider;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.components.vat.SpecialTaxationTypeSettings;
import com.solrelor.register.components.vat.VatUtil;
import com.solrelor.register.dao.CryptoTransaction;
import com.solrelor.register.dao.CryptoTransactions;
import com.solrelor.register.dao.Currency;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.DocumentClient;
import com.solrelor.register.dao.LoyalClient;
import com.solrelor.register.dao.LoyalClients;
import com.solrelor.register.dao.Product;
import com.solrelor.register.dao.Products;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.dao.TransactionDisplayUtil;
import com.solrelor.register.dao.Transactions;
import com.solrelor.register.drivers.MarkingValidationDataCache;
import com.solrelor.register.drivers.enums.FiscalDataFormatVersion;
import com.solrelor.register.drivers.enums.PaymentProperty;
import com.solrelor.register.network.requests.cataloge.RemainByProductRequest;
import com.solrelor.register.network.requests.cataloge.RemainListByProductAndModifierRequest;
import com.solrelor.register.network.responses.BaseResponse;
import com.solrelor.register.network.responses.cataloge.RemainListResponse;
import com.solrelor.register.network.responses.cataloge.RemainOldListResponse;
import com.solrelor.register.payment.TransactionsBalanceException;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * The instance holds only the bus, the repository, a lazily built prepayment helper and the cash
 * deposit; lines, client link and crypto payment are read back from the stores on each call rather
 * than cached in fields.
 */
public class CurrentDocument extends BasePaymentDocument implements CurrentPaymentDocument {
    private final EventBus eventBus;
    private final IRepository dataRepository;
    /**
     * Built as a PrepaymentHelper on first use by getMinPrepaymentAmount or
     * checkPrepaymentCorrect, whichever runs first, and then reused.
     */
    private Prepayment prepayment;
    protected final MarkingDecoderHelper markingDecoderHelper;
    /**
     * A value of 0.0 or null means no cash amount was entered, and getCashDeposit then falls back
     * to the payment amount; clear resets it to 0.0.
     */
    private Double cashDeposit = 0.0;

    /**
     * The currency goes to the base class, and the decoder helper and repository singletons are
     * captured once here for the instance's lifetime.
     */
    protected CurrentDocument(EventBus bus, Currency currency) {
        super(currency);
        eventBus = bus;
        markingDecoderHelper = MarkingDecoderHelper.getInstance();
        dataRepository = Repository.getInstance();
    }

    /**
     * Takes the account currency at construction time, so a later change in AccountStorage does
     * not reach this instance's base currency.
     */
    public CurrentDocument(EventBus bus) {
        this(bus, AccountStorage.getCurrency());
    }

    /**
     * Formats getPaymentAmount, so the text follows the same crypto, prepayment and ADD-taxation
     * rules as that method.
     */
    public String getAmountPrintable() {
        return getCurrencyFormatter().curAmount(getPaymentAmount());
    }

    @Override
    protected void clearDocumentNumberInStorage(AccountStorage accountStorage) {
        accountStorage.clearDocumentNumber();
    }

    @Override
    protected String getDocumentNumber() {
        return DocumentDetailHelper.getNumber();
    }

    @Override
    public long getOrderId() {
        return 0L;
    }

    /**
     * With no deposit entered the customer is taken to pay exactly the amount due, for example 150
     * in, 150 out; otherwise the stored value is passed through the currency formatter's
     * convertDouble.
     */
    @Override
    public Double getCashDeposit() {
        if (cashDeposit == null || Util.isNullDouble(cashDeposit)) {
            return getPaymentAmount();
        } else {
            return getCurrencyFormatter().convertDouble(cashDeposit);
        }
    }

    @Override
    public void setCashDeposit(Double amount) {
        cashDeposit = amount;
    }

    /**
     * Looks only at marking data read for the current document hash; the result also zeroes the
     * client discount in getClientDiscountTransactionIfExists.
     */
    @Override
    public boolean isContainsTobaccoTransaction() {
        return markingDecoderHelper.isContainsTobaccoTransaction(Transactions.getMarkingsByCurrentDocumentHash());
    }

    /**
     * Applies a catalogue change of one product to the lines that reference it. Matching lines are
     * either queued for removal or updated with the product's name, price, measure and VAT and
     * saved. Removals are collected during the loop and deleted in one call afterwards. A null
     * product, or a document with no lines, leaves everything unchanged.
     */
    @Override
    public void refreshTransactionForProduct(Product product) {
        if (product == null) {
            return;
        }
        List<Transaction> transactions = getListWithoutDiscount();

        if (transactions != null && !transactions.isEmpty()) {
            List<Transaction> toRemove = new ArrayList<>();
            for (Transaction transaction : transactions) {
                if (product.getId() != transaction.getProduct_id()) {
                    continue;
                }

                // A product timestamp equal to 4 drops every line of that product, with no further
                // checks.
                if (product.getTimestamp() == 4) {
                    toRemove.add(transaction);
                    continue;
                }

                // A line whose marking type needs a code but which has none is dropped, not kept
                // with a missing code.
                if (transaction.getMarking_tag() == null && transaction.getMarking_type() != MarkingProductType.WITHOUT_MARK.value()) {
                    toRemove.add(transaction);
                    continue;
                }

                // A line that carries a code for a product type without marking loses the code and
                // its out-of-range flag, and is then updated like an ordinary line.
                if (transaction.getMarking_tag() != null && transaction.getMarking_type() == MarkingProductType.WITHOUT_MARK.value()) {
                    transaction.setMarking_tag(null);
                    transaction.setPrice_changed_range(false);
                }

                transaction.setProduct_name(product.getName());
                // Called before the VAT update; setPriceAfterUpdates may leave a free-price line
                // untouched, while setStndsAfterUpdate always writes the VAT.
                setPriceAfterUpdates(transaction, product);
                transaction.setMeasureId(product.getMeasureId());
                setStndsAfterUpdate(transaction, product);
                transaction.update();
            }
            if (!toRemove.isEmpty()) {
                Transactions.removeTransactions(toRemove);
            }
        }
    }

    @Override
    public PaymentProperty getPaymentPropertyType() {
        // Rebuilt from the code PrinterStorage holds for the last payment property, so it reflects
        // whatever was saved there last, not a field of this document.
        return PaymentProperty.createFromCode(PrinterStorage.getInstance().getLastPaymentProperty());
    }

    @Override
    public double getPrepaymentAmount() {
        // Any property other than FULL means a partial payment, whose amount is the one stored in
        // PrinterStorage; a full payment reports 0.
        if (getPaymentPropertyType() != PaymentProperty.FULL) {
            return PrinterStorage.getInstance().getPrepaymentAmount();
        } else {
            return 0;
        }
    }

    @Override
    public boolean isEditable() {
        return true;
    }

    /**
     * Stock is lowered only when the payment succeeded and was FULL; a failed or partial payment
     * leaves balances as they were. The sale is cleared and its number reset in every case.
     */
    @Override
    public void onPaymentFinished(Document document) {
        if (document.getPaymentStatus() == PaymentStatus.SUCCESS &&
                document.getPaymentTypeProperty() == PaymentProperty.FULL) {
            updateProductBalanceAfterSuccessPayment();
        }

        clear();
        resetDocumentNumber();
    }

    /**
     * Wipes everything tied to the sale: cash deposit, stored prepayment amount, the add-detail
     * setting, client email, phone and receipt method, and the lines, client link and crypto
     * record stored under the document hash. Unlike removeClientIfExists, deleting the client link
     * here posts no event.
     */
    @Override
    public void clear() {
        cashDeposit = 0.0;
        PrinterStorage.getInstance().clearPrepaymentAmount();
        SettingProvider.setSettingsAddDetailValue("");
        ClientInfoProvider.getInstance().removeClientEmail();
        ClientInfoProvider.getInstance().removeClientPhone();
        ClientInfoProvider.getInstance().setSendReceiptMethod(SendReceiptMethod.NONE);
        Transactions.removeDocumentHash(getDocumentHash());
        DocumentClient.removeByDocumentHash(getDocumentHash());
        CryptoTransactions.deleteByDocumentHash(getDocumentHash());
    }

    /**
     * Keeps the receipt contact data, cash deposit and prepayment amount, and removes only the
     * lines, the crypto record and the client link. Unlinking the client posts an event, and the
     * document number is then reset.
     */
    @Override
    public void clearWithoutClientEmail() {
        Transactions.removeDocumentHash(getDocumentHash());
        CryptoTransactions.deleteByDocumentHash(getDocumentHash());
        removeClientIfExists();
        resetDocumentNumber();
    }

    /**
     * Order id written into each new line by createBaseTransaction; it is package-private and not
     * final, so subclasses in the package can supply their own.
     */
    long getBaseOrderId() {
        return 0L;
    }

    /**
     * Key under which every row of this sale is stored and looked up; each query, clear and insert
     * in this class uses it.
     */
    @Override
    public long getDocumentHash() {
        return 0L;
    }

    /**
     * Document number written into new lines and fed into their id generation; replaceTransaction
     * reads it back from the old line instead.
     */
    String getTempDocument() {
        return "00000000";
    }

    @Override
    public List<Transaction> getOutputTransactionList() {
        // Goes through the payment assist from the base class rather than returning getList
        // directly.
        return createPaymentAssist().getList();
    }

    /**
     * Orders the result as client discount first, then product lines, then the simple discount
     * last. The client discount row is built on each call and is never stored. The list from
     * Transactions must be mutable, since rows are inserted into it.
     */
    @Override
    public List<Transaction> getList() {
        final List<Transaction> transactions = Transactions.getByDocumentHashWithoutDiscount(getDocumentHash());
        Transaction clientDiscountTransaction = getClientDiscountTransactionIfExists();
        if (clientDiscountTransaction != null) {
            transactions.add(0, clientDiscountTransaction);
        }
        Transaction simpleDiscountTransaction = Transactions.getDiscountByDocumentHash(getDocumentHash());
        if (simpleDiscountTransaction != null) {
            transactions.add(simpleDiscountTransaction);
        }
        return transactions;
    }

    @Override
    public List<Transaction> getListWithoutDiscount() {
        return Transactions.getByDocumentHashWithoutDiscount(getDocumentHash());
    }

    @Override
    public double getTotalAmount() {
        // Includes both discount rows, so it is the discounted total;
        // getTotalAmountWithoutDiscount sums product lines only.
        return getTotalAmountForList(getList());
    }

    @Override
    public double getTotalAmountWithoutDiscount() {
        return getTotalAmountForList(getListWithoutDiscount());
    }

    /**
     * Counts lines, not quantities: one line with a count of 3 gives 1, and an empty sale gives 0.
     */
    @Override
    public int getItemCount() {
        final List<Transaction> transactions = getListWithoutDiscount();

        if (transactions.isEmpty()) {
            return 0;
        } else {
            return transactions.size();
        }
    }

    /**
     * Checked in priority order. A crypto record with a non-zero fiat amount wins outright.
     * Otherwise a non-FULL property returns the stored prepayment. Otherwise the discounted total
     * is returned, plus VAT from SubtotalItem under ADD taxation; for example, a total of 100 with
     * VAT of 20 gives 120.
     */
    @Override
    public double getPaymentAmount() {
        CryptoTransaction cryptoTransaction = CryptoTransactions.getByDocumentHash(getDocumentHash());

        if (cryptoTransaction != null && !Util.isNullDouble(cryptoTransaction.getAmount_fiat())) {
            return cryptoTransaction.getAmount_fiat();
        }

        if (getPaymentPropertyType() != PaymentProperty.FULL) {
            return PrinterStorage.getInstance().getPrepaymentAmount();
        } else {
            SpecialTaxationType taxationType = getSpecialTaxationType();
            if (taxationType == SpecialTaxationType.ADD) {
                SubtotalItem subtotalItem = new SubtotalItem(this);
                return getTotalAmount() + subtotalItem.getVatTotalAmount();
            } else {
                return getTotalAmount();
            }
        }
    }

    /**
     * Uses only the last branch of getPaymentAmount, so the shown amount ignores crypto records
     * and prepayments.
     */
    @Override
    public double getPaymentAmountToShow() {
        SpecialTaxationType taxationType = getSpecialTaxationType();
        if (taxationType == SpecialTaxationType.ADD) {
            SubtotalItem subtotalItem = new SubtotalItem(this);
            return getTotalAmount() + subtotalItem.getVatTotalAmount();
        } else {
            return getTotalAmount();
        }
    }

    /**
     * Groups product-line amounts by VAT rate, with discount rows excluded. For example, lines at
     * rate 10 worth 50 and 30 and a line at rate 20 worth 40 give {10=80, 20=40}. Keys are
     * doubles, so only rates that are exactly equal share a bucket; an empty sale returns an empty
     * map.
     */
    @Override
    public HashMap<Double, Double> getVatMap() {
        final HashMap<Double, Double> numbers = new HashMap<>();
        final List<Transaction> transactions = getListWithoutDiscount();
        if (transactions.isEmpty()) {
            return numbers;
        }
        for (final Transaction transaction : transactions) {
            final double vat = transaction.getVat();
            double amount = transaction.getAmount(getCurrencyFormatter());
            final Double previous = numbers.get(vat);
            if (previous != null) {
                amount += previous;
            }
            numbers.put(vat, amount);
        }

        return numbers;
    }

    @Override
    public Transaction getTransaction(long productId, double price, long modifier_id) {
        // Looks up the line by product, price and modifier through Transactions rather than by
        // this instance's hash.
        return Transactions.getCurrentByIdPriceModifier(productId, price, modifier_id);
    }

    @Override
    public Transaction getTransaction(long productId, double price, long modifier_id, String markingTag) {
        // Same lookup as above, with the marking code also part of the match.
        return Transactions.getCurrentByIdPriceModifierMarking(productId, price, modifier_id, markingTag);
    }

    @Override
    public Transaction getSimpleDiscountTransactionIfExists() {
        return Transactions.getDiscountByDocumentHash(getDocumentHash());
    }

    /**
     * The id comes from the temp document number, product id, price and modifier, with no marking
     * code. The product's marking tag goes to the builder as the estimated marking type, and
     * addTransaction's insertOrReplace then replaces any stored row that has the same id.
     */
    protected Transaction createTransaction(Product product, double initialPrice, double price, double count, long modifierId, double stnds) {
        String temp = getTempDocument();
        long transactionId = HashCodeHelper.generateTransactionUniqueId(temp, product.getId(), price, modifierId, null);

        return createBaseTransaction(
                initialPrice,
                price,
                count,
                modifierId,
                stnds,
                transactionId,
                product.getId(),
                product.getName(),
                product.getMeasureId(),
                product.getType(),
                product.getSppr_id(),
                product.getMarking_tag()
        ).build();

    }

    /**
     * Same as the overload above, except that the marking code also feeds the id, so lines that
     * differ only in marking code can get different ids. The code itself is not set on the row
     * here; callers set it after building.
     */
    protected Transaction createTransaction(Product product, double initialPrice, double price, double count, long modifierId, double stnds, String markingTag) {
        String temp = getTempDocument();
        long transactionId = HashCodeHelper.generateTransactionUniqueId(temp, product.getId(), price, modifierId, markingTag);

        return createBaseTransaction(
                initialPrice,
                price,
                count,
                modifierId,
                stnds,
                transactionId,
                product.getId(),
                product.getName(),
                product.getMeasureId(),
                product.getType(),
                product.getSppr_id(),
                product.getMarking_tag()
        ).build();
    }


    /**
     * Fills the builder with this document's hash and temp number, an empty container, date and
     * raw marking, and the currency id read from AccountStorage at call time rather than the
     * constructor's currency. The tax type code is taken from the current special taxation, so
     * later setting changes do not alter existing lines. Timestamp and sort number both get the
     * current timestamp.
     */
    private Transaction.Builder createBaseTransaction(double initialPrice, double price, double count, long modifierId, double stnds,
                                                      long transactionId, long productId, String productName, long measureId, String produceType, int sppr_id, int estimatedMarkingType) {
        AppLogger.log("createBaseTransaction = " + sppr_id);
        return new Transaction.Builder()
                .id(transactionId)
                .document_hash(getDocumentHash())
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
                .product_type(produceType)
                .orderId(getBaseOrderId())
                .taxType(getSpecialTaxationType().getCode())
                .sortNumber(HashCodeHelper.getCurrentTimestamp())
                .estimatedMarkingType(estimatedMarkingType)
                .marking_raw("");
    }

    @Override
    public void incTransactionCount(Transaction transaction) {
        // Adds exactly one unit whatever the measure, saves the row, then posts event code 1 with
        // the changed row.
        final double current = transaction.getCount();
        transaction.setCount(current + 1);
        transaction.update();

        eventBus.post(new UpdateListMessageEvent(1, transaction));
    }

    @Override
    public void addTransaction(Product product, double initialPrice, double price, double count, long modifierId, double stnds) {
        final Transaction transaction = createTransaction(
                product,
                initialPrice,
                price,
                count,
                modifierId,
                stnds
        );
        // insertOrReplace overwrites a stored row with the same id instead of adding a second one;
        // event code 0 is posted with the row afterwards.
        transaction.insertOrReplace();

        eventBus.post(new UpdateListMessageEvent(0, transaction));
    }

    @Override
    public void addTransaction(Product product, double initialPrice, double price, double count, String markingTag, boolean priceChangedRange, long modifierId, double stnds) {
        final Transaction transaction = createTransaction(
                product,
                initialPrice,
                price,
                count,
                modifierId,
                stnds,
                markingTag
        );
        // Marking fields are set after building because createBaseTransaction takes only the
        // estimated marking type, not the code, type or range flag.
        transaction.setMarking_tag(markingTag);
        transaction.setMarking_type(product.getMarking_tag());
        transaction.setPrice_changed_range(priceChangedRange);
        transaction.insertOrReplace();

        // Under fiscal data format 1.2, the code is also put into the validation cache as a sold
        // piece good with the product's measure.
        if (PrinterStorage.getInstance().getFiscalDataFormatVersion() == FiscalDataFormatVersion.V_1_2) {
            MarkingValidationDataCache.INSTANCE.addTemporaryDataToCache(
                    markingTag, EstimatedMarkingStatus.PIECE_GOOD_SOLD.getId(), product.getMeasure());
        }

        eventBus.post(new UpdateListMessageEvent(0, transaction));
    }

    /**
     * The id is recomputed from the old line's document number and product id with the new price,
     * modifier and marking code. If it matches, the row is updated in place. Otherwise the old row
     * is deleted and a new line is built from the product; that new line's id also includes the
     * marking code.
     */
    @Override
    public void replaceTransaction(Transaction oldTransaction, Product product, double initialPrice, double price, double count, String markingTag, boolean priceChangedRange, long modifierId, double stnds) {
        String temp = oldTransaction.getDocument_number();
        long transactionId = HashCodeHelper.generateTransactionUniqueId(temp, oldTransaction.getProduct_id(), price, modifierId, markingTag);
        // Same id: the row is edited in place, so it keeps its timestamp, sort number, name and
        // measure.
        if (transactionId == oldTransaction.getId()) {
            oldTransaction.setInitial_price(initialPrice);
            oldTransaction.setPrice(price);
            oldTransaction.setCount(count);
            oldTransaction.setModifier_id(modifierId);
            oldTransaction.setStnds(stnds);
            oldTransaction.setMarking_tag(markingTag);
            oldTransaction.setMarking_type(product.getMarking_tag());
            oldTransaction.setPrice_changed_range(priceChangedRange);
            oldTransaction.setEstimated_marking_type(product.getMarking_tag());
            oldTransaction.update();

            eventBus.post(new UpdateListMessageEvent(1, oldTransaction));
        } else {
            // Different id: the old row is deleted before the new one is inserted. The replacement
            // gets fresh timestamp and sort number values and this document's temp number, not the
            // old line's number. Both branches post event code 1.
            oldTransaction.delete();
            Transaction transaction = createTransaction(
                    product,
                    initialPrice,
                    price,
                    count,
                    modifierId,
                    stnds,
                    markingTag
            );
            transaction.setMarking_tag(markingTag);
            transaction.setMarking_type(product.getMarking_tag());
            transaction.setEstimated_marking_type(product.getMarking_tag());
            transaction.setPrice_changed_range(priceChangedRange);
            transaction.insertOrReplace();

            eventBus.post(new UpdateListMessageEvent(1, transaction));
        }
    }

    @Override
    public void deleteTransaction(Transaction transaction) {
        // A null line is ignored and posts no event; otherwise the row is deleted and code 2 is
        // posted with no row attached.
        if (transaction == null) {
            return;
        }
        transaction.delete();

        eventBus.post(new UpdateListMessageEvent(2, null));
    }

    @Override
    public void addDiscount(Product product, double initialPrice, double price, double count) {
        // Stores the discount as an ordinary line with modifier 0, no marking code and the default
        // VAT used when VAT is off.
        addTransaction(product, initialPrice, price, count, 0, VatUtil.getDefaultVatWhenNotUsed());
    }

    @Override
    public void replaceDiscount(Transaction oldTransaction, Product product, double initialPrice, double price, double count) {
        // Routes through replaceTransaction with no marking code and a cleared range flag, so the
        // id rules of that method apply to discounts too.
        replaceTransaction(oldTransaction, product, initialPrice, price, count, null, false, 0, VatUtil.getDefaultVatWhenNotUsed());
    }

    @Override
    public void removeDiscountIfExists() {
        // Only the stored simple discount is affected; the client discount row is computed and has
        // nothing to delete.
        Transaction discount = getSimpleDiscountTransactionIfExists();

        if (discount != null) {
            discount.delete();

            eventBus.post(new UpdateListMessageEvent(2, null));
        }
    }

    @Override
    public void addOrUpdateClient(LoyalClient client) {
        // Links the client id to this document's hash through insertOrReplace, then posts event
        // code -1 with no row.
        new DocumentClient.Builder()
                .document_hash(getDocumentHash())
                .id(client.getId())
                .build()
                .insertOrReplace();

        eventBus.post(new UpdateListMessageEvent(-1, null));
    }

    @Override
    public void removeClientIfExists() {
        // Posts code -1 only when a link was actually deleted.
        final DocumentClient client = DocumentClient.getByDocumentHash(getDocumentHash());
        if (client != null) {
            client.delete();

            eventBus.post(new UpdateListMessageEvent(-1, null));
        }
    }

    @Override
    public LoyalClient getClient() {
        // Returns null when no client is linked; otherwise returns whatever LoyalClients gives for
        // the stored id.
        final DocumentClient client = DocumentClient.getByDocumentHash(getDocumentHash());
        if (client != null) {
            return LoyalClients.getById(client.getId());
        }
        return null;
    }

    /**
     * Computed on each call from the linked client and never stored. When the sale holds a tobacco
     * line, price and count are both 0. Otherwise the count is the client's discount divided by
     * 100 and the price is the negated undiscounted total; for example, discount 5 on lines
     * totalling 200 gives count 0.05 and price -200. A catalogue client-discount product is used
     * when it exists; otherwise a synthetic row is built.
     */
    @Override
    public Transaction getClientDiscountTransactionIfExists() {
        LoyalClient client = getClient();

        if (client == null) {
            return null;
        }

        Product product = Products.getByProductId(Products.getClientDiscountId());
        double price;
        double count;
        final DiscountFormatter discountFormatter = new DiscountFormatter();
        if (isContainsTobaccoTransaction()) {
            price = 0;
            count = 0;
        } else {
            count = discountFormatter.convertDouble(client.getDiscount() / 100.0);
            price = -getTotalAmountWithoutDiscount();
        }

        if (product == null) {
            return createClientDiscountTransaction(price, count);
        } else {
            return createTransaction(product, price, price, count, 0, VatUtil.getDefaultVatWhenNotUsed());
        }
    }

    @Override
    public void deleteDiscount(Transaction discountTransaction) {
        deleteTransaction(discountTransaction);
    }

    /**
     * Merges the two discounts into one row for display. A client discount with a zero count, as
     * in the tobacco case, is left out. With one discount that row is returned as it is, and with
     * none the result is null.
     */
    @Override
    public Transaction generateCommonDiscountTransaction() {
        List<Transaction> showDiscounts = new ArrayList<>();
        Transaction commonDiscountByPhone = getSimpleDiscountTransactionIfExists();

        if (commonDiscountByPhone != null) {
            showDiscounts.add(commonDiscountByPhone);
        }

        Transaction commonDiscountByCard = getClientDiscountTransactionIfExists();

        if (commonDiscountByCard != null && !Util.isNullDouble(commonDiscountByCard.getCount())) {
            showDiscounts.add(commonDiscountByCard);
        }

        if (showDiscounts.isEmpty()) {
            return null;
        } else if (showDiscounts.size() == 1) {
            return showDiscounts.get(0);
        }

        CurrencyFormatter currencyFormatter = getCurrencyFormatter();
        DiscountType commonDiscountType = TransactionDisplayUtil.getDiscountTransactionType(commonDiscountByPhone);
        TransactionDisplayUtil.getDiscountTransactionType(commonDiscountByCard);
        // Works on a clone so that the stored simple discount row is not changed by the merge.
        Transaction resultDiscount = commonDiscountByPhone.clone();

        // For a percent-type simple discount the counts add up, for example 0.1 and 0.05 give
        // 0.15. For any other type, the two getAmount values are summed and set as the price with
        // a count of 1, for example -30 and -20 become a count of 1 at -50.
        if (commonDiscountType == DiscountType.TYPE_PERCENT) {
            resultDiscount.setCount(commonDiscountByPhone.getCount() + commonDiscountByCard.getCount());
        } else {
            double price = commonDiscountByCard.getAmount(currencyFormatter) +commonDiscountByPhone.getAmount(currencyFormatter);
            resultDiscount.setCount(1);
            resultDiscount.setInitial_price(price);
            resultDiscount.setPrice(price);
        }

        return resultDiscount;
    }

    /**
     * Never emits items; it only completes or fails with TransactionsBalanceException. Offline,
     * the decision comes straight from the local balance check. Online, each non-service line gets
     * one remains request, either plain or by modifier, and a product on several lines is
     * requested once per line. When no requests are left, it completes at once.
     */
    @Override
    public Flowable<Object> getCheckProductsBalanceFlowable() {
        return Flowable.create(emitter -> {
            if (!Util.isNetworkAvailable()) {
                if (transactionsBalanceByDatabaseCorrect()) {
                    emitter.onComplete();
                } else {
                    emitter.onError(new TransactionsBalanceException());
                }
                return;
            }
            List<Observable<? extends BaseResponse>> listOfRequests = new ArrayList<>();
            final List<Transaction> transactions = getListWithoutDiscount();
            for (final Transaction transaction : transactions) {
                long productId = transaction.getProduct_id();
                long modifierId = transaction.getModifier_id();

                if (transaction.getProduct_type().equals(ProductType.SERVICE.valueString())) {
                    continue;
                }

                if (modifierId == 0) {
                    listOfRequests.add(new RemainByProductRequest(productId).getObservable());
                } else {
                    listOfRequests.add(new RemainListByProductAndModifierRequest(productId, modifierId).getObservable());
                }
            }

            if (listOfRequests.isEmpty()) {
                emitter.onComplete();
                return;
            }

            // concat runs the requests one after another, and each response updates local balances
            // before the next starts.
            Observable<BaseResponse> responseObservable = Observable.concat(listOfRequests);
            responseObservable.subscribeWith(new Observer<BaseResponse>() {
                @Override
                public void onSubscribe(Disposable d) {
                    // Passing the upstream disposable to the emitter means that cancelling the
                    // Flowable also disposes the request chain.
                    emitter.setDisposable(d);
                }

                @Override
                public void onNext(BaseResponse baseResponse) {
                    if (baseResponse instanceof RemainListResponse) {
                        ProductRepository.updateBalanceForProduct((RemainListResponse) baseResponse);
                    } else if (baseResponse instanceof RemainOldListResponse) {
                        ProductRepository.updateBalanceForProductWithModifier((RemainOldListResponse) baseResponse);
                    }

                }

                @Override
                public void onError(Throwable e) {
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
        }, BackpressureStrategy.DROP);
    }

    @Override
    public Single<? extends Boolean> checkTransactionsProductsForUpdates() {
        return Observable.fromIterable(getListIdWithoutDiscount())
                .flatMap(productId -> dataRepository.loadProductData(productId, AccountStorage.getInstance().getStoreId()).toObservable())
                .map(ProductRepository::checkForProductUpdates)
                .reduce((aBoolean, aBoolean2) -> aBoolean || aBoolean2)
                .toSingle(false);
    }

    /**
     * The set removes duplicates, so a product on several lines is loaded only once.
     */
    private Set<Long> getListIdWithoutDiscount() {
        final List<Transaction> transactions = getListWithoutDiscount();
        Set<Long> productIds = new HashSet<>();

        for (final Transaction transaction : transactions) {
            productIds.add(transaction.getProduct_id());
        }

        return productIds;
    }

    /**
     * A discount with a count other than 1 has its price reset to the negated undiscounted total,
     * for example a total of 300 gives -300. A count of 1 keeps its fixed price. The timestamp is
     * refreshed and the row saved in both cases.
     */
    @Override
    public void updateDiscountValueIfExist() {
        final Transaction discount = getSimpleDiscountTransactionIfExists();

        if (discount == null) {
            return;
        }

        if (discount.getCount() != 1) {
            double value = -getTotalAmountWithoutDiscount();

            discount.setInitial_price(value);
            discount.setPrice(value);
        }

        discount.setTimestamp(HashCodeHelper.getCurrentTimestamp());
        discount.update();
    }

    @Override
    public double getMinPrepaymentAmount() {
        if (prepayment == null) {
            prepayment = new PrepaymentHelper();
        }
        // The minimum is computed from product lines only, while checkPrepaymentCorrect splits the
        // amount over getList, which includes the discounts.
        return prepayment.getMinPrepaymentPrice(getListWithoutDiscount());
    }

    /**
     * Runs the per-line refresh of refreshTransactionForProduct on every line, looking up each
     * line's own product. Lines whose product is missing from the catalogue are skipped and stay
     * unchanged. The listener is called only when lines were removed, so it is dereferenced only
     * in that case.
     */
    @Override
    public void refreshTransactions(OnMarkingDataChangeListener listener) {
        List<Transaction> transactions = getListWithoutDiscount();

        if (transactions != null && !transactions.isEmpty()) {

            List<Transaction> toRemove = new ArrayList<>();

            for (Transaction transaction : transactions) {
                final Product product = Products.getByProductId(transaction.getProduct_id());
                if (product == null) {
                    continue;
                }
                if (transaction.getMarking_tag() == null && transaction.getMarking_type() != MarkingProductType.WITHOUT_MARK.value()) {
                    toRemove.add(transaction);
                    continue;
                }

                if (transaction.getMarking_tag() != null && transaction.getMarking_type() == MarkingProductType.WITHOUT_MARK.value()) {
                    transaction.setMarking_tag(null);
                    transaction.setMarking_type(MarkingProductType.WITHOUT_MARK.value());
                    transaction.setPrice_changed_range(false);
                }

                transaction.setProduct_name(product.getName());
                setPriceAfterUpdates(transaction, product);
                transaction.setMeasureId(product.getMeasureId());
                setStndsAfterUpdate(transaction, product);
                transaction.update();
            }

            if (!toRemove.isEmpty()) {
                Transactions.removeTransactions(toRemove);
                listener.onMarkingDataChanged();
            }

        }
    }

    @Override
    public String getPaymentAddress() {
        // Reads the device address from the base class's account storage, not from this document.
        return getAccountStorage().getDeviceAddress();
    }

    @Override
    public String getClientEmail() {
        // Returns an empty string unless email is the chosen receipt method, even when an email is
        // stored.
        if (ClientInfoProvider.getInstance().getReceiptMethod() == SendReceiptMethod.EMAIL) {
            return ClientInfoProvider.getInstance().getClientEmail();
        } else {
            return "";
        }
    }

    @Override
    public String getReceiptPhone() {
        // Returns an empty string unless phone is the chosen receipt method, even when a phone
        // number is stored.
        if (ClientInfoProvider.getInstance().getReceiptMethod() == SendReceiptMethod.PHONE) {
            return ClientInfoProvider.getInstance().getClientPhone();
        } else {
            return "";
        }
    }

    @Override
    public SpecialTaxationType getSpecialTaxationType() {
        // Read from settings on each call, so payment amounts follow the current setting while
        // lines keep the tax code stamped when they were created.
        return SpecialTaxationTypeSettings.get(AccountStorage.getInstance()).getTaxationType();
    }

    @Override
    public Pair<String, String> getAddDetail() {
        return SettingProvider.getSettingAddDetail();
    }

    @Override
    public boolean checkPrepaymentCorrect(double amount) {
        // The amount counts as valid when the helper returns a non-null split. Any exception is
        // logged with its stack trace and reported as false, not rethrown.
        try {
            if (prepayment == null) {
                prepayment = new PrepaymentHelper();
            }
            final List<Transaction> list = prepayment.dividePrepayment(amount, getList(), getCurrencyFormatter());
            return list != null;
        } catch (Exception e) {
            AppLogger.error(e + Arrays.toString(e.getStackTrace()));
            return false;
        }
    }

    /**
     * Free-price products keep the line's price as it is. A line with no discount (initial price
     * equal to price, compared exactly) simply takes the new catalogue price, or, if it has a
     * marking code, goes through updateMarkingTransactionPrice.
     */
    protected void setPriceAfterUpdates(Transaction transaction, Product product) {
        double price = product.getPrice();

        if (!product.withFreePrice()) {
            if (transaction.getInitial_price() == transaction.getPrice()) {
                if (transaction.getMarking_tag() != null) {
                    updateMarkingTransactionPrice(transaction, price, product.getMarking_tag());
                } else {
                    transaction.setPrice(price);
                    transaction.setInitial_price(price);
                }
                return;
            }

            // A discounted line keeps its discount amount but limits it by the larger of
            // getMaxDiscount and the new price minus 0.01. For example, old 100 and 80 give a
            // discount of 20, and a new price of 120 yields price 100 with initial 120. With a new
            // price of 15, the limit is at least 14.99, so the price becomes 0.01 whenever
            // getMaxDiscount gives no more than 14.99.
            double baseDiscount = transaction.getInitial_price() - transaction.getPrice();
            double maxDiscount = transaction.getMaxDiscount(price, 0.9999);
            double maxAvailableDiscount = (price - 0.01);

            if (maxAvailableDiscount > maxDiscount) {
                maxDiscount = maxAvailableDiscount;
            }

            baseDiscount = baseDiscount > maxDiscount ? maxDiscount : baseDiscount;
            price = price - baseDiscount;

            // keep the final price at no less than one cent
            if (price < 0.01) {
                price = 0.01;
            }
            transaction.setPrice(price);
            // The initial price always becomes the catalogue price, so the next refresh sees the
            // same discount amount again.
            transaction.setInitial_price(product.getPrice());
        }
    }

    /**
     * Does nothing when the price is unchanged or the marking code does not validate for the
     * product's marking type. A code with no price writes the new price to both fields. Within the
     * decoder's range, both fields are set and the out-of-range flag is cleared.
     */
    protected void updateMarkingTransactionPrice(Transaction transaction, double price, int product_marking_tag) {
        if (price == transaction.getPrice()) {
            return;
        }

        if (markingDecoderHelper.checkCorrect(transaction.getMarking_tag(), product_marking_tag)) {
            MarkingDecoder decoder = markingDecoderHelper.provideMarkingDecoder(product_marking_tag, transaction.getMarking_tag());

            if (decoder.hasPrice()) {
                if (price >= decoder.getMinPrice() && price <= decoder.getMaxPrice()) {
                    transaction.setPrice(price);
                    transaction.setInitial_price(price);
                    transaction.setPrice_changed_range(false);
                } else if (!transaction.getPrice_changed_range()) {
                    price = price >= decoder.getMinPrice() ? decoder.getMaxPrice() : decoder.getMinPrice();
                    transaction.setPrice(price);
                    transaction.setPrice_changed_range(true);
                }
            } else {
                transaction.setPrice(price);
                transaction.setInitial_price(price);
            }
        }
    }

    /**
     * Lowers the stock of each non-service line by its count, through the modifier balance when
     * the line has one. Lines whose product is missing from the catalogue are skipped.
     */
    protected void updateProductBalanceAfterSuccessPayment() {
        AppLogger.log("paymentSuccessUpdateProductsBalance");
        List<Transaction> transactions = getListWithoutDiscount();

        for (Transaction transaction : transactions) {
            long productId = transaction.getProduct_id();
            long modifierId = transaction.getModifier_id();

            if (transaction.getProduct_type().equals(ProductType.SERVICE.valueString())) {
                continue;
            }

            Product product = Products.getByProductId(productId);

            if (product == null) {
                continue;
            }
            if (modifierId == 0) {
                product.increaseBalance(-transaction.getCount());
            } else {
                product.increaseBalanceByModifier(modifierId, -transaction.getCount());
            }
        }
        // Posted as sticky, so a subscriber that registers after the payment still receives the
        // catalogue refresh.
        eventBus.postSticky(new MessageEvent(MessageEventCode.CATALOG_REFRESH));
    }

    protected void setStndsAfterUpdate(Transaction transaction, Product product) {
        double defaultTax = VatUtil.getDefaultVatWhenNotUsed();
        // With VAT on, the product's VAT is used when valid and the line's own VAT otherwise. With
        // VAT off, the default value for unused VAT is used instead.
        transaction.setStnds(AccountStorage.getInstance().isVatOn() ? product.isVatValid() ? product.getVat() : transaction.getVat() : defaultTax);
    }

    /**
     * Synthetic client discount row for when the catalogue has no client-discount product. The id
     * is generated from the temp number, the client-discount product id, the price and modifier 0,
     * with no marking code. Price and initial price are equal and VAT is 0.
     */
    private Transaction createClientDiscountTransaction(double price, double count) {
        long productId = Products.getClientDiscountId();
        String temp = getTempDocument();
        long regHash = HashCodeHelper.generateTransactionUniqueId(temp, productId, price, 0, null);

        return createBaseTransaction(
                price,
                price,
                count,
                0,
                0,
                regHash,
                productId,
                "Client Discount",
                101L,
                "",
                0,
                0
        ).build();
    }

    /**
     * Returns false as soon as a line's product is missing or a line's count exceeds its balance,
     * for example a count of 3 against a balance of 2. Services and sets with kit type 1 skip the
     * count check, and an empty sale passes.
     */
    private boolean transactionsBalanceByDatabaseCorrect() {
        final List<Transaction> transactions = getListWithoutDiscount();
        for (final Transaction transaction : transactions) {
            long modifierId = transaction.getModifier_id();
            String productType = transaction.getProduct_type();
            Product product = Products.getByProductId(transaction.getProduct_id());
            if (product == null) {
                return false;
            }
            if (!productType.equals(ProductType.SERVICE.valueString()) &&
                    !(productType.equals(ProductType.SET.valueString()) && Integer.valueOf(1).equals(product.getKit_type()))) {
                double productBalance = (modifierId == 0) ? product.getBalance() : product.getBalanceByModifier(modifierId);

                if (transaction.getCount() > productBalance) {
                    return false;
                }
            }
        }
        return true;
    }
}
