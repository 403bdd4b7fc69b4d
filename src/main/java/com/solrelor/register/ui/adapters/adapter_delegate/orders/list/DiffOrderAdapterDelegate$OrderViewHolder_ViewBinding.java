/*
 * Connects an order row holder to its six text views, found by id in the row view, and loads the
 * order number prefix string from the row's resources. Construction fills every field in one pass.
 * unbind() detaches the six views and clears the holder reference, after which a second unbind()
 * throws.
 */
package com.solrelor.register.ui.adapters.adapter_delegate.orders.list;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class DiffOrderAdapterDelegate$OrderViewHolder_ViewBinding implements Unbinder {
  private DiffOrderAdapterDelegate.OrderViewHolder target;

  @UiThread
  public DiffOrderAdapterDelegate$OrderViewHolder_ViewBinding(
      DiffOrderAdapterDelegate.OrderViewHolder target, View source) {
    this.target = target;

    target.clientNameView = Utils.findRequiredViewAsType(source, R.id.client_name_view, "field 'clientNameView'", CustomFontTextView.class);
    target.clientAddressView = Utils.findRequiredViewAsType(source, R.id.client_address_view, "field 'clientAddressView'", CustomFontTextView.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.time_view, "field 'timeView'", CustomFontTextView.class);
    target.paymentStatusView = Utils.findRequiredViewAsType(source, R.id.payment_status_view, "field 'paymentStatusView'", CustomFontTextView.class);
    target.orderNumberView = Utils.findRequiredViewAsType(source, R.id.order_number_view, "field 'orderNumberView'", CustomFontTextView.class);
    target.orderAmountView = Utils.findRequiredViewAsType(source, R.id.order_amount_view, "field 'orderAmountView'", CustomFontTextView.class);
    // The prefix string is read from the resources of the row's own context, so it follows that
    // context's locale and configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.numberPrefix = res.getString(R.string.order_item_view_order_number_prefix);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiffOrderAdapterDelegate.OrderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes a repeated unbind() fail at the null check above instead
    // of touching the holder again.
    this.target = null;

    target.clientNameView = null;
    target.clientAddressView = null;
    target.timeView = null;
    target.paymentStatusView = null;
    target.orderNumberView = null;
    target.orderAmountView = null;
  }
}
