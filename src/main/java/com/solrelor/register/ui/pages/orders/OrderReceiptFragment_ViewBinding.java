/*
 * Binds OrderReceiptFragment's annotated view fields to the views of an inflated layout and clears
 * them again. The constructor looks up each id under the source view and casts it to the field's
 * type; Utils.findRequiredViewAsType fails when a view is missing or of another type, naming the
 * field in its message. unbind sets those same fields to null, so the fragment's null checks on
 * totalView, prepaymentView and layoutTotal cover calls that arrive after unbinding.
 */
package com.solrelor.register.ui.pages.orders;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.input.TwoLineHorizontalTextView;
import com.privevex.common.ui.views.customfont.CustomFontButton;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class OrderReceiptFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; unbind sets it to null so that a second call can be detected.
   */
  private OrderReceiptFragment target;

  public OrderReceiptFragment_ViewBinding(OrderReceiptFragment target, View source) {
    this.target = target;

    target.vatBox = Utils.findRequiredViewAsType(source, R.id.vatBox, "field 'vatBox'", LinearLayout.class);
    target.vatBlock = Utils.findRequiredViewAsType(source, R.id.vatBlock, "field 'vatBlock'", LinearLayout.class);
    target.payButton = Utils.findRequiredViewAsType(source, R.id.btnPay, "field 'payButton'", CustomFontButton.class);
    target.abortButton = Utils.findRequiredViewAsType(source, R.id.cfb_fr_order_receipt_abort, "field 'abortButton'", CustomFontButton.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.totalView = Utils.findRequiredViewAsType(source, R.id.two_line_common_amount, "field 'totalView'", TwoLineHorizontalTextView.class);
    target.prepaymentView = Utils.findRequiredViewAsType(source, R.id.two_line_prepayment_amount, "field 'prepaymentView'", TwoLineHorizontalTextView.class);
    target.layoutTotal = Utils.findRequiredViewAsType(source, R.id.layout_total, "field 'layoutTotal'", LinearLayout.class);
    target.layoutRecipeEmpty = Utils.findRequiredViewAsType(source, R.id.layout_recipe_empty, "field 'layoutRecipeEmpty'", LinearLayout.class);
    target.layoutRecipeEmptyTitle = Utils.findRequiredViewAsType(source, R.id.cftv_ly_receipt_empty_title, "field 'layoutRecipeEmptyTitle'", CustomFontTextView.class);
    target.layoutRecipeEmptyContent = Utils.findRequiredViewAsType(source, R.id.cftv_ly_receipt_empty_content, "field 'layoutRecipeEmptyContent'", CustomFontTextView.class);
  }

  @Override
  public void unbind() {
    OrderReceiptFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vatBox = null;
    target.vatBlock = null;
    target.payButton = null;
    target.abortButton = null;
    target.recyclerView = null;
    target.totalView = null;
    target.prepaymentView = null;
    target.layoutTotal = null;
    target.layoutRecipeEmpty = null;
    target.layoutRecipeEmptyTitle = null;
    target.layoutRecipeEmptyContent = null;
  }
}
