/*
 * Connects StoreAdapter.ItemViewHolder to its row layout: the constructor finds the store_name
 * view in source and assigns it to mText as a TextView, and unbind clears that field again.
 */
package com.solrelor.register.ui.adapters.catalog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;

public class StoreAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private StoreAdapter.ItemViewHolder target;

  public StoreAdapter$ItemViewHolder_ViewBinding(StoreAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.mText = Utils.findRequiredViewAsType(source, R.id.store_name, "field 'mText'", TextView.class);
  }

  @Override
  public void unbind() {
    StoreAdapter.ItemViewHolder target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText = null;
  }
}
