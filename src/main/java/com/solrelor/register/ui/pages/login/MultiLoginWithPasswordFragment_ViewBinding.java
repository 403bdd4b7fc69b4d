/*
 * Connects the fragment's view fields to the widgets in an inflated layout. The constructor looks
 * up each id in the source view and assigns the matching field. unbind nulls all of those fields
 * and drops the fragment, so a bound fragment goes through exactly one bind followed by one
 * unbind.
 */
package com.solrelor.register.ui.pages.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.SpinnerWithHintView;
import com.solrelor.register.ui.views.input.TextInput;
import com.privevex.common.ui.views.customfont.CustomFontButton;

public class MultiLoginWithPasswordFragment_ViewBinding implements Unbinder {
  private MultiLoginWithPasswordFragment target;

  @UiThread
  public MultiLoginWithPasswordFragment_ViewBinding(MultiLoginWithPasswordFragment target,
      View source) {
    this.target = target;

    // Each required lookup fails with an exception when the id is absent from the layout or the
    // view has a different type. A missing required widget therefore stops binding instead of
    // leaving a null field.
    target.loginSelector = Utils.findRequiredViewAsType(source, R.id.login_selector, "field 'loginSelector'", SpinnerWithHintView.class);
    target.passwordInput = Utils.findRequiredViewAsType(source, R.id.password_input, "field 'passwordInput'", TextInput.class);
    target.passwordVisibilityCheckbox = Utils.findRequiredViewAsType(source, R.id.password_visibility_checkbox, "field 'passwordVisibilityCheckbox'", CheckBox.class);
    target.setupAccessCodeCheckbox = Utils.findRequiredViewAsType(source, R.id.setup_access_code_checkbox, "field 'setupAccessCodeCheckbox'", CheckBox.class);
    target.confirmButton = Utils.findRequiredViewAsType(source, R.id.confirm_button, "field 'confirmButton'", CustomFontButton.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'mainLayout'", LinearLayout.class);
    // This is a plain lookup, so a layout without this id leaves cancelButton null, which the
    // fragment's @Nullable field and its null check expect.
    target.cancelButton = source.findViewById(R.id.cancel_button);
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiLoginWithPasswordFragment target = this.target;
    // A second unbind, after target has been cleared, throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginSelector = null;
    target.passwordInput = null;
    target.passwordVisibilityCheckbox = null;
    target.setupAccessCodeCheckbox = null;
    target.confirmButton = null;
    target.mainLayout = null;
    target.cancelButton = null;
  }
}
