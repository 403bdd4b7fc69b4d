/*
 * Does the view lookup and click wiring that ButterKnife.bind triggers for QrSberbankView. The
 * constructor stores views from source into the target's fields and attaches debounced listeners
 * to the close and check-status buttons, and unbind reverses all of it, once.
 */
package com.solrelor.register.ui.pages.bill.views;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.CustomButton;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class QrSberbankView_ViewBinding implements Unbinder {
  private QrSberbankView target;

  private View btnCloseView;
  private View checkStatusView;

    public QrSberbankView_ViewBinding(QrSberbankView view) {
    this(view, view);
  }

  /**
   * Each required lookup throws if the id is absent from source or the view has the wrong type;
   * the quoted text names the field or method in that error.
   */
  public QrSberbankView_ViewBinding(final QrSberbankView target, View source) {
    this.target = target;

    target.imageQrCode = Utils.findRequiredViewAsType(source, R.id.image_qr_code, "field 'imageQrCode'", ImageView.class);
    target.viewTotalAmount = Utils.findRequiredViewAsType(source, R.id.view_total_amount, "field 'viewTotalAmount'", TwoLineVerticalTextView.class);
    target.messageTextSber = Utils.findRequiredViewAsType(source, R.id.message_text_sber, "field 'messageTextSber'", CustomFontTextView.class);

    View view;
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onMBtnCloseClicked'");
    target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", CustomButton.class);
    // Kept so unbind can detach the listener; the check-status view is kept for the same reason,
    // though it has no field on the target.
    btnCloseView = view;
    // The debouncing listener drops further clicks until the main thread runs its posted
    // re-enable, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMBtnCloseClicked();
      }
    });
    view = Utils.findRequiredView(source,R.id.btn_check_status,"method 'onMBtnCheckStatusClicked'");
    checkStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {target.onMBtnCheckStatusClicked();
      }
    });
  }

  @Override
  public void unbind() {
    QrSberbankView target = this.target;
    // A second unbind throws here; QrSberbankView avoids that by nulling its unbinder after the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageQrCode = null;
    target.viewTotalAmount = null;
    target.messageTextSber = null;
    target.btnClose = null;

    // Clearing the listeners releases the anonymous classes that captured target, so these views
    // no longer keep the QrSberbankView reachable.
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    checkStatusView.setOnClickListener(null);
    checkStatusView = null;
  }
}
