/*
 * Binds the three views of an OrderRefundDialog by id from the given root view, each looked up as
 * required and with its expected type, and writes them into the dialog's fields. unbind sets those
 * fields back to null and drops the reference to the dialog.
 */
package com.solrelor.register.ui.pages.orders;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.CustomButton;
import com.solrelor.register.ui.views.SpinnerWithHintView;
import com.solrelor.register.ui.views.input.TextInput;

public class OrderRefundDialog_ViewBinding implements Unbinder {
  private OrderRefundDialog target;

  public OrderRefundDialog_ViewBinding(OrderRefundDialog target, View source) {
    this.target = target;

    target.reasonRefundTextInput = Utils.findRequiredViewAsType(source, R.id.ti_dg_order_reason_refund, "field 'reasonRefundTextInput'", TextInput.class);
    target.refundTypeSpinner = Utils.findRequiredViewAsType(source, R.id.swhv_dg_order_refund_type, "field 'refundTypeSpinner'", SpinnerWithHintView.class);
    target.refundButton = Utils.findRequiredViewAsType(source, R.id.bt_dg_order_refund, "field 'refundButton'", CustomButton.class);
  }

  @Override
  public void unbind() {
    OrderRefundDialog target = this.target;
    // Because target is set to null on the first call, a second unbind throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reasonRefundTextInput = null;
    target.refundTypeSpinner = null;
    target.refundButton = null;
  }
}
