/*
 * Shows a payment-link screen with the total as given text, a QR code of the link, and buttons to
 * copy, mail, share, close or check status. bindData sets the total, stores the link in content
 * and draws the QR. The copy, mail and share taps pass content to an OnQrLinkClickListener, while
 * close and check status only signal it. The view keeps its Unbinder, unbinds on detach and binds
 * again on attach, so its view fields exist only while the view is attached.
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

import com.solrelor.register.R;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.ui.pages.bill.impl.OnQrLinkClickListener;
import com.solrelor.register.ui.views.CustomButton;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.ui.views.toolbar.ViewWithToolbar;
import com.privevex.common.util.Util;

import net.glxn.qrgen.android.QRCode;

public class QrLinkView extends ViewWithToolbar {
    /**
     * Non-null while the fields are bound. onAttachedToWindow checks it so that the first attach
     * does not repeat the constructor's binding.
     */
    private Unbinder unbinder;
    @BindView(R.id.image_qr_code)
    ImageView imageQrCode;
    @BindView(R.id.view_total_amount)
    TwoLineVerticalTextView viewTotalAmount;
    @BindView(R.id.message_text_link)
    CustomFontTextView messageTextLink;
    @BindView(R.id.btn_close)
    CustomButton btnClose;

    private OnQrLinkClickListener onQrLinkClickListener;
    private String content;
    private double amount;

    public QrLinkView(Context context) {
        this(context, null);
    }

    public QrLinkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QrLinkView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.layout_qr_link, this);

        unbinder = ButterKnife.bind(this, this);

        // Starts empty so that the link actions do nothing until bindData supplies a link.
        content = "";

        initToolbar();
        setTitle(R.string.qr_screen_link_title);
    }

    @Override
    public int getHomeUpIconId() {
        return HomeIcon.BACK.getIconRes();
    }

    @Override
    public void onNavigationClick() {
        if (onQrLinkClickListener != null)
            onQrLinkClickListener.close();
    }

    public void bindData(String totalAmount, String content) {
        viewTotalAmount.setText(totalAmount);

        // Stored even when null or empty, in which case canProcessedLink blocks the link actions.
        this.content = content;

        btnClose.setText(R.string.payment_error_button_disappear);

        // The square QR side is taken from the height_qr_code dimension in pixels.
        final int qrLength = Util.getDimensionPixelSize(R.dimen.height_qr_code);

        // Null or empty content leaves any earlier QR image in place.
        if (!TextUtils.isEmpty(content)) {
            final Bitmap bitmap = net.glxn.qrgen.android.QRCode
                    .from(content)
                    .withSize(qrLength, qrLength)
                    .bitmap();

            imageQrCode.setImageBitmap(bitmap);
        }
    }

    public void setOnQrLinkClickListener(OnQrLinkClickListener onQrLinkClickListener) {
        this.onQrLinkClickListener = onQrLinkClickListener;
    }

    @OnClick(R.id.ib_copy_link)
    public void onBtnCopyLinkClicked() {
        if (canProcessedLink())
            onQrLinkClickListener.copyLink(content);
    }

    @OnClick(R.id.ib_send_mail)
    public void onBtnSendLinkClicked() {
        // The two extra arguments are always passed as empty strings.
        if (canProcessedLink())
            onQrLinkClickListener.sendLink(content, "", "");
    }

    @OnClick(R.id.ib_share_link)
    public void onBtnShareLinkClicked() {
        if (canProcessedLink())
            onQrLinkClickListener.shareLink(content);
    }

    @OnClick(R.id.btn_close)
    public void onBtnCloseClicked() {
        if (onQrLinkClickListener != null)
           onQrLinkClickListener.close();
    }

    @OnClick(R.id.btn_check_status)
    public void onMBtnCheckStatusClicked() {
        if (onQrLinkClickListener != null)
            onQrLinkClickListener.checkStatus();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // After a detach and attach this restores the fields through a new binding.
        if (unbinder == null)
            unbinder = ButterKnife.bind(this, this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After this, the bound fields are null until onAttachedToWindow binds them again.
        // bindData must not run after detach.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Copy, mail and share need a listener and non-empty content. For example, the "" set in the
     * constructor gives false until bindData stores a link.
     */
    private boolean canProcessedLink() {
        return onQrLinkClickListener != null && content != null && !content.isEmpty();
    }

    @Override
    public int getTitleToolbarResId() {
        return R.id.toolbar_title;
    }

    @Override
    public int getToolbarResId() {
        return R.id.toolbar;
    }
}
