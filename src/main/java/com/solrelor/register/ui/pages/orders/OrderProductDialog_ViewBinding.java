/*
 * Binds the nine views of the order product dialog from its inflated layout into the dialog's
 * package-visible fields and clears them on unbind, so those fields are usable only between
 * construction and unbind.
 */
package com.solrelor.register.ui.pages.orders;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.CashView;
import com.solrelor.register.ui.views.QuantityView;
import com.privevex.common.ui.views.customfont.CustomFontButton;
import com.privevex.common.ui.views.customfont.CustomFontEditText;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class OrderProductDialog_ViewBinding implements Unbinder {
  private OrderProductDialog target;

  /**
   * Lookups run in order at construction; the first missing id or wrong view type throws and
   * leaves the later fields unset.
   */
  public OrderProductDialog_ViewBinding(OrderProductDialog target, View source) {
    this.target = target;

    target.priceView = Utils.findRequiredViewAsType(source, R.id.price_input, "field 'priceView'", CashView.class);
    target.pcsLayout = Utils.findRequiredViewAsType(source, R.id.lly_dg_order_product_pcs, "field 'pcsLayout'", LinearLayout.class);
    target.pcsDecButton = Utils.findRequiredViewAsType(source, R.id.ib_dg_order_product_pcs_dec, "field 'pcsDecButton'", ImageButton.class);
    target.pcsInput = Utils.findRequiredViewAsType(source, R.id.cfet_dg_order_product_pcs_input, "field 'pcsInput'", CustomFontEditText.class);
    target.pcsIncButton = Utils.findRequiredViewAsType(source, R.id.ib_dg_order_product_pcs_inc, "field 'pcsIncButton'", ImageButton.class);
    target.quantityInput = Utils.findRequiredViewAsType(source, R.id.qv_dg_order_product_quantity, "field 'quantityInput'", QuantityView.class);
    // A plain View lookup without a type check, matching the field's View type.
    target.lineUnderFractionalView = Utils.findRequiredView(source, R.id.vi_dg_order_product_line_under_quantity, "field 'lineUnderFractionalView'");
    target.totalAmountText = Utils.findRequiredViewAsType(source, R.id.cftv_dg_order_product_total_amount, "field 'totalAmountText'", CustomFontTextView.class);
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.cb_dg_order_product_btn_save, "field 'saveButton'", CustomFontButton.class);
  }

  @Override
  public void unbind() {
    OrderProductDialog target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the dialog keeps no view references after unbind; any later access to
    // them, such as from a presenter callback, meets null.
    target.priceView = null;
    target.pcsLayout = null;
    target.pcsDecButton = null;
    target.pcsInput = null;
    target.pcsIncButton = null;
    target.quantityInput = null;
    target.lineUnderFractionalView = null;
    target.totalAmountText = null;
    target.saveButton = null;
  }
}
