/*
 * Uploads locally stored sale documents to the server one at a time and writes the server's answer
 * back into local storage. The public entry point picks the hashes of documents that have
 * transaction lines, builds an add or update request for each from its goods, staff, order,
 * prepayment and extended data, and runs the requests strictly in sequence. After a valid response
 * the server transaction id, timestamp and mz_id are saved, a receipt email may be sent, and the
 * mz_id is copied to linked prepayment documents. The document timestamp drives the flow: 0 means
 * a first upload with goods, 1 selects an update request.
 */
package com.solrelor.register.sync;

import android.text.TextUtils;

import com.solrelor.register.components.enums.OperationType;
import com.solrelor.register.components.enums.OrderFiscalDeniedStatus;
import com.solrelor.register.components.enums.OrderProcessingStatus;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.components.objects.bill.CardData;
import com.solrelor.register.components.objects.bill.ClientDataTO;
import com.solrelor.register.components.objects.bill.CreditTO;
import com.solrelor.register.components.objects.bill.CryptoTransactionTO;
import com.solrelor.register.components.objects.bill.DocumentData;
import com.solrelor.register.components.objects.bill.ExtDataTO;
import com.solrelor.register.components.objects.bill.FiscalDataTO;
import com.solrelor.register.components.objects.bill.FiscalPaymentDataTO;
import com.solrelor.register.components.objects.bill.ReturnDebtTO;
import com.solrelor.register.components.objects.bill.TransactionDataTO;
import com.solrelor.register.components.objects.other.SendCheckTO;
import com.solrelor.register.components.objects.upload.Good;
import com.solrelor.register.components.objects.upload.Properties;
import com.solrelor.register.components.objects.upload.TransactionData;
import com.solrelor.register.components.objects.upload.TransactionOutTO;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.dao.Client;
import com.solrelor.register.dao.CryptoTransaction;
import com.solrelor.register.dao.CryptoTransactions;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.DocumentClient;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.dao.FiscalData;
import com.solrelor.register.dao.Order;
import com.solrelor.register.dao.Orders;
import com.solrelor.register.dao.PaymentTransaction;
import com.solrelor.register.dao.PaymentTransactions;
import com.solrelor.register.dao.ReturnDebt;
import com.solrelor.register.dao.Staff;
import com.solrelor.register.dao.Staffs;
import com.solrelor.register.dao.TerminalSlip;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.drivers.enums.PaymentProperty;
import com.solrelor.register.network.requests.bill.AddTransactionRequest;
import com.solrelor.register.network.requests.bill.BaseTransactionRequest;
import com.solrelor.register.network.requests.bill.UpdateTransactionRequest;
import com.solrelor.register.network.requests.other.SendCheckRequest;
import com.solrelor.register.network.responses.bill.UploadTransactionResponse;
import com.solrelor.register.network.responses.sync.UploadAllTransactionsResponse;
import com.solrelor.register.payment.PrecheckPreparationHelper;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.ObjectAnalyzer;
import com.privevex.common.util.Util;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stateless helper; every method is static and works only through the storage lookups and the
 * document passed in.
 */
public class SyncUploadTransactionHelper {

    /**
     * Selecting the documents happens right away when this method is called, not when the result
     * is subscribed, so documents without transaction lines are marked done even if nobody
     * subscribes.
     */
    public static Observable<UploadAllTransactionsResponse> createUploadObservable(long storage_id) {
        List<Long> documentsForUpload = prepareDocumentsForUploading();
        AppLogger.log("documentsForUpload = " + documentsForUpload);
        // With nothing to upload, an empty response is emitted at once, which is the same kind of
        // value the full chain emits at its end.
        if (documentsForUpload.isEmpty()) {
            return Observable.just(new UploadAllTransactionsResponse());
        }
        return createUploadObservable(documentsForUpload, storage_id);
    }

