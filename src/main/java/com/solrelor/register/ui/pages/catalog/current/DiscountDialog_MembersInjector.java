/*
 * Writes the injected PaymentDocumentProvider into a DiscountDialog. Each injectMembers call takes
 * a value from the Provider given at construction.
 */
package com.solrelor.register.ui.pages.catalog.current;

import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DiscountDialog_MembersInjector implements MembersInjector<DiscountDialog> {
    private final Provider<PaymentDocumentProvider> paymentDocumentProvider;

    public DiscountDialog_MembersInjector(Provider<PaymentDocumentProvider> paymentDocumentProvider) {
        this.paymentDocumentProvider = paymentDocumentProvider;
    }

    public static MembersInjector<DiscountDialog> create(Provider<PaymentDocumentProvider> paymentDocumentProvider) {
        return new DiscountDialog_MembersInjector(paymentDocumentProvider);
    }

    @Override
    public void injectMembers(DiscountDialog instance) {
        injectPaymentDocumentProvider(instance, paymentDocumentProvider.get());
    }

    /**
     * Assigns the field directly. This works because DiscountDialog's field is package-private and
     * this class shares its package.
     */
    public static void injectPaymentDocumentProvider(DiscountDialog instance, PaymentDocumentProvider paymentDocumentProvider) {
        instance.paymentDocumentProvider = paymentDocumentProvider;
    }
}
