/*
 * Binds WelcomeActivity's about, login and sign-up buttons and the endpoint text field from its
 * layout, and nulls them in unbind.
 */
package com.solrelor.register.ui.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.CustomButton;
import com.privevex.common.ui.views.customfont.CustomFontTextInputEditText;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    // The decor view is searched, so this runs only after the activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    this.target = target;

    // Found without a type check, so any view under that id is accepted; the other lookups must
    // match their class or binding throws.
    target.aboutAppButton = Utils.findRequiredView(source, R.id.about_app_button, "field 'aboutAppButton'");
    target.endpointInput = Utils.findRequiredViewAsType(source, R.id.endpoint_input, "field 'endpointInput'", CustomFontTextInputEditText.class);
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.log_in_button, "field 'loginButton'", CustomButton.class);
    target.signUpButton = Utils.findRequiredViewAsType(source, R.id.sign_up_button, "field 'signUpButton'", CustomButton.class);
  }

  @Override
  public void unbind() {
    WelcomeActivity target = this.target;
    // A second unbind throws here, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aboutAppButton = null;
    target.endpointInput = null;
    target.loginButton = null;
    target.signUpButton = null;
  }
}
