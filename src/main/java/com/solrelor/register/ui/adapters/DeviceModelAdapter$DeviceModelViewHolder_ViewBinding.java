/*
 * Binds a DeviceModelViewHolder's fields to views in its row layout. The constructor looks up the
 * check image and the description view, failing if either is missing or of the wrong type, and
 * resolves the jade colour to an int. unbind clears the view fields once, and a second call throws
 * IllegalStateException.
 */
package com.solrelor.register.ui.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;

public class DeviceModelAdapter$DeviceModelViewHolder_ViewBinding implements Unbinder {
  private DeviceModelAdapter.DeviceModelViewHolder target;

  public DeviceModelAdapter$DeviceModelViewHolder_ViewBinding(
      DeviceModelAdapter.DeviceModelViewHolder target, View source) {
    this.target = target;

    target.imageCheck = Utils.findRequiredViewAsType(source, R.id.image_check, "field 'imageCheck'", ImageView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescription'", TwoLineVerticalTextView.class);
    Context context = source.getContext();
    // The colour is stored as a plain int, which is why unbind has nothing to clear for it.
    target.jadeColor = ContextCompat.getColor(context, R.color.color_jade);
  }

  @Override
  public void unbind() {
    DeviceModelAdapter.DeviceModelViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageCheck = null;
    target.mDescription = null;
  }
}
