/*
 * Binds the mobile pay activation form with ButterKnife: the email and activation-code inputs and
 * the confirm button. Debounced confirm clicks go to onViewClicked(). unbind() nulls the three
 * fields and removes the listener.
 */
package com.solrelor.register.ui.dialogs.payment;

import android.view.View;
import android.widget.Button;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.solrelor.register.R;
import com.solrelor.register.ui.views.input.TextInput;

public class MobilePayActivationDialog_ViewBinding implements Unbinder {
  private MobilePayActivationDialog target;
  private View viewbtn_confirm;

  public MobilePayActivationDialog_ViewBinding(final MobilePayActivationDialog target, View source) {
    this.target = target;

    target.mEdtEmail = Utils.findRequiredViewAsType(source, R.id.edtEmail, "field 'mEdtEmail'", TextInput.class);
    target.mEdtActCode = Utils.findRequiredViewAsType(source, R.id.edtActCode, "field 'mEdtActCode'", TextInput.class);
    // btn_confirm is bound as the typed mBtnConfirm field and looked up again below as the click
    // view; both refer to the same button.
    target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    View viewbtn_confirm_ = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    viewbtn_confirm = viewbtn_confirm_;
    viewbtn_confirm_.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MobilePayActivationDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is set to null before the fields are cleared, so any repeated unbind() throws at the
    // check above.
    this.target = null;

    target.mEdtEmail = null;
    target.mEdtActCode = null;
    target.mBtnConfirm = null;
    viewbtn_confirm.setOnClickListener(null);
    viewbtn_confirm = null;
  }
}
