/*
 * Looks up the view with id listDevices in the given root, requiring it to be a RecyclerView, and
 * stores it in the dialog's mRecyclerView. unbind clears that field so the dialog no longer holds
 * the view.
 */
package com.solrelor.register.ui.pages.print.atol;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;

public class CustomUSBSearchDialog_ViewBinding implements Unbinder {
    private CustomUSBSearchDialog target;

    @UiThread
    public CustomUSBSearchDialog_ViewBinding(CustomUSBSearchDialog target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.listDevices, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomUSBSearchDialog target = this.target;
        // A second unbind call throws, because the target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
