/*
 * Binds the payment-canceled screen's two status texts and OK button with ButterKnife. Debounced
 * OK clicks go to onViewClicked(). unbind() nulls the texts and removes the listener.
 */
package com.solrelor.register.ui.pages.bill.payment;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.solrelor.register.R;

public class PaymentCanceledFragment_ViewBinding implements Unbinder {
  private PaymentCanceledFragment target;
  private View viewbutton_ok;

  public PaymentCanceledFragment_ViewBinding(final PaymentCanceledFragment target, View source) {
    this.target = target;

    target.mTextStatus = Utils.findRequiredViewAsType(source, R.id.text_status, "field 'mTextStatus'", CustomFontTextView.class);
    // text_status and text_status_2 are separate required views, and a layout missing either one
    // makes the constructor fail.
    target.mTextStatus2 = Utils.findRequiredViewAsType(source, R.id.text_status_2, "field 'mTextStatus2'", CustomFontTextView.class);
    View viewbutton_ok_ = Utils.findRequiredView(source, R.id.button_ok, "method 'onViewClicked'");
    viewbutton_ok = viewbutton_ok_;
    viewbutton_ok_.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PaymentCanceledFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind() throw, not null the fields twice.
    this.target = null;

    target.mTextStatus = null;
    target.mTextStatus2 = null;
    viewbutton_ok.setOnClickListener(null);
    viewbutton_ok = null;
  }
}
