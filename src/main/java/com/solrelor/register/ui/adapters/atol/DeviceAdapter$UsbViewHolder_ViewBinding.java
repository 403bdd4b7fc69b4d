/*
 * Stores the USB row's icon and two-line description in a UsbViewHolder by looking them up by id.
 * unbind() clears both fields and the target. After that the holder cannot be populated, and a
 * second unbind() throws.
 */
package com.solrelor.register.ui.adapters.atol;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;

public class DeviceAdapter$UsbViewHolder_ViewBinding implements Unbinder {

  private DeviceAdapter.UsbViewHolder target;

  public DeviceAdapter$UsbViewHolder_ViewBinding(DeviceAdapter.UsbViewHolder target, View source) {
    this.target = target;

    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescription'", TwoLineVerticalTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceAdapter.UsbViewHolder target = this.target;
    // Guards against a double unbind, because the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mDescription = null;
  }
}
