/*
 * Wires the two text views of a day-header row holder by looking them up in the row view, and
 * detaches them later. The constructor runs once per holder, and unbind() clears the holder's view
 * fields and may be called only once.
 */
package com.solrelor.register.ui.adapters.adapter_delegate.orders.list;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public final class DiffDayAdapterDelegate$OrderDayViewHolder_ViewBinding implements Unbinder {
  private DiffDayAdapterDelegate.OrderDayViewHolder target;

  @UiThread
  public DiffDayAdapterDelegate$OrderDayViewHolder_ViewBinding(
      DiffDayAdapterDelegate.OrderDayViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if this id is absent from the row layout.
    target.orderDateText = Utils.findRequiredViewAsType(source, R.id.item_order_date_day, "field 'orderDateText'", CustomFontTextView.class);
    target.ordersCounterText = Utils.findRequiredViewAsType(source, R.id.item_order_date_counter, "field 'ordersCounterText'", CustomFontTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiffDayAdapterDelegate.OrderDayViewHolder target = this.target;
    // A second unbind() fails here because the reference was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderDateText = null;
    target.ordersCounterText = null;
  }
}
