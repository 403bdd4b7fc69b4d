/*
 * Links PrecheckSubtotalItemView's container and title fields to views found by id, and clears
 * them on unbind. Both lookups are required, so a layout missing either id, or holding a view of
 * another type there, makes construction throw. unbind throws on a second call because the first
 * call nulls the target.
 */
package com.solrelor.register.ui.pages.catalog.views;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.input.TwoLineHorizontalTextView;

public class PrecheckSubtotalItemView_ViewBinding implements Unbinder {
  private PrecheckSubtotalItemView target;

  @UiThread
  public PrecheckSubtotalItemView_ViewBinding(PrecheckSubtotalItemView target) {
    this(target, target);
  }

  @UiThread
  public PrecheckSubtotalItemView_ViewBinding(PrecheckSubtotalItemView target, View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'rootLayout'", ViewGroup.class);
    target.viewTitleValue = Utils.findRequiredViewAsType(source, R.id.viewTitleValue, "field 'viewTitleValue'", TwoLineHorizontalTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrecheckSubtotalItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.viewTitleValue = null;
  }
}
