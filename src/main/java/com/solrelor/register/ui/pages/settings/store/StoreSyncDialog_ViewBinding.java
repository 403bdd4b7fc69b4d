/*
 * Binds a StoreSyncDialog to its layout: its radio group is stored in a field, and the continue
 * and cancel buttons each get a debouncing listener that passes the tapped view to the dialog's
 * single onViewClicked method. Both buttons stay referenced in this binding, so unbind can detach
 * their listeners after clearing the radio group; unbind then refuses a second call.
 */
package com.solrelor.register.ui.pages.settings.store;

import android.view.View;
import android.widget.RadioGroup;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.solrelor.register.R;

public class StoreSyncDialog_ViewBinding implements Unbinder {
  private StoreSyncDialog target;
  private View viewcontinue_button;
  private View viewcancel_button;

  public StoreSyncDialog_ViewBinding(final StoreSyncDialog target, View source) {
    this.target = target;

    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'mRadioGroup'", RadioGroup.class);
    View viewcontinue_button_ = Utils.findRequiredView(source, R.id.continue_button, "method 'onViewClicked'");
    viewcontinue_button = viewcontinue_button_;
    viewcontinue_button_.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The dialog receives the clicked view, its only way to tell continue from cancel.
        target.onViewClicked(p0);
      }
    });
    View viewcancel_button_ = Utils.findRequiredView(source, R.id.cancel_button, "method 'onViewClicked'");
    viewcancel_button = viewcancel_button_;
    viewcancel_button_.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StoreSyncDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRadioGroup = null;
    viewcontinue_button.setOnClickListener(null);
    viewcontinue_button = null;
    viewcancel_button.setOnClickListener(null);
    viewcancel_button = null;
  }
}
