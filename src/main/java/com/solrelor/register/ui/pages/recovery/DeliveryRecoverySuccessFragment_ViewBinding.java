/*
 * Binds the success fragment's single OK button from the given view by ID and type, throwing if it
 * is absent.
 */
package com.solrelor.register.ui.pages.recovery;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;

public final class DeliveryRecoverySuccessFragment_ViewBinding implements Unbinder {
  private DeliveryRecoverySuccessFragment target;

  public DeliveryRecoverySuccessFragment_ViewBinding(DeliveryRecoverySuccessFragment target,
      View source) {
    this.target = target;

    target.buttonOk = Utils.findRequiredViewAsType(source, R.id.button_ok, "field 'buttonOk'", Button.class);
  }

  @Override
  public void unbind() {
    DeliveryRecoverySuccessFragment target = this.target;
    // Throws if already unbound. Otherwise it nulls target and the button reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonOk = null;
  }
}
