/*
 * Binds the fragment's eight view fields from the inflated layout and clears them again. The
 * constructor finds each view by id and expected type, and unbind sets every field to null so the
 * fragment keeps no views after its view is destroyed. unbind can run only once per binding.
 */
package com.solrelor.register.ui.pages.settings.equipment;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.esafirm.rximagepicker.R;
import com.solrelor.register.ui.pages.settings.equipment.views.DuplicatesOptionsView;
import com.solrelor.register.ui.pages.settings.equipment.views.EquipmentDescriptionView;
import com.solrelor.register.ui.pages.settings.equipment.views.FfdSettingsView;
import com.solrelor.register.ui.pages.settings.equipment.views.FiscalAccountInfoView;
import com.solrelor.register.ui.pages.settings.equipment.views.HeadersInfoView;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class SimpleSettingFragment_ViewBinding implements Unbinder {
  private SimpleSettingFragment target;

  /**
   * findRequiredViewAsType fails when a view is missing or has another type; the quoted field name
   * goes into that error message. The toolbar id comes from the imported library R class, while
   * the other ids use the app's R.
   */
  public SimpleSettingFragment_ViewBinding(SimpleSettingFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitleText = Utils.findRequiredViewAsType(source, com.solrelor.register.R.id.toolbar_title, "field 'toolbarTitleText'", CustomFontTextView.class);
    target.fiscalAccountInfoView = Utils.findRequiredViewAsType(source, com.solrelor.register.R.id.view_fiscal_account, "field 'fiscalAccountInfoView'", FiscalAccountInfoView.class);
    target.ffdSettingsView = Utils.findRequiredViewAsType(source, com.solrelor.register.R.id.view_ffd_settings, "field 'ffdSettingsView'", FfdSettingsView.class);
    target.equipmentDescriptionView = Utils.findRequiredViewAsType(source, com.solrelor.register.R.id.view_equipment_description, "field 'equipmentDescriptionView'", EquipmentDescriptionView.class);
    target.headersInfoView = Utils.findRequiredViewAsType(source, com.solrelor.register.R.id.view_personal_info, "field 'headersInfoView'", HeadersInfoView.class);
    target.duplicatesOptionsView = Utils.findRequiredViewAsType(source, com.solrelor.register.R.id.view_duplicates_options, "field 'duplicatesOptionsView'", DuplicatesOptionsView.class);
    target.connectButton = Utils.findRequiredViewAsType(source, com.solrelor.register.R.id.btn_connect, "field 'connectButton'", Button.class);
  }

  @Override
  public void unbind() {
    SimpleSettingFragment target = this.target;
    // target is cleared before the fields, so a second unbind call finds null and throws instead
    // of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitleText = null;
    target.fiscalAccountInfoView = null;
    target.ffdSettingsView = null;
    target.equipmentDescriptionView = null;
    target.headersInfoView = null;
    target.duplicatesOptionsView = null;
    target.connectButton = null;
  }
}
