/*
 * Binds the email fragment's email input and its send-code and cancel buttons from the given view
 * by ID and type, throwing on a missing or mistyped view. Button actions are left to the fragment.
 */
package com.solrelor.register.ui.pages.recovery;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.input.TextInput;

public final class DeliveryRecoveryEmailFragment_ViewBinding implements Unbinder {
  private DeliveryRecoveryEmailFragment target;

  public DeliveryRecoveryEmailFragment_ViewBinding(DeliveryRecoveryEmailFragment target,
      View source) {
    this.target = target;

    target.emailInput = Utils.findRequiredViewAsType(source, R.id.input_email, "field 'emailInput'", TextInput.class);
    target.buttonSendCode = Utils.findRequiredViewAsType(source, R.id.btn_send_code, "field 'buttonSendCode'", Button.class);
    target.buttonCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'buttonCancel'", Button.class);
  }

  @Override
  public void unbind() {
    DeliveryRecoveryEmailFragment target = this.target;
    // Throws on a repeated call. Otherwise it clears target first, then the three view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailInput = null;
    target.buttonSendCode = null;
    target.buttonCancel = null;
  }
}
