/*
 * Binds SuccessPayActivity's amount, two message texts, done button and credit reminder checkbox
 * with ButterKnife. Debounced done clicks go to onViewClicked(). unbind() nulls all five fields
 * and removes the listener. An activity can be bound through the one-argument constructor, which
 * searches its whole window.
 */
package com.solrelor.register.ui.pages.bill.payment;

import android.view.View;
import android.widget.CheckBox;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.solrelor.register.R;
import com.solrelor.register.ui.views.CustomButton;

public class SuccessPayActivity_ViewBinding implements Unbinder {
  private SuccessPayActivity target;
  private View viewbtnDone;

  public SuccessPayActivity_ViewBinding(SuccessPayActivity target) {
    // The window's decor view is the search root, so every view in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public SuccessPayActivity_ViewBinding(final SuccessPayActivity target, View source) {
    this.target = target;

    target.mSuccessAmountView = Utils.findRequiredViewAsType(source, R.id.success_amount_view, "field 'mSuccessAmountView'", CustomFontTextView.class);
    target.mSuccessShortMessage = Utils.findRequiredViewAsType(source, R.id.success_short_message, "field 'mSuccessShortMessage'", CustomFontTextView.class);
    target.mSuccessLongMessage = Utils.findRequiredViewAsType(source, R.id.success_long_message, "field 'mSuccessLongMessage'", CustomFontTextView.class);
    target.mBtnDone = Utils.findRequiredViewAsType(source, R.id.btnDone, "field 'mBtnDone'", CustomButton.class);
    // The checkbox is only stored as a field; this binding adds no listener to it.
    target.mPayCreditCheckBoxReminder = Utils.findRequiredViewAsType(source, R.id.pay_credit_check_box_reminder, "field 'mPayCreditCheckBoxReminder'", CheckBox.class);
    // btnDone is looked up a second time as the click view, and it is the same view as mBtnDone.
    View viewbtnDone_ = Utils.findRequiredView(source, R.id.btnDone, "method 'onViewClicked'");
    viewbtnDone = viewbtnDone_;
    viewbtnDone_.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SuccessPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind() throw, not repeat the teardown.
    this.target = null;

    target.mSuccessAmountView = null;
    target.mSuccessShortMessage = null;
    target.mSuccessLongMessage = null;
    target.mBtnDone = null;
    target.mPayCreditCheckBoxReminder = null;
    viewbtnDone.setOnClickListener(null);
    viewbtnDone = null;
  }
}
