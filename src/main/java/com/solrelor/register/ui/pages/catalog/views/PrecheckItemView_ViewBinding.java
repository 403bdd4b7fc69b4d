/*
 * Connects a PrecheckItemView's annotated view fields to the views in its inflated layout and
 * detaches them again. The constructor looks up each id under the source view and assigns the
 * result straight into the target's fields, so those fields cannot be private. unbind nulls the
 * same fields and drops its own target, so it can run only once.
 */
package com.solrelor.register.ui.pages.catalog.views;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.input.MarkingDataCompositeView;
import com.solrelor.register.ui.views.input.TwoLineHorizontalTextView;

public class PrecheckItemView_ViewBinding implements Unbinder {
  private PrecheckItemView target;

  /**
   * Uses the target itself as the view tree to search, for a view that has inflated its own
   * layout.
   */
  @UiThread
  public PrecheckItemView_ViewBinding(PrecheckItemView target) {
    this(target, target);
  }

  @UiThread
  public PrecheckItemView_ViewBinding(PrecheckItemView target, View source) {
    this.target = target;

    // Each required lookup throws with the quoted field name if the id is missing or the view has
    // another type. A layout change therefore fails at bind time, not later as a null.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'rootLayout'", ViewGroup.class);
    target.mViewNamePrice = Utils.findRequiredViewAsType(source, R.id.viewNamePrice, "field 'mViewNamePrice'", TwoLineHorizontalTextView.class);
    target.mViewVarietyCount = Utils.findRequiredViewAsType(source, R.id.viewVarietyCount, "field 'mViewVarietyCount'", TwoLineHorizontalTextView.class);
    target.mViewDiscount = Utils.findRequiredViewAsType(source, R.id.viewDiscount, "field 'mViewDiscount'", TwoLineHorizontalTextView.class);
    target.mViewVat = Utils.findRequiredViewAsType(source, R.id.viewVat, "field 'mViewVat'", TwoLineHorizontalTextView.class);
    target.mViewCommodityCode = Utils.findRequiredViewAsType(source, R.id.viewCommodityCode, "field 'mViewCommodityCode'", TwoLineHorizontalTextView.class);
    target.mViewMarkingCode = Utils.findRequiredViewAsType(source, R.id.viewMarkingCode, "field 'mViewMarkingCode'", MarkingDataCompositeView.class);
    // Kept as a plain View, so only the id's presence is checked, not the type.
    target.viewForeground = Utils.findRequiredView(source, R.id.view_foreground, "field 'viewForeground'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PrecheckItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.mViewNamePrice = null;
    target.mViewVarietyCount = null;
    target.mViewDiscount = null;
    target.mViewVat = null;
    target.mViewCommodityCode = null;
    target.mViewMarkingCode = null;
    target.viewForeground = null;
  }
}
