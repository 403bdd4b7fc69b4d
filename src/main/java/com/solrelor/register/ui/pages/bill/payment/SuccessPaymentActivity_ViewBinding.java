/*
 * Connects SuccessPaymentActivity's mContent field to the content FrameLayout and clears it again
 * on unbind. The one-argument constructor searches the window's decor view. A missing or wrongly
 * typed view fails at binding time, not at first use.
 */
package com.solrelor.register.ui.pages.bill.payment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;

public class SuccessPaymentActivity_ViewBinding implements Unbinder {
  private SuccessPaymentActivity target;

  public SuccessPaymentActivity_ViewBinding(SuccessPaymentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SuccessPaymentActivity_ViewBinding(SuccessPaymentActivity target, View source) {
    this.target = target;

    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SuccessPaymentActivity target = this.target;
    // The first unbind nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
  }
}
