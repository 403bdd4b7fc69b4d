/*
 * Binds FiscalAccountInfoView's mEmailView and mActCodeView fields and wires the btnEdit and
 * btn_remove buttons to onMBtnEditClicked and onMBtnRemoveClicked. The two buttons are not fields
 * on the view; only this binding holds them, so that unbind can detach their listeners. Any
 * missing id throws during binding.
 */
package com.solrelor.register.ui.pages.settings.equipment.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;

public class FiscalAccountInfoView_ViewBinding implements Unbinder {
  private FiscalAccountInfoView target;

  private View view7f0a00ac;

  private View view7f0a00d9;

  public FiscalAccountInfoView_ViewBinding(FiscalAccountInfoView target) {
    this(target, target);
  }

  public FiscalAccountInfoView_ViewBinding(final FiscalAccountInfoView target, View source) {
    this.target = target;

    View view;
    target.mEmailView = Utils.findRequiredViewAsType(source, R.id.emailView, "field 'mEmailView'", TwoLineVerticalTextView.class);
    target.mActCodeView = Utils.findRequiredViewAsType(source, R.id.actCodeView, "field 'mActCodeView'", TwoLineVerticalTextView.class);
    view = Utils.findRequiredView(source, R.id.btnEdit, "method 'onMBtnEditClicked'");
    view7f0a00ac = view;
    // Debounced, so rapid repeat taps on edit are dropped before they reach the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMBtnEditClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_remove, "method 'onMBtnRemoveClicked'");
    view7f0a00d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMBtnRemoveClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FiscalAccountInfoView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw rather than clear the same state twice.
    this.target = null;

    target.mEmailView = null;
    target.mActCodeView = null;

    view7f0a00ac.setOnClickListener(null);
    view7f0a00ac = null;
    view7f0a00d9.setOnClickListener(null);
    view7f0a00d9 = null;
  }
}
