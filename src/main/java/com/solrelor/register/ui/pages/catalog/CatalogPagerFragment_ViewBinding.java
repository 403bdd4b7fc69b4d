/*
 * Fills a catalog pager fragment's fields: tabs, pager, search field, main and scanner layouts,
 * refresh layout and the scan result views, plus four colors read from resources. Most views are
 * required, but the toolbar title and spinner button may be absent. Those fields can stay null,
 * and the spinner click hook is attached only when the button exists. Binding runs once in the
 * constructor; unbind clears the view fields and detaches the optional listener, throwing if
 * called twice.
 */
package com.solrelor.register.ui.pages.catalog;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.UrlImageView;
import com.privevex.common.ui.views.customfont.CustomFontSearchEditText;
import com.privevex.common.ui.views.customfont.CustomFontTabLayout;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class CatalogPagerFragment_ViewBinding implements Unbinder {
  private CatalogPagerFragment target;

  /**
   * Null whenever the layout has no btn_spinner_image; unbind relies on that to skip the listener
   * removal.
   */
  private View view7f0a00dd;

  public CatalogPagerFragment_ViewBinding(final CatalogPagerFragment target, View source) {
    this.target = target;

    View view;
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", CustomFontTabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager2.class);
    target.searchInput = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'searchInput'", CustomFontSearchEditText.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'mainLayout'", LinearLayout.class);
    target.scannerLayout = Utils.findRequiredViewAsType(source, R.id.scanner_layout, "field 'scannerLayout'", FrameLayout.class);
    // Optional lookup: when the layout lacks toolbar_title the field is set to null instead of
    // throwing, so the fragment must check it before use.
    target.toolbarTitle = Utils.findOptionalViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", CustomFontTextView.class);
    // Plain findViewById returns null for a missing id, which makes the spinner button optional
    // too; the type check in castView still applies when the view is found.
    view = source.findViewById(R.id.btn_spinner_image);
    target.spinnerImageButton = Utils.castView(view, R.id.btn_spinner_image, "field 'spinnerImageButton'", AppCompatImageButton.class);
    // Without this guard, a missing button would fail on setOnClickListener.
    if (view != null) {
      view7f0a00dd = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSpinnerButtonClick();
        }
      });
    }
    // Lookups go back to required after the optional ones, so any missing id below still fails the
    // whole bind.
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", FrameLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.scannerContainer = Utils.findRequiredViewAsType(source, R.id.fl_fr_catalog_pager_scan_container, "field 'scannerContainer'", FrameLayout.class);
    target.scanInfoView = Utils.findRequiredViewAsType(source, R.id.scan_info, "field 'scanInfoView'", TextView.class);
    target.scanImageView = Utils.findRequiredViewAsType(source, R.id.scan_product_image, "field 'scanImageView'", UrlImageView.class);
    target.scanNameView = Utils.findRequiredViewAsType(source, R.id.scan_product_name, "field 'scanNameView'", TextView.class);

    // Colors are resolved once against the source view's context. They are plain ints, so unbind
    // leaves them in place.
    Context context = source.getContext();
    target.indicator = ContextCompat.getColor(context, R.color.blue);
    target.background = ContextCompat.getColor(context, R.color.color_catalog_pager_background);
    target.favouritesContextBackground = ContextCompat.getColor(context, R.color.catalog_context_toolbar_green);
    target.favouritesContextIndicator = ContextCompat.getColor(context, R.color.favourite_gold);
  }

  @Override
  public void unbind() {
    CatalogPagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.pager = null;
    target.searchInput = null;
    target.mainLayout = null;
    target.scannerLayout = null;
    target.toolbarTitle = null;
    target.spinnerImageButton = null;
    target.mRootLayout = null;
    target.swipeRefreshLayout = null;
    target.scannerContainer = null;
    target.scanInfoView = null;
    target.scanImageView = null;
    target.scanNameView = null;

    // Mirrors the constructor's guard, because the field is set only when the button was found.
    if (view7f0a00dd != null) {
      view7f0a00dd.setOnClickListener(null);
      view7f0a00dd = null;
    }
  }
}
