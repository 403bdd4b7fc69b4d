/*
 * Binds a ReaderListView to its layout by storing the RecyclerView with id recycler_view in its
 * mRecyclerView field; unbind nulls it and throws on a second call.
 */
package com.solrelor.register.ui.pages.settings.payment;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.solrelor.register.R;

public class ReaderListView_ViewBinding implements Unbinder {
  private ReaderListView target;

  public ReaderListView_ViewBinding(final ReaderListView target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ReaderListView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
