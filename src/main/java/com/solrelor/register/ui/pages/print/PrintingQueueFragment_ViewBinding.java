/*
 * Binds PrintingQueueFragment's list and empty-state layout from the inflated view. Both lookups
 * are required and throw when the id is missing. unbind() nulls the fields once and throws if
 * called again.
 */
package com.solrelor.register.ui.pages.print;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;

public class PrintingQueueFragment_ViewBinding implements Unbinder {
  private PrintingQueueFragment target;

  public PrintingQueueFragment_ViewBinding(PrintingQueueFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layoutEmpty'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    PrintingQueueFragment target = this.target;
    // A null target means the bindings were already released, so a repeated unbind() is reported
    // as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.layoutEmpty = null;
  }
}
