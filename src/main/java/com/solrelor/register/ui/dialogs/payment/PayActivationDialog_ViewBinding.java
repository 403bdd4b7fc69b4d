/*
 * Connects PayActivationDialog's fields and click handlers to the inflated layout and removes them
 * again in unbind. The email field, code field, confirm button, link and test layout are required,
 * and binding fails if any is missing. The cancel button is looked up without that check, so a
 * layout without it leaves the field null and gets no listener. Each click goes through a
 * debouncing listener to the dialog's handler. The clicked views are kept so unbind can remove
 * their listeners.
 */
package com.solrelor.register.ui.dialogs.payment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.input.TextInput;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class PayActivationDialog_ViewBinding implements Unbinder {
  private PayActivationDialog target;

  /**
   * Kept only so unbind can remove the click listener; null when the layout has no cancel button.
   */
  private View cancelButtonView;

  private View confirmButtonView;

  private View noDataLinkView;

  public PayActivationDialog_ViewBinding(final PayActivationDialog target, View source) {
    this.target = target;

    target.mEdtEmail = Utils.findRequiredViewAsType(source, R.id.edtEmail, "field 'mEdtEmail'", TextInput.class);
    target.mEdtActCode = Utils.findRequiredViewAsType(source, R.id.edtActCode, "field 'mEdtActCode'", TextInput.class);
    View view;
    // The cancel id comes from a different resource class than the other ids here, which matches
    // the dialog's field annotation.
    view = source.findViewById(com.obnolor.R.id.cancel_button);
    target.mBtnCancel = Utils.castView(view, com.obnolor.R.id.cancel_button, "field 'mBtnCancel'", Button.class);
    if (view != null) {
      cancelButtonView = view;
      // The debouncing listener drops quick repeated clicks, so a double tap calls onCancelClicked
      // once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onCancelClicked(clickedView);
        }
      });
    }
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm'");
    target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    confirmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onConfirmClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.no_data_link, "field 'noDataLink'");
    target.noDataLink = Utils.castView(view, R.id.no_data_link, "field 'noDataLink'", CustomFontTextView.class);
    noDataLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNoDataLinkClicked(clickedView);
      }
    });
    target.testDataButtonsLayout = Utils.findRequiredViewAsType(source, R.id.test_data_buttons_layout, "field 'testDataButtonsLayout'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    PayActivationDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind throw.
    this.target = null;

    target.mEdtEmail = null;
    target.mEdtActCode = null;
    target.mBtnCancel = null;
    target.mBtnConfirm = null;
    target.noDataLink = null;
    target.testDataButtonsLayout = null;

    // Only the cancel view needs a null check, because the other views were required when binding.
    if (cancelButtonView != null) {
      cancelButtonView.setOnClickListener(null);
      cancelButtonView = null;
    }
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
    noDataLinkView.setOnClickListener(null);
    noDataLinkView = null;
  }
}