    private static Observable<UploadAllTransactionsResponse> createUploadObservable(final List<Long> documents, final long storage_id) {
        // concatMap runs one request at a time and keeps the list order. defer builds each request
        // only when its turn comes, so it reads the document after earlier documents have been
        // saved. takeLast(1) means subscribers get a single response after every document has been
        // handled.
        return Observable.fromIterable(documents)
                .concatMap(documentHash -> Observable.defer(() -> createRequest(storage_id, documentHash).getObservable()).onErrorResumeNext(ex -> {
                    AppLogger.error("createUploadObservable ex = " + String.valueOf(ex));
                    return Observable.just(UploadTransactionResponse.createNotValid());
                }).map(response -> {
                    // The document is loaded again by hash so the changes below apply to the
                    // current stored row, not to the copy used for the request.
                    Document document = Documents.getByDocumentHash(documentHash);
                    // On an invalid response the document is returned unchanged, including its
                    // timestamp.
                    if (!response.isValid()) {
                        return document;
                    }
                    TransactionData responseData = response.getData();
                    if (responseData != null) {
                        // The server id is stored before the email step because the receipt
                        // request is addressed by this id.
                        document.setMsutId(responseData.getTransaction_id());
                        // The receipt email is only sent on a first upload, so an update with
                        // timestamp 1 sends no second email.
                        if (document.getTimestamp() == 0) {
                            sendCheckIfEmailAvailable(document);
                        }
                        // Timestamps 0 and 1 are replaced by the server value, or by 2 when the
                        // server sends 0. For example, a server timestamp of 0 stores 2, so the
                        // stored value never stays 0 or 1 after valid data.
                        if (document.getTimestamp() == 0
                                || document.getTimestamp() == 1) {
                            document.setTimestamp(responseData.timestamp != 0
                                    ? responseData.timestamp
                                    : 2L);
                        }

                        // A null mz_id from the server never clears a stored one. For example, a
                        // local "15" with a server null stays "15", while a local null takes
                        // whatever the server sent.
                        if (document.getMz_id() == null
                                || responseData.getMzId() != null) {
                            document.setMz_id(responseData.getMzId());
                        }
                        // All the changes above are saved with this single update.
                        document.update();
                    }
                    return document;
                }).map(document -> {
                    // Only documents that have an mz_id pass their value on to the related
                    // prepayment documents.
                    if (!Util.isEmpty(document.getMz_id())) {
                        fillParentPrepaymentIdWithoutOrder(document);
                    }
                    return document;
                }).takeLast(1).map(response -> new UploadAllTransactionsResponse()));
    }

