/*
 * Connects RefundListView's annotated fields to views found by id in a source view, and clears
 * those fields again on unbind.
 */
package com.solrelor.register.ui.views.bill;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;

public class RefundListView_ViewBinding implements Unbinder {
  private RefundListView target;

  public RefundListView_ViewBinding(RefundListView target) {
    // The view itself serves as the source its children are looked up in.
    this(target, target);
  }

  public RefundListView_ViewBinding(RefundListView target, View source) {
    this.target = target;

    // A required lookup throws when its id is missing or the view has another type. The
    // total-amount view is looked up as optional and is left null when it is absent.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mViewTotalRefundAmount = Utils.findOptionalViewAsType(source, R.id.viewTotalRefundAmount, "field 'mViewTotalRefundAmount'", TwoLineVerticalTextView.class);
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", LinearLayout.class);
    target.mCheckBoxAll = Utils.findRequiredViewAsType(source, R.id.check_box_all, "field 'mCheckBoxAll'", CheckBox.class);
  }

  @Override
  public void unbind() {
    RefundListView target = this.target;
    // A second unbind throws, because target is set to null on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mViewTotalRefundAmount = null;
    target.mLayoutRoot = null;
    target.mCheckBoxAll = null;
  }
}
