/*
 * Looks up a dialog's title, message, tifield input and two buttons in its view tree and assigns
 * them to the dialog's fields with ButterKnife; unbind later nulls those fields and can run only
 * once.
 */
package com.solrelor.register.ui.dialogs.login;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.input.TextInput;

public final class CheckCodeDialog_ViewBinding implements Unbinder {
  private CheckCodeDialog target;

  public CheckCodeDialog_ViewBinding(CheckCodeDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // hold all five ids.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.tifield = Utils.findRequiredViewAsType(source, R.id.ti_field, "field 'tifield'", TextInput.class);
    target.butCancel = Utils.findRequiredViewAsType(source, R.id.but_cancel, "field 'butCancel'", Button.class);
    target.butAction = Utils.findRequiredViewAsType(source, R.id.but_action, "field 'butAction'", Button.class);
  }

  @Override
  public void unbind() {
    CheckCodeDialog target = this.target;
    // A null target means unbind already ran; the exception stops a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMessage = null;
    target.tifield = null;
    target.butCancel = null;
    target.butAction = null;
  }
}
