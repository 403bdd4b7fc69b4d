/*
 * Wires a PrintAutoPayoutView to its layout. It assigns the eight bound fields, routes Continue
 * and Skip clicks to the view's handlers, and attaches the Cancel handler only when a btn_cancel
 * view exists. The click views are kept in their own fields so unbind can detach their listeners
 * after nulling the target's fields; unbind may run only once.
 */
package com.solrelor.register.ui.pages.print.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.CustomButton;
import com.solrelor.register.ui.views.SpinnerWithHintView;
import com.solrelor.register.ui.views.input.TextInput;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class PrintAutoPayoutView_ViewBinding implements Unbinder {
  private PrintAutoPayoutView target;

  /**
   * These hold the views whose click listeners are set here; cancelClickView stays null when the
   * layout has no cancel button.
   */
  private View continueClickView;
  private View skipClickView;
  private View cancelClickView;

  public PrintAutoPayoutView_ViewBinding(PrintAutoPayoutView target) {
    this(target, target);
  }

  public PrintAutoPayoutView_ViewBinding(final PrintAutoPayoutView target, View source) {
    this.target = target;

    target.amountInput = Utils.findRequiredViewAsType(source, R.id.amount_input, "field 'amountInput'", TextInput.class);
    // Fetched untyped so that one instance is both the btnContinue field and the click source; a
    // missing ID or wrong type throws with a message naming the field and method.
    View view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'onBtnContinueClicked'");
    target.btnContinue = Utils.castView(view, R.id.btn_continue, "field 'btnContinue'", CustomButton.class);
    continueClickView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before the previous one
    // has been handled on the main thread, so a quick double tap on Continue reaches
    // onBtnContinueClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnContinueClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_skip, "field 'btnSkip' and method 'onBtnSkipClicked'");
    target.btnSkip = Utils.castView(view, R.id.btn_skip, "field 'btnSkip'", CustomButton.class);
    skipClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSkipClicked();
      }
    });
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CustomFontTextView.class);
    target.titleDescriptionView = Utils.findRequiredViewAsType(source, R.id.title_description_view, "field 'titleDescriptionView'", CustomFontTextView.class);
    target.recipientInput = Utils.findRequiredViewAsType(source, R.id.recipient_input, "field 'recipientInput'", TextInput.class);
    target.reasonSpinner = Utils.findRequiredViewAsType(source, R.id.reason_spinner, "field 'reasonSpinner'", SpinnerWithHintView.class);
    target.reasonDescriptionInput = Utils.findRequiredViewAsType(source, R.id.reason_description_input, "field 'reasonDescriptionInput'", TextInput.class);

    // Uses plain findViewById rather than a required lookup, matching @Optional on
    // onBtnCancelClicked; a null result leaves the cancel button unwired.
    view = source.findViewById(R.id.btn_cancel);
    if (view != null) {
      cancelClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBtnCancelClicked();
        }
      });
    }
  }

  @Override
  public void unbind() {
    PrintAutoPayoutView target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.amountInput = null;
    target.btnContinue = null;
    target.btnSkip = null;
    target.titleView = null;
    target.titleDescriptionView = null;
    target.recipientInput = null;
    target.reasonSpinner = null;
    target.reasonDescriptionInput = null;

    continueClickView.setOnClickListener(null);
    continueClickView = null;
    skipClickView.setOnClickListener(null);
    skipClickView = null;
    // The null check matches the optional binding in the constructor.
    if (cancelClickView != null) {
      cancelClickView.setOnClickListener(null);
      cancelClickView = null;
    }
  }
}
