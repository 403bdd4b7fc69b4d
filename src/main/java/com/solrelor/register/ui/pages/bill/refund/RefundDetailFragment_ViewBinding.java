/*
 * Looks up RefundDetailFragment's list view and buttons by id in the inflated layout, assigns them
 * to the fragment's fields, and clears them again on unbind.
 */
package com.solrelor.register.ui.pages.bill.refund;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.CustomButton;
import com.solrelor.register.ui.views.bill.RefundListView;

public class RefundDetailFragment_ViewBinding implements Unbinder {
  private RefundDetailFragment target;

  public RefundDetailFragment_ViewBinding(RefundDetailFragment target, View source) {
    this.target = target;

    // A required lookup throws when the view is missing or of the wrong type, naming the field in
    // the message. The cancel button uses an optional lookup instead, so it may stay null.
    target.refundView = Utils.findRequiredViewAsType(source, R.id.refundView, "field 'refundView'", RefundListView.class);
    target.continueButton = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'continueButton'", CustomButton.class);
    target.cancelButton = Utils.findOptionalViewAsType(source, com.obnolor.R.id.cancel_button, "field 'cancelButton'", CustomButton.class);
  }

  @Override
  public void unbind() {
    RefundDetailFragment target = this.target;
    // Unbind works once: target is cleared first, so a second call throws rather than touching a
    // fragment that is no longer tracked.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refundView = null;
    target.continueButton = null;
    target.cancelButton = null;
  }
}
