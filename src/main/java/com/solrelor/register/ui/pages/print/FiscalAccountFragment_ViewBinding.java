/*
 * Binds FiscalAccountFragment's view fields from an inflated layout and routes clicks to its
 * handlers. The constructor fills each field and attaches debouncing click listeners that call
 * onCancelClicked and onConfirmClicked. unbind() clears the fields and detaches those listeners;
 * it works once and throws on a second call.
 */
package com.solrelor.register.ui.pages.print;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.input.TextInput;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class FiscalAccountFragment_ViewBinding implements Unbinder {
  private FiscalAccountFragment target;

  /**
   * Keeps the cancel view so unbind() can detach its listener. It stays null when the layout has
   * no cancel button.
   */
  private View view7f0a011a;

  private View view7f0a00cf;

  public FiscalAccountFragment_ViewBinding(final FiscalAccountFragment target, View source) {
    this.target = target;

    target.mEdtEmail = Utils.findRequiredViewAsType(source, R.id.edtEmail, "field 'mEdtEmail'", TextInput.class);
    target.mEdtActCode = Utils.findRequiredViewAsType(source, R.id.edtActCode, "field 'mEdtActCode'", TextInput.class);
    View view;
    // Uses findViewById instead of a required lookup, so a missing cancel button leaves the field
    // null and skips the listener rather than throwing.
    view = source.findViewById(com.obnolor.R.id.cancel_button);
    target.mBtnCancel = Utils.castView(view, com.obnolor.R.id.cancel_button, "field 'mBtnCancel'", Button.class);
    if (view != null) {
      view7f0a011a = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onCancelClicked(clickedView);
        }
      });
    }
    // The confirm button is required, so the lookup throws when it is missing. This is why
    // unbind() can clear its listener without a null check.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm'");
    target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    view7f0a00cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onConfirmClicked(clickedView);
      }
    });
    target.noDataLink = Utils.findRequiredViewAsType(source, R.id.no_data_link, "field 'noDataLink'", CustomFontTextView.class);
    target.testDataButtonsLayout = Utils.findRequiredViewAsType(source, R.id.test_data_buttons_layout, "field 'testDataButtonsLayout'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    FiscalAccountFragment target = this.target;
    // A cleared target marks the binding as already released, so a second unbind() fails rather
    // than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtEmail = null;
    target.mEdtActCode = null;
    target.mBtnCancel = null;
    target.mBtnConfirm = null;
    target.noDataLink = null;
    target.testDataButtonsLayout = null;

    if (view7f0a011a != null) {
      view7f0a011a.setOnClickListener(null);
      view7f0a011a = null;
    }
    view7f0a00cf.setOnClickListener(null);
    view7f0a00cf = null;
  }
}
