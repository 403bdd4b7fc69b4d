/*
 * Fills the three @Inject fields of PaymentCashPresenter (event bus, printer storage and payment
 * document provider) from Dagger providers. create only wraps the providers. injectMembers calls
 * get() once on each provider for every instance it injects and assigns the results through the
 * static setters. The setters write the package-private fields directly, so this class must stay
 * in the presenter's package. The presenter reads paymentDocumentProvider in onFirstViewAttach, so
 * injection has to finish before that call.
 */
package com.solrelor.register.ui.presenters.bill;

import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class PaymentCashPresenter_MembersInjector implements MembersInjector<PaymentCashPresenter> {
    private final Provider<EventBus> eventBusProvider;
    private final Provider<PrinterStorage> printerStorageProvider;
    private final Provider<PaymentDocumentProvider> paymentDocumentProvider;

    /**
     * The order of the parameters decides which provider feeds which field.
     */
    public PaymentCashPresenter_MembersInjector(Provider<EventBus> eventBusProvider, Provider<PrinterStorage> printerStorageProvider, Provider<PaymentDocumentProvider> paymentDocumentProvider) {
        this.eventBusProvider = eventBusProvider;
        this.printerStorageProvider = printerStorageProvider;
        this.paymentDocumentProvider = paymentDocumentProvider;
    }

    public static MembersInjector<PaymentCashPresenter> create(Provider<EventBus> eventBusProvider, Provider<PrinterStorage> printerStorageProvider, Provider<PaymentDocumentProvider> paymentDocumentProvider) {
        return new PaymentCashPresenter_MembersInjector(eventBusProvider, printerStorageProvider, paymentDocumentProvider);
    }

    @Override
    public void injectMembers(PaymentCashPresenter instance) {
        // A fresh get() is made for every injected instance.
        injectEventBus(instance, eventBusProvider.get());
        injectPrinterStorage(instance, printerStorageProvider.get());
        injectPaymentDocumentProvider(instance, paymentDocumentProvider.get());
    }

    public static void injectEventBus(PaymentCashPresenter instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }

    public static void injectPrinterStorage(PaymentCashPresenter instance, PrinterStorage printerStorage) {
        instance.printerStorage = printerStorage;
    }

    /**
     * Each static setter lets one field be set on its own.
     */
    public static void injectPaymentDocumentProvider(PaymentCashPresenter instance, PaymentDocumentProvider paymentDocumentProvider) {
        instance.paymentDocumentProvider = paymentDocumentProvider;
    }
}
