/*
 * Connects a ReceiptWrapperView's three row fields to the child views with matching ids, and
 * clears them again on unbind. ButterKnife.bind(view, view) reaches the two-argument constructor.
 */
package com.solrelor.register.ui.views;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.input.TwoLineHorizontalTextView;

public class ReceiptWrapperView_ViewBinding implements Unbinder {
  private ReceiptWrapperView target;

  @UiThread
  public ReceiptWrapperView_ViewBinding(ReceiptWrapperView target) {
    this(target, target);
  }

  @UiThread
  public ReceiptWrapperView_ViewBinding(ReceiptWrapperView target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not a
    // TwoLineHorizontalTextView, so the layout must contain all three.
    target.mViewNamePrice = Utils.findRequiredViewAsType(source, R.id.viewNamePrice, "field 'mViewNamePrice'", TwoLineHorizontalTextView.class);
    target.mViewVarietyCount = Utils.findRequiredViewAsType(source, R.id.viewVarietyCount, "field 'mViewVarietyCount'", TwoLineHorizontalTextView.class);
    target.mViewVat = Utils.findRequiredViewAsType(source, R.id.viewVat, "field 'mViewVat'", TwoLineHorizontalTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiptWrapperView target = this.target;
    // Clearing target below makes any second unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewNamePrice = null;
    target.mViewVarietyCount = null;
    target.mViewVat = null;
  }
}
