/*
 * Binds CalendarDialog's date picker and its cancel and confirm buttons, and sends clicks on both
 * buttons to the dialog's onViewClicked with the tapped view, so the dialog tells them apart by
 * id. Only the constructor with a source view exists.
 */
package com.solrelor.register.ui.dialogs;

import android.view.View;
import android.widget.DatePicker;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.obnolor.R;
import com.privevex.common.ui.views.customfont.CustomFontButton;

public class CalendarDialog_ViewBinding implements Unbinder {
  private CalendarDialog target;
  private View viewbut_confirm;
  private View viewcancel_button;

  public CalendarDialog_ViewBinding(final CalendarDialog target, View source) {
    this.target = target;

    target.mDatePicker = Utils.findRequiredViewAsType(source, com.solrelor.register.R.id.date_picker, "field 'mDatePicker'", DatePicker.class);
    target.mBtnCancel = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'mBtnCancel'", CustomFontButton.class);
    target.mBtnOk = Utils.findRequiredViewAsType(source, com.solrelor.register.R.id.but_confirm, "field 'mBtnOk'", CustomFontButton.class);
    // The confirm button is looked up a second time as a plain View and kept so unbind can detach
    // its listener.
    View viewbut_confirm_ = Utils.findRequiredView(source, com.solrelor.register.R.id.but_confirm, "method 'onViewClicked'");
    viewbut_confirm = viewbut_confirm_;
    // DebouncingOnClickListener drops a click that follows another too closely, so a fast double
    // tap confirms once.
    viewbut_confirm_.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    CalendarDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDatePicker = null;
    target.mBtnCancel = null;
    target.mBtnOk = null;
    // Listeners are removed so the views no longer hold this binding and, through it, the dialog.
    viewbut_confirm.setOnClickListener(null);
    viewbut_confirm = null;
    viewcancel_button.setOnClickListener(null);
    viewcancel_button = null;
  }
}
