/*
 * Binds SignatureFragment's signature pad and Continue button as required views and the clear
 * button as optional, so layouts without btnClear still bind. Calling unbind nulls all three, and
 * a second call throws IllegalStateException because target is already null.
 */
package com.solrelor.register.ui.pages.bill.payment.card;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.CustomButton;

import ibox.pro.sdk.external.ui.SignatureView;

public class SignatureFragment_ViewBinding implements Unbinder {
  private SignatureFragment target;

  public SignatureFragment_ViewBinding(SignatureFragment target, View source) {
    this.target = target;

    target.signatureView = Utils.findRequiredViewAsType(source, R.id.sign, "field 'signatureView'", SignatureView.class);
    target.continueButton = Utils.findRequiredViewAsType(source, R.id.continue_button, "field 'continueButton'", CustomButton.class);
    target.clearButton = Utils.findOptionalViewAsType(source, R.id.btnClear, "field 'clearButton'", CustomButton.class);
  }

  @Override
  public void unbind() {
    SignatureFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.signatureView = null;
    target.continueButton = null;
    target.clearButton = null;
  }
}
