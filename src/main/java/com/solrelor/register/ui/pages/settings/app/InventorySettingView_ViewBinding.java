/*
 * Binds an InventorySettingView to its layout: the constructor looks up twelve views and stores
 * each in a field of the view. They are switches, two-line descriptions and container layouts for
 * asking for an amount, selling on a negative balance, showing products with a negative balance
 * and allowing postponed receipts. Unbind nulls all twelve and throws if called a second time.
 */
package com.solrelor.register.ui.pages.settings.app;

import android.view.View;
import android.widget.LinearLayout;
import androidx.appcompat.widget.SwitchCompat;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.solrelor.register.R;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;

public class InventorySettingView_ViewBinding implements Unbinder {
  private InventorySettingView target;

  public InventorySettingView_ViewBinding(final InventorySettingView target, View source) {
    this.target = target;

    // The first three ids (title, allow_switch, two_line_description) are the generic ones shared
    // with CreditSettingView, here naming the ask-for-amount row.
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'textViewTitle'", CustomFontTextView.class);
    target.switchAskForAmount = Utils.findRequiredViewAsType(source, R.id.allow_switch, "field 'switchAskForAmount'", SwitchCompat.class);
    target.twoLineDescriptionAskForAmount = Utils.findRequiredViewAsType(source, R.id.two_line_description, "field 'twoLineDescriptionAskForAmount'", TwoLineVerticalTextView.class);
    // Every lookup is required: if the layout omits any of these ids, the constructor throws at
    // that line, and the fields assigned before it stay set.
    target.switchNegativeBalanceSell = Utils.findRequiredViewAsType(source, R.id.switch_negative_balance_sell, "field 'switchNegativeBalanceSell'", SwitchCompat.class);
    target.switchNegativeBalanceProducts = Utils.findRequiredViewAsType(source, R.id.switch_negative_balance_products, "field 'switchNegativeBalanceProducts'", SwitchCompat.class);
    // The negative-balance and postponed-receipt rows each bind their enclosing LinearLayout
    // alongside the switch and description.
    target.layoutNegativeBalanceSell = Utils.findRequiredViewAsType(source, R.id.layout_negative_balance_sell, "field 'layoutNegativeBalanceSell'", LinearLayout.class);
    target.twoLineDescriptionNegativeBalanceSell = Utils.findRequiredViewAsType(source, R.id.two_line_description_negative_balance_sell, "field 'twoLineDescriptionNegativeBalanceSell'", TwoLineVerticalTextView.class);
    target.layoutAllowPostponedReceipts = Utils.findRequiredViewAsType(source, R.id.layout_allow_postponed_receipts, "field 'layoutAllowPostponedReceipts'", LinearLayout.class);
    target.switchAllowPostponedReceipts = Utils.findRequiredViewAsType(source, R.id.switch_allow_postponed_receipts, "field 'switchAllowPostponedReceipts'", SwitchCompat.class);
    target.descriptionAllowPostponedReceipts = Utils.findRequiredViewAsType(source, R.id.description_allow_postponed_receipts, "field 'descriptionAllowPostponedReceipts'", TwoLineVerticalTextView.class);
    target.twoLineDescriptionShowNegativeBalanceProducts = Utils.findRequiredViewAsType(source, R.id.two_line_description_show_negative_balance_products, "field 'twoLineDescriptionShowNegativeBalanceProducts'", TwoLineVerticalTextView.class);
    target.layoutShowNegativeBalanceProducts = Utils.findRequiredViewAsType(source, R.id.layout_show_negative_balance_products, "field 'layoutShowNegativeBalanceProducts'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    InventorySettingView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared in the order they were assigned; nothing reads them here, so the order
    // does not matter.
    target.textViewTitle = null;
    target.switchAskForAmount = null;
    target.twoLineDescriptionAskForAmount = null;
    target.switchNegativeBalanceSell = null;
    target.switchNegativeBalanceProducts = null;
    target.layoutNegativeBalanceSell = null;
    target.twoLineDescriptionNegativeBalanceSell = null;
    target.layoutAllowPostponedReceipts = null;
    target.switchAllowPostponedReceipts = null;
    target.descriptionAllowPostponedReceipts = null;
    target.twoLineDescriptionShowNegativeBalanceProducts = null;
    target.layoutShowNegativeBalanceProducts = null;
  }
}
