/*
 * Connects FiscalSettingFragment's annotated view fields to the views in a given root and nulls
 * them again on unbind.
 */
package com.solrelor.register.ui.pages.settings.equipment;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.esafirm.rximagepicker.R;
import com.solrelor.register.ui.pages.settings.equipment.views.DuplicatesOptionsView;
import com.solrelor.register.ui.pages.settings.equipment.views.EquipmentDescriptionView;
import com.solrelor.register.ui.pages.settings.equipment.views.FiscalSessionView;
import com.solrelor.register.ui.pages.settings.equipment.views.PaperOptionsView;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class FiscalSettingFragment_ViewBinding implements Unbinder {
  private FiscalSettingFragment target;

  /**
   * Each lookup finds the id under source and casts it to the field's type; a missing view or a
   * wrong type throws, and the quoted field name appears in the error.
   */
  public FiscalSettingFragment_ViewBinding(FiscalSettingFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitleText = Utils.findRequiredViewAsType(source, com.solrelor.register.R.id.toolbar_title, "field 'toolbarTitleText'", CustomFontTextView.class);
    target.viewEquipmentDescription = Utils.findRequiredViewAsType(source, com.solrelor.register.R.id.view_equipment_description, "field 'viewEquipmentDescription'", EquipmentDescriptionView.class);
    target.viewPrinterSession = Utils.findRequiredViewAsType(source, com.solrelor.register.R.id.view_atol_session, "field 'viewPrinterSession'", FiscalSessionView.class);
    target.mViewPrintingOptions = Utils.findRequiredViewAsType(source, com.solrelor.register.R.id.view_printing_options, "field 'mViewPrintingOptions'", DuplicatesOptionsView.class);
    target.viewPaperOptions = Utils.findRequiredViewAsType(source, com.solrelor.register.R.id.view_paper_options, "field 'viewPaperOptions'", PaperOptionsView.class);
  }

  @Override
  public void unbind() {
    FiscalSettingFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so this binding no longer holds the fragment even
    // while its fields are being nulled.
    this.target = null;

    target.toolbar = null;
    target.toolbarTitleText = null;
    target.viewEquipmentDescription = null;
    target.viewPrinterSession = null;
    target.mViewPrintingOptions = null;
    target.viewPaperOptions = null;
  }
}
