/*
 * Binds IboxDialog's list and cancel button with ButterKnife. The constructor looks each view up
 * in the inflated layout and routes debounced cancel clicks to onViewClicked(). unbind() nulls the
 * fields and drops the listener.
 */
package com.solrelor.register.ui.dialogs;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.solrelor.register.R;
import com.solrelor.register.ui.views.CustomButton;

public class IboxDialog_ViewBinding implements Unbinder {
  private IboxDialog target;
  private View viewbutton_cancel;

  public IboxDialog_ViewBinding(final IboxDialog target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // button_cancel is looked up twice, once as the typed mButtonCancel field and once as the
    // click view, so both refer to the same button.
    target.mButtonCancel = Utils.findRequiredViewAsType(source, R.id.button_cancel, "field 'mButtonCancel'", CustomButton.class);
    View viewbutton_cancel_ = Utils.findRequiredView(source, R.id.button_cancel, "method 'onViewClicked'");
    viewbutton_cancel = viewbutton_cancel_;
    viewbutton_cancel_.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    IboxDialog target = this.target;
    // A second unbind() fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mButtonCancel = null;
    viewbutton_cancel.setOnClickListener(null);
    viewbutton_cancel = null;
  }
}
