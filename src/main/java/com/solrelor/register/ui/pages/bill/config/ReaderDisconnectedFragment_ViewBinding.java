/*
 * Binds the title view and the three button clicks of `ReaderDisconnectedFragment`, and clears
 * them on unbind. The cancel button may be absent, so it is bound only when found; the other two
 * buttons must exist.
 */
package com.solrelor.register.ui.pages.bill.config;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class ReaderDisconnectedFragment_ViewBinding implements Unbinder {
  private ReaderDisconnectedFragment target;

  /**
   * These fields keep the clicked views so that unbind can remove their listeners.
   */
  private View view7f0a00cc;

  private View view7f0a00a0;

  private View view7f0a00a4;

  public ReaderDisconnectedFragment_ViewBinding(final ReaderDisconnectedFragment target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", CustomFontTextView.class);
    View view;
    // Plain `findViewById` may return null here, matching the `@Optional` cancel handler, so its
    // listener is attached only when the button exists.
    view = source.findViewById(R.id.btn_cancel);
    if (view != null) {
      view7f0a00cc = view;
      // A debouncing listener drops clicks that arrive too close together, so rapid taps do not
      // trigger the handler twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onCancelClicked();
        }
      });
    }
    // A required lookup throws if the button is missing, quoting the handler method's name.
    view = Utils.findRequiredView(source, R.id.btnChangeModel, "method 'onBtnChangeModelClicked'");
    view7f0a00a0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnChangeModelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnConnect, "method 'onBtnConnectClicked'");
    view7f0a00a4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnConnectClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ReaderDisconnectedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;

    // The cancel view is null-checked because it may never have been bound; the other two are
    // always set by the constructor.
    if (view7f0a00cc != null) {
      view7f0a00cc.setOnClickListener(null);
      view7f0a00cc = null;
    }
    view7f0a00a0.setOnClickListener(null);
    view7f0a00a0 = null;
    view7f0a00a4.setOnClickListener(null);
    view7f0a00a4 = null;
  }
}
