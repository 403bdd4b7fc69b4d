/*
 * Factory for the CurrencyFormatter binding: each get() calls currentCurrencyFormatter(), which
 * creates a formatter through CurrencyFormatter.createWithCurrent(), so one shared formatter
 * depends on the caller caching it.
 */
package com.solrelor.register.di.module;

import com.solrelor.register.components.formatter.CurrencyFormatter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PaymentModule_CurrentCurrencyFormatterFactory implements Factory<CurrencyFormatter> {
  private final PaymentModule module;

  public PaymentModule_CurrentCurrencyFormatterFactory(PaymentModule module) {
    this.module = module;
  }

  @Override
  public CurrencyFormatter get() {
    return currentCurrencyFormatter(module);
  }

  public static PaymentModule_CurrentCurrencyFormatterFactory create(PaymentModule module) {
    return new PaymentModule_CurrentCurrencyFormatterFactory(module);
  }

  /**
   * A null formatter from the module is rejected with NullPointerException.
   */
  public static CurrencyFormatter currentCurrencyFormatter(PaymentModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.currentCurrencyFormatter());
  }
}
