/*
 * Assigns a DetailProductView's three fields from the child views with matching ids, and releases
 * them on unbind. The one-argument constructor uses the view itself as the search root, matching
 * ButterKnife.bind(this, this) in DetailProductView.
 */
package com.solrelor.register.ui.views.payment_detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.input.TwoLineHorizontalTextView;

public class DetailProductView_ViewBinding implements Unbinder {
  private DetailProductView target;

  @UiThread
  public DetailProductView_ViewBinding(DetailProductView target) {
    this(target, target);
  }

  @UiThread
  public DetailProductView_ViewBinding(DetailProductView target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, with the field name in the
    // message.
    target.mTwoLineNamePrice = Utils.findRequiredViewAsType(source, R.id.twoLineNamePrice, "field 'mTwoLineNamePrice'", TwoLineHorizontalTextView.class);
    target.mTwoLineVariety = Utils.findRequiredViewAsType(source, R.id.twoLineVariety, "field 'mTwoLineVariety'", TwoLineHorizontalTextView.class);
    target.mTwoLineVat = Utils.findRequiredViewAsType(source, R.id.twoLineVat, "field 'mTwoLineVat'", TwoLineHorizontalTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailProductView target = this.target;
    // Nulling target first makes any later unbind throw, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops this view's references to its child views.
    target.mTwoLineNamePrice = null;
    target.mTwoLineVariety = null;
    target.mTwoLineVat = null;
  }
}
