/*
 * Factory for PaymentDocumentProvider: get() resolves the main current document and the EventBus
 * from their providers, then hands both to PaymentModule.paymentDocumentProvider(), which wraps
 * them in a new CurrentPaymentDocumentProvider. Whether the wrapped document is the shared one
 * depends on the Provider passed in for it.
 */
package com.solrelor.register.di.module;

import com.solrelor.register.payment.current_document.CurrentPaymentDocument;
import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class PaymentModule_PaymentDocumentProviderFactory implements Factory<PaymentDocumentProvider> {
  private final PaymentModule module;

  /**
   * Supplies the document bound under the private main-current name; if this Provider is unscoped,
   * each get() here wraps a different document.
   */
  private final Provider<CurrentPaymentDocument> mainPaymentDocumentProvider;

  private final Provider<EventBus> eventBusProvider;

  public PaymentModule_PaymentDocumentProviderFactory(PaymentModule module,
      Provider<CurrentPaymentDocument> mainPaymentDocumentProvider,
      Provider<EventBus> eventBusProvider) {
    this.module = module;
    this.mainPaymentDocumentProvider = mainPaymentDocumentProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public PaymentDocumentProvider get() {
    // Java evaluates arguments left to right, so the document is fetched before the bus.
    return paymentDocumentProvider(module, mainPaymentDocumentProvider.get(), eventBusProvider.get());
  }

  public static PaymentModule_PaymentDocumentProviderFactory create(PaymentModule module,
      Provider<CurrentPaymentDocument> mainPaymentDocumentProvider,
      Provider<EventBus> eventBusProvider) {
    return new PaymentModule_PaymentDocumentProviderFactory(module, mainPaymentDocumentProvider, eventBusProvider);
  }

  public static PaymentDocumentProvider paymentDocumentProvider(PaymentModule instance,
      CurrentPaymentDocument mainCurrent, EventBus eventBus) {
    return Preconditions.checkNotNullFromProvides(instance.paymentDocumentProvider(mainCurrent, eventBus));
  }
}
