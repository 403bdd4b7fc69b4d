/*
 * Binds ChoosePayMethodDialog's list and title with ButterKnife and sends debounced clicks from
 * one more view to onViewClicked(). unbind() nulls the fields and removes the listener, and it
 * throws if called twice.
 */
package com.solrelor.register.ui.dialogs.payment;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.solrelor.register.R;

public class ChoosePayMethodDialog_ViewBinding implements Unbinder {
  private ChoosePayMethodDialog target;
  private View view2131361996;

  public ChoosePayMethodDialog_ViewBinding(final ChoosePayMethodDialog target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", CustomFontTextView.class);
    // This view is looked up by the literal id 2131361996, not by an R constant. If the view is
    // missing, the lookup fails with a message built from the description string.
    View view2131361996_ = Utils.findRequiredView(source, 2131361996, "method 'onViewClicked'");
    view2131361996 = view2131361996_;
    view2131361996_.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no view argument, so this is the only click it handles.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ChoosePayMethodDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTitle = null;
    view2131361996.setOnClickListener(null);
    view2131361996 = null;
  }
}
