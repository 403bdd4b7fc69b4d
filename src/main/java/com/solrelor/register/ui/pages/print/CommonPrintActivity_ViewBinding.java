/*
 * Binds CommonPrintActivity's mContent field to the required FrameLayout with id content, and
 * clears it again in unbind.
 */
package com.solrelor.register.ui.pages.print;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;

public class CommonPrintActivity_ViewBinding implements Unbinder {
  private CommonPrintActivity target;

  public CommonPrintActivity_ViewBinding(CommonPrintActivity target) {
    // With no source given, the window's decor view is used as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  public CommonPrintActivity_ViewBinding(CommonPrintActivity target, View source) {
    this.target = target;

    // Throws, naming mContent, if the view is missing or is not a FrameLayout.
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    CommonPrintActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
  }
}
