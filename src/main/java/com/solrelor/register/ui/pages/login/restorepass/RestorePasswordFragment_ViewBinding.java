/*
 * Binds RestorePasswordFragment's message, two text inputs, the create-code checkbox and the
 * action button from the inflated view. Each lookup is required and throws if its id is absent,
 * and unbind nulls all five fields.
 */
package com.solrelor.register.ui.pages.login.restorepass;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.input.TextInput;

public final class RestorePasswordFragment_ViewBinding implements Unbinder {
  private RestorePasswordFragment target;

  public RestorePasswordFragment_ViewBinding(RestorePasswordFragment target, View source) {
    this.target = target;

    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.tiFirst = Utils.findRequiredViewAsType(source, R.id.ti_first, "field 'tiFirst'", TextInput.class);
    target.tiSecond = Utils.findRequiredViewAsType(source, R.id.ti_second, "field 'tiSecond'", TextInput.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox_create_code, "field 'checkbox'", CheckBox.class);
    target.butAction = Utils.findRequiredViewAsType(source, R.id.button, "field 'butAction'", Button.class);
  }

  @Override
  public void unbind() {
    RestorePasswordFragment target = this.target;
    // Clearing target first makes any later unbind fail with IllegalStateException instead of
    // touching a fragment whose bindings are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;
    target.tiFirst = null;
    target.tiSecond = null;
    target.checkbox = null;
    target.butAction = null;
  }
}
