/*
 * Binds MultiLoginFragment's list and login form fields to views under the layout root and clears
 * them again on unbind. Both lookups are required, so a missing id or a wrong view type fails at
 * bind time, and a second unbind throws because target is already null.
 */
package com.solrelor.register.ui.pages.login;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;

public class MultiLoginFragment_ViewBinding implements Unbinder {
  private MultiLoginFragment target;

  public MultiLoginFragment_ViewBinding(MultiLoginFragment target, View source) {
    this.target = target;

    target.commonLoginView = Utils.findRequiredViewAsType(source, R.id.loginView, "field 'commonLoginView'", CommonLoginView.class);
    target.staffRecycler = Utils.findRequiredViewAsType(source, R.id.rv_staffs, "field 'staffRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MultiLoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonLoginView = null;
    target.staffRecycler = null;
  }
}
