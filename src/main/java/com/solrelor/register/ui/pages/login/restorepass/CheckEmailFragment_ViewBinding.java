/*
 * Fills CheckEmailFragment's message text, single email input and action button from the inflated
 * view, and unbind nulls them again so the fragment keeps no view references after it.
 */
package com.solrelor.register.ui.pages.login.restorepass;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.input.TextInput;

public final class CheckEmailFragment_ViewBinding implements Unbinder {
  private CheckEmailFragment target;

  public CheckEmailFragment_ViewBinding(CheckEmailFragment target, View source) {
    this.target = target;

    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.tiFirst = Utils.findRequiredViewAsType(source, R.id.ti_first, "field 'tiFirst'", TextInput.class);
    target.butAction = Utils.findRequiredViewAsType(source, R.id.button, "field 'butAction'", Button.class);
  }

  @Override
  public void unbind() {
    CheckEmailFragment target = this.target;
    // A second unbind throws, because the first one clears target before it nulls the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;
    target.tiFirst = null;
    target.butAction = null;
  }
}
