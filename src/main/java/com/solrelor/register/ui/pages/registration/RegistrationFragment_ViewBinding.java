/*
 * Binds the registration fragment's inputs, spinners, main layout and continue button from its
 * layout, and connects Continue and, when present, Cancel to the fragment's click methods; unbind
 * clears them again. Required lookups throw when a view is absent or has another type, so the
 * layout must contain every field view and the continue button. unbind clears its target first, so
 * a second call throws.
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
import com.solrelor.register.ui.views.input.TextInput;

public class RegistrationFragment_ViewBinding implements Unbinder {
  private RegistrationFragment target;

  /**
   * Continue button, kept so unbind can remove its click listener; the constructor always sets it.
   */
  private View view2131296591;

  private View view2131296493;

  public RegistrationFragment_ViewBinding(final RegistrationFragment target, View source) {
    this.target = target;

    View view;
    target.textInputUsername = Utils.findRequiredViewAsType(source, R.id.text_input_username, "field 'textInputUsername'", TextInput.class);
    target.textInputEmail = Utils.findRequiredViewAsType(source, R.id.text_input_email, "field 'textInputEmail'", TextInput.class);
    target.textInputPassword = Utils.findRequiredViewAsType(source, R.id.text_input_password, "field 'textInputPassword'", TextInput.class);
    target.spinnerCountry = Utils.findRequiredViewAsType(source, R.id.spinner_country, "field 'spinnerCountry'", SpinnerWithHintView.class);
    target.spinnerTimeZone = Utils.findRequiredViewAsType(source, R.id.spinner_time_zone, "field 'spinnerTimeZone'", SpinnerWithHintView.class);
    target.spinnerCurrency = Utils.findRequiredViewAsType(source, R.id.spinner_currency, "field 'spinnerCurrency'", SpinnerWithHintView.class);
    target.layoutMain = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'layoutMain'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.continue_button, "field 'continueButton' and method 'onContinueClicked'");
    target.continueButton = Utils.castView(view, R.id.continue_button, "field 'continueButton'", CustomButton.class);
    view2131296591 = view;
    // The debouncing listener turns a fast double tap into one onContinueClicked call, so
    // validation is not started twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClicked();
      }
    });
    // Looked up without the required check, so a layout without this button binds without error.
    view = source.findViewById(R.id.cancel_button);
    if (view != null) {
      view2131296493 = view;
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
    RegistrationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textInputUsername = null;
    target.textInputEmail = null;
    target.textInputPassword = null;
    target.spinnerCountry = null;
    target.spinnerTimeZone = null;
    target.spinnerCurrency = null;
    target.layoutMain = null;
    target.continueButton = null;

    // The continue listener is cleared without a check because the constructor always sets it; the
    // cancel listener only if it was found.
    view2131296591.setOnClickListener(null);
    view2131296591 = null;
    if (view2131296493 != null) {
      view2131296493.setOnClickListener(null);
      view2131296493 = null;
    }
  }
}
