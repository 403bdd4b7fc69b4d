/*
 * Wires a ProfileSettingsView to its child views: the constructor looks up each bound id under a
 * source view and assigns the matching field, and unbind releases them. One binder serves one
 * target, and unbind may be called only once.
 */
package com.solrelor.register.ui.pages.settings.profile;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.SpinnerWithHintView;
import com.solrelor.register.ui.views.input.TextInput;

public class ProfileSettingsView_ViewBinding implements Unbinder {
  private ProfileSettingsView target;

  public ProfileSettingsView_ViewBinding(ProfileSettingsView target) {
    // The target is itself a View, so it also serves as the root searched for the child ids.
    this(target, target);
  }

  public ProfileSettingsView_ViewBinding(ProfileSettingsView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view has the wrong type, using the
    // quoted field description in its message, so a layout without one of these views fails here
    // at construction time.
    target.inputCompanyNameOfficial = Utils.findRequiredViewAsType(source, R.id.company_name_input, "field 'inputCompanyNameOfficial'", TextInput.class);
    target.inputCompanyName = Utils.findRequiredViewAsType(source, R.id.trade_name_input, "field 'inputCompanyName'", TextInput.class);
    target.inputDeviceId = Utils.findRequiredViewAsType(source, R.id.deviceIdView, "field 'inputDeviceId'", TextInput.class);
    target.countrySpinner = Utils.findRequiredViewAsType(source, R.id.country_selector, "field 'countrySpinner'", SpinnerWithHintView.class);
    target.currencySpinner = Utils.findRequiredViewAsType(source, R.id.currency_selector, "field 'currencySpinner'", SpinnerWithHintView.class);
    target.inputAddress = Utils.findRequiredViewAsType(source, R.id.address_input, "field 'inputAddress'", TextInput.class);
    target.inputAddressFact = Utils.findRequiredViewAsType(source, R.id.address_actual_input, "field 'inputAddressFact'", TextInput.class);
    target.inputVatNumber = Utils.findRequiredViewAsType(source, R.id.vat_number_input, "field 'inputVatNumber'", TextInput.class);
    target.spinnerTaxationSystem = Utils.findRequiredViewAsType(source, R.id.taxation_system_input, "field 'spinnerTaxationSystem'", SpinnerWithHintView.class);
    target.inputPaymentAddress = Utils.findRequiredViewAsType(source, R.id.address_payment_input, "field 'inputPaymentAddress'", TextInput.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, com.obnolor.R.id.cancel_button, "field 'btnCancel'", Button.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", Button.class);
    target.btnEdit = Utils.findRequiredViewAsType(source, R.id.btnEdit, "field 'btnEdit'", Button.class);
  }

  @Override
  public void unbind() {
    ProfileSettingsView target = this.target;
    // A second unbind throws, because the first call has already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are, so the target is already released when the
    // field references below are nulled.
    this.target = null;

    target.inputCompanyNameOfficial = null;
    target.inputCompanyName = null;
    target.inputDeviceId = null;
    target.countrySpinner = null;
    target.currencySpinner = null;
    target.inputAddress = null;
    target.inputAddressFact = null;
    target.inputVatNumber = null;
    target.spinnerTaxationSystem = null;
    target.inputPaymentAddress = null;
    target.btnCancel = null;
    target.btnSave = null;
    target.btnEdit = null;
  }
}
