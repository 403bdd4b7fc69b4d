/*
 * Connects NomenclaturePagerFragment to its inflated layout: it assigns the view fields, attaches
 * debounced click handlers for add and scan, and resolves the two colors from the view's context.
 * The constructor finds the views, and unbind clears the fields and listeners, after which the
 * binding cannot be used again.
 */
package com.solrelor.register.ui.pages.nomenclature;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solrelor.register.R;
import com.privevex.common.ui.views.customfont.CustomFontTabLayout;

public class NomenclaturePagerFragment_ViewBinding implements Unbinder {
  private NomenclaturePagerFragment target;

  private View view2131362041;

  private View view2131362063;

  public NomenclaturePagerFragment_ViewBinding(final NomenclaturePagerFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, so these
    // views must exist in the layout.
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", CustomFontTabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.layoutMain = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'layoutMain'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.button_add, "field 'buttonAdd' and method 'onAddClicked'");
    target.buttonAdd = Utils.castView(view, R.id.button_add, "field 'buttonAdd'", FloatingActionButton.class);
    view2131362041 = view;
    // The debouncing listener drops rapid repeated taps before onAddClicked is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClicked();
      }
    });
    // The scan button is looked up with plain findViewById, so it can be null. A listener is
    // attached only when the view exists.
    view = source.findViewById(R.id.button_scan);
    target.buttonScan = Utils.castView(view, R.id.button_scan, "field 'buttonScan'", Button.class);
    if (view != null) {
      view2131362063 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onScanClicked();
        }
      });
    }

    // The colors are resolved once, at bind time, from the source view's context.
    Context context = source.getContext();
    target.background = ContextCompat.getColor(context, R.color.color_catalog_pager_background);
    target.indicator = ContextCompat.getColor(context, R.color.blue);
  }

  @Override
  public void unbind() {
    NomenclaturePagerFragment target = this.target;
    // A second unbind throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.pager = null;
    target.swipeRefreshLayout = null;
    target.layoutMain = null;
    target.buttonAdd = null;
    target.buttonScan = null;

    view2131362041.setOnClickListener(null);
    view2131362041 = null;
    // The scan listener is cleared only if the button was found during binding.
    if (view2131362063 != null) {
      view2131362063.setOnClickListener(null);
      view2131362063 = null;
    }
  }
}
