/*
 * Wires a QrCryptoView to its layout. It fills the image, total, message, hint and close-button
 * fields as required and the two layout groups as optional. It attaches debounced click listeners
 * that call onMBtnCloseClicked and onMBtnCheckStatusClicked. The required lookups fail when a view
 * is missing, so both buttons are set once the constructor returns. unbind clears every bound
 * field and both listeners, and it can run only once.
 */
package com.solrelor.register.ui.pages.bill.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.CustomButton;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class QrCryptoView_ViewBinding implements Unbinder {
  private QrCryptoView target;

  /**
   * Close button, kept so that unbind can remove its listener.
   */
  private View view2131361998;

  /**
   * Check-status button, kept for the same reason.
   */
  private View view2131361997;

  public QrCryptoView_ViewBinding(QrCryptoView target) {
    this(target, target);
  }

  public QrCryptoView_ViewBinding(final QrCryptoView target, View source) {
    this.target = target;

    View view;
    target.mImageQrCode = Utils.findRequiredViewAsType(source, R.id.image_qr_code, "field 'mImageQrCode'", ImageView.class);
    target.mViewTotalAmount = Utils.findRequiredViewAsType(source, R.id.view_total_amount, "field 'mViewTotalAmount'", TwoLineVerticalTextView.class);
    target.mMessageTextCrypto = Utils.findRequiredViewAsType(source, R.id.message_text_crypto, "field 'mMessageTextCrypto'", CustomFontTextView.class);
    target.mHintTextCrypto = Utils.findRequiredViewAsType(source, R.id.hint_text_crypto, "field 'mHintTextCrypto'", CustomFontTextView.class);
    // btn_close is both a field and a click target. It is found once as a plain View, cast for the
    // field, then reused for the listener.
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'mBtnClose' and method 'onMBtnCloseClicked'");
    target.mBtnClose = Utils.castView(view, R.id.btn_close, "field 'mBtnClose'", CustomButton.class);
    view2131361998 = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap does not call
    // close twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMBtnCloseClicked();
      }
    });
    // Optional lookups leave these fields null when the layout lacks them, which is why
    // QrCryptoView checks them before use.
    target.mainLayout = Utils.findOptionalViewAsType(source, R.id.layout_main, "field 'mainLayout'", ViewGroup.class);
    target.unconfirmedLayout = Utils.findOptionalViewAsType(source, R.id.layout_found_but_unconfirmed, "field 'unconfirmedLayout'", ViewGroup.class);
    // Only a method is bound for btn_check_status, so no field receives this view.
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
    QrCryptoView target = this.target;
    // Clearing target below makes any later unbind fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageQrCode = null;
    target.mViewTotalAmount = null;
    target.mMessageTextCrypto = null;
    target.mHintTextCrypto = null;
    target.mBtnClose = null;
    target.mainLayout = null;
    target.unconfirmedLayout = null;

    // No null checks are needed, because both views came from required lookups.
    view2131361998.setOnClickListener(null);
    view2131361998 = null;
    view2131361997.setOnClickListener(null);
    view2131361997 = null;
  }
}
