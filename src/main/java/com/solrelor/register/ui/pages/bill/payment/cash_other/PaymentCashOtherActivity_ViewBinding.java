/*
 * Binds PaymentCashOtherActivity's mContent field to R.id.content. The one-argument constructor
 * searches the window's decor view, so it only finds the container once the content view is set.
 * unbind clears the field and throws on a second call.
 */
package com.solrelor.register.ui.pages.bill.payment.cash_other;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;

public class PaymentCashOtherActivity_ViewBinding implements Unbinder {
  private PaymentCashOtherActivity target;

  public PaymentCashOtherActivity_ViewBinding(PaymentCashOtherActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PaymentCashOtherActivity_ViewBinding(PaymentCashOtherActivity target, View source) {
    this.target = target;

    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    PaymentCashOtherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
  }
}
