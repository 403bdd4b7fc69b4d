/*
 * Binds a MobileBluetoothDevicesDialog's recycler view and title view from its layout into the
 * dialog's fields. It attaches no click listeners, so unbind only nulls those two fields, and a
 * second call throws.
 */
package com.solrelor.register.ui.dialogs.bluetooth;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class MobileBluetoothDevicesDialog_ViewBinding implements Unbinder {
  private MobileBluetoothDevicesDialog target;

  public MobileBluetoothDevicesDialog_ViewBinding(MobileBluetoothDevicesDialog target,
      View source) {
    // The target parameter is not final here because no listener captures it.
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", CustomFontTextView.class);
  }

  @Override
  public void unbind() {
    MobileBluetoothDevicesDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTitleView = null;
  }
}
