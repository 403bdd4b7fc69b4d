/*
 * Connects CryptoCatalogFragment's three view fields to views in its layout, and clears them again
 * on unbind.
 */
package com.solrelor.register.ui.pages.cryptocatalog;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class CryptoCatalogFragment_ViewBinding implements Unbinder {
    private CryptoCatalogFragment target;

    public CryptoCatalogFragment_ViewBinding(CryptoCatalogFragment target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field if the id is missing or the view has
        // another type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.simpleGrid, "field 'mRecyclerView'", RecyclerView.class);
        target.mEmptyTextView = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmptyTextView'", CustomFontTextView.class);
        target.mProgressBox = Utils.findRequiredViewAsType(source, R.id.progressBox, "field 'mProgressBox'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        CryptoCatalogFragment target = this.target;
        // target is cleared before the fields, so a second unbind throws here instead of clearing
        // them again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mEmptyTextView = null;
        target.mProgressBox = null;
    }
}
