/*
 * Links DiscountViewHolder's single text field to its view in the discount row by id, and clears
 * it again on unbind.
 */
package com.solrelor.register.ui.adapters.adapter_delegate.orders.precheck;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.input.TwoLineHorizontalTextView;

public final class OrderTransactionsDiscountAdapterDelegate$DiscountViewHolder_ViewBinding
    implements Unbinder {
  private OrderTransactionsDiscountAdapterDelegate.DiscountViewHolder target;

  @UiThread
  public OrderTransactionsDiscountAdapterDelegate$DiscountViewHolder_ViewBinding(
      OrderTransactionsDiscountAdapterDelegate.DiscountViewHolder target, View source) {
    this.target = target;

    // Throws when the inflated row lacks this id, so item_order_discount_precheck must contain it.
    target.nameAndValueView = Utils.findRequiredViewAsType(source, R.id.tlvtv_item_order_disc_precheck_name_value, "field 'nameAndValueView'", TwoLineHorizontalTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderTransactionsDiscountAdapterDelegate.DiscountViewHolder target = this.target;
    // A second unbind throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameAndValueView = null;
  }
}
