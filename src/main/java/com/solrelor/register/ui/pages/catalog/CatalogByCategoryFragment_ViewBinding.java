/*
 * Connects the annotated fields of CatalogByCategoryFragment to views found in source and routes
 * clicks on the empty text and on the add button to their handlers. The constructor fills the
 * fields and keeps both clickable views. unbind then nulls the fields and removes the listeners,
 * and it may run only once.
 */
package com.solrelor.register.ui.pages.catalog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solrelor.register.R;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class CatalogByCategoryFragment_ViewBinding implements Unbinder {
    private CatalogByCategoryFragment target;

    private View view2131362355;
    private View view2131361876;

    /**
     * Each lookup is required, so a missing view throws, and the message names the field it was
     * meant for.
     */
    public CatalogByCategoryFragment_ViewBinding(final CatalogByCategoryFragment target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.simpleGrid, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.empty, "field 'mEmptyTextView' and method 'onEmptyViewClick'");
        target.mEmptyTextView = Utils.castView(view, R.id.empty, "field 'mEmptyTextView'", CustomFontTextView.class);
        // The view is kept so that unbind can remove its listener.
        view2131362355 = view;
        // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap
        // reaches the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEmptyViewClick();
            }
        });
        target.mProgressBox = Utils.findRequiredViewAsType(source, R.id.progressBox, "field 'mProgressBox'", ProgressBar.class);
        target.noFavouritesLayout = Utils.findRequiredViewAsType(source, R.id.no_favourites_layout, "field 'noFavouritesLayout'", LinearLayout.class);
        target.emptyLayout = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
        view = Utils.findRequiredView(source, R.id.add_nomenclature_fab, "field 'floatingActionButton'");
        target.floatingActionButton = Utils.castView(view, R.id.add_nomenclature_fab, "field 'floatingActionButton'", FloatingActionButton.class);
        view2131361876 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddNomenclatureClick();
            }
        });

    }

    @Override
    public void unbind() {
        CatalogByCategoryFragment target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mEmptyTextView = null;
        target.mProgressBox = null;
        target.noFavouritesLayout = null;
        target.emptyLayout = null;
        target.floatingActionButton = null;

        // Removing the listeners stops the views from keeping the fragment reachable through the
        // anonymous listeners.
        view2131362355.setOnClickListener(null);
        view2131362355 = null;
        view2131361876.setOnClickListener(null);
        view2131361876 = null;

    }
}
