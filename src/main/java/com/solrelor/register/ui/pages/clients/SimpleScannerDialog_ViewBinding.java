/*
 * Binds the scanner view of a SimpleScannerDialog to its field on construction and clears it on
 * unbind, which may run only once.
 */
package com.solrelor.register.ui.pages.clients;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.solrelor.register.R;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class SimpleScannerDialog_ViewBinding implements Unbinder {
  private SimpleScannerDialog target;

  public SimpleScannerDialog_ViewBinding(final SimpleScannerDialog target, View source) {
    this.target = target;

    target.mScannerView = Utils.findRequiredViewAsType(source, R.id.scanner_view, "field 'mScannerView'", ZXingScannerView.class);
  }

  @Override
  public void unbind() {
    SimpleScannerDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw instead of quietly nulling the field
    // again.
    this.target = null;

    target.mScannerView = null;
  }
}
