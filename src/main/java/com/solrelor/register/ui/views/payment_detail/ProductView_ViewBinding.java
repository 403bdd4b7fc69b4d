/*
 * Connects a ProductView to the five rows of its inflated layout by id, writing them into the
 * view's fields, and unbind clears those fields again. No click listeners are attached, so unbind
 * only resets references.
 */
package com.solrelor.register.ui.views.payment_detail;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.input.TwoLineHorizontalTextView;

public class ProductView_ViewBinding implements Unbinder {
  private ProductView target;

  public ProductView_ViewBinding(ProductView view) {
    this(view, view);
  }

  public ProductView_ViewBinding(ProductView target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing or has another type, so every
    // layout used with ProductView must contain all five ids.
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", ViewGroup.class);
    target.mTwoLineNamePrice = Utils.findRequiredViewAsType(source, R.id.twoLineNamePrice, "field 'mTwoLineNamePrice'", TwoLineHorizontalTextView.class);
    target.mTwoLineVariety = Utils.findRequiredViewAsType(source, R.id.twoLineVariety, "field 'mTwoLineVariety'", TwoLineHorizontalTextView.class);
    target.mTwoLineDiscount = Utils.findRequiredViewAsType(source, R.id.twoLineDiscount, "field 'mTwoLineDiscount'", TwoLineHorizontalTextView.class);
    target.mTwoLineVat = Utils.findRequiredViewAsType(source, R.id.twoLineVat, "field 'mTwoLineVat'", TwoLineHorizontalTextView.class);
  }

  @Override
  public void unbind() {
    ProductView target = this.target;
    // Calling unbind twice is treated as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutRoot = null;
    target.mTwoLineNamePrice = null;
    target.mTwoLineVariety = null;
    target.mTwoLineDiscount = null;
    target.mTwoLineVat = null;
  }
}
