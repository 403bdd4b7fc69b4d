/*
 * Connects SuccessPaymentFragment's amount, status text and status image fields to views in the
 * given source view. Taps on the OK button go to onViewClicked through a debouncing listener.
 * unbind undoes all of it: it nulls the fields, removes the click listener and drops its own
 * references, so it can run only once. Each lookup fails at once if the id is missing or the view
 * has another type.
 */
package com.solrelor.register.ui.pages.bill.payment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class SuccessPaymentFragment_ViewBinding implements Unbinder {
  private SuccessPaymentFragment target;

  /**
   * Kept so that unbind can remove the click listener set on it.
   */
  private View viewBtnOk;

  public SuccessPaymentFragment_ViewBinding(final SuccessPaymentFragment target, View source) {
    this.target = target;

    target.textAmount = Utils.findRequiredViewAsType(source, R.id.text_amount, "field 'textAmount'", TwoLineVerticalTextView.class);
    target.textStatus = Utils.findRequiredViewAsType(source, R.id.text_status, "field 'textStatus'", CustomFontTextView.class);
    target.textStatus2 = Utils.findRequiredViewAsType(source, R.id.text_status_2, "field 'textStatus2'", CustomFontTextView.class);
    target.imageStatus = Utils.findRequiredViewAsType(source, R.id.image_status, "field 'imageStatus'", ImageView.class);
    viewBtnOk = Utils.findRequiredView(source, R.id.btn_ok, "method 'onViewClicked'");
    // DebouncingOnClickListener ignores a tap that comes right after another, so a fast double tap
    // calls onViewClicked once.
    viewBtnOk.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SuccessPaymentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textAmount = null;
    target.textStatus = null;
    target.textStatus2 = null;
    target.imageStatus = null;

    // Removing the listener stops the button from calling back into a fragment whose bindings are
    // cleared.
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
  }
}
