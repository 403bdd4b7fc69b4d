/*
 * Binds four views of the order list fragment, each found by id in the given root view, into the
 * fragment's fields, and clears them again on unbind.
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

public class OrderListFragment_ViewBinding implements Unbinder {
  private OrderListFragment target;

  public OrderListFragment_ViewBinding(OrderListFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted field name
    // appears in that error message.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_fr_orders_list, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.contentViewRecycler = Utils.findRequiredViewAsType(source, R.id.rv_fr_orders_list_content, "field 'contentViewRecycler'", RecyclerView.class);
    target.errorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'errorView'", CustomFontTextView.class);
    target.emptyImage = Utils.findRequiredViewAsType(source, R.id.iv_fr_orders_history, "field 'emptyImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    OrderListFragment target = this.target;
    // A second unbind is rejected rather than ignored, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.contentViewRecycler = null;
    target.errorView = null;
    target.emptyImage = null;
  }
}
