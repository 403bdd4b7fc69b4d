/*
 * Finds the discount item's two-line name and price view inside a source view and assigns it to
 * the target's field. unbind clears that field and the stored target, and it throws if called
 * again after the target was cleared.
 */
package com.solrelor.register.ui.pages.catalog.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.input.TwoLineHorizontalTextView;

public class DiscountItemView_ViewBinding implements Unbinder {
  private DiscountItemView target;

  public DiscountItemView_ViewBinding(DiscountItemView target) {
    this(target, target);
  }

  public DiscountItemView_ViewBinding(DiscountItemView target, View source) {
    this.target = target;

    target.namePriceView = Utils.findRequiredViewAsType(source, R.id.viewNamePrice, "field 'namePriceView'", TwoLineHorizontalTextView.class);
  }

  @Override
  public void unbind() {
    DiscountItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.namePriceView = null;
  }
}
