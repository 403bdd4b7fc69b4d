/*
 * Binds and releases the StoreSettingsFragment view field in ButterKnife's Unbinder pattern. The
 * constructor looks up the activation view in the inflated layout, and unbind clears it again
 * exactly once.
 */
package com.solrelor.register.ui.pages.settings.store;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;

public class StoreSettingsFragment_ViewBinding implements Unbinder {
  private StoreSettingsFragment target;

  @UiThread
  public StoreSettingsFragment_ViewBinding(StoreSettingsFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException if the layout lacks this id or the view is not a
    // StoreActivationDataView, so the layout and field type must match.
    target.mActivationDataView = Utils.findRequiredViewAsType(source, R.id.activation_data_view, "field 'mActivationDataView'", StoreActivationDataView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreSettingsFragment target = this.target;
    // A second unbind fails here, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the field so that a repeated call is detected by the check
    // above.
    this.target = null;

    target.mActivationDataView = null;
  }
}
