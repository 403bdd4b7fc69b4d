/*
 * Binds EquipmentChooseDialog's list and continue button with ButterKnife. It sends debounced
 * clicks from one more view to onCancel(). unbind() nulls the fields and removes the listener.
 */
package com.solrelor.register.ui.dialogs.print;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.privevex.common.ui.views.customfont.CustomFontButton;
import com.solrelor.register.R;

public class EquipmentChooseDialog_ViewBinding implements Unbinder {
  private EquipmentChooseDialog target;
  private View view2131362074;

  public EquipmentChooseDialog_ViewBinding(final EquipmentChooseDialog target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // continueButton is only stored as a field here. Any click handling for it has to be set up by
    // the dialog itself.
    target.continueButton = Utils.findRequiredViewAsType(source, R.id.continue_button, "field 'continueButton'", CustomFontButton.class);
    // This view is looked up by the literal id 2131362074, not by an R constant. Its clicks go to
    // onCancel().
    View view2131362074_ = Utils.findRequiredView(source, 2131362074, "method 'onCancel'");
    view2131362074 = view2131362074_;
    view2131362074_.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
  }

  @Override
  public void unbind() {
    EquipmentChooseDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.continueButton = null;
    view2131362074.setOnClickListener(null);
    view2131362074 = null;
  }
}
