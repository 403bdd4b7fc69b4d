/*
 * Attaches a PagingRecyclerView's progress bar field to its view and detaches it again through the
 * ButterKnife Unbinder contract.
 */
package com.privevex.common.ui.views.recycler;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PagingRecyclerView_ViewBinding implements Unbinder {
  private PagingRecyclerView target;

  /**
   * The view is its own source, so the progress bar is looked up among its children.
   */
  public PagingRecyclerView_ViewBinding(PagingRecyclerView target) {
    this(target, target);
  }

  public PagingRecyclerView_ViewBinding(PagingRecyclerView target, View source) {
    this.target = target;

    // Fails with an exception if no ProgressBar with the platform progress id exists under source.
    target.mProgressBar = Utils.findRequiredViewAsType(source, android.R.id.progress, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    PagingRecyclerView target = this.target;
    // A second unbind throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
  }
}
