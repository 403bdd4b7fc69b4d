/*
 * Binds the six views that NomenclatureListFragment passes to its list builder: the recycler view,
 * the bottom swipe refresh layout, the empty-state group with its title and message, and the
 * progress bar. unbind nulls them and may run only once.
 */
package com.solrelor.register.ui.pages.nomenclature;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.ui.views.recycler.swipe.BottomSwipeRefreshLayout;
import com.solrelor.register.R;
import com.solrelor.register.ui.pages.nomenclature.views.NomenclatureRecyclerView;

public class NomenclatureListFragment_ViewBinding implements Unbinder {
  private NomenclatureListFragment target;

  public NomenclatureListFragment_ViewBinding(final NomenclatureListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_fr_nomenclature_list, "field 'recyclerView'", NomenclatureRecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.bsrl_fr_nomenclature_list, "field 'swipeRefreshLayout'", BottomSwipeRefreshLayout.class);
    // layoutEmpty is looked up as a plain ViewGroup, so any container class in the layout passes
    // the type check.
    target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.ll_fr_nomenclature_list_empty, "field 'layoutEmpty'", ViewGroup.class);
    target.emptyTitle = Utils.findRequiredViewAsType(source, R.id.cftv_fr_nomenclature_list_empty_title, "field 'emptyTitle'", CustomFontTextView.class);
    target.emptyMessage = Utils.findRequiredViewAsType(source, R.id.cftv_fr_nomenclature_list_empty_message, "field 'emptyMessage'", CustomFontTextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_fr_nomenclature_list, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    NomenclatureListFragment target = this.target;
    // target is cleared first, so a repeat call to unbind throws here instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.layoutEmpty = null;
    target.emptyTitle = null;
    target.emptyMessage = null;
    target.progressBar = null;
  }
}
