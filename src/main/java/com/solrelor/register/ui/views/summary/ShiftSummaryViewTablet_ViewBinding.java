/*
 * Links a ShiftSummaryViewTablet to its RecyclerView and its header text view found in source, and
 * unbind releases both fields.
 */
package com.solrelor.register.ui.views.summary;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.solrelor.register.R;

public class ShiftSummaryViewTablet_ViewBinding implements Unbinder {
  private ShiftSummaryViewTablet target;

  public ShiftSummaryViewTablet_ViewBinding(final ShiftSummaryViewTablet target, View source) {
    this.target = target;

    // The recycler view is looked up first, so a layout that lacks both views fails on
    // recycler_view before header is checked.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", CustomFontTextView.class);
  }

  @Override
  public void unbind() {
    ShiftSummaryViewTablet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.header = null;
  }
}
