/*
 * Assigns OrderAbortDialog's three view fields from views found by id under the given root, and
 * nulls them again on unbind. findRequiredViewAsType throws if a view is missing or has the wrong
 * type, with the field name in the message.
 */
package com.solrelor.register.ui.pages.orders;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.CustomButton;
import com.solrelor.register.ui.views.SpinnerWithHintView;
import com.solrelor.register.ui.views.input.TextInput;

public class OrderAbortDialog_ViewBinding implements Unbinder {
  private OrderAbortDialog target;

  public OrderAbortDialog_ViewBinding(OrderAbortDialog target, View source) {
    this.target = target;

    target.reasonRefundTextInput = Utils.findRequiredViewAsType(source, R.id.ti_dg_order_reason_refund, "field 'reasonRefundTextInput'", TextInput.class);
    target.refundTypeSpinner = Utils.findRequiredViewAsType(source, R.id.swhv_dg_order_refund_type, "field 'refundTypeSpinner'", SpinnerWithHintView.class);
    target.refundButton = Utils.findRequiredViewAsType(source, R.id.bt_dg_order_refund, "field 'refundButton'", CustomButton.class);
  }

  @Override
  public void unbind() {
    OrderAbortDialog target = this.target;
    // unbind works only once: the first call clears target, so any second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reasonRefundTextInput = null;
    target.refundTypeSpinner = null;
    target.refundButton = null;
  }
}
