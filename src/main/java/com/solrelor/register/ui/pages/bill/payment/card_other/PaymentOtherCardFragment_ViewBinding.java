/*
 * Connects a PaymentOtherCardFragment's view fields and its cancel click to views under a given
 * root, and undoes that in unbind. The constructor looks up six required views by id and fails if
 * any is missing or has the wrong type. It attaches a click listener to the cancel button only
 * when that button exists. unbind may run once per binding; it clears every field and detaches the
 * listener.
 */
package com.solrelor.register.ui.pages.bill.payment.card_other;

import android.view.View;
import android.widget.LinearLayout;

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
   * Kept so that unbind can detach the click listener; it stays null when the layout has no cancel
   * button.
   */
  private View view7f0a0083;

  public PaymentOtherCardFragment_ViewBinding(final PaymentOtherCardFragment target, View source) {
    this.target = target;

    View view;
    target.amountText = Utils.findRequiredViewAsType(source, R.id.text_amount, "field 'amountText'", TwoLineVerticalTextView.class);
    target.clientEmailSwitcher = Utils.findRequiredViewAsType(source, R.id.client_email_switcher, "field 'clientEmailSwitcher'", SwitcherWithTextView.class);
    target.continueButton = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'continueButton'", CustomButton.class);
    target.messageText = Utils.findRequiredViewAsType(source, R.id.text_message, "field 'messageText'", CustomFontTextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'contentLayout'", LinearLayout.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'mainLayout'", LinearLayout.class);
    // Uses a plain findViewById instead of the required lookup because the cancel button is
    // optional: a missing button is skipped rather than raising an error.
    view = source.findViewById(R.id.btn_cancel);
    if (view != null) {
      view7f0a0083 = view;
      // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not call
      // onBtnCancelClicked twice.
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
    PaymentOtherCardFragment target = this.target;
    // The first call sets target to null, so a second unbind throws; each binding must be paired
    // with exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.amountText = null;
    target.clientEmailSwitcher = null;
    target.continueButton = null;
    target.messageText = null;
    target.contentLayout = null;
    target.mainLayout = null;

    if (view7f0a0083 != null) {
      view7f0a0083.setOnClickListener(null);
      view7f0a0083 = null;
    }
  }
}
