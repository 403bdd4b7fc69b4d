/*
 * Fills PrintSuccessView's annotated fields from its inflated layout and sends OK clicks to
 * onViewClicked; unbind undoes both. Each lookup throws, naming the field, if the ID is missing or
 * the view has another type, so a layout mismatch surfaces at construction.
 */
package com.solrelor.register.ui.pages.print.views;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.CustomButton;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class PrintSuccessView_ViewBinding implements Unbinder {
  private PrintSuccessView target;

  private View btnOkView;

  public PrintSuccessView_ViewBinding(PrintSuccessView target) {
    // The view is both the target and the tree searched, since it inflated its own children.
    this(target, target);
  }

  public PrintSuccessView_ViewBinding(final PrintSuccessView target, View source) {
    this.target = target;

    View view;
    target.mStatusText = Utils.findRequiredViewAsType(source, R.id.statusText, "field 'mStatusText'", CustomFontTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'mBtnOk' and method 'onViewClicked'");
    target.mBtnOk = Utils.castView(view, R.id.btn_ok, "field 'mBtnOk'", CustomButton.class);
    // Kept separately because unbind nulls mBtnOk before it detaches the click listener.
    btnOkView = view;
    // The debouncing listener ignores a second tap that lands before it re-enables, so a quick
    // double tap normally reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mImageStatus = Utils.findRequiredViewAsType(source, R.id.image_welcome, "field 'mImageStatus'", ImageView.class);
    target.mStatusText2 = Utils.findRequiredViewAsType(source, R.id.statusText2, "field 'mStatusText2'", CustomFontTextView.class);
  }

  @Override
  public void unbind() {
    PrintSuccessView target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusText = null;
    target.mBtnOk = null;
    target.mImageStatus = null;
    target.mStatusText2 = null;

    // Removing the listener drops its reference to target, so the button no longer keeps the view
    // alive.
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
