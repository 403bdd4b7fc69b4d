/*
 * Binds the views of SunmiSettingFragment from the given root and clears them on unbind.
 */
package com.solrelor.register.ui.pages.settings.equipment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;

public class SunmiSettingFragment_ViewBinding implements Unbinder {
  private SunmiSettingFragment target;

  @UiThread
  public SunmiSettingFragment_ViewBinding(SunmiSettingFragment target, View source) {
    this.target = target;

    // The description view is required, and binding fails with an exception if it is absent.
    target.mViewEquipmentDescription = Utils.findRequiredViewAsType(source, R.id.view_equipment_description, "field 'mViewEquipmentDescription'", EquipmentDescriptionView.class);
    // The personal info view is optional: a layout without it leaves the field null instead of
    // failing, which is why the fragment checks it before use.
    target.mViewPersonalInfo = Utils.findOptionalViewAsType(source, R.id.view_personal_info, "field 'mViewPersonalInfo'", SimplyPrintPersonalInfoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SunmiSettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewEquipmentDescription = null;
    target.mViewPersonalInfo = null;
  }
}
