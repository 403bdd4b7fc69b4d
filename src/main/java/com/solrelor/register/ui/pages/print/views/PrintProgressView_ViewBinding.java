/*
 * Binds a PrintProgressView's two status texts, Hide button and button container by ID, and sends
 * Hide clicks to onViewClicked through a debounced listener. unbind clears those four fields and
 * the listener, and throws if called a second time.
 */
package com.solrelor.register.ui.pages.print.views;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class PrintProgressView_ViewBinding implements Unbinder {
  private PrintProgressView target;

  /**
   * Kept apart from target.btnHide so the listener can still be removed after unbind nulls the
   * target's fields.
   */
  private View hideClickView;

  public PrintProgressView_ViewBinding(PrintProgressView target) {
    this(target, target);
  }

  public PrintProgressView_ViewBinding(final PrintProgressView target, View source) {
    this.target = target;

    target.statusText = Utils.findRequiredViewAsType(source, R.id.statusText, "field 'statusText'", CustomFontTextView.class);
    target.statusText2 = Utils.findRequiredViewAsType(source, R.id.statusText2, "field 'statusText2'", CustomFontTextView.class);
    // The button is looked up once and used both for the btnHide field and as the click source; a
    // missing ID fails the binding.
    View view = Utils.findRequiredView(source, R.id.btn_hide, "field 'btnHide' and method 'onViewClicked'");
    target.btnHide = Utils.castView(view, R.id.btn_hide, "field 'btnHide'", Button.class);
    hideClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // btn_box is required too, so the layout must contain it even though no click is bound to it.
    target.btnBox = Utils.findRequiredViewAsType(source, R.id.btn_box, "field 'btnBox'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    PrintProgressView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusText = null;
    target.statusText2 = null;
    target.btnHide = null;
    target.btnBox = null;

    hideClickView.setOnClickListener(null);
    hideClickView = null;
  }
}
