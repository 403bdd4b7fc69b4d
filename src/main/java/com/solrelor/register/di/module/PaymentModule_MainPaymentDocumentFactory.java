/*
 * Factory for the named main CurrentPaymentDocument: each get() fetches the EventBus from its
 * provider and passes it to PaymentModule.mainPaymentDocument(), which constructs a new
 * CurrentDocument.
 */
package com.solrelor.register.di.module;

import com.solrelor.register.payment.current_document.CurrentPaymentDocument;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class PaymentModule_MainPaymentDocumentFactory implements Factory<CurrentPaymentDocument> {
  private final PaymentModule module;

  /**
   * Held as a Provider and resolved inside get(), so the bus is looked up only when a document is
   * actually built.
   */
  private final Provider<EventBus> eventBusProvider;

  public PaymentModule_MainPaymentDocumentFactory(PaymentModule module,
      Provider<EventBus> eventBusProvider) {
    this.module = module;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public CurrentPaymentDocument get() {
    return mainPaymentDocument(module, eventBusProvider.get());
  }

  public static PaymentModule_MainPaymentDocumentFactory create(PaymentModule module,
      Provider<EventBus> eventBusProvider) {
    return new PaymentModule_MainPaymentDocumentFactory(module, eventBusProvider);
  }

  /**
   * This static form builds the document from an already resolved bus; a null result throws
   * NullPointerException.
   */
  public static CurrentPaymentDocument mainPaymentDocument(PaymentModule instance,
      EventBus eventBus) {
    return Preconditions.checkNotNullFromProvides(instance.mainPaymentDocument(eventBus));
  }
}