    /**
     * The address comes from the document first and falls back to the loyalty client's email. The
     * request runs on the io scheduler and the upload chain does not wait for it; its result is
     * ignored and errors are only logged.
     */
    private static void sendCheckIfEmailAvailable(Document document) {
        String client_email = document.getClient_email();
        if (TextUtils.isEmpty(client_email)) {
            DocumentClient client = document.getLoyalClientData();
            if (client != null) {
                client_email = client.getEmail();
            }
        }
        if (!TextUtils.isEmpty(client_email)) {
            new SendCheckRequest(document.getMsutId(), new SendCheckTO.Builder()
                    .email(client_email)
                    .build())
                    .getObservable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                    }, ex -> AppLogger.error("sendCheckIfEmailAvailable ex = " + String.valueOf(ex)));
        }
    }

    /**
     * Copies this document's mz_id to the document whose parent hash is this one and to the
     * document stored as its second document. A target is only written when its mz_id is null or
     * differs.
     */
    private static void fillParentPrepaymentIdWithoutOrder(Document document) {
        Document preparePrepayment = Documents.getByParentHash(document.getDocument_hash());
        if (preparePrepayment != null
                && (preparePrepayment.getMz_id() == null || !preparePrepayment.getMz_id().equals(document.getMz_id()))) {
            preparePrepayment.setMz_id(document.getMz_id());
            preparePrepayment.update();
        }

        long second_document_hash = document.getSecond_document_hash();
        // A second document hash of 0 means there is no linked final document.
        if (second_document_hash != 0) {
            Document finalPrepayment = Documents.getByDocumentHash(second_document_hash);
            if (finalPrepayment != null
                    && (finalPrepayment.getMz_id() == null || !finalPrepayment.getMz_id().equals(document.getMz_id()))) {
                finalPrepayment.setMz_id(document.getMz_id());
                finalPrepayment.update();

                finalPrepayment.setMz_id(document.getMz_id());
                finalPrepayment.update();
            }
        }
    }

    /**
     * Timestamp 1 selects an update request that carries only the header fields and the extended
     * data. Any other value sends the full payload. The payload is built in both cases, and
     * building it needs at least one transaction line.
     */
    private static BaseTransactionRequest createRequest(long storage_id, long documentHash) {
        Document document = Documents.getByDocumentHash(documentHash);
        TransactionOutTO out = createOutputTransaction(document, storage_id);
        return document.getTimestamp() == 1
                ? new UpdateTransactionRequest.Builder()
                .documentHash(documentHash)
                .documentNumber(document.getDocument_number())
                .documentDate(document.getDate())
                .documentTime(document.getTime())
                .extData(out.getExt_data())
                .msutId(document.getMsutId())
                .build()
                : new AddTransactionRequest.Builder()
                .documentHash(documentHash)
                .transactionOutTO(out)
                .build();
    }

    /**
     * Card payments without payment transaction data are reported as a critical error but are
     * still uploaded. Documents without transaction lines get timestamp 2 right away and are left
     * out of the list, which is why the payload builder can read the first transaction safely.
     */
    private static List<Long> prepareDocumentsForUploading() {
        List<Long> documentsWithTransactions = new ArrayList<>();
        for (Document document : Documents.getDocumentsForUploading()) {
            if (document.getPaymentType() == PaymentType.CARD
                    && document.getPaymentTransaction() == null) {
                AppLogger.criticalError(new Throwable("Card payment without data"), "Card payment without data, document number: " + document.getDocument_number());
            }
            boolean documentHasTransactions = !document.getTransactionList().isEmpty();
            if (documentHasTransactions) {
                documentsWithTransactions.add(document.getDocument_hash());
            } else {
                document.setTimestamp(2L);
                document.update();
            }
        }
        return documentsWithTransactions;
    }

    private static TransactionOutTO createOutputTransaction(Document document, long storageId) {
        List<Transaction> transactions = document.getTransactionList();
        List<Good> goods = new ArrayList<>(transactions.size());
        // The currency comes from the first transaction line only; 0 is replaced by 1.
        long currency_id = transactions.get(0).getCurrency_id();
        if (currency_id == 0) {
            currency_id = 1;
        }
        // When goods are not required, an empty goods list is sent.
        if (requireAddingGoods(document)) {
            addGoods(document, transactions, goods);
        }
        Staff staff = Staffs.getStaff(document.getLogin());
        DocumentClient client = DocumentClient.getByDocumentHash(document.getDocument_hash());
        // No linked client is sent as client id 0; a missing staff record likewise gives empty
        // strings and id 0 below.
        long client_id = client != null ? client.getId() : 0;
        ExtDataTO extData = createExtData(document);
        AppLogger.log("extData = " + new ObjectAnalyzer().toString(extData));

        TransactionOutTO.Builder builder = new TransactionOutTO.Builder()
                .client_id(client_id)
                .device_id(AccountStorage.getInstance().getDeviceId())
                .document_number(document.getDocument_number())
                .document_date(document.getDate())
                .document_time(document.getTime())
                .email(document.getLogin())
                .pay_type(document.getPayType())
                .operation_id(document.getOperation_id_remote())
                .storage_id(storageId)
                .goods(goods)
                .mzId(document.getMz_id())
                .ext_data(extData)
                .username(staff != null ? staff.getUsername() : "")
                .susers_id(staff != null ? (int) staff.getId().longValue() : 0)
                .personal_id(staff != null ? staff.getPersonal_id() : "")
                .iboxId(document.getIbox_id())
                .currency(currency_id)
                .sourceId(document.getSource_id());

        Order order = Documents.getOrderForDocument(document);
        // Only documents with an order get an order status: REJECTED for a refund, ISSUED
        // otherwise, plus the order's refund reason.
        if (order != null) {
            builder.setOrderPaymentStatus(document.isRefund()
                    ? OrderProcessingStatus.REJECTED.getId()
                    : OrderProcessingStatus.ISSUED.getId());
            builder.setRefundReason(order.getRefund_reason());
        }
        // Prepayment documents send their stored prepayment amount. A document with a first
        // document sends the remainder, so an amount of 1000 with 300 prepaid sends 700. Any other
        // document sends its full amount.
        if (document.getPayment_property_type() == PaymentProperty.PREPAYMENT.getCode() ||
                document.getPayment_property_type() == PaymentProperty.PREPAYMENT_100.getCode()) {
            builder.prepaymentAmount(document.getPrepayment_amount());
        } else if (document.hasFirstDocument()) {
            builder.prepaymentAmount(document.getFormattedAmount() - document.getPrepayment_amount());
        } else {
            builder.prepaymentAmount(document.getFormattedAmount());
        }
        // Only refunds look up a parent. Without a found parent, the reference number and date are
        // sent as empty strings.
        Document parentDocument = document.isRefund()
                ? Documents.getByDocumentHash(document.getParent_document_hash())
                : null;
        if (parentDocument != null) {
            builder.document_number_r(parentDocument.getDocument_number())
                    .document_date_r(new Date(parentDocument.getDocument_date_time_long()));
        } else {
            builder.document_number_r("")
                    .document_date_r("");
        }
        return builder.build();
    }

    /**
     * The VAT sums are computed once for all lines, keyed by transaction id; a line missing from
     * the map is sent with 0.0.
     */
    private static void addGoods(Document document, List<Transaction> transactions, List<Good> goods) {
        CurrencyFormatter currencyFormatter = CurrencyFormatter.createWith(document.getCurrency());
        Map<Long, Double> stndsMap = new PrecheckPreparationHelper(transactions, currencyFormatter, document.getPaymentTypeProperty())
                .getResultStndsMap();
        AppLogger.log("stndsMap = " + stndsMap);
        for (Transaction transaction : transactions) {
            HashMap<Integer, Properties> properties = new HashMap<>();
            // A nonzero modifier id is sent as one property under key 0 with level 3; otherwise
            // the property map is empty.
            if (transaction.getModifier_id() != 0) {
                properties.put(0, new Properties.Builder()
                        .level_id(3)
                        .value_id(transaction.getModifier_id())
                        .build());
            }
            Double sumnds = stndsMap.get(transaction.getId());
            // FULL payment documents send the line's actual marking type; all other payment
            // properties send the estimated one.
            int type = document.getPayment_property_type() == PaymentProperty.FULL.getCode()
                    ? transaction.getMarking_type()
                    : transaction.getEstimated_marking_type();
            goods.add(new Good.Builder()
                    .container(transaction.getContainer() == null
                            ? ""
                            : transaction.getContainer())
                    .count(transaction.getCount())
                    .measureId(transaction.getMeasureId())
                    .initialPrice(transaction.getInitial_price())
                    .actualPrice(transaction.getPrice())
                    .discountAmount(transaction.getDiscount(currencyFormatter))
                    .product_id(transaction.getProduct_id())
                    .markingBody(transaction.getMarking_tag())
                    .markingRaw(transaction.getMarking_raw())
                    .markingType(type)
                    .vat(transaction.getVat())
                    .prepaymentPrice(Double.compare(transaction.getPrepayment_price(), 0) == 0
                            ? null
                            : transaction.getPrepayment_price())
                    .spprId(transaction.getSppr_id())
                    .properties(properties)
                    .taxType(transaction.getTax_type())
                    .sumnds(sumnds != null ? sumnds : 0.0)
                    .build());
        }
    }

    /**
     * Goods go only with a first upload (timestamp 0). For refunds they are also limited to
     * PREPAYMENT_100 documents or partial refunds and cancels. For example, a full refund with
     * timestamp 0 and any other payment property returns false.
     */
    private static boolean requireAddingGoods(Document document) {
        return document.getTimestamp() == 0
                && (!document.isRefund() || (document.isRefund() && document.getPayment_property_type() == PaymentProperty.PREPAYMENT_100.getCode())
                || (document.isRefund() && (document.getOperationType() == OperationType.partialRefund
                || document.getOperationType() == OperationType.partialCancel)));
    }

    /**
     * The order is found by the document's mz_id read as a number; without one, the refund status
     * defaults to NO. Only the first payment transaction goes into the extended data, and none is
     * sent when the list is null or empty.
     */
    private static ExtDataTO createExtData(Document document) {
        Document parentDocument = document.isRefund()
                ? Documents.getByDocumentHash(document.getParent_document_hash())
                : null;
        Order order = Orders.getByID(document.getMzIdAsLong());
        AppLogger.log("order = " + order);
        final List<TransactionDataTO> transactions = createTransactionsTO(document);
        TransactionDataTO transaction = null;
        if (transactions != null && !transactions.isEmpty()) {
            transaction = transactions.get(0);
        }

        return new ExtDataTO.Builder()
                .credit(createCreditData(document))
                .deposit(document.getDeposit())
                .client_email(document.getClient_email())
                .receipt_phone(document.getReceipt_phone())
                .parentDocDateTime(parentDocument == null
                        ? null
                        : new Date(parentDocument.getDocument_date_time_long()))
                .parentDocNumber(parentDocument == null
                        ? ""
                        : parentDocument.getDocument_number())
                .type(document.getOperation_id_local())
                .transaction(transaction)
                .fiscalData(createFiscalDataTO(document))
                .clientData(createClientData(document))
                .cryptoTransaction(createCryptoTransaction(document))
                .payment_status(document.getPayment_status())
                .fiscalPaymentData(createFiscalPaymentDataTO(document))
                .orderRefundStatus(order == null
                        ? OrderFiscalDeniedStatus.NO.getId()
                        : order.getFiscal_denied_status())
                .serverPaymentPlace(document.getServer_payment_place())
                .add_detail_name(document.getAdd_detail_name())
                .add_detail_value(document.getAdd_detail_value())
                .build();
    }

    /**
     * Besides the prepayment figures, a snapshot of the first and second linked documents is
     * included; each is null when no document is found for its hash.
     */
    private static FiscalPaymentDataTO createFiscalPaymentDataTO(Document document) {
        Document first = Documents.getByDocumentHash(document.getFirst_document_hash());
        Document second = Documents.getByDocumentHash(document.getSecond_document_hash());
        return new FiscalPaymentDataTO(document.getPrepayment_amount(),
                document.getPayment_property_type(),
                document.getFirst_document_hash(),
                document.getSecond_document_hash(),
                first == null ? null : new DocumentData(first),
                second == null ? null : new DocumentData(second),
                document.getTaxation());
    }

    /**
     * Credit data is built only for CREDIT payments; other types send null. The client id is
     * always sent as 1, and each return debt is sent with its date built from the stored long
     * value.
     */
    private static CreditTO createCreditData(Document document) {
        if (document.getPaymentType() != PaymentType.CREDIT) {
            return null;
        }
        Client client = document.getClient();
        List<ReturnDebt> returnDebts = document.getReturnDebtList();
        List<ReturnDebtTO> transactions = new ArrayList<>(returnDebts.size());
        for (ReturnDebt returnDebt : returnDebts) {
            transactions.add(new ReturnDebtTO.Builder()
                    .returnDate(new Date(returnDebt.getReturnDate()))
                    .amount(returnDebt.getAmount())
                    .build());
        }
        return new CreditTO.Builder()
                .clientId(1L)
                .clientName(client.getName())
                .clientContact(client.getContact())
                .returnedDate(new Date(document.getReturnedDate()))
                .remind(document.getRemind() ? 1 : 0)
                .transactionTOs(transactions)
                .build();
    }

    /**
     * Returns null instead of an empty list when the document has no payment transactions, and
     * createExtData checks for both.
     */
    private static List<TransactionDataTO> createTransactionsTO(Document document) {
        List<TransactionDataTO> result = new ArrayList<>();
        List<PaymentTransaction> transactions = PaymentTransactions.getByDocumentHash(document.getDocument_hash());
        if (transactions.isEmpty()) {
            return null;
        } else {
            for (PaymentTransaction transaction : transactions) {
                CardData creditData = new CardData.Builder()
                        .card_type(transaction.getCard_type())
                        .masked_pan(transaction.getCard_number())
                        .build();
                TransactionDataTO.Builder transactionBuilder = new TransactionDataTO.Builder()
                        .card_data(creditData)
                        .transaction_date(transaction.getDate_time())
                        .transaction_id(transaction.getTransaction_id())
                        .canCancel(transaction.getCanCancel())
                        .canReturn(transaction.getCanReturn())
                        .RRN(transaction.getRrn())
                        .currency_id(transaction.getCurrency_id())
                        .qr(transaction.getQr())
                        .link(transaction.getLink())
                        .deadline(transaction.getDeadline())
                        .primary(transaction.getPrimary_transaction())
                        .id(transaction.getId())
                        .skipFiscalization(transaction.getSkipFiscalization());
                // The terminal slip is chosen by the transaction's primary flag. When one exists,
                // its primary flag and id are set after the transaction's, so the slip's values
                // are the ones built.
                TerminalSlip slip = document.getTerminalSlip(transaction.getPrimary_transaction());
                if (slip != null) {
                    transactionBuilder.auth_type(slip.getAuth_type())
                            .acquirer_approval_code(slip.getAcquirer_approval_code())
                            .amount(slip.getAmount())
                            .commission(slip.getCommission())
                            .bank_name(slip.getBank_name())
                            .client_name(slip.getClient_name())
                            .client_legal_name(slip.getClient_legal_name())
                            .client_phone(slip.getClient_phone())
                            .client_web(slip.getClient_web())
                            .terminal_name(slip.getTerminal_name())
                            .invoice_id(slip.getInvoice())
                            .emv_data_json_map(slip.getEmv_data_json_map())
                            .operation(slip.getOperation())
                            .status(slip.getStatus())
                            .acquirer_tran_id(slip.getAcquirer_tran_id())
                            .primary(slip.getPrimary_terminal_slip())
                            .id(slip.getId());
                }
                result.add(transactionBuilder.build());
            }
        }
        return result;
    }

    /**
     * Returns null when the document has no fiscal data; the fiscal date is rebuilt from its
     * stored long value.
     */
    private static FiscalDataTO createFiscalDataTO(Document document) {
        FiscalData fiscalData = document.getFiscalData();
        if (fiscalData == null) return null;
        return new FiscalDataTO.Builder()
                .date(new Date(fiscalData.getDate_long()))
                .check_number(fiscalData.getCheck_number())
                .code(fiscalData.getCode())
                .name(fiscalData.getName())
                .doc_number(fiscalData.getDoc_number())
                .session(fiscalData.getSession())
                .serial_number(fiscalData.getSerial_number())
                .fiscal_attribute(fiscalData.getFiscal_attribute())
                .fiscal_document(fiscalData.getFiscal_document())
                .fiscal_storage_number(fiscalData.getFiscal_storage_number())
                .kkt_registration_number(fiscalData.getKkt_registration_number())
                .shift_hash(fiscalData.getShift_hash())
                .companyName(fiscalData.getCompany_name())
                .companyAddress(fiscalData.getCompany_address())
                .companyTin(fiscalData.getCompany_tin())
                .paymentPlace(fiscalData.getPayment_place())
                .cashierTin(fiscalData.getCashier_tin())
                .ofdTin(fiscalData.getOfd_tin())
                .ofdName(fiscalData.getOfd_name())
                .ofdUrl(fiscalData.getOfd_url())
                .build();
    }

    /**
     * Returns null when the document has no loyalty client.
     */
    private static ClientDataTO createClientData(Document document) {
        DocumentClient client = document.getLoyalClientData();
        if (client == null) return null;
        return ClientDataTO.createFromDocumentClient(client);
    }

    /**
     * Returns null when no crypto transaction is stored for this document hash.
     */
    private static CryptoTransactionTO createCryptoTransaction(Document document) {
        CryptoTransaction transaction = CryptoTransactions.getByDocumentHash(document.getDocument_hash());
        if (transaction == null) {
            return null;
        }
        return CryptoTransactionTO.createFromCryptoTransaction(transaction);
    }

}
