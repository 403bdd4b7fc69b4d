/*
 * Supplies CurrentPaymentRefundDocument to Dagger by calling the module's
 * currentPaymentRefundDocument() on every get(). This factory holds no instance of its own, so
 * each get() asks the module again.
 */
package com.solrelor.register.di.module;

import com.solrelor.register.payment.current_document.CurrentPaymentRefundDocument;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PaymentModule_CurrentPaymentRefundDocumentFactory implements Factory<CurrentPaymentRefundDocument> {
  private final PaymentModule module;

  public PaymentModule_CurrentPaymentRefundDocumentFactory(PaymentModule module) {
    this.module = module;
  }

  @Override
  public CurrentPaymentRefundDocument get() {
    return currentPaymentRefundDocument(module);
  }

  public static PaymentModule_CurrentPaymentRefundDocumentFactory create(PaymentModule module) {
    return new PaymentModule_CurrentPaymentRefundDocumentFactory(module);
  }

  public static CurrentPaymentRefundDocument currentPaymentRefundDocument(PaymentModule instance) {
    // A null from the module throws a NullPointerException with this message instead of being
    // returned.
    return Preconditions.checkNotNull(instance.currentPaymentRefundDocument(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
