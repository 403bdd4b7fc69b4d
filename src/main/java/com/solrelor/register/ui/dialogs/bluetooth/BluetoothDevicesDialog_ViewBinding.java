/*
 * Binds a BluetoothDevicesDialog to its layout. The recycler view and title view are stored in the
 * dialog's fields. A cancel button, found by an id from the com.obnolor resources, gets a
 * debouncing listener that calls the dialog's no-argument onViewClicked. unbind clears the fields
 * and the listener, and it may run only once.
 */
package com.solrelor.register.ui.dialogs.bluetooth;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class BluetoothDevicesDialog_ViewBinding implements Unbinder {
  private BluetoothDevicesDialog target;

  private View cancelButtonView;

  public BluetoothDevicesDialog_ViewBinding(final BluetoothDevicesDialog target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", CustomFontTextView.class);
    // Only a listener is attached; the dialog has no field for this button, so cancelButtonView is
    // the only reference used to detach it.
    view = Utils.findRequiredView(source, com.obnolor.R.id.cancel_button, "method 'onViewClicked'");
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BluetoothDevicesDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTitleView = null;

    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
