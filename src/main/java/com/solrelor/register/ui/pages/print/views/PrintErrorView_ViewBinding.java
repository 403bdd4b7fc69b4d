/*
 * Binds PrintErrorView's two status texts and its repeat and cancel buttons. Taps on both buttons
 * go to the same onViewClicked(View), which receives the tapped view to tell them apart. unbind()
 * nulls the fields and removes both click listeners.
 */
package com.solrelor.register.ui.pages.print.views;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.solrelor.register.R;
import com.solrelor.register.ui.views.CustomButton;

public class PrintErrorView_ViewBinding implements Unbinder {
  private PrintErrorView target;
  /**
   * Kept apart from the target's button fields so unbind() can remove the listeners after those
   * fields are nulled.
   */
  private View viewbtn_repeat;
  private View viewbtn_cancel;

  public PrintErrorView_ViewBinding(final PrintErrorView target, View source) {
    this.target = target;

    target.mStatusText1 = Utils.findRequiredViewAsType(source, R.id.statusText1, "field 'mStatusText1'", CustomFontTextView.class);
    target.mStatusText2 = Utils.findRequiredViewAsType(source, R.id.statusText2, "field 'mStatusText2'", CustomFontTextView.class);
    target.mBtnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'mBtnCancel'", CustomButton.class);
    target.mBtnRepeat = Utils.findRequiredViewAsType(source, R.id.btn_repeat, "field 'mBtnRepeat'", CustomButton.class);
    // This is the same view as mBtnRepeat, looked up again for the click binding.
    View viewbtn_repeat_ = Utils.findRequiredView(source, R.id.btn_repeat, "method 'onViewClicked'");
    viewbtn_repeat = viewbtn_repeat_;
    // The debouncing listener ignores further taps until its posted reset runs, so a quick double
    // tap on repeat or cancel acts once.
    viewbtn_repeat_.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed through because both buttons share this handler.
        target.onViewClicked(p0);
      }
    });
    View viewbtn_cancel_ = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
    viewbtn_cancel = viewbtn_cancel_;
    viewbtn_cancel_.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PrintErrorView target = this.target;
    // Guards against a second unbind() on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusText1 = null;
    target.mStatusText2 = null;
    target.mBtnCancel = null;
    target.mBtnRepeat = null;
    // Removing the listeners drops their hold on the captured target.
    viewbtn_repeat.setOnClickListener(null);
    viewbtn_repeat = null;
    viewbtn_cancel.setOnClickListener(null);
    viewbtn_cancel = null;
  }
}
