/*
 * Writes the injected PaymentDocumentProvider into a MobileDiscountFragment. Each injectMembers
 * call takes a value from the Provider given at construction.
 */
package com.solrelor.register.ui.pages.catalog.current;

import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MobileDiscountFragment_MembersInjector implements MembersInjector<MobileDiscountFragment> {
    private final Provider<PaymentDocumentProvider> paymentDocumentProvider;

    public MobileDiscountFragment_MembersInjector(Provider<PaymentDocumentProvider> paymentDocumentProvider) {
        this.paymentDocumentProvider = paymentDocumentProvider;
    }

    public static MembersInjector<MobileDiscountFragment> create(Provider<PaymentDocumentProvider> paymentDocumentProvider) {
        return new MobileDiscountFragment_MembersInjector(paymentDocumentProvider);
    }

    @Override
    public void injectMembers(MobileDiscountFragment instance) {
        injectPaymentDocumentProvider(instance, paymentDocumentProvider.get());
    }

    /**
     * Assigns the field directly. This works because the fragment's field is package-private and
     * this class shares its package.
     */
    public static void injectPaymentDocumentProvider(MobileDiscountFragment instance, PaymentDocumentProvider paymentDocumentProvider) {
        instance.paymentDocumentProvider = paymentDocumentProvider;
    }
}
