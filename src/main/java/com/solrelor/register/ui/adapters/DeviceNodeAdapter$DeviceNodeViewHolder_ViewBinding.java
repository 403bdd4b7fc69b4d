/*
 * Binds a DeviceNodeViewHolder's icon and description fields to views in its row layout, failing
 * on a missing or wrongly typed view. unbind nulls both fields and clears the target, so a second
 * call throws IllegalStateException.
 */
package com.solrelor.register.ui.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;

public class DeviceNodeAdapter$DeviceNodeViewHolder_ViewBinding implements Unbinder {
  private DeviceNodeAdapter.DeviceNodeViewHolder target;

  public DeviceNodeAdapter$DeviceNodeViewHolder_ViewBinding(
      DeviceNodeAdapter.DeviceNodeViewHolder target, View source) {
    this.target = target;

    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescription'", TwoLineVerticalTextView.class);
  }

  @Override
  public void unbind() {
    DeviceNodeAdapter.DeviceNodeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes any repeat call fail at the check above.
    this.target = null;

    target.mIcon = null;
    target.mDescription = null;
  }
}
