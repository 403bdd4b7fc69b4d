/*
 * Binds the password fragment's two password inputs and its update and cancel buttons from the
 * given view, checking each ID and type and throwing on a mismatch. Comparing the two inputs and
 * handling the buttons belong to the fragment.
 */
package com.solrelor.register.ui.pages.recovery;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.input.TextInput;

public final class DeliveryRecoveryPasswordFragment_ViewBinding implements Unbinder {
  private DeliveryRecoveryPasswordFragment target;

  public DeliveryRecoveryPasswordFragment_ViewBinding(DeliveryRecoveryPasswordFragment target,
      View source) {
    this.target = target;

    target.inputPassword = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'inputPassword'", TextInput.class);
    target.inputPasswordRepeat = Utils.findRequiredViewAsType(source, R.id.input_password_repeat, "field 'inputPasswordRepeat'", TextInput.class);
    target.buttonUpdatePassword = Utils.findRequiredViewAsType(source, R.id.btn_update_password, "field 'buttonUpdatePassword'", Button.class);
    target.buttonCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'buttonCancel'", Button.class);
  }

  @Override
  public void unbind() {
    DeliveryRecoveryPasswordFragment target = this.target;
    // A second unbind throws because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing all four fields stops the fragment from keeping the old view hierarchy after its
    // view is destroyed.
    target.inputPassword = null;
    target.inputPasswordRepeat = null;
    target.buttonUpdatePassword = null;
    target.buttonCancel = null;
  }
}
