/*
 * Fills ProcessPrintView's four panel fields from its layout by ID and type. A missing or mistyped
 * panel throws while the view is being constructed. unbind nulls the fields, after which any show
 * or setter call on the view fails with a NullPointerException.
 */
package com.solrelor.register.ui.pages.print.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;

public class ProcessPrintView_ViewBinding implements Unbinder {
  private ProcessPrintView target;

  public ProcessPrintView_ViewBinding(ProcessPrintView target) {
    this(target, target);
  }

  public ProcessPrintView_ViewBinding(ProcessPrintView target, View source) {
    this.target = target;

    target.viewProgress = Utils.findRequiredViewAsType(source, R.id.view_progress, "field 'viewProgress'", PrintProgressView.class);
    target.viewError = Utils.findRequiredViewAsType(source, R.id.view_error, "field 'viewError'", PrintErrorView.class);
    target.viewSuccess = Utils.findRequiredViewAsType(source, R.id.view_success, "field 'viewSuccess'", PrintSuccessView.class);
    target.viewAutoPayout = Utils.findRequiredViewAsType(source, R.id.view_auto_payout, "field 'viewAutoPayout'", PrintAutoPayoutView.class);
  }

  @Override
  public void unbind() {
    ProcessPrintView target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewProgress = null;
    target.viewError = null;
    target.viewSuccess = null;
    target.viewAutoPayout = null;
  }
}
