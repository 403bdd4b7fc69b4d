/*
 * Dagger members injector for NomenclatureDetailsPresenter. It keeps a Provider and, on each
 * injectMembers call, takes a PaymentDocumentProvider from it and writes it into the presenter's
 * field.
 */
package com.solrelor.register.ui.presenters.nomenclature;

import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NomenclatureDetailsPresenter_MembersInjector
        implements MembersInjector<NomenclatureDetailsPresenter> {
    private final Provider<PaymentDocumentProvider> paymentDocumentProvider;

    public NomenclatureDetailsPresenter_MembersInjector(
            Provider<PaymentDocumentProvider> paymentDocumentProvider) {
        this.paymentDocumentProvider = paymentDocumentProvider;
    }

    public static MembersInjector<NomenclatureDetailsPresenter> create(
            Provider<PaymentDocumentProvider> paymentDocumentProvider) {
        return new NomenclatureDetailsPresenter_MembersInjector(paymentDocumentProvider);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void injectMembers(NomenclatureDetailsPresenter instance) {
        // Provider.get runs on every injection, so whether presenters share one instance depends
        // on how the binding is scoped, not on this class.
        injectPaymentDocumentProvider(instance, paymentDocumentProvider.get());
    }

    @SuppressWarnings("unchecked")
    public static void injectPaymentDocumentProvider(
            NomenclatureDetailsPresenter instance, PaymentDocumentProvider paymentDocumentProvider) {
        // Writing the field directly works only because the field is package-private and this
        // class is in the same package.
        instance.paymentDocumentProvider = paymentDocumentProvider;
    }
}
