/*
 * Fills the event bus and payment document provider fields of a RefundDetailPresenter from
 * providers given at construction. injectMembers reads one value from each provider and passes it
 * to a matching static setter. The setters can also be called on their own to set a single field.
 */
package com.solrelor.register.ui.presenters.bill.refund;

import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class RefundDetailPresenter_MembersInjector implements MembersInjector<RefundDetailPresenter> {
  private final Provider<EventBus> eventBusProvider;

  private final Provider<PaymentDocumentProvider> paymentDocumentProvider;

  public RefundDetailPresenter_MembersInjector(Provider<EventBus> eventBusProvider,
                                               Provider<PaymentDocumentProvider> paymentDocumentProvider) {
    this.eventBusProvider = eventBusProvider;
    this.paymentDocumentProvider = paymentDocumentProvider;
  }

  public static MembersInjector<RefundDetailPresenter> create(
      Provider<EventBus> eventBusProvider,
      Provider<PaymentDocumentProvider> paymentDocumentProvider) {
    return new RefundDetailPresenter_MembersInjector(eventBusProvider, paymentDocumentProvider);
  }

  @Override
  public void injectMembers(RefundDetailPresenter instance) {
    // Each provider is queried at injection time, so the instance gets whatever the provider
    // returns then. The event bus is assigned before the document provider.
    injectEventBus(instance, eventBusProvider.get());
    injectPaymentDocumentProvider(instance, paymentDocumentProvider.get());
  }

  public static void injectEventBus(RefundDetailPresenter instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectPaymentDocumentProvider(RefundDetailPresenter instance,
                                                   PaymentDocumentProvider paymentDocumentProvider) {
    instance.paymentDocumentProvider = paymentDocumentProvider;
  }
}
