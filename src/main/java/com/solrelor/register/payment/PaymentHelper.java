/*
 * Saves a credit sale through a Single. When subscribed, it creates the credit document from the
 * client's sum, the return date and the current document's transaction list, then links the client
 * to that document.
 */
package com.solrelor.register.payment;

import com.solrelor.register.components.repositories.orders.IOrdersRepository;
import com.solrelor.register.components.repositories.orders.OrdersRepository;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.dao.Client;
import com.solrelor.register.dao.Document;
import com.solrelor.register.payment.current_document.CurrentPaymentDocument;

import io.reactivex.Single;

import java.util.Date;
import java.util.concurrent.Semaphore;

@Deprecated
public class PaymentHelper {
    private static final Semaphore SEMAPHORE_WAIT = new Semaphore(1, false);
    private static final PrinterStorage PRINTER_STORAGE = PrinterStorage.getInstance();
    private static final IOrdersRepository ORDERS_REPOSITORY = OrdersRepository.getInstance();

    private PaymentHelper() {
    }

    public static Single<Document> payCreditObservable(final double clientSum, final Date returnedDate, final Client client, CurrentPaymentDocument currentPaymentDocument) {
        // The document is saved before the client is touched, because the client stores the new
        // document's hash. If saving throws, the client is left unchanged and the error goes to
        // the subscriber.
        return Single.fromCallable(() -> {
            final Document document = DocumentCreator.credit(clientSum, returnedDate, currentPaymentDocument.getList(), currentPaymentDocument).saveDocumentAndTransactions();
            client.setDocument_hash(document.getDocument_hash());
            client.update();
            return document;
        });
    }


}
