/*
 * Binds a StoreDialog's recycler view and empty-state text view as required views. It also binds
 * an optional cancel button; when that button is present, a debouncing listener calls the dialog's
 * no-argument onViewClicked. unbind clears the fields and, if a cancel button was found, its
 * listener.
 */
package com.solrelor.register.ui.dialogs.catalog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;

public class StoreDialog_ViewBinding implements Unbinder {
  private StoreDialog target;

  private View cancelButtonView;

  public StoreDialog_ViewBinding(final StoreDialog target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
    // The cancel button is optional in this layout
    view = source.findViewById(R.id.btn_cancel);
    if (null != view){
      cancelButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked();
        }
      });
    }
  }

  @Override
  public void unbind() {
    StoreDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.empty = null;

    // cancelButtonView stays null when the layout had no cancel button, so the listener is cleared
    // only when one was bound.
    if (null != cancelButtonView){
      cancelButtonView.setOnClickListener(null);
      cancelButtonView = null;
    }
  }
}
