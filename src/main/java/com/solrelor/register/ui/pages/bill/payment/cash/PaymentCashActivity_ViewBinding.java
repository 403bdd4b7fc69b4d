/*
 * Binds PaymentCashActivity's mContent to the view with id content. When no root is passed, it
 * searches the window's decor view. The lookup fails if that view is missing or is not a
 * FrameLayout. unbind clears the field and may run only once, because a second call finds target
 * null and throws.
 */
package com.solrelor.register.ui.pages.bill.payment.cash;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;

public class PaymentCashActivity_ViewBinding implements Unbinder {
  private PaymentCashActivity target;

  public PaymentCashActivity_ViewBinding(PaymentCashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PaymentCashActivity_ViewBinding(PaymentCashActivity target, View source) {
    this.target = target;

    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    PaymentCashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
  }
}
