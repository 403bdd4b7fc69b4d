/*
 * Attaches the three panel views of an MsposSettingFragment layout to the fragment's fields and
 * clears them in unbind. The lookups use the same ids and types as the Atol page binding. unbind
 * may run only once per instance.
 */
package com.solrelor.register.ui.pages.settings.equipment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;

public class MsposSettingFragment_ViewBinding implements Unbinder {
  private MsposSettingFragment target;

  @UiThread
  public MsposSettingFragment_ViewBinding(MsposSettingFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.mViewEquipmentDescription = Utils.findRequiredViewAsType(source, R.id.view_equipment_description, "field 'mViewEquipmentDescription'", EquipmentDescriptionView.class);
    target.mViewAtolSession = Utils.findRequiredViewAsType(source, R.id.view_atol_session, "field 'mViewAtolSession'", FiscalSessionView.class);
    target.mViewPrintingOptions = Utils.findRequiredViewAsType(source, R.id.view_printing_options, "field 'mViewPrintingOptions'", PrintingOptionsSettingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsposSettingFragment target = this.target;
    // target is set to null on the first call, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewEquipmentDescription = null;
    target.mViewAtolSession = null;
    target.mViewPrintingOptions = null;
  }
}
