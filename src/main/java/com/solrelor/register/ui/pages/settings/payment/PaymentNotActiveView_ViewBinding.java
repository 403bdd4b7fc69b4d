/*
 * Finds the title, message and learn-more button in the source view and assigns them to the
 * target. It also attaches click listeners to the learn-more and activation buttons, which call
 * the target's two click handlers. unbind() clears the fields and detaches both click listeners,
 * and a second call throws.
 */
package com.solrelor.register.ui.pages.settings.payment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.privevex.common.ui.views.customfont.CustomFontButton;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class PaymentNotActiveView_ViewBinding implements Unbinder {
  private PaymentNotActiveView target;

  /**
   * Holds the learn-more button so unbind can remove its click listener.
   */
  private View view7f0a00d6;

  /**
   * Holds the activation button, which has no field on the target, so that unbind can still remove
   * its listener.
   */
  private View view7f0a00ca;

  public PaymentNotActiveView_ViewBinding(PaymentNotActiveView target) {
    this(target, target);
  }

  public PaymentNotActiveView_ViewBinding(final PaymentNotActiveView target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", CustomFontTextView.class);
    target.messageView = Utils.findRequiredViewAsType(source, R.id.message, "field 'messageView'", CustomFontTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_learn_more, "field 'learnMoreButton' and method 'onMBtnLearnMoreClicked'");
    target.learnMoreButton = Utils.castView(view, R.id.btn_learn_more, "field 'learnMoreButton'", CustomFontButton.class);
    view7f0a00d6 = view;
    // Because the listener is a DebouncingOnClickListener, a rapid second tap does not call the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMBtnLearnMoreClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_activation, "method 'onMBtnActivationClicked'");
    view7f0a00ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMBtnActivationClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PaymentNotActiveView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.messageView = null;
    target.learnMoreButton = null;

    // Clearing the click listeners keeps later taps from calling a target whose fields are already
    // null.
    view7f0a00d6.setOnClickListener(null);
    view7f0a00d6 = null;
    view7f0a00ca.setOnClickListener(null);
    view7f0a00ca = null;
  }
}
