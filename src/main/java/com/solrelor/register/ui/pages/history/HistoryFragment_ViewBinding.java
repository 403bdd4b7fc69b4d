/*
 * Binds five views of a HistoryFragment to its fields when constructed: the list, the empty-state
 * layout and its text, the progress bar and the refresh layout. unbind nulls all five and may be
 * called only once.
 */
package com.solrelor.register.ui.pages.history;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.ui.views.recycler.swipe.BottomSwipeRefreshLayout;
import com.solrelor.register.R;

public class HistoryFragment_ViewBinding implements Unbinder {
  private HistoryFragment target;

  public HistoryFragment_ViewBinding(final HistoryFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'emptyLayout'", LinearLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_text_view, "field 'emptyView'", CustomFontTextView.class);
    // The progress bar is found under the platform id android.R.id.progress rather than an app id,
    // so the layout must declare it under that id.
    target.progressBar = Utils.findRequiredViewAsType(source, android.R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", BottomSwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HistoryFragment target = this.target;
    // A null target means unbind already ran; throwing keeps the fields from being cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyLayout = null;
    target.emptyView = null;
    target.progressBar = null;
    target.refreshLayout = null;
  }
}
