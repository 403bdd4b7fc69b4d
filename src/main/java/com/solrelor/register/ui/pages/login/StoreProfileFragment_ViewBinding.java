/*
 * Connects StoreProfileFragment's widget fields to the views in an inflated layout and clears them
 * again. The constructor looks each id up under source and casts the view to the field's type.
 * Every lookup except cancelButton is required and fails when the view is absent or of another
 * type. unbind nulls each field and the stored target.
 */
package com.solrelor.register.ui.pages.login;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.SpinnerWithHintView;
import com.solrelor.register.ui.views.input.TextInput;
import com.privevex.common.ui.views.customfont.CustomFontButton;

public class StoreProfileFragment_ViewBinding implements Unbinder {
  private StoreProfileFragment target;

  public StoreProfileFragment_ViewBinding(StoreProfileFragment target, View source) {
    this.target = target;

    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mainLayout'", LinearLayout.class);
    target.companyNameInput = Utils.findRequiredViewAsType(source, R.id.company_name_input, "field 'companyNameInput'", TextInput.class);
    target.tradeNameInput = Utils.findRequiredViewAsType(source, R.id.trade_name_input, "field 'tradeNameInput'", TextInput.class);
    target.countrySelector = Utils.findRequiredViewAsType(source, R.id.country_selector, "field 'countrySelector'", SpinnerWithHintView.class);
    target.currencySelector = Utils.findRequiredViewAsType(source, R.id.currency_selector, "field 'currencySelector'", SpinnerWithHintView.class);
    target.storeSelector = Utils.findRequiredViewAsType(source, R.id.store_selector, "field 'storeSelector'", SpinnerWithHintView.class);
    target.addressInput = Utils.findRequiredViewAsType(source, R.id.address_input, "field 'addressInput'", TextInput.class);
    target.deviceIdInput = Utils.findRequiredViewAsType(source, R.id.device_id_input, "field 'deviceIdInput'", TextInput.class);
    target.continueButton = Utils.findRequiredViewAsType(source, R.id.continue_button, "field 'continueButton'", CustomFontButton.class);
    // This optional lookup leaves cancelButton null when the layout lacks the view, which initUi
    // checks before using it.
    target.cancelButton = Utils.findOptionalViewAsType(source, com.obnolor.R.id.cancel_button, "field 'cancelButton'", CustomFontButton.class);
  }

  @Override
  public void unbind() {
    StoreProfileFragment target = this.target;
    // Target is nulled on the first call, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's widget fields are released here, so code running after unbind sees nulls.
    target.mainLayout = null;
    target.companyNameInput = null;
    target.tradeNameInput = null;
    target.countrySelector = null;
    target.currencySelector = null;
    target.storeSelector = null;
    target.addressInput = null;
    target.deviceIdInput = null;
    target.continueButton = null;
    target.cancelButton = null;
  }
}
