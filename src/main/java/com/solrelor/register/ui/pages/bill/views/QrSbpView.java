/*
 * Shows a payment link as a QR code, with the total amount, a close button and a check-status
 * button, plus copy, send and share buttons for the same link. bindData stores the link and
 * renders it. getContent and the three link buttons hand that stored string out, the buttons
 * passing it to an OnQrLinkClickListener. The toolbar back arrow and the close button both call
 * its close, and every button does nothing while no listener is set. Views are bound in the
 * constructor, released on detach and rebound on the next attach.
 */
package com.solrelor.register.ui.pages.bill.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.ui.pages.bill.impl.OnQrLinkClickListener;
import com.solrelor.register.ui.views.CustomButton;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.ui.views.toolbar.ViewWithToolbar;
import com.privevex.common.util.Util;

import net.glxn.qrgen.android.QRCode;

public class QrSbpView extends ViewWithToolbar {

    @BindView(R.id.view_total_amount)
    TwoLineVerticalTextView viewTotalAmount;
    @BindView(R.id.image_qr_code)
    ImageView imageQrCode;
    @BindView(R.id.message_text_link)
    CustomFontTextView messageTextLink;
    @BindView(R.id.btn_close)
    CustomButton btnClose;

    private Unbinder unbinder;

    private OnQrLinkClickListener onQrLinkClickListener;

    /**
     * Link text from the latest bindData; it stays empty until then, so link buttons pressed
     * earlier pass an empty string.
     */
    private String content = "";

    public QrSbpView(Context context) {
        this(context, null);
    }
    public QrSbpView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QrSbpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_qr_sbp, this);
        // Binding here, before any attach, lets a caller run bindData right after construction.
        unbinder = ButterKnife.bind(this,this);
        initToolbar();
        setTitle(R.string.qr_screen_sbp_title);
    }

    @Override
    public int getHomeUpIconId() {
        return HomeIcon.BACK.getIconRes();
    }

    @Override
    public void onNavigationClick() {
        if (onQrLinkClickListener!=null){
            onQrLinkClickListener.close();
        }
    }

    /**
     * Needs the bound fields, so it must not run between a detach and the next attach. A null or
     * empty qr leaves the image untouched. Otherwise the QR is a square of height_qr_code pixels
     * at ZXing error correction level H, the highest level, which gives a denser code that still
     * reads with more damage.
     */
    public void bindData(String total_amount, String qr) {
        this.viewTotalAmount.setText((total_amount));
        this.content = qr;

        btnClose.setText(R.string.payment_error_button_disappear);
        int size = Util.getDimensionPixelSize(R.dimen.height_qr_code);
        if (!TextUtils.isEmpty(content)) {
            Bitmap myBitmap = QRCode.from(content)
                    .withSize(size, size)
                    .withErrorCorrection(ErrorCorrectionLevel.H)
                    .bitmap();
            imageQrCode.setImageBitmap(myBitmap);
        }
    }

    public void setOnQrLinkClickListener(final OnQrLinkClickListener onQrLinkClickListener) {
        this.onQrLinkClickListener = onQrLinkClickListener;
    }

    public String getContent() {
        return this.content;
    }

    @OnClick(R.id.ib_copy_link)
    public void onBtnCopyLinkClicked() {
        if (this.onQrLinkClickListener != null) onQrLinkClickListener.copyLink(this.content);
    }

    @OnClick(R.id.ib_send_mail)
    public void onBtnSendLinkClicked() {
        // The two extra arguments are passed as empty strings; only the link is supplied from this
        // view.
        if (this.onQrLinkClickListener != null) onQrLinkClickListener.sendLink(this.content,"","");
    }

    @OnClick(R.id.ib_share_link)
    public void onBtnShareLinkClicked() {
        if (this.onQrLinkClickListener != null) onQrLinkClickListener.shareLink(this.content);
    }

    @OnClick(R.id.btn_close)
    public void onBtnCloseClicked() {
        if (this.onQrLinkClickListener != null) onQrLinkClickListener.close();
    }

    @OnClick(R.id.btn_check_status)
    public void onMBtnCheckStatusClicked() {
        if (this.onQrLinkClickListener != null) onQrLinkClickListener.checkStatus();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Skipped on the first attach because the constructor already bound; after a detach has
        // cleared unbinder, this binds afresh.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this, this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unbinding nulls every bound field and removes the click listeners. Nulling unbinder
        // keeps a second detach from unbinding again, which would throw.
        super.onDetachedFromWindow();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }@Override
     public int getTitleToolbarResId() {
         return R.id.toolbar_title;
     }
     @Override
     public int getToolbarResId() {
         return com.esafirm.rximagepicker.R.id.toolbar;
     }
}
