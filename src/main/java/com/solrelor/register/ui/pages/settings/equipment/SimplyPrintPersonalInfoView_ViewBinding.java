/*
 * Connects SimplyPrintPersonalInfoView to its layout. It fills the two text fields and the edit
 * button, and routes clicks on that button to onViewClicked. The button view is kept so its
 * listener can be detached on unbind.
 */
package com.solrelor.register.ui.pages.settings.equipment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.CustomScreenButton;
import com.privevex.common.ui.views.customfont.CustomFontEditText;

public class SimplyPrintPersonalInfoView_ViewBinding implements Unbinder {
  private SimplyPrintPersonalInfoView target;

  private View btnEditView;

  @UiThread
  public SimplyPrintPersonalInfoView_ViewBinding(SimplyPrintPersonalInfoView target) {
    this(target, target);
  }

  @UiThread
  public SimplyPrintPersonalInfoView_ViewBinding(final SimplyPrintPersonalInfoView target,
      View source) {
    this.target = target;

    target.mPrinterHeaderView = Utils.findRequiredViewAsType(source, R.id.printerHeaderView, "field 'mPrinterHeaderView'", CustomFontEditText.class);
    target.mPrinterFooterView = Utils.findRequiredViewAsType(source, R.id.printerFooterView, "field 'mPrinterFooterView'", CustomFontEditText.class);
    View view;
    // The button is looked up once as a plain View, so the same reference serves both the cast
    // field and the click listener.
    view = Utils.findRequiredView(source, R.id.btnEdit, "field 'mBtnEdit' and method 'onViewClicked'");
    target.mBtnEdit = Utils.castView(view, R.id.btnEdit, "field 'mBtnEdit'", CustomScreenButton.class);
    btnEditView = view;
    // The debouncing listener drops clicks that arrive too close together, so a quick double tap
    // cannot toggle edit mode twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SimplyPrintPersonalInfoView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrinterHeaderView = null;
    target.mPrinterFooterView = null;
    target.mBtnEdit = null;

    // Detaching the listener stops the button from calling back into a view that is no longer
    // bound.
    btnEditView.setOnClickListener(null);
    btnEditView = null;
  }
}
