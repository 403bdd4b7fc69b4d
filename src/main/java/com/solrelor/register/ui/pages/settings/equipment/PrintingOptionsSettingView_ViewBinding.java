/*
 * Fills the bound fields of PrintingOptionsSettingView by looking up each child by id, and clears
 * them again on unbind. The one-argument constructor uses the view itself as the search root.
 */
package com.solrelor.register.ui.pages.settings.equipment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class PrintingOptionsSettingView_ViewBinding implements Unbinder {
  private PrintingOptionsSettingView target;

  @UiThread
  public PrintingOptionsSettingView_ViewBinding(PrintingOptionsSettingView target) {
    this(target, target);
  }

  @UiThread
  public PrintingOptionsSettingView_ViewBinding(PrintingOptionsSettingView target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails with an exception
    // naming the field, so the layout must contain all five views.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", CustomFontTextView.class);
    target.mCheckDescription = Utils.findRequiredViewAsType(source, R.id.check_description, "field 'mCheckDescription'", TwoLineVerticalTextView.class);
    target.mSlipDescription = Utils.findRequiredViewAsType(source, R.id.slip_description, "field 'mSlipDescription'", TwoLineVerticalTextView.class);
    target.mCheckSwitch = Utils.findRequiredViewAsType(source, R.id.check_switch, "field 'mCheckSwitch'", SwitchCompat.class);
    target.mSlipSwitch = Utils.findRequiredViewAsType(source, R.id.slip_switch, "field 'mSlipSwitch'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrintingOptionsSettingView target = this.target;
    // A binding can be cleared only once; a second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mCheckDescription = null;
    target.mSlipDescription = null;
    target.mCheckSwitch = null;
    target.mSlipSwitch = null;
  }
}
