/*
 * Binds the dialog's recycler field to the list view in the layout and clears it again on unbind.
 * Binding fails if that view is missing, and a second call to unbind throws.
 */
package com.solrelor.register.ui.dialogs.payment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;

public class OrdersChoosePayMethodDialog_ViewBinding implements Unbinder {
  private OrdersChoosePayMethodDialog target;

  public OrdersChoosePayMethodDialog_ViewBinding(OrdersChoosePayMethodDialog target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.rv_dg_order_choose_pay_method, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OrdersChoosePayMethodDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call throw the exception above.
    this.target = null;

    target.recycler = null;
  }
}
