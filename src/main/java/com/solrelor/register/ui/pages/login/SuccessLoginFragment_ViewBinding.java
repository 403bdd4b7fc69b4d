/*
 * Wires the btn_success view to SuccessLoginFragment.onViewClicked through a
 * DebouncingOnClickListener, which drops rapid repeat clicks. The view is kept so unbind can clear
 * its listener; a second unbind throws IllegalStateException.
 */
package com.solrelor.register.ui.pages.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;

public class SuccessLoginFragment_ViewBinding implements Unbinder {
  private SuccessLoginFragment target;

  private View btnSuccessView;

  public SuccessLoginFragment_ViewBinding(final SuccessLoginFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_success, "method 'onViewClicked'");
    btnSuccessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener stops taps from reaching a fragment whose bindings were cleared.
    btnSuccessView.setOnClickListener(null);
    btnSuccessView = null;
  }
}
