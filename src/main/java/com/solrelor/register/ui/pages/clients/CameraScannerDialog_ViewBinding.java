/*
 * Assigns the dialog's scanner view from the given root and clears it on unbind. A second unbind
 * throws, because the target reference is already gone.
 */
package com.solrelor.register.ui.pages.clients;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.CameraScannerView;

public class CameraScannerDialog_ViewBinding implements Unbinder {
  private CameraScannerDialog target;

  @UiThread
  public CameraScannerDialog_ViewBinding(CameraScannerDialog target, View source) {
    this.target = target;

    // A required lookup: it throws if the root has no view with this id or the view is not a
    // CameraScannerView.
    target.scannerView = Utils.findRequiredViewAsType(source, R.id.scanner_view, "field 'scannerView'", CameraScannerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraScannerDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scannerView = null;
  }
}
