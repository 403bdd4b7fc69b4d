/*
 * Wires a FirstMultiLoginFragment's fields to views in an inflated layout and later clears them,
 * in the Butter Knife binding style. The constructor looks up each view by id under the given root
 * and assigns it to the target, and unbind nulls the same fields so the fragment stops holding
 * them. The target reference is kept until unbind, which can succeed only once.
 */
package com.solrelor.register.ui.pages.login;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.SpinnerWithHintView;
import com.solrelor.register.ui.views.input.TextInput;
import com.privevex.common.ui.views.customfont.CustomFontButton;

public class FirstMultiLoginFragment_ViewBinding implements Unbinder {
  private FirstMultiLoginFragment target;

  public FirstMultiLoginFragment_ViewBinding(FirstMultiLoginFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is absent or the view has another
    // type, so each of these six views must exist in the layout.
    target.loginSelector = Utils.findRequiredViewAsType(source, R.id.spinner_login, "field 'loginSelector'", SpinnerWithHintView.class);
    target.passwordInput = Utils.findRequiredViewAsType(source, R.id.ti_password, "field 'passwordInput'", TextInput.class);
    target.passwordVisibilityCheckbox = Utils.findRequiredViewAsType(source, R.id.cb_pass_visibility, "field 'passwordVisibilityCheckbox'", CheckBox.class);
    target.setupAccessCodeCheckbox = Utils.findRequiredViewAsType(source, R.id.cb_setup_pin_code, "field 'setupAccessCodeCheckbox'", CheckBox.class);
    target.confirmButton = Utils.findRequiredViewAsType(source, R.id.but_confirm, "field 'confirmButton'", CustomFontButton.class);
    target.restoreButton = Utils.findRequiredViewAsType(source, R.id.but_restore_pass, "field 'restoreButton'", CustomFontButton.class);
    // The cancel button is looked up without that check, so it is null when the layout has no
    // but_cancel view, and code using cancelButton has to allow for that.
    target.cancelButton = source.findViewById(R.id.but_cancel);
  }

  @Override
  public void unbind() {
    FirstMultiLoginFragment target = this.target;
    // A second unbind fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginSelector = null;
    target.passwordInput = null;
    target.passwordVisibilityCheckbox = null;
    target.setupAccessCodeCheckbox = null;
    target.confirmButton = null;
    target.restoreButton = null;
    target.cancelButton = null;
  }
}
