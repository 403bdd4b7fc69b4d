/*
 * Binds the recycler view of CryptoPaymentMethodsDialogFragment from a given root view and nulls
 * it on unbind.
 */
package com.solrelor.register.ui.dialogs;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.solrelor.register.R;

public class CryptoPaymentMethodsDialogFragment_ViewBinding implements Unbinder {
  private CryptoPaymentMethodsDialogFragment target;

  public CryptoPaymentMethodsDialogFragment_ViewBinding(final CryptoPaymentMethodsDialogFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException if recycler_view is missing or not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CryptoPaymentMethodsDialogFragment target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
