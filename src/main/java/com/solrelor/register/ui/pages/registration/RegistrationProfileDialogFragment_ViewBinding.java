/*
 * Attaches the annotated fields and the continue-click handler of
 * RegistrationProfileDialogFragment to the views of an inflated layout, and detaches them again.
 * The constructor looks up each view by id in source and casts it to the field's type. unbind sets
 * the same fields to null and removes the click listener, so the fragment stops holding the views.
 * unbind works only once after construction; a second call throws.
 */
package com.solrelor.register.ui.pages.registration;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.pages.registration.views.CustomRadioGroup;
import com.solrelor.register.ui.views.CustomButton;
import com.solrelor.register.ui.views.SpinnerWithHintView;
import com.solrelor.register.ui.views.input.TextInput;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class RegistrationProfileDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also serves as the marker that the bindings are gone.
   */
  private RegistrationProfileDialogFragment target;

  /**
   * Holds the continue button as a plain View so that unbind can remove the click listener it
   * sets.
   */
  private View view7f0a0198;

  public RegistrationProfileDialogFragment_ViewBinding(final RegistrationProfileDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // Required lookups fail at bind time when the id is missing or has another view type, instead
    // of leaving a null field.
    target.textInputLegalName = Utils.findRequiredViewAsType(source, R.id.text_input_legal_name, "field 'textInputLegalName'", TextInput.class);
    target.textInputTradeName = Utils.findRequiredViewAsType(source, R.id.text_input_trade_name, "field 'textInputTradeName'", TextInput.class);
    target.textInputLegalAddress = Utils.findRequiredViewAsType(source, R.id.text_input_legal_address, "field 'textInputLegalAddress'", TextInput.class);
    // The view is looked up once and used for both the field and the click handler.
    view = Utils.findRequiredView(source, R.id.continue_button, "field 'continueButton' and method 'onContinueClicked'");
    target.continueButton = Utils.castView(view, R.id.continue_button, "field 'continueButton'", CustomButton.class);
    view7f0a0198 = view;
    // DebouncingOnClickListener ignores taps that follow each other very quickly, so a burst of
    // taps calls onContinueClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClicked();
      }
    });
    // This is an optional lookup, so the field is null when the layout has no cancel button. The
    // fragment checks for that case.
    target.cancelButton = Utils.findOptionalViewAsType(source, R.id.cancel_button, "field 'cancelButton'", CustomButton.class);
    target.checkBoxVatUsed = Utils.findRequiredViewAsType(source, R.id.check_box_use_vat, "field 'checkBoxVatUsed'", CheckBox.class);
    target.radioGroupVat = Utils.findRequiredViewAsType(source, R.id.radio_group_vat, "field 'radioGroupVat'", CustomRadioGroup.class);
    target.layoutVatSettings = Utils.findRequiredViewAsType(source, R.id.layout_vat_settings, "field 'layoutVatSettings'", LinearLayout.class);
    target.layoutMain = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'layoutMain'", LinearLayout.class);
    target.textInputNewVat = Utils.findRequiredViewAsType(source, R.id.text_input_new_vat, "field 'textInputNewVat'", TextInput.class);
    target.vatInfoTextView = Utils.findRequiredViewAsType(source, R.id.vat_info_text_view, "field 'vatInfoTextView'", CustomFontTextView.class);
    target.spinnerSpecialTaxationType = Utils.findRequiredViewAsType(source, R.id.taxation_type_selector, "field 'spinnerSpecialTaxationType'", SpinnerWithHintView.class);
  }

  @Override
  public void unbind() {
    RegistrationProfileDialogFragment target = this.target;
    // A second unbind throws instead of silently clearing nothing.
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
    target.vatInfoTextView = null;
    target.spinnerSpecialTaxationType = null;

    // Removing the listener drops the button's reference to the listener, which holds target.
    view7f0a0198.setOnClickListener(null);
    view7f0a0198 = null;
  }
}
