/*
 * Looks up the refund-success screen's amount, two status texts and status image in a fragment's
 * inflated view and stores them in the fragment's fields, then makes the OK button call
 * onViewClicked. The constructor must run after the view exists; unbind undoes both steps and may
 * be called only once.
 */
package com.solrelor.register.ui.pages.bill.refund;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class SuccessRefundFragment_ViewBinding implements Unbinder {
  /**
   * Held so unbind can reach the fragment; unbind sets it to null, which is how a second call is
   * detected.
   */
  private SuccessRefundFragment target;

  private View view7f0a00d7;

  public SuccessRefundFragment_ViewBinding(final SuccessRefundFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view is not of the given type, and
    // the quoted text names the field in that error.
    target.mTextAmount = Utils.findRequiredViewAsType(source, R.id.text_amount, "field 'mTextAmount'", TwoLineVerticalTextView.class);
    target.mStatusText = Utils.findRequiredViewAsType(source, R.id.text_status, "field 'mStatusText'", CustomFontTextView.class);
    target.mStatusText2 = Utils.findRequiredViewAsType(source, R.id.text_status_2, "field 'mStatusText2'", CustomFontTextView.class);
    target.mImageStatus = Utils.findRequiredViewAsType(source, R.id.image_welcome, "field 'mImageStatus'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onViewClicked'");
    view7f0a00d7 = view;
    // The debouncing listener drops clicks that arrive before it re-enables itself, so rapid taps
    // on OK reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SuccessRefundFragment target = this.target;
    // A second unbind finds target null and throws, because this.target is cleared on the next
    // line before any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextAmount = null;
    target.mStatusText = null;
    target.mStatusText2 = null;
    target.mImageStatus = null;

    // Removing the listener breaks the link from the button back to the fragment through the
    // anonymous class.
    view7f0a00d7.setOnClickListener(null);
    view7f0a00d7 = null;
  }
}
