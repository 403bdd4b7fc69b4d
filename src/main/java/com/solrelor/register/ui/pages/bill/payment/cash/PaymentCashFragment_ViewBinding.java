/*
 * Binds the cash payment fragment's views to its fields and connects its continue and cancel
 * buttons to the fragment's click methods; unbind undoes all of it. The constructor looks each
 * view up under the source view. Required lookups throw when a view is absent or has another type.
 * The cancel button is optional and is only wired when the layout has one. The two view fields
 * keep the clicked views so unbind can remove their listeners, and unbind may run only once
 * because a second call throws.
 */
package com.solrelor.register.ui.pages.bill.payment.cash;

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
   * Continue button, kept so unbind can clear its click listener; the constructor always sets it.
   */
  private View view2131296450;

  /**
   * Cancel button, or null when the layout has no btn_cancel view; unbind checks for that before
   * clearing it.
   */
  private View view2131296445;

  public PaymentCashFragment_ViewBinding(final PaymentCashFragment target, View source) {
    this.target = target;

    View view;
    target.amountText = Utils.findRequiredViewAsType(source, R.id.text_amount, "field 'amountText'", TwoLineVerticalTextView.class);
    target.amountCashView = Utils.findRequiredViewAsType(source, R.id.amount_cash_view, "field 'amountCashView'", CashView.class);
    target.changeCashView = Utils.findRequiredViewAsType(source, R.id.change_cash_view, "field 'changeCashView'", CashView.class);
    // Bound as a plain View, so only its presence is required and no type is checked.
    target.lineUnderSurcharge = Utils.findRequiredView(source, R.id.vi_fr_payment_cash_line_under_prepaid, "field 'lineUnderSurcharge'");
    target.surchargeCashView = Utils.findRequiredViewAsType(source, R.id.cv_fr_payment_cash_surcharge, "field 'surchargeCashView'", CashView.class);
    target.emailSwitcher = Utils.findRequiredViewAsType(source, R.id.client_email_switcher, "field 'emailSwitcher'", SwitcherWithTextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'contentLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'continueButton' and method 'onBtnContinueClicked'");
    target.continueButton = Utils.castView(view, R.id.btn_continue, "field 'continueButton'", CustomButton.class);
    view2131296450 = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first has
    // been handled, so a quick double tap calls onBtnContinueClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnContinueClicked();
      }
    });
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'mainLayout'", LinearLayout.class);
    // A plain findViewById here, not a required lookup: a layout without a cancel button binds
    // without error and simply leaves it unwired.
    view = source.findViewById(R.id.btn_cancel);
    if (view != null) {
      view2131296445 = view;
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
    // Clearing this.target before anything else makes a repeated unbind fail here, instead of
    // running the clearing steps again.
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

    // Removing the listeners drops their references to the fragment, whose fields were just
    // cleared.
    view2131296450.setOnClickListener(null);
    view2131296450 = null;
    if (view2131296445 != null) {
      view2131296445.setOnClickListener(null);
      view2131296445 = null;
    }
  }
}
