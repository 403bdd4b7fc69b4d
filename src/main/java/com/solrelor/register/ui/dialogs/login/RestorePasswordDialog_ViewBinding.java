/*
 * Binds a dialog's title, message, two text inputs, a checkbox and two buttons to the dialog's
 * fields with ButterKnife, and resets those fields to null in unbind. No click listeners are set
 * here, so unbinding only has to drop the field references.
 */
package com.solrelor.register.ui.dialogs.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.input.TextInput;

public final class RestorePasswordDialog_ViewBinding implements Unbinder {
  private RestorePasswordDialog target;

  public RestorePasswordDialog_ViewBinding(RestorePasswordDialog target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    // tiFirst and tiSecond come from ids ti_field1 and ti_field2, and checkbox from
    // checkbox_create_code; renaming any of these ids in the layout makes construction throw.
    target.tiFirst = Utils.findRequiredViewAsType(source, R.id.ti_field1, "field 'tiFirst'", TextInput.class);
    target.tiSecond = Utils.findRequiredViewAsType(source, R.id.ti_field2, "field 'tiSecond'", TextInput.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox_create_code, "field 'checkbox'", CheckBox.class);
    target.butCancel = Utils.findRequiredViewAsType(source, R.id.but_cancel, "field 'butCancel'", Button.class);
    target.butAction = Utils.findRequiredViewAsType(source, R.id.but_action, "field 'butAction'", Button.class);
  }

  @Override
  public void unbind() {
    RestorePasswordDialog target = this.target;
    // The first unbind sets target to null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMessage = null;
    target.tiFirst = null;
    target.tiSecond = null;
    target.checkbox = null;
    target.butCancel = null;
    target.butAction = null;
  }
}
