/*
 * Routes taps on a single view, found by a numeric id rather than a named resource, to the
 * fragment's onViewClicked() and removes that listener in unbind(). No fields of the fragment are
 * bound.
 */
package com.solrelor.register.ui.pages.registration;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SuccessRegistrationFragment_ViewBinding implements Unbinder {
  private SuccessRegistrationFragment target;
  private View view2131362014;

  public SuccessRegistrationFragment_ViewBinding(final SuccessRegistrationFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id.
    View view2131362014_ = Utils.findRequiredView(source, 2131362014, "method 'onViewClicked'");
    view2131362014 = view2131362014_;
    view2131362014_.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SuccessRegistrationFragment target = this.target;
    // Guards against a second unbind() on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131362014.setOnClickListener(null);
    view2131362014 = null;
  }
}
