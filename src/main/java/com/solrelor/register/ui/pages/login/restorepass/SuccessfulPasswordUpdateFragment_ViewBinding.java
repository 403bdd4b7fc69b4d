/*
 * Binds only the action button of SuccessfulPasswordUpdateFragment and throws if the button id is
 * missing, while unbind releases it and throws when called a second time.
 */
package com.solrelor.register.ui.pages.login.restorepass;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;

public final class SuccessfulPasswordUpdateFragment_ViewBinding implements Unbinder {
  private SuccessfulPasswordUpdateFragment target;

  public SuccessfulPasswordUpdateFragment_ViewBinding(SuccessfulPasswordUpdateFragment target,
      View source) {
    this.target = target;

    target.butAction = Utils.findRequiredViewAsType(source, R.id.button, "field 'butAction'", Button.class);
  }

  @Override
  public void unbind() {
    SuccessfulPasswordUpdateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.butAction = null;
  }
}
