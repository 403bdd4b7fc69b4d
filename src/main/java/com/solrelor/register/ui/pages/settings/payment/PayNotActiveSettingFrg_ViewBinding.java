/*
 * Binds a PayNotActiveSettingFrg to its layout: the activation and learn-more buttons are stored
 * as fields. Each button also gets a debouncing click listener that calls the fragment's
 * onViewClicked with the tapped view. Because one method serves both buttons, it can tell them
 * apart only by the view it receives. Unbind clears the fields, detaches both listeners and throws
 * if repeated.
 */
package com.solrelor.register.ui.pages.settings.payment;

import android.view.View;
import android.widget.Button;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.solrelor.register.R;

public class PayNotActiveSettingFrg_ViewBinding implements Unbinder {
  private PayNotActiveSettingFrg target;
  private View viewbtnActivation;
  private View viewbtnLearnMore;

  public PayNotActiveSettingFrg_ViewBinding(final PayNotActiveSettingFrg target, View source) {
    this.target = target;

    target.mBtnActivation = Utils.findRequiredViewAsType(source, R.id.btnActivation, "field 'mBtnActivation'", Button.class);
    target.mBtnLearnMore = Utils.findRequiredViewAsType(source, R.id.btnLearnMore, "field 'mBtnLearnMore'", Button.class);
    // Each button is looked up twice, once typed for the field and once untyped for the listener;
    // both lookups use the same id and so reach the same view.
    View viewbtnActivation_ = Utils.findRequiredView(source, R.id.btnActivation, "method 'onViewClicked'");
    viewbtnActivation = viewbtnActivation_;
    viewbtnActivation_.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View viewbtnLearnMore_ = Utils.findRequiredView(source, R.id.btnLearnMore, "method 'onViewClicked'");
    viewbtnLearnMore = viewbtnLearnMore_;
    viewbtnLearnMore_.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PayNotActiveSettingFrg target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnActivation = null;
    target.mBtnLearnMore = null;
    // Removing the listeners releases the anonymous listeners that capture the fragment, so the
    // buttons stop referring to it.
    viewbtnActivation.setOnClickListener(null);
    viewbtnActivation = null;
    viewbtnLearnMore.setOnClickListener(null);
    viewbtnLearnMore = null;
  }
}
