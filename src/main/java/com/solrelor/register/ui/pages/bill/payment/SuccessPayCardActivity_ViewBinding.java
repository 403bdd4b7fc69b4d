/*
 * Wires SuccessPayCardActivity's view fields and its Done button to views in the layout, and
 * undoes that wiring on unbind. The one-argument constructor looks the views up in the activity
 * window's decor view. Each lookup fails if the view is missing or has the wrong type. unbind
 * clears the fields and the click listener, and calling it a second time throws.
 */
package com.solrelor.register.ui.pages.bill.payment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.ClientContactInputView;
import com.solrelor.register.ui.views.input.TextInput;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class SuccessPayCardActivity_ViewBinding implements Unbinder {
  private SuccessPayCardActivity target;

  /**
   * Kept so unbind can remove the Done button's click listener.
   */
  private View view2131296362;

  @UiThread
  public SuccessPayCardActivity_ViewBinding(SuccessPayCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuccessPayCardActivity_ViewBinding(final SuccessPayCardActivity target, View source) {
    this.target = target;

    View view;
    target.mDescView = Utils.findRequiredViewAsType(source, R.id.descView, "field 'mDescView'", CustomFontTextView.class);
    target.mEdtEmail = Utils.findRequiredViewAsType(source, R.id.edtEmail, "field 'mEdtEmail'", TextInput.class);
    target.mEdtPhone = Utils.findRequiredViewAsType(source, R.id.edtPhone, "field 'mEdtPhone'", ClientContactInputView.class);
    target.mAmountView = Utils.findRequiredViewAsType(source, R.id.amountView, "field 'mAmountView'", CustomFontTextView.class);
    target.mPaymentAlertBox = Utils.findRequiredViewAsType(source, R.id.paymentAlertBox, "field 'mPaymentAlertBox'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnDone, "method 'onViewClicked'");
    view2131296362 = view;
    // The debouncing listener filters out clicks that arrive in quick succession, so rapid taps do
    // not run onViewClicked repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SuccessPayCardActivity target = this.target;
    // target is cleared before the fields, so a second unbind reaches this check instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDescView = null;
    target.mEdtEmail = null;
    target.mEdtPhone = null;
    target.mAmountView = null;
    target.mPaymentAlertBox = null;

    view2131296362.setOnClickListener(null);
    view2131296362 = null;
  }
}
