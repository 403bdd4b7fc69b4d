/*
 * Binds an empty-catalog screen's image, progress text, title, progress bar and add button into a
 * fragment's fields, and routes add-button clicks to onAddNomenclatureClick. Binding happens in
 * the constructor against the inflated source view; unbind reverses it once and throws on a second
 * call.
 */
package com.solrelor.register.ui.pages.catalog;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solrelor.register.R;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class CatalogIsEmptyFragment_ViewBinding implements Unbinder {
  private CatalogIsEmptyFragment target;

  private View view7f0a0054;

  public CatalogIsEmptyFragment_ViewBinding(final CatalogIsEmptyFragment target, View source) {
    this.target = target;

    View view;
    // mProgressView is bound as a text view, while mProgressBar is the ProgressBar; every id here
    // must exist in the layout or the lookup throws.
    target.mEmptyImage = Utils.findRequiredViewAsType(source, R.id.catalog_empty_image, "field 'mEmptyImage'", ImageView.class);
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'mProgressView'", CustomFontTextView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", CustomFontTextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    // Found untyped first so the same view serves as the typed floatingActionButton field and as
    // the click target held in view7f0a0054.
    view = Utils.findRequiredView(source, R.id.add_nomenclature_fab, "field 'floatingActionButton'");
    target.floatingActionButton = Utils.castView(view, R.id.add_nomenclature_fab, "field 'floatingActionButton'", FloatingActionButton.class);
    view7f0a0054 = view;
    // Debounced, so a quick double tap calls onAddNomenclatureClick only once before the listener
    // re-enables.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddNomenclatureClick();
      }
    });
  }

  @Override
  public void unbind() {
    CatalogIsEmptyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyImage = null;
    target.mProgressView = null;
    target.mTitleView = null;
    target.mProgressBar = null;
    target.floatingActionButton = null;

    // The listener is detached before the reference is dropped, so the fragment is no longer
    // reachable from the button afterwards.
    view7f0a0054.setOnClickListener(null);
    view7f0a0054 = null;
  }
}
