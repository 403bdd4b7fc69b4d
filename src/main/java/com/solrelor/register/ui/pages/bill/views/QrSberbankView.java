/*
 * Shows a payment QR screen with a toolbar and back icon, the total amount, a QR image drawn from
 * the string passed to bindData, and close and check-status buttons. The constructor inflates the
 * layout, binds the view fields through ButterKnife, and then sets up the toolbar and its title.
 * Bound fields are released on detach and bound again on the next attach. User actions only reach
 * the listener: the toolbar back arrow and the close button both call close, the check-status
 * button calls checkStatus, and each does nothing while no listener is set.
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
import com.solrelor.register.ui.views.CustomButton;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.ui.views.toolbar.ViewWithToolbar;
import com.privevex.common.util.Util;

import net.glxn.qrgen.android.QRCode;

public class QrSberbankView extends ViewWithToolbar {

    @BindView(R.id.view_total_amount)
    TwoLineVerticalTextView viewTotalAmount;
    @BindView(R.id.image_qr_code)
    ImageView imageQrCode;
    @BindView(R.id.message_text_sber)
    CustomFontTextView messageTextSber;
    @BindView(R.id.btn_close)
    CustomButton btnClose;

    /**
     * Non-null exactly while the fields are bound; the attach and detach hooks test it so binding
     * happens once and unbinding never runs twice.
     */
    private Unbinder unbinder;

    private OnQrSberbankClickListener onQrSberbankClickListener;

    /**
     * Last string handed to bindData; it starts empty, so no QR is drawn before bindData runs.
     */
    protected String content = "";

    public QrSberbankView(Context context) {
        this(context, null);
    }
    public QrSberbankView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QrSberbankView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_qr_code_sberbank, this);
        // Fills the bound fields and click handlers right away, so bindData can be called before
        // the view is attached.
        unbinder = ButterKnife.bind(this,this);
        initToolbar();
        setTitle(R.string.qr_screen_sberbank_title);
    }

    @Override
    public int getHomeUpIconId() {
        return HomeIcon.BACK.getIconRes();
    }

    @Override
    public void onNavigationClick() {
        if (onQrSberbankClickListener!=null){
            onQrSberbankClickListener.close();
        }
    }

    /**
     * Sets the amount text and the close label, then renders qr as a square bitmap whose side is
     * the height_qr_code dimension in pixels. A null or empty qr skips rendering, so any image
     * already in imageQrCode stays.
     */
    public void bindData(String total_amount, String qr) {
        this.viewTotalAmount.setText((total_amount));
        this.content = qr;

        btnClose.setText(R.string.payment_error_button_disappear);
        int size = Util.getDimensionPixelSize(R.dimen.height_qr_code);
        if (!TextUtils.isEmpty(content)) {
            Bitmap myBitmap = QRCode.from(content)
                    .withSize(size, size)
                    .bitmap();
            imageQrCode.setImageBitmap(myBitmap);
        }
    }

    public void setOnQrSberbankClickListener(final OnQrSberbankClickListener onQrSberbankClickListener) {
        this.onQrSberbankClickListener = onQrSberbankClickListener;
    }

    public interface OnQrSberbankClickListener {
        void close();

        void checkStatus();
    }


    @OnClick(R.id.btn_close)
    public void onMBtnCloseClicked() {
        if (this.onQrSberbankClickListener != null) onQrSberbankClickListener.close();
    }

    @OnClick(R.id.btn_check_status)
    public void onMBtnCheckStatusClicked() {
        if (this.onQrSberbankClickListener != null) onQrSberbankClickListener.checkStatus();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor has already bound, so the first attach skips this; it only rebinds after
        // a detach has cleared unbinder.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this, this);
        }
    }

    /**
     * After unbind the bound view fields are null, so bindData must not run after detach until
     * the view is attached again.
     */
    @Override
    protected void onDetachedFromWindow() {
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
