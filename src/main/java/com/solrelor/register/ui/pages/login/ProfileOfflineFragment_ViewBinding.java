/*
 * Binds the profile fragment's views into its fields from a given source view and routes clicks on
 * the back and continue buttons to onViewClicked through debouncing listeners. Every lookup is
 * required, so a missing id or a wrong view type fails during construction. unbind nulls each
 * field, detaches both click listeners, and may run only once.
 */
package com.solrelor.register.ui.pages.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.input.TextInput;
import com.privevex.common.ui.views.customfont.CustomFontButton;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class ProfileOfflineFragment_ViewBinding implements Unbinder {
  private ProfileOfflineFragment target;

  /**
   * Kept so unbind can remove the click listener after the fragment's field has been cleared.
   */
  private View btnBackView;

  private View continueButtonView;

  @UiThread
  public ProfileOfflineFragment_ViewBinding(final ProfileOfflineFragment target, View source) {
    this.target = target;

    target.mEdtCompanyName = Utils.findRequiredViewAsType(source, R.id.company_name_input, "field 'mEdtCompanyName'", TextInput.class);
    target.mCountrySpinner = Utils.findRequiredViewAsType(source, R.id.countrySpinner, "field 'mCountrySpinner'", AppCompatSpinner.class);
    target.mCurrencySpinner = Utils.findRequiredViewAsType(source, R.id.currencySpinner, "field 'mCurrencySpinner'", AppCompatSpinner.class);
    target.mEdtAddress = Utils.findRequiredViewAsType(source, R.id.address_input, "field 'mEdtAddress'", TextInput.class);
    target.mCheckBoxSetupAccessCode = Utils.findRequiredViewAsType(source, R.id.checkBoxSetupAccessCode, "field 'mCheckBoxSetupAccessCode'", CheckBox.class);
    target.mSetupAccessCodeInfo = Utils.findRequiredViewAsType(source, R.id.setup_access_code_label, "field 'mSetupAccessCodeInfo'", CustomFontTextView.class);
    // One local view is reused: each button is found untyped for the listener, then cast for the
    // typed field.
    View view;
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'mBtnBack' and method 'onViewClicked'");
    target.mBtnBack = Utils.castView(view, R.id.btnBack, "field 'mBtnBack'", CustomFontButton.class);
    btnBackView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.continue_button, "field 'mBtnContinue' and method 'onViewClicked'");
    target.mBtnContinue = Utils.castView(view, R.id.continue_button, "field 'mBtnContinue'", CustomFontButton.class);
    continueButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileOfflineFragment target = this.target;
    // Guards against a second unbind, since the target and the saved button views are already null
    // by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtCompanyName = null;
    target.mCountrySpinner = null;
    target.mCurrencySpinner = null;
    target.mEdtAddress = null;
    target.mCheckBoxSetupAccessCode = null;
    target.mSetupAccessCodeInfo = null;
    target.mBtnBack = null;
    target.mBtnContinue = null;

    // Removing the listeners drops the views' references back to the fragment.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
  }
}
