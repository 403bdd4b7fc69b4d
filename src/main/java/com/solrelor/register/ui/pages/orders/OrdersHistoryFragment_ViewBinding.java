/*
 * Binds the four views of an OrdersHistoryFragment from the given root view: the refresh layout,
 * the list, the message text and the empty-state image. Each is looked up by id as required and
 * with its expected type before it is written into the fragment's fields. unbind sets those fields
 * back to null and forgets the fragment.
 */
package com.solrelor.register.ui.pages.orders;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class OrdersHistoryFragment_ViewBinding implements Unbinder {
  private OrdersHistoryFragment target;

  public OrdersHistoryFragment_ViewBinding(OrdersHistoryFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_fr_orders_list, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.contentViewRecycler = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentViewRecycler'", RecyclerView.class);
    target.errorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'errorView'", CustomFontTextView.class);
    target.emptyImage = Utils.findRequiredViewAsType(source, R.id.iv_fr_orders_history, "field 'emptyImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    OrdersHistoryFragment target = this.target;
    // Because target is set to null on the first call, a second unbind throws instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.contentViewRecycler = null;
    target.errorView = null;
    target.emptyImage = null;
  }
}
