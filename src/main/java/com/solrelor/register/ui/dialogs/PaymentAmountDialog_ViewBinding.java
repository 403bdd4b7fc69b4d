/*
 * Adds PaymentAmountDialog's click handling on top of the text-input dialog binding. The parent
 * constructor binds the shared fields first; this class then puts its own debounced listeners on
 * the left and right buttons, and its unbind() clears them before handing over to the parent's
 * unbind().
 */
package com.solrelor.register.ui.dialogs;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.solrelor.register.R;

public class PaymentAmountDialog_ViewBinding extends TextInputDialogFragment_ViewBinding {
  private PaymentAmountDialog target;
  private View viewleft_button;
  private View viewright_button;

  public PaymentAmountDialog_ViewBinding(final PaymentAmountDialog target, View source) {
    // The parent binding already set listeners on left_button and right_button, so the calls below
    // replace them and each click runs one handler.
    super(target, source);
    this.target = target;

    View viewleft_button_ = Utils.findRequiredView(source, R.id.left_button, "method 'onViewClicked'");
    viewleft_button = viewleft_button_;
    viewleft_button_.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so that a single handler can tell the left button from the
        // right one.
        target.onViewClicked(p0);
      }
    });
    View viewright_button_ = Utils.findRequiredView(source, R.id.right_button, "method 'onViewClicked'");
    viewright_button = viewright_button_;
    viewright_button_.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PaymentAmountDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewleft_button.setOnClickListener(null);
    viewleft_button = null;
    viewright_button.setOnClickListener(null);
    viewright_button = null;
    // The parent's unbind() runs last and checks its own private target, so the parent's fields
    // are nulled and its check still applies.
    super.unbind();
  }
}
