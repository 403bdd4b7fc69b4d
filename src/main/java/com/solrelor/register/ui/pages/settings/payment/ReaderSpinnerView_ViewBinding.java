/*
 * Binds a ReaderSpinnerView to its three child views, wires the two buttons' clicks to the view's
 * handler methods, and undoes all of it in unbind. The one-argument constructor uses the view
 * itself as the root to search. Each button is looked up, cast to CustomFontButton, and kept both
 * on the target and in this binding, so unbind can remove its listener. unbind runs once; a second
 * call throws IllegalStateException.
 */
package com.solrelor.register.ui.pages.settings.payment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.SpinnerWithHintView;
import com.privevex.common.ui.views.customfont.CustomFontButton;

public class ReaderSpinnerView_ViewBinding implements Unbinder {
  private ReaderSpinnerView target;

  private View accessCodeClickView;
  private View connectClickView;

  public ReaderSpinnerView_ViewBinding(ReaderSpinnerView target) {
    this(target, target);
  }

  public ReaderSpinnerView_ViewBinding(ReaderSpinnerView target, View source) {
    this.target = target;

    View view;
    target.readerSpinner = Utils.findRequiredViewAsType(source, R.id.reader_type_selection_spinner, "field 'readerSpinner'", SpinnerWithHintView.class);
    view = Utils.findRequiredView(source, R.id.button_access_code, "field 'accessCodeButton' and method 'onAccessCodeClick'");
    target.accessCodeButton = Utils.castView(view, R.id.button_access_code, "field 'accessCodeButton'", CustomFontButton.class);
    accessCodeClickView = view;
    // DebouncingOnClickListener drops a click that comes right after another one, so a quick
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAccessCodeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.connect_button, "field 'connectButton' and method 'onConnectClick'");
    target.connectButton = Utils.castView(view, R.id.connect_button, "field 'connectButton'", CustomFontButton.class);
    connectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConnectClick();
      }
    });
  }

  @Override
  public void unbind() {
    ReaderSpinnerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.readerSpinner = null;
    target.accessCodeButton = null;
    target.connectButton = null;

    // The listeners are removed so the buttons can no longer call into a view whose fields are now
    // null.
    accessCodeClickView.setOnClickListener(null);
    accessCodeClickView = null;
    connectClickView.setOnClickListener(null);
    connectClickView = null;
  }
}
