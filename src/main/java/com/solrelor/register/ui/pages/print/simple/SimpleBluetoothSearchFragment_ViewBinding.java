/*
 * Finds the listDevices RecyclerView in the given root and assigns it to the fragment's
 * mRecyclerView. It throws if the view is missing or has another type. unbind nulls the field so
 * the fragment stops holding the view, and can run only once per binding.
 */
package com.solrelor.register.ui.pages.print.simple;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;

public class SimpleBluetoothSearchFragment_ViewBinding implements Unbinder {
    private SimpleBluetoothSearchFragment target;

    @UiThread
    public SimpleBluetoothSearchFragment_ViewBinding(SimpleBluetoothSearchFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.listDevices, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SimpleBluetoothSearchFragment target = this.target;
        // The target is cleared first, so a repeated call fails here rather than touching the
        // fragment again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
