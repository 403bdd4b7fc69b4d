/*
 * Wires a VatSettingsView to its layout. The constructor looks up each bound child by id and
 * stores it in the view's fields; ButterKnife's required lookups fail if a view is missing or of
 * the wrong type. It also hooks the cancel, save and edit buttons to the view's click handlers.
 * unbind undoes this by nulling the fields and removing the listeners, and it can succeed only
 * once.
 */
package com.solrelor.register.ui.pages.settings.profile;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.pages.registration.views.CustomRadioGroup;
import com.solrelor.register.ui.views.SpinnerWithHintView;
import com.solrelor.register.ui.views.input.TextInput;
import com.privevex.common.ui.views.customfont.CustomFontButton;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class VatSettingsView_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which marks the binding as cleared.
   */
  private VatSettingsView target;

  /**
   * The three clickable views are kept so unbind can remove their listeners after the target's
   * fields have been nulled.
   */
  private View cancelButtonView;

  private View saveButtonView;

  private View editButtonView;

  public VatSettingsView_ViewBinding(VatSettingsView target) {
    // Uses the view itself as the root searched for the bound children.
    this(target, target);
  }

  public VatSettingsView_ViewBinding(final VatSettingsView target, View source) {
    this.target = target;

    View view;
    target.checkBoxVatUsed = Utils.findRequiredViewAsType(source, R.id.check_box_use_vat, "field 'checkBoxVatUsed'", CheckBox.class);
    target.radioGroupVat = Utils.findRequiredViewAsType(source, R.id.radio_group_vat, "field 'radioGroupVat'", CustomRadioGroup.class);
    target.textInputNewVat = Utils.findRequiredViewAsType(source, R.id.text_input_new_vat, "field 'textInputNewVat'", TextInput.class);
    target.layoutVatSettings = Utils.findRequiredViewAsType(source, R.id.layout_vat_settings, "field 'layoutVatSettings'", LinearLayout.class);
    target.vatInfoMessage = Utils.findRequiredViewAsType(source, R.id.vat_info_message, "field 'vatInfoMessage'", CustomFontTextView.class);
    target.spinnerSpecialTaxationType = Utils.findRequiredViewAsType(source, R.id.taxation_type_selector, "field 'spinnerSpecialTaxationType'", SpinnerWithHintView.class);
    // This id comes from com.obnolor.R, so the layout must include that module's cancel button.
    view = Utils.findRequiredView(source, com.obnolor.R.id.cancel_button, "field 'btnCancel' and method 'onCancelButtonClicked'");
    target.btnCancel = Utils.castView(view, com.obnolor.R.id.cancel_button, "field 'btnCancel'", CustomFontButton.class);
    cancelButtonView = view;
    // DebouncingOnClickListener ignores repeat clicks until the main thread runs again, so a quick
    // double tap on a button reaches its handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onBtnSaveClicked'");
    target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", CustomFontButton.class);
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSaveClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnEdit, "field 'btnEdit' and method 'onBtnEditClicked'");
    target.btnEdit = Utils.castView(view, R.id.btnEdit, "field 'btnEdit'", CustomFontButton.class);
    editButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnEditClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is cleared before anything else, so a second unbind throws IllegalStateException
    // instead of touching fields that are already null.
    VatSettingsView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBoxVatUsed = null;
    target.radioGroupVat = null;
    target.textInputNewVat = null;
    target.layoutVatSettings = null;
    target.vatInfoMessage = null;
    target.spinnerSpecialTaxationType = null;
    target.btnCancel = null;
    target.btnSave = null;
    target.btnEdit = null;

    // Removing the listeners stops a later click from calling a handler on a target whose fields
    // are now null.
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    editButtonView.setOnClickListener(null);
    editButtonView = null;
  }
}
