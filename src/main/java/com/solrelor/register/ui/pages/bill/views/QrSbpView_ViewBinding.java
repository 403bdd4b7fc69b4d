/*
 * Performs QrSbpView's view lookup and click wiring when ButterKnife.bind runs. Four fields are
 * filled from source, and five clickable views get debounced listeners that call the matching
 * handler on the target. unbind undoes both and may run only once per instance.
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

public class QrSbpView_ViewBinding implements Unbinder {
  private QrSbpView target;

  private View btnCloseView;
  private View copyLinkView;
  private View sendLinkView;
  private View shareLinkView;
  private View checkStatusView;

  public QrSbpView_ViewBinding(QrSbpView view) {
    this(view, view);
  }

  /**
   * Lookups throw if an id is missing from source or has the wrong view type, with the quoted text
   * naming the affected field or method, so the layout must contain every one of these ids.
   */
  public QrSbpView_ViewBinding(final QrSbpView target, View source) {
    this.target = target;

    target.imageQrCode = Utils.findRequiredViewAsType(source, R.id.image_qr_code, "field 'imageQrCode'", ImageView.class);
    target.viewTotalAmount = Utils.findRequiredViewAsType(source, R.id.view_total_amount, "field 'viewTotalAmount'", TwoLineVerticalTextView.class);
    target.messageTextLink = Utils.findRequiredViewAsType(source, R.id.message_text_link, "field 'messageTextLink'", CustomFontTextView.class);

    View view;
    // The close view is both a field and a click source, so it is looked up once and then cast to
    // CustomButton.
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onBtnCloseClicked'");
    target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", CustomButton.class);
    btnCloseView = view;
    // Debouncing drops another click until the main thread runs the listener's posted re-enable,
    // so one double tap triggers one callback.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCloseClicked();
      }
    });
    // The copy, send, share and check-status views only carry listeners; they are kept here rather
    // than on the target so unbind can remove those listeners.
    view = Utils.findRequiredView(source, R.id.ib_copy_link, "method 'onBtnCopyLinkClicked'");
    copyLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCopyLinkClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_send_mail, "method 'onBtnSendLinkClicked'");
    sendLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSendLinkClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_share_link, "method 'onBtnShareLinkClicked'");
    shareLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnShareLinkClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_check_status, "method 'onMBtnCheckStatusClicked'");
    checkStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMBtnCheckStatusClicked();
      }
    });
  }

  @Override
  public void unbind() {
    QrSbpView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind hits the throw above instead of touching view references
    // that are already null.
    this.target = null;

    target.imageQrCode = null;
    target.viewTotalAmount = null;
    target.messageTextLink = null;
    target.btnClose = null;

    // Removing each listener releases the anonymous class that captured target, so the views stop
    // keeping the QrSbpView reachable.
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    copyLinkView.setOnClickListener(null);
    copyLinkView = null;
    sendLinkView.setOnClickListener(null);
    sendLinkView = null;
    shareLinkView.setOnClickListener(null);
    shareLinkView = null;
    checkStatusView.setOnClickListener(null);
    checkStatusView = null;
  }
}
