/*
 * Connects a discount dialog's radio group, value text, keypad, percentage and amount radio
 * buttons, and its delete, cancel and confirm buttons, to the dialog's fields. All three buttons
 * forward the clicked view to one onViewClicked handler. The constructor binds against the
 * inflated source; unbind clears every field and all three listeners and throws if the bindings
 * were already cleared.
 */
package com.solrelor.register.ui.pages.catalog.current;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.CustomButton;
import com.solrelor.register.ui.views.keyboard.KeyboardView;
import com.privevex.common.ui.views.customfont.CustomFontRadioButton;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class DiscountDialog_ViewBinding implements Unbinder {
  private DiscountDialog target;

  /**
   * view7f0a00a9 holds the delete button, view7f0a011a the cancel button and view7f0a00a3 the
   * confirm button, each kept so unbind can remove its listener.
   */
  private View view7f0a00a9;

  private View view7f0a011a;

  private View view7f0a00a3;

  public DiscountDialog_ViewBinding(DiscountDialog target, View source) {
    this.target = target;

    View view;
    // Any missing id or wrong view type here aborts the bind with an exception naming the field.
    target.mDiscountRadioGroup = Utils.findRequiredViewAsType(source, R.id.discount_radio_group, "field 'mDiscountRadioGroup'", RadioGroup.class);
    target.mTextValue = Utils.findRequiredViewAsType(source, R.id.text_value, "field 'mTextValue'", CustomFontTextView.class);
    target.mKeyboardView = Utils.findRequiredViewAsType(source, R.id.keyboardView, "field 'mKeyboardView'", KeyboardView.class);
    target.mRadioPercentage = Utils.findRequiredViewAsType(source, R.id.radio_percentage, "field 'mRadioPercentage'", CustomFontRadioButton.class);
    target.mRadioAmount = Utils.findRequiredViewAsType(source, R.id.radio_amount, "field 'mRadioAmount'", CustomFontRadioButton.class);
    view = Utils.findRequiredView(source, R.id.btnDelete, "field 'mBtnDelete' and method 'onViewClicked'");
    target.mBtnDelete = Utils.castView(view, R.id.btnDelete, "field 'mBtnDelete'", CustomButton.class);
    view7f0a00a9 = view;
    // All three listeners call the same handler with p0, the clicked view, which is what separates
    // delete, cancel and confirm.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The cancel button's id comes from com.obnolor.R, not the app's R, so the dialog layout must
    // use that id.
    view = Utils.findRequiredView(source, com.obnolor.R.id.cancel_button, "field 'mBtnCancel' and method 'onViewClicked'");
    target.mBtnCancel = Utils.castView(view, com.obnolor.R.id.cancel_button, "field 'mBtnCancel'", CustomButton.class);
    view7f0a011a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // As with the other two buttons, the untyped view is cast for the field and reused as the
    // click target.
    view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'mBtnConfirm' and method 'onViewClicked'");
    target.mBtnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'mBtnConfirm'", CustomButton.class);
    view7f0a00a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DiscountDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields so a second unbind hits the check above.
    this.target = null;

    target.mDiscountRadioGroup = null;
    target.mTextValue = null;
    target.mKeyboardView = null;
    target.mRadioPercentage = null;
    target.mRadioAmount = null;
    target.mBtnDelete = null;
    target.mBtnCancel = null;
    target.mBtnConfirm = null;

    // Each button's listener holds the dialog, so all three are removed before their references
    // are dropped.
    view7f0a00a9.setOnClickListener(null);
    view7f0a00a9 = null;
    view7f0a011a.setOnClickListener(null);
    view7f0a011a = null;
    view7f0a00a3.setOnClickListener(null);
    view7f0a00a3 = null;
  }
}
