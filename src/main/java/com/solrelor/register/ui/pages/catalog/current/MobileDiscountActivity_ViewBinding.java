/*
 * Binds the activity's root layout into its rootLayout field, looking in the window's decor view
 * unless another source view is given, and clears the field on unbind. The lookup is required, so
 * a missing id fails at construction. A second unbind throws IllegalStateException.
 */
package com.solrelor.register.ui.pages.catalog.current;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;

public class MobileDiscountActivity_ViewBinding implements Unbinder {
  private MobileDiscountActivity target;

  @UiThread
  public MobileDiscountActivity_ViewBinding(MobileDiscountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MobileDiscountActivity_ViewBinding(MobileDiscountActivity target, View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredView(source, R.id.layout_root, "field 'rootLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MobileDiscountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
  }
}
