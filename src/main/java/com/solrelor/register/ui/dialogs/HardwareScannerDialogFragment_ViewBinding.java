/*
 * Binds the hardware scanner dialog's views with ButterKnife. The constructor finds the marking
 * input field and the skip-scan button in the inflated layout, stores the field on the fragment
 * and sends debounced skip clicks to onViewClicked(). unbind() undoes both.
 */
package com.solrelor.register.ui.dialogs;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.privevex.common.ui.views.customfont.CustomFontSearchEditText;
import com.solrelor.register.R;

public class HardwareScannerDialogFragment_ViewBinding implements Unbinder {
  private HardwareScannerDialogFragment target;
  private View viewbutton_skip_scan;

  public HardwareScannerDialogFragment_ViewBinding(final HardwareScannerDialogFragment target, View source) {
    this.target = target;

    target.markingInputView = Utils.findRequiredViewAsType(source, R.id.marking_input_view, "field 'markingInputView'", CustomFontSearchEditText.class);
    View viewbutton_skip_scan_ = Utils.findRequiredView(source, R.id.button_skip_scan, "method 'onViewClicked'");
    viewbutton_skip_scan = viewbutton_skip_scan_;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap calls onViewClicked() once.
    viewbutton_skip_scan_.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    HardwareScannerDialogFragment target = this.target;
    // target is cleared before anything else, so a second unbind() throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.markingInputView = null;
    // The listener captured the constructor's target parameter, not the field, so the view keeps
    // the fragment reachable until this listener is removed.
    viewbutton_skip_scan.setOnClickListener(null);
    viewbutton_skip_scan = null;
  }
}
