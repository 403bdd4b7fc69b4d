/*
 * Attaches the three panel views of an AtolSettingFragment layout to the fragment's fields and
 * detaches them again. The constructor fills every field from the given root view, and unbind sets
 * them back to null. unbind may be called only once per instance.
 */
package com.solrelor.register.ui.pages.settings.equipment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;

public class AtolSettingFragment_ViewBinding implements Unbinder {
  private AtolSettingFragment target;

  @UiThread
  public AtolSettingFragment_ViewBinding(AtolSettingFragment target, View source) {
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
    AtolSettingFragment target = this.target;
    // Since target is set to null on the first call, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewEquipmentDescription = null;
    target.mViewAtolSession = null;
    target.mViewPrintingOptions = null;
  }
}
