/*
 * Butter Knife binding for CustomBluetoothSearchFragment. The constructor fills its two
 * checkboxes, the connection-type spinner and the device list from the source view by id, and
 * throws when any id is missing or of another type. unbind sets those same four fields back to
 * null.
 */
package com.solrelor.register.ui.pages.print.atol;

import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;

public class CustomBluetoothSearchFragment_ViewBinding implements Unbinder {
    private CustomBluetoothSearchFragment target;

    public CustomBluetoothSearchFragment_ViewBinding(CustomBluetoothSearchFragment target, View source) {
        this.target = target;

        target.mCbBluetoothEnable = Utils.findRequiredViewAsType(source, R.id.cbBluetoothEnable, "field 'mCbBluetoothEnable'", CheckBox.class);
        target.mCbBluetoothDisable = Utils.findRequiredViewAsType(source, R.id.cbBluetoothDisable, "field 'mCbBluetoothDisable'", CheckBox.class);
        target.mSpinnerConnectionType = Utils.findRequiredViewAsType(source, R.id.spinnerConnectionType, "field 'mSpinnerConnectionType'", AppCompatSpinner.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.listDevices, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CustomBluetoothSearchFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared before the fields, so a second unbind hits the IllegalStateException
        // instead of running again.
        this.target = null;

        // Releases exactly the four views the constructor bound, so the fragment keeps no
        // references to them after unbinding.
        target.mCbBluetoothEnable = null;
        target.mCbBluetoothDisable = null;
        target.mSpinnerConnectionType = null;
        target.mRecyclerView = null;
    }
}
