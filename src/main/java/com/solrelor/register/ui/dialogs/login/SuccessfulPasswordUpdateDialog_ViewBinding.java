/*
 * Assigns a dialog's status text and its single button to the dialog's fields with ButterKnife,
 * and nulls them once in unbind.
 */
package com.solrelor.register.ui.dialogs.login;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;

public final class SuccessfulPasswordUpdateDialog_ViewBinding implements Unbinder {
  private SuccessfulPasswordUpdateDialog target;

  public SuccessfulPasswordUpdateDialog_ViewBinding(SuccessfulPasswordUpdateDialog target,
      View source) {
    this.target = target;

    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    // butAction is read from the id button; a missing view or one that is not a Button throws.
    target.butAction = Utils.findRequiredViewAsType(source, R.id.button, "field 'butAction'", Button.class);
  }

  @Override
  public void unbind() {
    SuccessfulPasswordUpdateDialog target = this.target;
    // Once target is null, any later unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStatus = null;
    target.butAction = null;
  }
}
