/*
 * A ButterKnife view binder for PaymentOtherCardFragment: the constructor looks up each @BindView
 * target in the inflated source view and assigns it to the fragment's fields. It attaches the
 * debounced cancel handler only if the layout contains btn_cancel. unbind reverses all of this and
 * can be called only once, because it clears target and a second call throws. Keeping the cancel
 * view in a field is what allows unbind to remove that listener.
 */
package com.solrelor.register.ui.pages.bill.payment.cash_other;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.CustomButton;
import com.solrelor.register.ui.views.input.SwitcherWithTextView;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class PaymentOtherCardFragment_ViewBinding implements Unbinder {
  private PaymentOtherCardFragment target;

  /**
   * Holds the cancel view only when one was found, so unbind knows whether there is a listener to
   * remove.
   */
  private View view7f0a00cc;

  @UiThread
  public PaymentOtherCardFragment_ViewBinding(final PaymentOtherCardFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // quoted field name appears in that error; every field bound this way is required.
    target.amountText = Utils.findRequiredViewAsType(source, R.id.text_amount, "field 'amountText'", TwoLineVerticalTextView.class);
    target.clientEmailSwitcher = Utils.findRequiredViewAsType(source, R.id.client_email_switcher, "field 'clientEmailSwitcher'", SwitcherWithTextView.class);
    target.continueButton = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'continueButton'", CustomButton.class);
    target.messageText = Utils.findRequiredViewAsType(source, R.id.text_message, "field 'messageText'", CustomFontTextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'contentLayout'", LinearLayout.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'mainLayout'", LinearLayout.class);
    // A plain lookup with a null check, to match @Optional on onBtnCancelClicked, so a layout
    // without this button still binds.
    view = source.findViewById(R.id.btn_cancel);
    if (view != null) {
      view7f0a00cc = view;
      // DebouncingOnClickListener drops clicks that arrive right after one it has just handled, so
      // a quick double tap runs onBtnCancelClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onBtnCancelClicked();
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentOtherCardFragment target = this.target;
    // A null target means unbind already ran; this throws rather than clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.amountText = null;
    target.clientEmailSwitcher = null;
    target.continueButton = null;
    target.messageText = null;
    target.contentLayout = null;
    target.mainLayout = null;

    if (view7f0a00cc != null) {
      view7f0a00cc.setOnClickListener(null);
      view7f0a00cc = null;
    }
  }
}
