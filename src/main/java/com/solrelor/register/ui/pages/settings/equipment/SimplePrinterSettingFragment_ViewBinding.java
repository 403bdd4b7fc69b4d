/*
 * Binds the two child views of SimplePrinterSettingFragment from the given root view and releases
 * them on unbind.
 */
package com.solrelor.register.ui.pages.settings.equipment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;

public class SimplePrinterSettingFragment_ViewBinding implements Unbinder {
  private SimplePrinterSettingFragment target;

  @UiThread
  public SimplePrinterSettingFragment_ViewBinding(SimplePrinterSettingFragment target,
      View source) {
    this.target = target;

    // Both views are required, so the fragment layout must contain them; otherwise binding fails
    // with an exception naming the field.
    target.mViewEquipmentDescription = Utils.findRequiredViewAsType(source, R.id.view_equipment_description, "field 'mViewEquipmentDescription'", EquipmentDescriptionView.class);
    target.mViewPersonalInfo = Utils.findRequiredViewAsType(source, R.id.view_personal_info, "field 'mViewPersonalInfo'", SimplyPrintPersonalInfoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimplePrinterSettingFragment target = this.target;
    // A second unbind throws, because the target has already been dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewEquipmentDescription = null;
    target.mViewPersonalInfo = null;
  }
}
