/*
 * Connects a dialog's title, two PinEditView inputs, the label for the repeated input and two
 * buttons to the dialog's fields through ButterKnife. unbind sets all six back to null and may be
 * called once.
 */
package com.solrelor.register.ui.dialogs.login;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.PinEditView;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public final class SetupAccessCodeDialog_ViewBinding implements Unbinder {
  private SetupAccessCodeDialog target;

  public SetupAccessCodeDialog_ViewBinding(SetupAccessCodeDialog target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.pinInput = Utils.findRequiredViewAsType(source, R.id.pin_input, "field 'pinInput'", PinEditView.class);
    // The label is requested as CustomFontTextView, so a plain TextView under this id fails the
    // type check and throws.
    target.pinRepeatLabel = Utils.findRequiredViewAsType(source, R.id.pin_repeat_label, "field 'pinRepeatLabel'", CustomFontTextView.class);
    target.pinRepeatInput = Utils.findRequiredViewAsType(source, R.id.pin_repeat_input, "field 'pinRepeatInput'", PinEditView.class);
    target.laterButton = Utils.findRequiredViewAsType(source, R.id.later_button, "field 'laterButton'", Button.class);
    // confirmButton reads id but_confirm, unlike the other fields here, whose ids follow their
    // names.
    target.confirmButton = Utils.findRequiredViewAsType(source, R.id.but_confirm, "field 'confirmButton'", Button.class);
  }

  @Override
  public void unbind() {
    SetupAccessCodeDialog target = this.target;
    // A binding already unbound has a null target and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.pinInput = null;
    target.pinRepeatLabel = null;
    target.pinRepeatInput = null;
    target.laterButton = null;
    target.confirmButton = null;
  }
}
