/*
 * Connects a PaymentDetailCreditView to the child views of its inflated layout. The constructor
 * looks each one up by id in source and writes it into the target's fields, and unbind reverses
 * this. The date button also gets a click listener that forwards to onViewClicked, which is where
 * the calendar flow starts.
 */
package com.solrelor.register.ui.views.payment_detail;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class PaymentDetailCreditView_ViewBinding implements Unbinder {
  private PaymentDetailCreditView target;

  /**
   * Kept so unbind can detach the click listener after the target fields are cleared.
   */
  private View btnDateView;

  public PaymentDetailCreditView_ViewBinding(PaymentDetailCreditView view) {
    this(view, view);
  }

  public PaymentDetailCreditView_ViewBinding(final PaymentDetailCreditView target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the id is missing or the view has the wrong type,
    // so the layout must contain all seven ids.
    target.mTypeView = Utils.findRequiredViewAsType(source, R.id.typeView, "field 'mTypeView'", CustomFontTextView.class);
    target.mCreditAmountView = Utils.findRequiredViewAsType(source, R.id.creditAmountView, "field 'mCreditAmountView'", CustomFontTextView.class);
    target.mListTrsBox = Utils.findRequiredViewAsType(source, R.id.listTrsBox, "field 'mListTrsBox'", LinearLayout.class);
    target.mClientNameView = Utils.findRequiredViewAsType(source, R.id.clientNameView, "field 'mClientNameView'", TwoLineVerticalTextView.class);
    target.mReturnDateView = Utils.findRequiredViewAsType(source, R.id.returnDateView, "field 'mReturnDateView'", TwoLineVerticalTextView.class);
    view = Utils.findRequiredView(source, R.id.btnDateView, "field 'mBtnDateView' and method 'onViewClicked'");
    target.mBtnDateView = Utils.castView(view, R.id.btnDateView, "field 'mBtnDateView'", ImageButton.class);
    btnDateView = view;
    // The debouncing listener drops taps that arrive in quick succession, so a double tap does not
    // run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mPhoneBox = Utils.findRequiredViewAsType(source, R.id.phoneBox, "field 'mPhoneBox'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PaymentDetailCreditView target = this.target;
    // A second unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTypeView = null;
    target.mCreditAmountView = null;
    target.mListTrsBox = null;
    target.mClientNameView = null;
    target.mReturnDateView = null;
    target.mBtnDateView = null;
    target.mPhoneBox = null;

    btnDateView.setOnClickListener(null);
    btnDateView = null;
  }
}
