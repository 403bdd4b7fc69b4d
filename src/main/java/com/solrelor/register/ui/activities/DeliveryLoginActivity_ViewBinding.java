/*
 * Connects the login activity's scroll container, email field, password field and login button to
 * their layout views, and clears those fields on unbind. The one-argument constructor searches the
 * window's decor view. findRequiredViewAsType fails if an id is missing or its view has a
 * different type.
 */
package com.solrelor.register.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;

public class DeliveryLoginActivity_ViewBinding implements Unbinder {
  private DeliveryLoginActivity target;

  public DeliveryLoginActivity_ViewBinding(DeliveryLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeliveryLoginActivity_ViewBinding(DeliveryLoginActivity target, View source) {
    this.target = target;

    target.rootScroll = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootScroll'", ScrollView.class);
    target.emailInput = Utils.findRequiredViewAsType(source, R.id.email_input, "field 'emailInput'", EditText.class);
    target.passwordInput = Utils.findRequiredViewAsType(source, R.id.password_input, "field 'passwordInput'", EditText.class);
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'loginButton'", Button.class);
  }

  @Override
  public void unbind() {
    DeliveryLoginActivity target = this.target;
    // A second unbind throws, because the first one sets target to null before clearing the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootScroll = null;
    target.emailInput = null;
    target.passwordInput = null;
    target.loginButton = null;
  }
}
