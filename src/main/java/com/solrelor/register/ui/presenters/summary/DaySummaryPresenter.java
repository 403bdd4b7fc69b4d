/*
 * Loads one day's sales summary for a DaySummaryView: loadSummary first downloads that day's
 * history, then builds a SummeryData from the locally stored documents on an IO thread and pushes
 * formatted figures to the view on the main thread. createSummeryDataSingle walks the day's
 * documents once, adding payments and prepayments and subtracting successful refunds and cancels,
 * and collects the payment and prepayment hashes that getTopSalesList uses to rank products by
 * amount. The static helpers work out refund amounts for documents tied to prepayments and sum
 * transaction amounts across documents. Every subscription is held in one CompositeDisposable that
 * detachView disposes, and each view call first checks that the view is still attached.
 */
package com.solrelor.register.ui.presenters.summary;

import com.solrelor.register.R;
import com.solrelor.register.components.SummaryProductData;
import com.solrelor.register.components.enums.OperationType;
import com.solrelor.register.components.enums.PayType;
import com.solrelor.register.components.enums.PaymentStatus;
import com.solrelor.register.components.enums.SpecialTaxationType;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.dao.Currencies;
import com.solrelor.register.dao.Currency;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.dao.Measure;
import com.solrelor.register.dao.Measures;
import com.solrelor.register.dao.PaymentTransaction;
import com.solrelor.register.dao.PaymentTransactions;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.dao.TransactionDisplayUtil;
import com.solrelor.register.dao.Transactions;
import com.solrelor.register.sync.SyncHistoryHelper;
import com.solrelor.register.ui.viewimpl.DaySummaryView;
import com.solrelor.register.utils.ServerTimeUtil;
import com.privevex.common.ui.presenter.BasePresenter;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.TimeUtil;
import com.privevex.common.util.Util;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class DaySummaryPresenter extends BasePresenter<DaySummaryView> {

    /**
     * Formats amounts in the current currency, both for the view and for transaction amounts in
     * getTopSalesList.
     */
    private CurrencyFormatter formatter = CurrencyFormatter.createWithCurrent();
    /**
     * Holds every loadSummary subscription so that detachView can cancel them together.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    public DaySummaryPresenter() {
    }

    @Override
    public void detachView() {
        // Disposing before super.detachView stops pending results from reaching the view; a
        // disposed CompositeDisposable also disposes anything added later, so a later loadSummary
        // on this instance is cancelled as soon as it is added.
        compositeDisposable.dispose();
        super.detachView();
    }

    /**
     * Downloads the history for the single day given as both ends of the period, then builds the
     * summary from local data; download errors for any other day reach the error handler, which
     * logs and shows the day-summary error message. Work runs on the IO scheduler and results
     * arrive on the main thread, with progress shown on subscribe and hidden in doFinally whether
     * the work succeeded, failed or was disposed.
     */
    public void loadSummary(Date date) {
        compositeDisposable.add(SyncHistoryHelper.createDownloadObservableForPeriod(date, date).onErrorResumeNext(new Function<Throwable, CompletableSource>() {
            @Override
            public CompletableSource apply(Throwable throwable) throws Exception {
                // a failed download is ignored only for the current day
                if (ServerTimeUtil.convertDate(date).equalsIgnoreCase(ServerTimeUtil.convertDate(new Date()))) {
                    return Completable.complete();
                } else {
                    return Completable.error(throwable);
                }
            }
        }).andThen(Single.defer(() -> createSummeryDataSingle(date))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(disposable -> {
            if (baseView != null) {
                baseView.showProgress();
            }
        }).doFinally(() -> {
            if (baseView != null) {
                baseView.hideProgress();
            }

        }).subscribe(data -> {
            // The view may have detached while the work ran, in which case the result is dropped.
            if (baseView == null) {
                return;
            }
            // An empty result means no documents are stored for the day; the date is passed along
            // with the empty flag.
            if (data.isEmpty) {
                baseView.showAsEmptyScreen(true, date);
                return;
            }
            baseView.showAsEmptyScreen(false, date);
            // The heading date uses the pattern d MMMM, a day number followed by the month name.
            baseView.showTotalAmount(formatter.curAmount(data.getTotalAmount()), TimeUtil.convertDate(date, "d MMMM"));
            baseView.showOperationCount(String.valueOf(data.getCount()));
            // getTotalAmountForAverage already holds the mean per counted operation, not a sum,
            // because createSummeryDataSingle divides before storing it.
            baseView.showAverageAmount(formatter.curAmount(data.getTotalAmountForAverage()));

            baseView.showOperationCountWithoutFiscal(data.getCountWithoutFiscal(), String.valueOf(data.getCountWithoutFiscal()));
            baseView.showOperationCountNotUploaded(data.getCountNotUploaded(), String.valueOf(data.getCountNotUploaded()));
            baseView.showOperationAmountCard(formatter.curAmount(data.getTotalAmountCard()));
            baseView.showOperationAmountCash(formatter.curAmount(data.getTotalAmountCash()));
            baseView.showTopSalesList(data.getProductList());

        }, ex -> {
            AppLogger.error("createSummeryDataSingle ex = " + ex);
            if (baseView != null) {
                baseView.showError(Util.getString(R.string.day_summery_error), date);
            }
        }));
    }


    /**
     * Builds the summary lazily: the query and totals run when the Single is subscribed, which
     * loadSummary does on the IO scheduler. Exceptions thrown inside, such as those from the
     * refund helpers, are passed by Single.create to the subscriber's error handler.
     */
    private Single<SummeryData> createSummeryDataSingle(Date date) {
        return Single.create((SingleEmitter<SummeryData> e) -> {
            SummeryData.Builder summeryDataBuilder = new SummeryData.Builder();

            List<Document> docList = Documents.getDocumentsForDay(date);
            // With no documents the view gets only the empty flag, and no totals or top-sales
            // query runs.
            if (docList.isEmpty()) {
                e.onSuccess(summeryDataBuilder.isEmpty(true).build());
                return;
            }
            //Продажи по наличному расчету
            double totalAmountCash = 0;
            // Продажи по безналичному расчету
            double totalAmountCard = 0;
            // сумма по средней затрате
            double totalAmountForAverage = 0;
            // Общая сумма
            double totalAmount = 0;
            // Количество операций
            int operationCount = 0;
            // Количество операций для средней ставки
            int operationCountForAverage = 0;
            //Количество операций без фискальных данных
            int countWithoutFiscal = 0;
            //Количество необработанных чеков
            int countNotUploaded = 0;

            // Collects hashes of payment and prepayment documents of any status; getTopSalesList
            // reads only their transactions, so refund and cancel documents add nothing to the
            // top-sales list.
            List<Long> documentsHashToDate = new ArrayList<>(docList.size());

            double totalDocAmount;

            for (Document doc : docList) {
                // Every document counts toward the operation, missing-fiscal and not-uploaded
                // totals, whatever its type or status.
                operationCount++;
                if (!doc.hasFiscalInfo()) {
                    countWithoutFiscal++;
                }
                if (!doc.isUploaded()) {
                    countNotUploaded++;
                }

                PayType paymentType = doc.getPayTypeEnum();
                PaymentStatus operationStatus = doc.getPaymentStatus();
                OperationType operationType = doc.getOperationType();
                // проходим по всем возможным состояниям документа
                switch (operationType) {
                    // Refund and cancel types change only totalAmount and leave the cash/card
                    // split and the average untouched; a refund with a prepayment amount gets its
                    // value from getTotalPrepaymentRefundAmount, the others subtract their own
                    // formatted amount.
                    case refund:
                    case partialRefund:
                    case cancel:
                    case partialCancel:
                        // successful refunds and cancels only reduce the total amount
                        if (operationStatus == PaymentStatus.SUCCESS) {
                            totalDocAmount = doc.hasPrepaymentAmount() ? getTotalPrepaymentRefundAmount(doc)
                                    : doc.getFormattedAmount();
                            totalAmount -= totalDocAmount;
                        }
                        break;
                    case prepaymentRefund:
                    case prepaymentCancel:
                        if (operationStatus == PaymentStatus.SUCCESS) {
                            // For prepayment refunds and cancels only the document's prepayment
                            // amount is subtracted.
                            totalDocAmount = doc.getPrepayment_amount();
                            totalAmount -= totalDocAmount;
                        }
                        break;
                    case payment:
                        // The hash is added before the status check, so the products of a payment
                        // that did not succeed still enter the top-sales list.
                        documentsHashToDate.add(doc.getDocument_hash());
                        if (operationStatus == PaymentStatus.SUCCESS) {
                            totalDocAmount = doc.getFormattedAmount();
                            // The prepayment part is taken off: a payment formatted as 1000 with a
                            // prepayment amount of 300 adds 700, the 300 being what a prepayment
                            // document adds in its own case below.
                            if (doc.hasPrepaymentAmount()) {
                                totalDocAmount -= doc.getPrepayment_amount();
                            }
                            operationCountForAverage++;
                            totalAmountForAverage += totalDocAmount;
                            totalAmount += totalDocAmount;
                            // Any pay type other than cash, null included, is counted as card.
                            if (paymentType == PayType.cash) {
                                totalAmountCash += totalDocAmount;
                            } else {
                                totalAmountCard += totalDocAmount;
                            }
                        }
                        break;
                    case prepayment:
                        documentsHashToDate.add(doc.getDocument_hash());
                        if (operationStatus == PaymentStatus.SUCCESS) {
                            // Only the prepaid amount counts, and a prepayment counts as one
                            // operation for the average just like a payment.
                            totalDocAmount = doc.getPrepayment_amount();
                            operationCountForAverage++;
                            totalAmountForAverage += totalDocAmount;
                            totalAmount += totalDocAmount;
                            if (paymentType == PayType.cash) {
                                totalAmountCash += totalDocAmount;
                            } else {
                                totalAmountCard += totalDocAmount;
                            }
                        }
                        break;
                    // Other operation types are counted above but add no amount.
                    default:
                        break;
                }
            }
            summeryDataBuilder
                    .isEmpty(false)
                    .totalAmount(totalAmount)
                    .count(operationCount)
                    .countForAverage(operationCountForAverage)
                    .totalAmountForAverage(operationCountForAverage == 0 ? 0 : (totalAmountForAverage / operationCountForAverage))
                    .countWithoutFiscal(countWithoutFiscal)
                    .countNotUploaded(countNotUploaded)
                    .totalAmountCard(totalAmountCard)
                    .totalAmountCash(totalAmountCash)
                    .productList(getTopSalesList(documentsHashToDate, docList, date));
            e.onSuccess(summeryDataBuilder.build());
        });
    }

    /**
     * Ranks the products sold in the given documents by amount and returns at most five, largest
     * first. Transactions are matched back to docList by document hash to learn the operation
     * type; those with no matching document or that are discounts are left out, and rows for the
     * same product id are merged by adding counts and amounts.
     */
    private List<SummaryProductData> getTopSalesList(List<Long> documentsHashToDate, List<Document> docList, Date date) {
        List<SummaryProductData> productList = new ArrayList<>();
        List<Transaction> transactionsForDay = Transactions.getTransactionsForDay(documentsHashToDate, date);
        if (transactionsForDay.isEmpty()) {
            return productList;
        }
        HashMap<Long, SummaryProductData> topSalesMap = new HashMap<>();

        Currency currency;
        CurrencyFormatter.createWithCurrent();

        SummaryProductData summaryProductData;
        Document document = null;
        OperationType operationType;
        for (Transaction transaction : transactionsForDay) {
            long documentHash = transaction.getDocument_hash();
            // Scans every document, so with repeated hashes the last match wins; the search is
            // linear for each transaction.
            for (Document doc : docList) {
                if (documentHash == doc.getDocument_hash()) {
                    document = doc;
                }
            }
            if (document == null) {
                continue;
            }

            if (TransactionDisplayUtil.isDiscountTransaction(transaction)
                    || TransactionDisplayUtil.isClientDiscountTransaction(transaction)) {
                continue;
            }

            operationType = document.getOperationType();
            Measure measure = Measures.getById(transaction.getMeasureId());
            currency = Currencies.getById(transaction.getCurrency_id());

            // Prepayment items add their amount but a quantity of zero.
            double count = operationType == OperationType.prepayment ? 0 : transaction.getCount();
            // Every amount goes through the presenter's current-currency formatter whatever the
            // transaction's currency; the currency looked up above only supplies the id and symbol
            // stored on a new entry.
            double amount = transaction.getAmount(formatter);
            summaryProductData = topSalesMap.get(transaction.getProduct_id());
            // An existing entry keeps the measure, name and currency of the first transaction seen
            // for that product and only adds to count and amount: rows of count 2, amount 100 and
            // count 1, amount 50 for one product give count 3, amount 150.
            if (summaryProductData != null) {
                count += summaryProductData.getCount();
                amount += summaryProductData.getAmount();
                summaryProductData.setCount(count);
                summaryProductData.setAmount(amount);
                topSalesMap.put(summaryProductData.getProductId(), summaryProductData);
                // the matched document is only kept across skipped transactions
                document = null;
                continue;
            }
            try {
                summaryProductData = new SummaryProductData.Builder()
                        .productId(transaction.getProduct_id())
                        .count(count)
                        .amount(amount)
                        .measureId(measure.getId())
                        .measure(measure.getMeasureLocalizedShortName())
                        .name(transaction.getProduct_name())
                        .currencyId(currency.getId())
                        .currency(currency.getCurrency_symbol())
                        .build();

                topSalesMap.put(summaryProductData.getProductId(), summaryProductData);
            } catch (Exception e) {
                // products that can't be built are left out
            }
            document = null;
        }
        productList.addAll(topSalesMap.values());
        // Sorts by amount descending with nulls last; Collections.sort is stable, so equal amounts
        // keep their relative order, though the HashMap values come in no fixed order.
        Collections.sort(productList, (o1, o2) -> {
            if (o1 == null && o2 == null) {
                return 0;
            }
            if (o1 == null) {
                return 1;
            }
            if (o2 == null) {
                return -1;
            }
            if (o1.getAmount() < o2.getAmount()) {
                return 1;
            } else if (o1.getAmount() == o2.getAmount()) {
                return 0;
            } else if (o1.getAmount() > o2.getAmount()) {
                return -1;
            }
            return 0;
        });
        // The returned list is a view backed by productList, holding its first five entries or
        // fewer.
        return productList.subList(0, Math.min(productList.size(), 5));
    }

    /**
     * Works out how much a refund tied to a prepayment takes off the day's total by looking at its
     * parent document. A parent with a first document uses the prepayment-order rules in
     * getTotalPrepaymentRefundAmountFromFull or else its own formatted amount, and a parent with
     * neither a first nor a second document gives its prepayment amount. A parent with a second
     * document but no first throws, which in createSummeryDataSingle ends the summary with an
     * error.
     */
    public static double getTotalPrepaymentRefundAmount(Document document) {
        double totalPrepaymentRefundAmount = 0;
        // When the parent is not stored locally, the refund's own amount is used.
        Document parentFullDocument = Documents.getByDocumentHash(document.getParent_document_hash());
        if (parentFullDocument == null) {
            return document.getFormattedAmount();
        }

        if (parentFullDocument.hasFirstDocument()) {
            if (parentFullDocument.isFirstDocumentPrepaymentOrder()) {
                totalPrepaymentRefundAmount = getTotalPrepaymentRefundAmountFromFull(parentFullDocument,
                        document);
            } else {
                totalPrepaymentRefundAmount = parentFullDocument.getFormattedAmount();
            }
        } else if (parentFullDocument.hasSecondDocument()) {
            throw new RuntimeException("wrong refund hasSecondDocument, " +
                    "in getTotalPrepaymentRefundAmount(Document document)");
        } else {
            totalPrepaymentRefundAmount = parentFullDocument.getPrepayment_amount();
        }

        return totalPrepaymentRefundAmount;
    }

    /**
     * Handles a parent whose first document is a prepayment order. When the prepayment document is
     * stored and both it and the parent were paid by card or link, the refund's payment
     * transaction count decides: one gives the prepayment's formatted amount less its prepayment
     * amount (1000 and 300 give 700), two give the full formatted amount (1000), and any other
     * count throws. Otherwise the parent's formatted amount is used.
     */
    private static double getTotalPrepaymentRefundAmountFromFull(Document parentDocument, Document refundDocument) {
        double totalPrepaymentRefundAmount = 0;
        Document prepaymentDocument = Documents.getByDocumentHash(parentDocument.getFirst_document_hash());
        if (prepaymentDocument != null
                && prepaymentDocument.getPaymentType().isCardOrLink()
                && parentDocument.getPaymentType().isCardOrLink()) {
            List<PaymentTransaction> paymentTransactions = PaymentTransactions
                    .getByDocumentHash(refundDocument.getDocument_hash());

            if (paymentTransactions.size() == 1) {
                totalPrepaymentRefundAmount = prepaymentDocument.getFormattedAmount()
                        - prepaymentDocument.getPrepayment_amount();
            } else if (paymentTransactions.size() == 2) {
                totalPrepaymentRefundAmount = prepaymentDocument.getFormattedAmount();
            } else {
                throw new RuntimeException("wrong count PaymentTransactions " +
                        "in getTotalPrepaymentRefundAmount(Document document)");
            }
        } else {
            totalPrepaymentRefundAmount = parentDocument.getFormattedAmount();
        }
        return totalPrepaymentRefundAmount;
    }

    /**
     * Sums the amounts of all transactions for the map's key set, leaving out the advance-payment
     * product id read from AccountStorage. Transactions with the ADD special taxation type also
     * add their VAT on top, so an amount of 100 with added VAT of 20 counts as 120.
     */
    public static double getAmountForTransactions(HashMap<Long, Document> docList) {
        double totalAmount = 0;
        List<Transaction> transactionsList = Transactions.getTransactionsForDocuments(docList.keySet());
        long advancedPaymentId = AccountStorage.getInstance().getAdvancedPaymentId();
        CurrencyFormatter formatter = CurrencyFormatter.createWithCurrent();
        Transaction transaction;
        for (int i = 0; i < transactionsList.size(); i++) {
            transaction = transactionsList.get(i);
            if (transaction.getProduct_id() != advancedPaymentId) {
                // A formatter is rebuilt only when the transaction's currency differs from the
                // last one used, so runs of one currency share a formatter and each amount is read
                // in its own currency.
                if (formatter.getCurrency().getId() != transaction.getCurrency_id())
                    formatter = CurrencyFormatter.createWith(transaction.getCurrency_id());

                totalAmount += transaction.getAmount(formatter);
                if (transaction.getTax_type() == SpecialTaxationType.ADD.getCode()) {
                    totalAmount += transaction.getAddAmountVat(formatter);
                }
            }
        }
        return totalAmount;
    }

}
