/*
 * Binds the ten view fields of DuplicatesOptionsView to children of its inflated layout and clears
 * them again. Each lookup uses ButterKnife's required-view helper, which throws with the quoted
 * field description when an id is missing or the view has another type, so constructing the view
 * fails if any of these ids is absent. No listeners are attached here; the switch listeners are
 * set in the view's own constructor, so unbind has none to detach.
 */
package com.solrelor.register.ui.pages.settings.equipment.views;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class DuplicatesOptionsView_ViewBinding implements Unbinder {
  private DuplicatesOptionsView target;

  /**
   * This form uses the view itself as the search root, matching the ButterKnife.bind(this, this)
   * call in the view.
   */
  public DuplicatesOptionsView_ViewBinding(DuplicatesOptionsView target) {
    this(target, target);
  }

  public DuplicatesOptionsView_ViewBinding(DuplicatesOptionsView target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", CustomFontTextView.class);
    target.mCheckDescription = Utils.findRequiredViewAsType(source, R.id.check_description, "field 'mCheckDescription'", TwoLineVerticalTextView.class);
    target.mSlipDescription = Utils.findRequiredViewAsType(source, R.id.slip_description, "field 'mSlipDescription'", TwoLineVerticalTextView.class);
    target.mPrintReceiptsSwitch = Utils.findRequiredViewAsType(source, R.id.print_receipts_switch, "field 'mPrintReceiptsSwitch'", SwitchCompat.class);
    target.mCheckLayout = Utils.findRequiredViewAsType(source, R.id.check_layout, "field 'mCheckLayout'", ViewGroup.class);
    target.mCheckSwitch = Utils.findRequiredViewAsType(source, R.id.check_switch, "field 'mCheckSwitch'", SwitchCompat.class);
    target.mSlipLayout = Utils.findRequiredViewAsType(source, R.id.slip_layout, "field 'mSlipLayout'", ViewGroup.class);
    target.mSlipSwitch = Utils.findRequiredViewAsType(source, R.id.slip_switch, "field 'mSlipSwitch'", SwitchCompat.class);
    target.mDiscountDetailsLayout = Utils.findRequiredViewAsType(source, R.id.discount_details_layout, "field 'mDiscountDetailsLayout'", ViewGroup.class);
    target.mDiscountDetailsSwitch = Utils.findRequiredViewAsType(source, R.id.discount_details_switch, "field 'mDiscountDetailsSwitch'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    DuplicatesOptionsView target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice; after this
    // method the view's bound fields are all null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mCheckDescription = null;
    target.mSlipDescription = null;
    target.mPrintReceiptsSwitch = null;
    target.mCheckLayout = null;
    target.mCheckSwitch = null;
    target.mSlipLayout = null;
    target.mSlipSwitch = null;
    target.mDiscountDetailsLayout = null;
    target.mDiscountDetailsSwitch = null;
  }
}
