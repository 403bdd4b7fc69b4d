/*
 * Looks up each of the seven switch rows by id inside the given source view and assigns them to
 * the target's fields. unbind() later sets those fields back to null. Binding the view to itself
 * uses the one-argument constructor.
 */
package com.solrelor.register.ui.pages.settings.payment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.input.TwoLineVerticalWithSwitch;

public class PaymentMethodsListView_ViewBinding implements Unbinder {
  private PaymentMethodsListView target;

  public PaymentMethodsListView_ViewBinding(PaymentMethodsListView target) {
    this(target, target);
  }

  public PaymentMethodsListView_ViewBinding(PaymentMethodsListView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has the wrong type.
    target.mSwitchCash = Utils.findRequiredViewAsType(source, R.id.switch_cash, "field 'mSwitchCash'", TwoLineVerticalWithSwitch.class);
    target.mSwitchOtherCard = Utils.findRequiredViewAsType(source, R.id.switch_other_card, "field 'mSwitchOtherCard'", TwoLineVerticalWithSwitch.class);
    target.mSwitchCard = Utils.findRequiredViewAsType(source, R.id.switch_card, "field 'mSwitchCard'", TwoLineVerticalWithSwitch.class);
    target.mSwitchSber = Utils.findRequiredViewAsType(source, R.id.switch_sber, "field 'mSwitchSber'", TwoLineVerticalWithSwitch.class);
    target.mSwitchLink = Utils.findRequiredViewAsType(source, R.id.switch_link, "field 'mSwitchLink'", TwoLineVerticalWithSwitch.class);
    target.mSwitchSbp = Utils.findRequiredViewAsType(source, R.id.switch_sbp, "field 'mSwitchSbp'", TwoLineVerticalWithSwitch.class);
    target.mSwitchCrypto = Utils.findRequiredViewAsType(source, R.id.switch_crypto, "field 'mSwitchCrypto'", TwoLineVerticalWithSwitch.class);
  }

  @Override
  public void unbind() {
    PaymentMethodsListView target = this.target;
    // A second unbind fails at once, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwitchCash = null;
    target.mSwitchOtherCard = null;
    target.mSwitchCard = null;
    target.mSwitchSber = null;
    target.mSwitchLink = null;
    target.mSwitchSbp = null;
    target.mSwitchCrypto = null;
  }
}
