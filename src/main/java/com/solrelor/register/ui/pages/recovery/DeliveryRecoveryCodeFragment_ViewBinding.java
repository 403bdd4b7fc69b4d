/*
 * Binds the code-entry fragment's input and its two buttons from the fragment's view, which is
 * passed in separately from the fragment. Each lookup throws if the ID is missing or the type
 * differs. No click listeners are attached here, so the fragment wires its own buttons. unbind
 * nulls the fields and throws if called twice.
 */
package com.solrelor.register.ui.pages.recovery;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.input.TextInput;

public final class DeliveryRecoveryCodeFragment_ViewBinding implements Unbinder {
  private DeliveryRecoveryCodeFragment target;

  public DeliveryRecoveryCodeFragment_ViewBinding(DeliveryRecoveryCodeFragment target,
      View source) {
    this.target = target;

    target.codeInput = Utils.findRequiredViewAsType(source, R.id.input_code, "field 'codeInput'", TextInput.class);
    target.buttonRecoveryPassword = Utils.findRequiredViewAsType(source, R.id.btn_recovery_password, "field 'buttonRecoveryPassword'", Button.class);
    target.buttonCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'buttonCancel'", Button.class);
  }

  @Override
  public void unbind() {
    DeliveryRecoveryCodeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references lets the destroyed view be collected while the fragment lives on.
    target.codeInput = null;
    target.buttonRecoveryPassword = null;
    target.buttonCancel = null;
  }
}
