/*
 * Binds ReturnDebtDialog's amount view, refund button and title-price view with ButterKnife. Both
 * the refund button and a cancel button send debounced clicks to one onViewClicked(View), which
 * gets the clicked view. unbind() nulls the fields and removes both listeners.
 */
package com.solrelor.register.ui.pages.bill.payment.credit;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.solrelor.register.R;
import com.solrelor.register.ui.views.CustomButton;
import com.solrelor.register.ui.views.PriceView;
import com.solrelor.register.ui.views.input.TwoLineHorizontalTextView;

public class ReturnDebtDialog_ViewBinding implements Unbinder {
  private ReturnDebtDialog target;
  private View viewbtnRefundCash;
  private View viewcancel_button;

  public ReturnDebtDialog_ViewBinding(final ReturnDebtDialog target, View source) {
    this.target = target;

    target.mAmountView = Utils.findRequiredViewAsType(source, R.id.amountView, "field 'mAmountView'", PriceView.class);
    target.mBtnRefundCash = Utils.findRequiredViewAsType(source, R.id.btnRefundCash, "field 'mBtnRefundCash'", CustomButton.class);
    target.mViewTitlePrice = Utils.findRequiredViewAsType(source, R.id.viewTitlePrice, "field 'mViewTitlePrice'", TwoLineHorizontalTextView.class);
    // btnRefundCash is bound both as the typed mBtnRefundCash field and as a click view; both
    // refer to the same button.
    View viewbtnRefundCash_ = Utils.findRequiredView(source, R.id.btnRefundCash, "method 'onViewClicked'");
    viewbtnRefundCash = viewbtnRefundCash_;
    viewbtnRefundCash_.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners pass the clicked view, so the handler tells refund from cancel by the
        // view it receives.
        target.onViewClicked(p0);
      }
    });
    // The cancel button's id comes from com.obnolor.R, not from the app's own R, so that layout
    // must contain a view with this id.
    View viewcancel_button_ = Utils.findRequiredView(source, com.obnolor.R.id.cancel_button, "method 'onViewClicked'");
    viewcancel_button = viewcancel_button_;
    viewcancel_button_.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReturnDebtDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAmountView = null;
    target.mBtnRefundCash = null;
    target.mViewTitlePrice = null;
    viewbtnRefundCash.setOnClickListener(null);
    viewbtnRefundCash = null;
    viewcancel_button.setOnClickListener(null);
    viewcancel_button = null;
  }
}
