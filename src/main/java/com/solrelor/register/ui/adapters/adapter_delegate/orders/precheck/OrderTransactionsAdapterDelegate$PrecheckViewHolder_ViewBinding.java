/*
 * Links each view field of PrecheckViewHolder to its view in the row by resource id when the
 * holder is built, and sets all of those fields back to null on unbind.
 */
package com.solrelor.register.ui.adapters.adapter_delegate.orders.precheck;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.input.TwoLineHorizontalTextView;

public class OrderTransactionsAdapterDelegate$PrecheckViewHolder_ViewBinding implements Unbinder {
  private OrderTransactionsAdapterDelegate.PrecheckViewHolder target;

  @UiThread
  public OrderTransactionsAdapterDelegate$PrecheckViewHolder_ViewBinding(
      OrderTransactionsAdapterDelegate.PrecheckViewHolder target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent, so any layout inflated for this holder or its
    // subclasses must contain all eight ids below.
    target.backgroundLayout = Utils.findRequiredView(source, R.id.item_order_precheck_background, "field 'backgroundLayout'");
    target.foregroundView = Utils.findRequiredView(source, R.id.item_order_precheck_foreground, "field 'foregroundView'");
    target.viewDiscount = Utils.findRequiredViewAsType(source, R.id.viewDiscount, "field 'viewDiscount'", TwoLineHorizontalTextView.class);
    target.viewNamePrice = Utils.findRequiredViewAsType(source, R.id.viewNamePrice, "field 'viewNamePrice'", TwoLineHorizontalTextView.class);
    // The field named viewVatAndVarietyCount is bound to the view with id viewVarietyCount, as the
    // holder's @BindView also declares.
    target.viewVatAndVarietyCount = Utils.findRequiredViewAsType(source, R.id.viewVarietyCount, "field 'viewVatAndVarietyCount'", TwoLineHorizontalTextView.class);
    target.viewCommodityCode = Utils.findRequiredViewAsType(source, R.id.viewCommodityCode, "field 'viewCommodityCode'", TwoLineHorizontalTextView.class);
    target.viewRejectedDescription = Utils.findRequiredViewAsType(source, R.id.viewRejectedDescription, "field 'viewRejectedDescription'", TwoLineHorizontalTextView.class);
    target.viewForeground = Utils.findRequiredView(source, R.id.view_foreground, "field 'viewForeground'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderTransactionsAdapterDelegate.PrecheckViewHolder target = this.target;
    // Only one unbind is allowed per binding; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so the binding drops its reference to the
    // holder even though each field is reset through the local copy.
    this.target = null;

    target.backgroundLayout = null;
    target.foregroundView = null;
    target.viewDiscount = null;
    target.viewNamePrice = null;
    target.viewVatAndVarietyCount = null;
    target.viewCommodityCode = null;
    target.viewRejectedDescription = null;
    target.viewForeground = null;
  }
}
