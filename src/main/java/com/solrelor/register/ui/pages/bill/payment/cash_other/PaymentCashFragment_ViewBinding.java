/*
 * Connects PaymentCashFragment's @BindView fields to views under a root view and wires the
 * continue and cancel click handlers; unbind undoes all of it. Each required lookup fails with an
 * exception when its id is missing or has the wrong type. The cancel button alone uses a plain
 * findViewById, so its absence is tolerated. Both listeners are debouncing, so rapid repeated taps
 * run the fragment method only once. unbind nulls every bound field, detaches both listeners and
 * refuses a second call.
 */
package com.solrelor.register.ui.pages.bill.payment.cash_other;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.CashView;
import com.solrelor.register.ui.views.CustomButton;
import com.solrelor.register.ui.views.input.SwitcherWithTextView;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;

public class PaymentCashFragment_ViewBinding implements Unbinder {
  private PaymentCashFragment target;

  /**
   * Holds the continue button so unbind can detach its listener.
   */
  private View view7f0a00d1;

  /**
   * Holds the cancel button only when the layout has one; otherwise it stays null, which unbind
   * checks.
   */
  private View view7f0a00cc;

  public PaymentCashFragment_ViewBinding(final PaymentCashFragment target, View source) {
    this.target = target;

    View view;
    target.amountText = Utils.findRequiredViewAsType(source, R.id.text_amount, "field 'amountText'", TwoLineVerticalTextView.class);
    target.amountCashView = Utils.findRequiredViewAsType(source, R.id.amount_cash_view, "field 'amountCashView'", CashView.class);
    target.changeCashView = Utils.findRequiredViewAsType(source, R.id.change_cash_view, "field 'changeCashView'", CashView.class);
    target.lineUnderSurcharge = Utils.findRequiredView(source, R.id.vi_fr_payment_cash_line_under_prepaid, "field 'lineUnderSurcharge'");
    target.surchargeCashView = Utils.findRequiredViewAsType(source, R.id.cv_fr_payment_cash_surcharge, "field 'surchargeCashView'", CashView.class);
    target.emailSwitcher = Utils.findRequiredViewAsType(source, R.id.client_email_switcher, "field 'emailSwitcher'", SwitcherWithTextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'contentLayout'", LinearLayout.class);
    // One lookup serves both the continueButton field and the onBtnContinueClicked handler, which
    // is why the message names both.
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'continueButton' and method 'onBtnContinueClicked'");
    target.continueButton = Utils.castView(view, R.id.btn_continue, "field 'continueButton'", CustomButton.class);
    view7f0a00d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnContinueClicked();
      }
    });
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'mainLayout'", LinearLayout.class);
    // A missing btn_cancel yields null here, so no listener is set and view7f0a00cc stays null.
    view = source.findViewById(R.id.btn_cancel);
    if (view != null) {
      view7f0a00cc = view;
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
    PaymentCashFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.amountText = null;
    target.amountCashView = null;
    target.changeCashView = null;
    target.lineUnderSurcharge = null;
    target.surchargeCashView = null;
    target.emailSwitcher = null;
    target.contentLayout = null;
    target.continueButton = null;
    target.mainLayout = null;

    view7f0a00d1.setOnClickListener(null);
    view7f0a00d1 = null;
    if (view7f0a00cc != null) {
      view7f0a00cc.setOnClickListener(null);
      view7f0a00cc = null;
    }
  }
}
