/*
 * Binds the fragment's five annotated view fields. The constructor looks each one up by id in the
 * inflated source view and casts it to the field's type, and unbind nulls them again.
 */
package com.solrelor.register.ui.pages.bill.finalize;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.input.SwitcherWithTextView;
import com.privevex.common.ui.views.customfont.CustomFontButton;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class FinalizeReceiptFragment_ViewBinding implements Unbinder {
  private FinalizeReceiptFragment target;

  public FinalizeReceiptFragment_ViewBinding(FinalizeReceiptFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if the id is absent or the view is
    // of another type.
    target.receiptRecycler = Utils.findRequiredViewAsType(source, R.id.rv_fr_finalize_receipt, "field 'receiptRecycler'", RecyclerView.class);
    target.taxationText = Utils.findRequiredViewAsType(source, R.id.cftv_fr_finalize_receipt_taxation, "field 'taxationText'", CustomFontTextView.class);
    target.paymentTypeText = Utils.findRequiredViewAsType(source, R.id.cftv_fr_finalize_receipt_payment_property, "field 'paymentTypeText'", CustomFontTextView.class);
    target.finalizeReceiptButton = Utils.findRequiredViewAsType(source, R.id.cbt_fr_finalize_receipt_finalize, "field 'finalizeReceiptButton'", CustomFontButton.class);
    target.emailSwitcher = Utils.findRequiredViewAsType(source, R.id.swtv_fr_finalize_receipt_client_email, "field 'emailSwitcher'", SwitcherWithTextView.class);
  }

  @Override
  public void unbind() {
    FinalizeReceiptFragment target = this.target;
    // A second unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields lets only the first call get past the check above.
    this.target = null;

    target.receiptRecycler = null;
    target.taxationText = null;
    target.paymentTypeText = null;
    target.finalizeReceiptButton = null;
    target.emailSwitcher = null;
  }
}
