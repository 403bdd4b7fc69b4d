/*
 * Connects a StoreUploadSuccessDialog's ready and go-to buttons to its onViewClicked method
 * through debouncing click listeners; no fields of the dialog are assigned. Unbind only detaches
 * the two listeners and forgets the buttons, and throws if it runs twice.
 */
package com.solrelor.register.ui.pages.settings.store;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.solrelor.register.R;

public class StoreUploadSuccessDialog_ViewBinding implements Unbinder {
  private StoreUploadSuccessDialog target;
  private View viewbtnReady;
  private View viewbtnGoTo;

  public StoreUploadSuccessDialog_ViewBinding(final StoreUploadSuccessDialog target, View source) {
    this.target = target;

    // The lookup throws when btnReady is absent, so both buttons must exist in the layout before
    // the dialog can bind.
    View viewbtnReady_ = Utils.findRequiredView(source, R.id.btnReady, "method 'onViewClicked'");
    viewbtnReady = viewbtnReady_;
    viewbtnReady_.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View viewbtnGoTo_ = Utils.findRequiredView(source, R.id.btnGoTo, "method 'onViewClicked'");
    viewbtnGoTo = viewbtnGoTo_;
    viewbtnGoTo_.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StoreUploadSuccessDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewbtnReady.setOnClickListener(null);
    viewbtnReady = null;
    viewbtnGoTo.setOnClickListener(null);
    viewbtnGoTo = null;
  }
}
