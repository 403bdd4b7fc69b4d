/*
 * Binds HeadersInfoView's two text fields and its edit button to their layout views and sends
 * button clicks to onViewClicked. All three views are required, so a layout that lacks one fails
 * at construction. Unbind clears the fields and the button listener, and it may run only once.
 */
package com.solrelor.register.ui.pages.settings.equipment.views;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.CustomScreenButton;
import com.privevex.common.ui.views.customfont.CustomFontEditText;

public class HeadersInfoView_ViewBinding implements Unbinder {
  private HeadersInfoView target;

  private View btnEditClickView;

  @UiThread
  public HeadersInfoView_ViewBinding(HeadersInfoView target) {
    // The target view is also the root that is searched for its children.
    this(target, target);
  }

  @UiThread
  public HeadersInfoView_ViewBinding(final HeadersInfoView target, View source) {
    this.target = target;

    target.mPrinterHeaderView = Utils.findRequiredViewAsType(source, R.id.printerHeaderView, "field 'mPrinterHeaderView'", CustomFontEditText.class);
    target.mPrinterFooterView = Utils.findRequiredViewAsType(source, R.id.printerFooterView, "field 'mPrinterFooterView'", CustomFontEditText.class);
    View view = Utils.findRequiredView(source, R.id.btnEdit, "field 'mBtnEdit' and method 'onViewClicked'");
    target.mBtnEdit = Utils.castView(view, R.id.btnEdit, "field 'mBtnEdit'", CustomScreenButton.class);
    // Kept so unbind can remove the listener, which holds a reference to the target.
    btnEditClickView = view;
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
    HeadersInfoView target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrinterHeaderView = null;
    target.mPrinterFooterView = null;
    target.mBtnEdit = null;

    // Removing the listener leaves the button with no reference back to the old target.
    btnEditClickView.setOnClickListener(null);
    btnEditClickView = null;
  }
}
