/*
 * Binds the delivery login fragment's scroll container, email and password inputs and its two
 * buttons from an inflated view into the fragment's fields through ButterKnife, and unbind clears
 * them again. The constructor must run after the layout is inflated, and unbind may be called only
 * once.
 */
package com.solrelor.register.ui.pages.login.delivery;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;

public final class DeliveryLoginFragment_ViewBinding implements Unbinder {
  private DeliveryLoginFragment target;

  public DeliveryLoginFragment_ViewBinding(DeliveryLoginFragment target, View source) {
    this.target = target;

    // The scroll view is looked up as optional, so rootScroll stays null when the layout has no
    // root_layout, while the other four lookups throw if their view is missing.
    target.rootScroll = Utils.findOptionalViewAsType(source, R.id.root_layout, "field 'rootScroll'", ScrollView.class);
    target.emailInput = Utils.findRequiredViewAsType(source, R.id.ti_email, "field 'emailInput'", EditText.class);
    target.passwordInput = Utils.findRequiredViewAsType(source, R.id.ti_password, "field 'passwordInput'", EditText.class);
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'loginButton'", Button.class);
    target.buttonForgotPassword = Utils.findRequiredViewAsType(source, R.id.btn_forgot_password, "field 'buttonForgotPassword'", Button.class);
  }

  @Override
  public void unbind() {
    DeliveryLoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootScroll = null;
    target.emailInput = null;
    target.passwordInput = null;
    target.loginButton = null;
    target.buttonForgotPassword = null;
  }
}
