/*
 * Fills RefundActivity's contentLayout from the view with id content and clears it on unbind. The
 * one-argument constructor searches the activity window's decor view, and unbind throws if it is
 * called twice, because it nulls the target first.
 */
package com.solrelor.register.ui.pages.bill.refund;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;

public class RefundActivity_ViewBinding implements Unbinder {
  private RefundActivity target;

  public RefundActivity_ViewBinding(RefundActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RefundActivity_ViewBinding(RefundActivity target, View source) {
    this.target = target;

    // Throws if no FrameLayout with this id exists under source.
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    RefundActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentLayout = null;
  }
}
