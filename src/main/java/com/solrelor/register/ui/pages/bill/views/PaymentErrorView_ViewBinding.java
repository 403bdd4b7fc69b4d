/*
 * Wires a payment-error view's two status texts and its repeat and cancel buttons into that view's
 * fields. Both buttons send the clicked view to one onViewClicked handler. Either constructor
 * binds at once; unbind clears the fields and listeners and fails if run twice.
 */
package com.solrelor.register.ui.pages.bill.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.CustomButton;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class PaymentErrorView_ViewBinding implements Unbinder {
  private PaymentErrorView target;

  private View view7f0a00da;

  private View view7f0a00cc;

  /**
   * For a view that is its own root, so the lookups search the view's own children.
   */
  public PaymentErrorView_ViewBinding(PaymentErrorView target) {
    this(target, target);
  }

  public PaymentErrorView_ViewBinding(final PaymentErrorView target, View source) {
    this.target = target;

    View view;
    target.mStatusText1 = Utils.findRequiredViewAsType(source, R.id.statusText1, "field 'mStatusText1'", CustomFontTextView.class);
    target.mStatusText2 = Utils.findRequiredViewAsType(source, R.id.statusText2, "field 'mStatusText2'", CustomFontTextView.class);
    // The raw view is kept both for the typed field and for the listener; castView throws if the
    // view is not a CustomButton.
    view = Utils.findRequiredView(source, R.id.btn_repeat, "field 'mBtnRepeat' and method 'onViewClicked'");
    target.mBtnRepeat = Utils.castView(view, R.id.btn_repeat, "field 'mBtnRepeat'", CustomButton.class);
    view7f0a00da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0, the clicked view, is the only thing that separates a repeat click from a
        // cancel click in the shared handler.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'onViewClicked'");
    target.mBtnCancel = Utils.castView(view, R.id.btn_cancel, "field 'mBtnCancel'", CustomButton.class);
    view7f0a00cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PaymentErrorView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a repeated unbind is caught by the check above.
    this.target = null;

    target.mStatusText1 = null;
    target.mStatusText2 = null;
    target.mBtnRepeat = null;
    target.mBtnCancel = null;

    // Both listeners are removed because each anonymous listener holds the view that owns these
    // buttons.
    view7f0a00da.setOnClickListener(null);
    view7f0a00da = null;
    view7f0a00cc.setOnClickListener(null);
    view7f0a00cc = null;
  }
}
