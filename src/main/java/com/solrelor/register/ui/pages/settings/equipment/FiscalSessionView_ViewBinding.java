/*
 * Connects the state text and buttons of a FiscalSessionView to its fields and click methods, and
 * disconnects them in unbind. Three buttons get debounced listeners that call
 * onBtnCloseSessionClicked, onBtnCorrectionRecClicked and onBtnXReportClicked. The X-report button
 * has no field in the view, so only view2131296381 keeps a reference to it. Every button reference
 * is stored so unbind can remove its listener.
 */
package com.solrelor.register.ui.pages.settings.equipment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;

public class FiscalSessionView_ViewBinding implements Unbinder {
  private FiscalSessionView target;

  private View view2131296344;

  private View view2131296389;

  private View view2131296381;

  @UiThread
  public FiscalSessionView_ViewBinding(FiscalSessionView target) {
    this(target, target);
  }

  @UiThread
  public FiscalSessionView_ViewBinding(final FiscalSessionView target, View source) {
    this.target = target;

    View view;
    target.mSessionStateView = Utils.findRequiredViewAsType(source, R.id.sessionStateView, "field 'mSessionStateView'", TwoLineVerticalTextView.class);
    // The Close button is found once and then used both for the field and for the click listener.
    view = Utils.findRequiredView(source, R.id.btnCloseSession, "field 'mBtnCloseSession' and method 'onBtnCloseSessionClicked'");
    target.mBtnCloseSession = Utils.castView(view, R.id.btnCloseSession, "field 'mBtnCloseSession'", Button.class);
    view2131296344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCloseSessionClicked();
      }
    });
    // This lookup is required, so the layout must contain btn_correction_rec. The found view is
    // stored in the field and also given a listener.
    view = Utils.findRequiredView(source, R.id.btn_correction_rec, "method 'onBtnCorrectionRecClicked'");
    target.mBtnCorrectionRec = Utils.castView(view, R.id.btn_correction_rec, "field 'mBtnCorrectionRec'", Button.class);
    view2131296389 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCorrectionRecClicked();
      }
    });
    // The X-report button gets only a listener and is not assigned to any field.
    view = Utils.findRequiredView(source, R.id.btnXReport, "method 'onBtnXReportClicked'");
    view2131296381 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnXReportClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FiscalSessionView target = this.target;
    // target is set to null on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSessionStateView = null;
    target.mBtnCloseSession = null;
    target.mBtnCorrectionRec = null;

    // The listeners are removed after the fields are cleared, and then each stored button
    // reference is set to null as well.
    view2131296344.setOnClickListener(null);
    view2131296344 = null;
    view2131296389.setOnClickListener(null);
    view2131296389 = null;
    view2131296381.setOnClickListener(null);
    view2131296381 = null;
  }
}
