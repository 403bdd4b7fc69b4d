/*
 * Links a ShiftSummaryViewMobile to the RecyclerView under recycler_view in source and throws if
 * it is missing or of another type. unbind clears that field once, and a second call throws.
 */
package com.solrelor.register.ui.views.summary;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.solrelor.register.R;

public class ShiftSummaryViewMobile_ViewBinding implements Unbinder {
  private ShiftSummaryViewMobile target;

  public ShiftSummaryViewMobile_ViewBinding(final ShiftSummaryViewMobile target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ShiftSummaryViewMobile target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
