/*
 * Binds the view holder's fields to child views of an inflated precheck row and later releases
 * them. The constructor looks up each required view by id and assigns it to the matching holder
 * field. If an id is missing, Utils reports the quoted field name in its error. unbind nulls every
 * field and the stored target so the holder no longer references the views. A binding can be
 * cleared only once.
 */
package com.solrelor.register.ui.adapters.adapter_delegate.orders.precheck;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.input.TwoLineHorizontalTextView;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class OrderTransactionsWithoutVatAdapterDelegate$WithoutVatPrecheckViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the null value marks this binding as already cleared.
   */
  private OrderTransactionsWithoutVatAdapterDelegate.WithoutVatPrecheckViewHolder target;

  public OrderTransactionsWithoutVatAdapterDelegate$WithoutVatPrecheckViewHolder_ViewBinding(
      OrderTransactionsWithoutVatAdapterDelegate.WithoutVatPrecheckViewHolder target, View view) {
    this.target = target;

    target.backgroundLayout = Utils.findRequiredView(view, R.id.fl_item_order_trans_without_vat_background, "field 'backgroundLayout'");
    target.foregroundView = Utils.findRequiredView(view, R.id.cl_item_order_trans_without_vat_foreground, "field 'foregroundView'");
    // findRequiredViewAsType also casts the found view to the given class, so a layout element of
    // another type fails here rather than at first use.
    target.countVarietyText = Utils.findRequiredViewAsType(view, R.id.cftv_item_order_trans_without_vat_count_variety, "field 'countVarietyText'", CustomFontTextView.class);
    target.priceText = Utils.findRequiredViewAsType(view, R.id.cftv_item_order_trans_without_vat_price, "field 'priceText'", CustomFontTextView.class);
    target.nameText = Utils.findRequiredViewAsType(view, R.id.cftv_item_order_trans_without_vat_name, "field 'nameText'", CustomFontTextView.class);
    target.discountView = Utils.findRequiredViewAsType(view, R.id.tlwtv_item_order_trans_without_vat_discount, "field 'discountView'", TwoLineHorizontalTextView.class);
    target.commodityCodeView = Utils.findRequiredViewAsType(view, R.id.tlwtv_item_order_trans_without_vat_commodity, "field 'commodityCodeView'", TwoLineHorizontalTextView.class);
    target.disabledView = Utils.findRequiredView(view, R.id.iv_item_order_trans_without_vat_disabled, "field 'disabledView'");
  }

  @Override
  public void unbind() {
    OrderTransactionsWithoutVatAdapterDelegate.WithoutVatPrecheckViewHolder target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backgroundLayout = null;
    target.foregroundView = null;
    target.countVarietyText = null;
    target.priceText = null;
    target.nameText = null;
    target.discountView = null;
    target.commodityCodeView = null;
    target.disabledView = null;
  }
}
