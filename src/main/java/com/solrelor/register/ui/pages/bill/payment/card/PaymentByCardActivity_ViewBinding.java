/*
 * Binds the mContent field of PaymentByCardActivity to the FrameLayout with id content. The view
 * is looked up under the window's decor view by default, or under a given root view. unbind clears
 * the field and the stored target, and a second unbind call throws IllegalStateException.
 */
package com.solrelor.register.ui.pages.bill.payment.card;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;

public class PaymentByCardActivity_ViewBinding implements Unbinder {
  private PaymentByCardActivity target;

  public PaymentByCardActivity_ViewBinding(PaymentByCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PaymentByCardActivity_ViewBinding(PaymentByCardActivity target, View source) {
    this.target = target;

    // Throws when no view with this id exists or when it is not a FrameLayout; the field name goes
    // into the message.
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    PaymentByCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
  }
}
