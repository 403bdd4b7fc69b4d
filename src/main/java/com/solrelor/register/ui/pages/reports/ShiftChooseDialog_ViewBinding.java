/*
 * Wires a ShiftChooseDialog to its layout: the constructor fills the dialog's recyclerView field
 * and attaches debouncing click listeners to the save and cancel views, which call onViewClicked
 * and onCancel. Both views are kept in fields of this binding so unbind can detach those listeners
 * later; unbind then clears everything and refuses a second call.
 */
package com.solrelor.register.ui.pages.reports;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.solrelor.register.R;

public class ShiftChooseDialog_ViewBinding implements Unbinder {
  private ShiftChooseDialog target;
  private View viewsave;
  private View viewcancel;

  public ShiftChooseDialog_ViewBinding(final ShiftChooseDialog target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The lookup throws if the layout has no save view, so a missing id fails at bind time rather
    // than on the first click.
    View viewsave_ = Utils.findRequiredView(source, R.id.save, "method 'onViewClicked'");
    viewsave = viewsave_;
    viewsave_.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    View viewcancel_ = Utils.findRequiredView(source, R.id.cancel, "method 'onCancel'");
    viewcancel = viewcancel_;
    viewcancel_.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
  }

  @Override
  public void unbind() {
    ShiftChooseDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    // Taking the listener off releases the anonymous listener, which captures the dialog, so the
    // save view no longer refers to it.
    viewsave.setOnClickListener(null);
    viewsave = null;
    viewcancel.setOnClickListener(null);
    viewcancel = null;
  }
}
