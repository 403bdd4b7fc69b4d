/*
 * Binds the activity's content FrameLayout, found in the window decor view by default, and clears
 * it on unbind. A second unbind throws IllegalStateException because the target is already null.
 */
package com.solrelor.register.ui.pages.bill.payment.card_other;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;

public class PaymentOtherCardActivity_ViewBinding implements Unbinder {
  private PaymentOtherCardActivity target;

  public PaymentOtherCardActivity_ViewBinding(PaymentOtherCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PaymentOtherCardActivity_ViewBinding(PaymentOtherCardActivity target, View source) {
    this.target = target;

    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    PaymentOtherCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
  }
}
