/*
 * Gives CatalogPagerFragment its PaymentDocumentProvider through Dagger members injection. create
 * wraps a Provider, and injectMembers fetches a value from it and assigns it straight to the
 * fragment's field, so that field cannot be private.
 */
package com.solrelor.register.ui.pages.catalog;

import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CatalogPagerFragment_MembersInjector
		implements MembersInjector<CatalogPagerFragment> {
	
	
	private final Provider<PaymentDocumentProvider> paymentDocumentProvider;
	

	public CatalogPagerFragment_MembersInjector(
			Provider<PaymentDocumentProvider> paymentDocumentProvider) {
	
		this.paymentDocumentProvider = paymentDocumentProvider;
	}

	public static MembersInjector<CatalogPagerFragment> create(
			Provider<PaymentDocumentProvider> paymentDocumentProvider) {
		return new CatalogPagerFragment_MembersInjector(
				paymentDocumentProvider);
	}

	@Override
	public void injectMembers(CatalogPagerFragment instance) {
		// get() is called on every injection, so whether fragments share one provider instance
		// depends on how the binding is scoped.
		injectPaymentDocumentProvider(instance, paymentDocumentProvider.get());
	}

	public static void injectPaymentDocumentProvider(
			CatalogPagerFragment instance,
			PaymentDocumentProvider paymentDocumentProvider) {
		instance.paymentDocumentProvider = paymentDocumentProvider;
	}
}
