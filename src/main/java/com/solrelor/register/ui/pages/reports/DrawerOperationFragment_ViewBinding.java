/*
 * Binds DrawerOperationFragment's fields and click handlers to an inflated layout, and releases
 * them in unbind. titleView and the cancel button are optional lookups that may stay null, while
 * the other inputs and the continue button are required. Clicks pass through
 * DebouncingOnClickListener to onCancelClick and onContinueClick.
 */
package com.solrelor.register.ui.pages.reports;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.SpinnerWithHintView;
import com.solrelor.register.ui.views.input.TextInput;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class DrawerOperationFragment_ViewBinding implements Unbinder {
  private DrawerOperationFragment target;

  /**
   * Kept so unbind can remove the listeners it installed.
   */
  private View cancelButton;
  private View continueButton;

  public DrawerOperationFragment_ViewBinding(final DrawerOperationFragment target, View source) {
    this.target = target;

    target.titleView = Utils.findOptionalViewAsType(source, R.id.title_view, "field 'titleView'", CustomFontTextView.class);
    target.amountInput = Utils.findRequiredViewAsType(source, R.id.amount_input, "field 'amountInput'", TextInput.class);
    target.recipientInput = Utils.findRequiredViewAsType(source, R.id.recipient_input, "field 'recipientInput'", TextInput.class);
    target.reasonSpinner = Utils.findRequiredViewAsType(source, R.id.reason_spinner, "field 'reasonSpinner'", SpinnerWithHintView.class);
    target.reasonDescriptionInput = Utils.findRequiredViewAsType(source, R.id.reason_description_input, "field 'reasonDescriptionInput'", TextInput.class);
    View view;
    // A plain findViewById for the cancel button: when the id is missing, no listener is set,
    // which matches @Optional on onCancelClick.
    view = source.findViewById(com.obnolor.R.id.cancel_button);
    if (view != null) {
      cancelButton = view;
      // Debouncing drops a click that follows another before the next frame, so a double tap does
      // not run the handler twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCancelClick();
        }
      });
    }
    // A required lookup: a layout without continue_button fails here with a message naming
    // onContinueClick.
    view = Utils.findRequiredView(source, R.id.continue_button, "method 'onContinueClick'");
    continueButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClick();
      }
    });
  }

  @Override
  public void unbind() {
    DrawerOperationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.amountInput = null;
    target.recipientInput = null;
    target.reasonSpinner = null;
    target.reasonDescriptionInput = null;

    // The cancel button may never have been found, so it is checked; continueButton is always set
    // by the constructor.
    if (cancelButton != null) {
      cancelButton.setOnClickListener(null);
      cancelButton = null;
    }
    continueButton.setOnClickListener(null);
    continueButton = null;
  }
}
