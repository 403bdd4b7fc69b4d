/*
 * Binds the registration dialog's inputs, spinners, layout and buttons from its root view into the
 * fragment, and wires the continue button and, if present, the cancel button to their click
 * methods. unbind clears all of it, and may run only once.
 */
package com.solrelor.register.ui.pages.registration;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.CustomButton;
import com.solrelor.register.ui.views.SpinnerWithHintView;
import com.solrelor.register.ui.views.input.PhoneInput;
import com.solrelor.register.ui.views.input.TextInput;

public class RegistrationDialogFragment_ViewBinding implements Unbinder {
  private RegistrationDialogFragment target;

  private View continueButtonView;

  private View cancelButtonView;

  /**
   * source must be the fragment's root view; every field except the cancel button is required, and
   * a missing or mistyped view fails here.
   */
  public RegistrationDialogFragment_ViewBinding(final RegistrationDialogFragment target, View source) {
    this.target = target;

    target.textInputUsername = Utils.findRequiredViewAsType(source, R.id.text_input_username, "field 'textInputUsername'", TextInput.class);
    target.textInputPhone = Utils.findRequiredViewAsType(source, R.id.text_input_phone, "field 'textInputPhone'", PhoneInput.class);
    target.textInputEmail = Utils.findRequiredViewAsType(source, R.id.text_input_email, "field 'textInputEmail'", TextInput.class);
    target.textInputPassword = Utils.findRequiredViewAsType(source, R.id.text_input_password, "field 'textInputPassword'", TextInput.class);
    target.spinnerCountry = Utils.findRequiredViewAsType(source, R.id.spinner_country, "field 'spinnerCountry'", SpinnerWithHintView.class);
    target.spinnerTimeZone = Utils.findRequiredViewAsType(source, R.id.spinner_time_zone, "field 'spinnerTimeZone'", SpinnerWithHintView.class);
    target.spinnerCurrency = Utils.findRequiredViewAsType(source, R.id.spinner_currency, "field 'spinnerCurrency'", SpinnerWithHintView.class);
    target.textInputPromoCode = Utils.findRequiredViewAsType(source, R.id.text_input_promo_code, "field 'textInputPromoCode'", TextInput.class);
    target.layoutMain = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'layoutMain'", LinearLayout.class);
    View view;
    // The description names both the field and the click method, so a failure message says what
    // needed this view.
    view = Utils.findRequiredView(source, R.id.continue_button, "field 'continueButton' and method 'onContinueClicked'");
    target.continueButton = Utils.castView(view, R.id.continue_button, "field 'continueButton'", CustomButton.class);
    // Kept so unbind can detach the click listener.
    continueButtonView = view;
    // The debouncing listener ignores further clicks until the next frame, so a double tap does
    // not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClicked();
      }
    });
    // Found with plain findViewById, so a layout without a cancel button just leaves
    // cancelButtonView null.
    view = source.findViewById(R.id.cancel_button);
    if (view != null) {
      cancelButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCancelClicked();
        }
      });
    }
  }

  @Override
  public void unbind() {
    RegistrationDialogFragment target = this.target;
    // target is cleared on the first call, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textInputUsername = null;
    target.textInputPhone = null;
    target.textInputEmail = null;
    target.textInputPassword = null;
    target.spinnerCountry = null;
    target.spinnerTimeZone = null;
    target.spinnerCurrency = null;
    target.textInputPromoCode = null;
    target.layoutMain = null;
    target.continueButton = null;

    // Removing the listeners drops the closures that hold the fragment.
    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
    // Only cleared when the cancel button was found during binding.
    if (cancelButtonView != null) {
      cancelButtonView.setOnClickListener(null);
      cancelButtonView = null;
    }
  }
}
