/*
 * Builds the payment-document bindings: one main CurrentDocument bound under a private name, a
 * provider that wraps it, and a currency formatter. The document and the provider both receive the
 * component's EventBus, and because that binding is @Singleton they post to the same bus.
 */
package com.solrelor.register.di.module;

import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.payment.current_document.CurrentDocument;
import com.solrelor.register.payment.current_document.CurrentPaymentDocument;
import com.solrelor.register.payment.current_document.provider.CurrentPaymentDocumentProvider;
import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;

@Module
public class PaymentModule {

    /**
     * Qualifier that ties the provider's parameter to the main document binding; it is private, so
     * code outside this module cannot name it through the constant.
     */
    private static final String MAIN_CURRENT_DOCUMENT_NAME = "main_current";

    @Singleton
    @Provides
    public PaymentDocumentProvider paymentDocumentProvider(@Named(MAIN_CURRENT_DOCUMENT_NAME)
                                                                   CurrentPaymentDocument mainCurrent,
                                                           EventBus eventBus) {
        return new CurrentPaymentDocumentProvider(mainCurrent, eventBus);
    }

    @Named(MAIN_CURRENT_DOCUMENT_NAME)
    @Singleton
    @Provides
    public CurrentPaymentDocument mainPaymentDocument(EventBus eventBus) {
        return new CurrentDocument(eventBus);
    }

    @Singleton
    @Provides
    public CurrencyFormatter currentCurrencyFormatter() {
        return CurrencyFormatter.createWithCurrent();
    }
}
