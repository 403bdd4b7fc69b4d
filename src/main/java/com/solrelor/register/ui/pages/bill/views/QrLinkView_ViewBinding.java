/*
 * Binds a QrLinkView to its layout. It fills the image, total, message and close-button fields and
 * attaches debounced listeners from five buttons to the view's handler methods. Every lookup is
 * required, so a layout without one of these views fails during construction. Each button is kept
 * in its own field so that unbind can remove its listener. unbind also nulls the four view fields
 * and refuses to run twice, and QrLinkView creates a new binding on each attach after a detach.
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

public class QrLinkView_ViewBinding implements Unbinder {
  private QrLinkView target;

  /**
   * This field and the next four hold the copy, send, share, close and check-status buttons, in
   * that order, so that unbind can clear their listeners.
   */
  private View view2131362458;

  private View view2131362461;

  private View view2131362462;

  private View view2131361998;

  private View view2131361997;

  public QrLinkView_ViewBinding(QrLinkView target) {
    this(target, target);
  }

  public QrLinkView_ViewBinding(final QrLinkView target, View source) {
    this.target = target;

    View view;
    target.imageQrCode = Utils.findRequiredViewAsType(source, R.id.image_qr_code, "field 'imageQrCode'", ImageView.class);
    target.viewTotalAmount = Utils.findRequiredViewAsType(source, R.id.view_total_amount, "field 'viewTotalAmount'", TwoLineVerticalTextView.class);
    target.messageTextLink = Utils.findRequiredViewAsType(source, R.id.message_text_link, "field 'messageTextLink'", CustomFontTextView.class);
    // btn_close is found once as a View, cast for the field, then reused as a click target.
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onBtnCloseClicked'");
    target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", CustomButton.class);
    view2131361998 = view;
    // Debouncing drops rapid repeat taps, so one quick double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCloseClicked();
      }
    });
    // The link buttons bind only methods, and the view's handlers still check the listener and
    // content before acting.
    view = Utils.findRequiredView(source, R.id.ib_copy_link, "method 'onBtnCopyLinkClicked'");
    view2131362458 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCopyLinkClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_send_mail, "method 'onBtnSendLinkClicked'");
    view2131362461 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSendLinkClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_share_link, "method 'onBtnShareLinkClicked'");
    view2131362462 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnShareLinkClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_check_status, "method 'onMBtnCheckStatusClicked'");
    view2131361997 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMBtnCheckStatusClicked();
      }
    });
  }

  @Override
  public void unbind() {
    QrLinkView target = this.target;
    // Clearing target below makes a second unbind fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageQrCode = null;
    target.viewTotalAmount = null;
    target.messageTextLink = null;
    target.btnClose = null;

    // No null checks are needed, because each of these views came from a required lookup.
    view2131361998.setOnClickListener(null);
    view2131361998 = null;
    view2131362458.setOnClickListener(null);
    view2131362458 = null;
    view2131362461.setOnClickListener(null);
    view2131362461 = null;
    view2131362462.setOnClickListener(null);
    view2131362462 = null;
    view2131361997.setOnClickListener(null);
    view2131361997 = null;
  }
}
