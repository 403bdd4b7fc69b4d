/*
 * Dagger MembersInjector for OrderProductPresenter. It fills the presenter's two @Inject fields,
 * the payment document provider and the currency formatter, from Provider instances passed to the
 * constructor or to create. injectMembers fetches both values and assigns them directly, and the
 * static methods set one field each. The presenter is built through its own constructor, so this
 * injection has to run before onFirstViewAttach, which formats prices with currencyFormatter.
 */
package com.solrelor.register.ui.presenters.orders;

import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderProductPresenter_MembersInjector
        implements MembersInjector<OrderProductPresenter> {

    private final Provider<PaymentDocumentProvider> paymentDocumentProvider;

    private final Provider<CurrencyFormatter> currencyFormatterProvider;

    public OrderProductPresenter_MembersInjector(
            Provider<PaymentDocumentProvider> paymentDocumentProvider,
            Provider<CurrencyFormatter> currencyFormatterProvider) {
        this.paymentDocumentProvider = paymentDocumentProvider;
        this.currencyFormatterProvider = currencyFormatterProvider;
    }

    public static MembersInjector<OrderProductPresenter> create(
            Provider<PaymentDocumentProvider> paymentDocumentProvider,
            Provider<CurrencyFormatter> currencyFormatterProvider) {
        return new OrderProductPresenter_MembersInjector(
                paymentDocumentProvider,
                currencyFormatterProvider);
    }

    @Override
    public void injectMembers(OrderProductPresenter instance) {
        // Assignment order does not matter, since both fields are read only later, at attach and
        // at save.
        injectPaymentDocumentProvider(instance, paymentDocumentProvider.get());
        injectCurrencyFormatter(instance, currencyFormatterProvider.get());
    }

    public static void injectPaymentDocumentProvider(
            OrderProductPresenter instance, PaymentDocumentProvider paymentDocumentProvider) {
        // This works because the field is package-private and this class is in the same package.
        instance.paymentDocumentProvider = paymentDocumentProvider;
    }

    public static void injectCurrencyFormatter(
            OrderProductPresenter instance, CurrencyFormatter currencyFormatter) {
        instance.currencyFormatter = currencyFormatter;
    }
}
