/*
 * Binds a BluetoothViewHolder to its row view. The constructor looks up the icon and the two-line
 * description by id and stores them in the holder's fields. unbind() clears those fields again and
 * drops the target, so it can run once per binding.
 */
package com.solrelor.register.ui.adapters.atol;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;

public class DeviceAdapter$BluetoothViewHolder_ViewBinding implements Unbinder {

  private DeviceAdapter.BluetoothViewHolder target;

  public DeviceAdapter$BluetoothViewHolder_ViewBinding(DeviceAdapter.BluetoothViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name appears in that error.
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescription'", TwoLineVerticalTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceAdapter.BluetoothViewHolder target = this.target;
    // The target is nulled below, so a second unbind() reaches this check and fails instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mDescription = null;
  }
}
