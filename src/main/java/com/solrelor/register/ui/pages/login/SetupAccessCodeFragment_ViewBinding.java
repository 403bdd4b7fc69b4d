/*
 * Binds the PIN entry views and buttons of a SetupAccessCodeFragment and routes clicks on both
 * buttons to its one onViewClicked handler. The constructor keeps its own references to the two
 * clickable views. That way unbind can remove their listeners after nulling the fragment's fields,
 * and unbind works only once.
 */
package com.solrelor.register.ui.pages.login;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.solrelor.register.R;
import com.solrelor.register.ui.views.PinEditView;

public class SetupAccessCodeFragment_ViewBinding implements Unbinder {
  private SetupAccessCodeFragment target;
  /**
   * These are held here, apart from the fragment's confirmButton and laterButton fields, so unbind
   * can still reach the views after those fields are nulled.
   */
  private View viewbut_confirm;
  private View viewlater_button;

  public SetupAccessCodeFragment_ViewBinding(final SetupAccessCodeFragment target, View source) {
    this.target = target;

    target.pinInput = Utils.findRequiredViewAsType(source, R.id.pin_input, "field 'pinInput'", PinEditView.class);
    target.pinRepeatLabel = Utils.findRequiredViewAsType(source, R.id.pin_repeat_label, "field 'pinRepeatLabel'", CustomFontTextView.class);
    target.pinRepeatInput = Utils.findRequiredViewAsType(source, R.id.pin_repeat_input, "field 'pinRepeatInput'", PinEditView.class);
    target.confirmButton = Utils.findRequiredViewAsType(source, R.id.but_confirm, "field 'confirmButton'", Button.class);
    target.laterButton = Utils.findRequiredViewAsType(source, R.id.later_button, "field 'laterButton'", Button.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'mainLayout'", LinearLayout.class);
    // The same view is looked up a second time for the click binding; in this lookup the error
    // text names the method instead of the field.
    View viewbut_confirm_ = Utils.findRequiredView(source, R.id.but_confirm, "method 'onViewClicked'");
    viewbut_confirm = viewbut_confirm_;
    // The debouncing listener ignores rapid repeat clicks. Both buttons call the same method with
    // the clicked view, so the fragment must tell them apart by that view.
    viewbut_confirm_.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View viewlater_button_ = Utils.findRequiredView(source, R.id.later_button, "method 'onViewClicked'");
    viewlater_button = viewlater_button_;
    viewlater_button_.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SetupAccessCodeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pinInput = null;
    target.pinRepeatLabel = null;
    target.pinRepeatInput = null;
    target.confirmButton = null;
    target.laterButton = null;
    target.mainLayout = null;
    // The listeners reach the fragment through target, so removing them stops these views from
    // calling into it after unbind.
    viewbut_confirm.setOnClickListener(null);
    viewbut_confirm = null;
    viewlater_button.setOnClickListener(null);
    viewlater_button = null;
  }
}
