/*
 * Links a MobileSummaryTopSalesItem to its header text view and its RecyclerView from source.
 * unbind clears both fields and may run only once.
 */
package com.solrelor.register.ui.views.summary;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.solrelor.register.R;

public class MobileSummaryTopSalesItem_ViewBinding implements Unbinder {
  private MobileSummaryTopSalesItem target;

  public MobileSummaryTopSalesItem_ViewBinding(final MobileSummaryTopSalesItem target, View source) {
    this.target = target;

    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", CustomFontTextView.class);
    // Throws if the recycler_view id is absent from source or its view is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MobileSummaryTopSalesItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeader = null;
    target.mRecyclerView = null;
  }
}
