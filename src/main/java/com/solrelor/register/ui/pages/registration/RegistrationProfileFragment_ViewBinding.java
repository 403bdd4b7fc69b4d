/*
 * Connects RegistrationProfileFragment's fields to views found by id in the given root view, and
 * routes clicks on the continue button to onContinueClicked through ButterKnife's
 * DebouncingOnClickListener. Every view is required except the cancel button, which may be null.
 * unbind reverses this: it clears the fragment's fields and the click listener, and may be called
 * only once.
 */
package com.solrelor.register.ui.pages.registration;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.pages.registration.views.CustomRadioGroup;
import com.solrelor.register.ui.views.CustomButton;
import com.solrelor.register.ui.views.input.TextInput;

public class RegistrationProfileFragment_ViewBinding implements Unbinder {
  private RegistrationProfileFragment target;

  /**
   * Kept so unbind can clear the click listener after the target's fields are nulled.
   */
  private View continueButtonView;

  @UiThread
  public RegistrationProfileFragment_ViewBinding(final RegistrationProfileFragment target,
      View source) {
    this.target = target;

    View view;
    target.textInputLegalName = Utils.findRequiredViewAsType(source, R.id.text_input_legal_name, "field 'textInputLegalName'", TextInput.class);
    target.textInputTradeName = Utils.findRequiredViewAsType(source, R.id.text_input_trade_name, "field 'textInputTradeName'", TextInput.class);
    target.textInputLegalAddress = Utils.findRequiredViewAsType(source, R.id.text_input_legal_address, "field 'textInputLegalAddress'", TextInput.class);
    // One lookup serves both the continueButton field and the click handler.
    view = Utils.findRequiredView(source, R.id.continue_button, "field 'continueButton' and method 'onContinueClicked'");
    target.continueButton = Utils.castView(view, R.id.continue_button, "field 'continueButton'", CustomButton.class);
    continueButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onContinueClicked();
      }
    });
    // Optional lookup, so the field is null when the layout has no cancel button.
    target.cancelButton = Utils.findOptionalViewAsType(source, R.id.cancel_button, "field 'cancelButton'", CustomButton.class);
    target.checkBoxVatUsed = Utils.findRequiredViewAsType(source, R.id.check_box_use_vat, "field 'checkBoxVatUsed'", CheckBox.class);
    target.radioGroupVat = Utils.findRequiredViewAsType(source, R.id.radio_group_vat, "field 'radioGroupVat'", CustomRadioGroup.class);
    target.layoutVatSettings = Utils.findRequiredViewAsType(source, R.id.layout_vat_settings, "field 'layoutVatSettings'", LinearLayout.class);
    target.layoutMain = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'layoutMain'", LinearLayout.class);
    target.textInputNewVat = Utils.findRequiredViewAsType(source, R.id.text_input_new_vat, "field 'textInputNewVat'", TextInput.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistrationProfileFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textInputLegalName = null;
    target.textInputTradeName = null;
    target.textInputLegalAddress = null;
    target.continueButton = null;
    target.cancelButton = null;
    target.checkBoxVatUsed = null;
    target.radioGroupVat = null;
    target.layoutVatSettings = null;
    target.layoutMain = null;
    target.textInputNewVat = null;

    // Removing the listener stops a later click from calling into the fragment after it is
    // unbound.
    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
  }
}
