/*
 * Looks up the four payment sub-views in the inflated layout, assigns them to the fragment's
 * fields, and clears those fields again on unbind.
 */
package com.solrelor.register.ui.pages.bill;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.pages.bill.views.PaymentErrorView;
import com.solrelor.register.ui.pages.bill.views.PaymentPinView;
import com.solrelor.register.ui.pages.bill.views.PaymentProgressView;
import com.solrelor.register.ui.pages.bill.views.PaymentWaitCardView;

public class BaseCardPaymentFragment_ViewBinding implements Unbinder {
  private BaseCardPaymentFragment target;

  public BaseCardPaymentFragment_ViewBinding(BaseCardPaymentFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws, and the quoted field
    // name appears in that error.
    target.viewWaitCard = Utils.findRequiredViewAsType(source, R.id.view_wait_card, "field 'viewWaitCard'", PaymentWaitCardView.class);
    target.viewProgress = Utils.findRequiredViewAsType(source, R.id.view_progress, "field 'viewProgress'", PaymentProgressView.class);
    target.viewPin = Utils.findRequiredViewAsType(source, R.id.view_pin, "field 'viewPin'", PaymentPinView.class);
    target.viewError = Utils.findRequiredViewAsType(source, R.id.view_error, "field 'viewError'", PaymentErrorView.class);
  }

  @Override
  public void unbind() {
    BaseCardPaymentFragment target = this.target;
    // A second unbind throws. The target is cleared first, so this binding cannot be used again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewWaitCard = null;
    target.viewProgress = null;
    target.viewPin = null;
    target.viewError = null;
  }
}
