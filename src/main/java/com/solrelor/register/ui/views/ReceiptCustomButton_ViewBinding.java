/*
 * Sets the receipt number and total text views of a ReceiptCustomButton by looking them up by id
 * under source, failing if either is missing or of another class. unbind nulls them again, and a
 * second unbind throws.
 */
package com.solrelor.register.ui.views;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class ReceiptCustomButton_ViewBinding implements Unbinder {
  private ReceiptCustomButton target;

  @UiThread
  public ReceiptCustomButton_ViewBinding(ReceiptCustomButton target) {
    // The button itself is the search root, since its layout is inflated into it.
    this(target, target);
  }

  @UiThread
  public ReceiptCustomButton_ViewBinding(ReceiptCustomButton target, View source) {
    this.target = target;

    target.receiptNumber = Utils.findRequiredViewAsType(source, R.id.receipt_number, "field 'receiptNumber'", CustomFontTextView.class);
    target.receiptTotal = Utils.findRequiredViewAsType(source, R.id.receipt_total, "field 'receiptTotal'", CustomFontTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiptCustomButton target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.receiptNumber = null;
    target.receiptTotal = null;
  }
}
