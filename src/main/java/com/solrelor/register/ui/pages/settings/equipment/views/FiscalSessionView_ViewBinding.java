/*
 * Connects a FiscalSessionView's fields to the views of its layout and sends button clicks to its
 * handler methods, then undoes all of it on unbind. The constructor finds each view in source and
 * stores it on the target. For the four buttons it also keeps the clicked view in a private field,
 * so unbind can detach the listener later. Two buttons are required and two are optional, and
 * unbind follows the same split. Building and unbinding both happen on the UI thread, and unbind
 * may run only once per instance.
 */
package com.solrelor.register.ui.pages.settings.equipment.views;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;

public class FiscalSessionView_ViewBinding implements Unbinder {
  private FiscalSessionView target;

  /**
   * These are the views that carry click listeners. They are kept so unbind can remove the
   * listeners, since each listener holds a reference to the target.
   */
  private View xReportClickView;
  private View closeSessionClickView;
  private View correctionRecClickView;
  private View fiscalTimeSyncClickView;

  @UiThread
  public FiscalSessionView_ViewBinding(FiscalSessionView target) {
    // With one argument, the target view itself is the root that is searched for its children.
    this(target, target);
  }

  @UiThread
  public FiscalSessionView_ViewBinding(final FiscalSessionView target, View source) {
    this.target = target;

    target.mSessionStateView = Utils.findRequiredViewAsType(source, R.id.sessionStateView, "field 'mSessionStateView'", TwoLineVerticalTextView.class);
    // This is a required lookup: a missing id fails here, with an error that names the field and
    // method given in the text.
    View view = Utils.findRequiredView(source, R.id.btnXReport, "field 'mBtnXReport' and method 'onBtnXReportClicked'");
    target.mBtnXReport = Utils.castView(view, R.id.btnXReport, "field 'mBtnXReport'", Button.class);
    xReportClickView = view;
    // A debouncing listener is used, so a rapid double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnXReportClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCloseSession, "field 'mBtnCloseSession' and method 'onBtnCloseSessionClicked'");
    target.mBtnCloseSession = Utils.castView(view, R.id.btnCloseSession, "field 'mBtnCloseSession'", Button.class);
    closeSessionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCloseSessionClicked();
      }
    });
    // This button is optional and uses a plain findViewById, so layouts without it still bind. The
    // listener and the saved view are set only when the button exists.
    view = source.findViewById(R.id.btn_correction_rec);
    target.mBtnCorrectionRec = Utils.castView(view, R.id.btn_correction_rec, "field 'mBtnCorrectionRec'", Button.class);
    if (view != null) {
      correctionRecClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBtnCorrectionRecClicked();
        }
      });
    }
    view = source.findViewById(R.id.btn_fiscal_time_sync);
    target.mBtnFiscalTimeSync = Utils.castView(view, R.id.btn_fiscal_time_sync, "field 'mBtnFiscalTimeSync'", Button.class);
    if (view != null) {
      fiscalTimeSyncClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBtnFiscalTimeSyncClicked();
        }
      });
    }
    target.autoPayoutSwitch = Utils.findRequiredViewAsType(source, R.id.auto_payout_switch, "field 'autoPayoutSwitch'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FiscalSessionView target = this.target;
    // Clearing target first makes a second unbind throw instead of running again on null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSessionStateView = null;
    target.mBtnXReport = null;
    target.mBtnCloseSession = null;
    target.mBtnCorrectionRec = null;
    target.mBtnFiscalTimeSync = null;
    target.autoPayoutSwitch = null;

    // Removing the listeners drops their hold on the old target. The two required views are always
    // set, but the optional ones need the null checks below.
    xReportClickView.setOnClickListener(null);
    xReportClickView = null;
    closeSessionClickView.setOnClickListener(null);
    closeSessionClickView = null;
    if (correctionRecClickView != null) {
      correctionRecClickView.setOnClickListener(null);
      correctionRecClickView = null;
    }
    if (fiscalTimeSyncClickView != null) {
      fiscalTimeSyncClickView.setOnClickListener(null);
      fiscalTimeSyncClickView = null;
    }
  }
}
