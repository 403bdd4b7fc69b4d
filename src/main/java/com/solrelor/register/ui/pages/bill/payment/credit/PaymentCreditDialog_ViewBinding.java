/*
 * Connects a PaymentCreditDialog's view fields and event handlers to views found under a given
 * root view, and disconnects them again in unbind. The constructor looks up each required view by
 * id and stores it in the dialog's field. For three of those views it also installs listeners that
 * forward focus, touch and click events to the dialog's methods, and it keeps those three views in
 * its own fields so unbind can remove the listeners later. Both buttons call the same
 * onViewClicked, so the dialog must tell them apart by view id. A second call to unbind throws
 * because the first one clears the target reference.
 */
package com.solrelor.register.ui.pages.bill.payment.credit;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.PriceView;
import com.solrelor.register.ui.views.input.AutocompleteInput;
import com.solrelor.register.ui.views.input.TextInput;
import com.solrelor.register.ui.views.input.TwoLineHorizontalTextView;
import com.privevex.common.ui.views.customfont.CustomFontButton;

public class PaymentCreditDialog_ViewBinding implements Unbinder {
  /**
   * The dialog whose fields are filled; it is set to null by unbind, and that null is what marks
   * the binding as cleared.
   */
  private PaymentCreditDialog target;

  /**
   * Kept only so that unbind can still detach the focus and touch listeners after the dialog's own
   * field has been nulled.
   */
  private View returnDateView;

  private View cancelButtonView;

  private View btnRefundCashView;

  public PaymentCreditDialog_ViewBinding(final PaymentCreditDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has another type;
    // the description string names the field in that error.
    target.mLayoutMain = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'mLayoutMain'", ViewGroup.class);
    target.mNamePriceView = Utils.findRequiredViewAsType(source, R.id.viewNamePrice, "field 'mNamePriceView'", TwoLineHorizontalTextView.class);
    target.mClientSpinner = Utils.findRequiredViewAsType(source, R.id.clientSpinner, "field 'mClientSpinner'", AutocompleteInput.class);
    target.mPhoneBox = Utils.findRequiredViewAsType(source, R.id.phoneBox, "field 'mPhoneBox'", LinearLayout.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    // The view is looked up once and reused for the field and both listeners, and the description
    // lists every member that depends on it, so a missing view names all of them in the error.
    view = Utils.findRequiredView(source, R.id.returnDateView, "field 'mReturnDateView', method 'OnFocusChangeLocation', and method 'onTouch'");
    target.mReturnDateView = Utils.castView(view, R.id.returnDateView, "field 'mReturnDateView'", TextInput.class);
    returnDateView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.OnFocusChangeLocation(p0, p1);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // The dialog's onTouch result is passed straight back, so a true there consumes the touch
        // and stops the text input's normal touch handling.
        return target.onTouch(p0, p1);
      }
    });
    target.mDepositView = Utils.findRequiredViewAsType(source, R.id.depositView, "field 'mDepositView'", PriceView.class);
    // The cancel button's id comes from com.obnolor.R rather than the app's R, so the dialog
    // layout must contain that shared view.
    view = Utils.findRequiredView(source, com.obnolor.R.id.cancel_button, "field 'mBtnCancel' and method 'onViewClicked'");
    target.mBtnCancel = Utils.castView(view, com.obnolor.R.id.cancel_button, "field 'mBtnCancel'", CustomFontButton.class);
    cancelButtonView = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a double tap
    // calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The view with id btnRefundCash goes into the field mBtnConfirm and shares onViewClicked with
    // the cancel button.
    view = Utils.findRequiredView(source, R.id.btnRefundCash, "field 'mBtnConfirm' and method 'onViewClicked'");
    target.mBtnConfirm = Utils.castView(view, R.id.btnRefundCash, "field 'mBtnConfirm'", CustomFontButton.class);
    btnRefundCashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PaymentCreditDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so a repeated unbind fails at the check above
    // instead of touching nulled fields.
    this.target = null;

    target.mLayoutMain = null;
    target.mNamePriceView = null;
    target.mClientSpinner = null;
    target.mPhoneBox = null;
    target.mProgress = null;
    target.mReturnDateView = null;
    target.mDepositView = null;
    target.mBtnCancel = null;
    target.mBtnConfirm = null;

    // The anonymous listeners hold the dialog, so removing them from the views releases it from
    // the view hierarchy; the held views are then dropped too.
    returnDateView.setOnFocusChangeListener(null);
    returnDateView.setOnTouchListener(null);
    returnDateView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    btnRefundCashView.setOnClickListener(null);
    btnRefundCashView = null;
  }
}
