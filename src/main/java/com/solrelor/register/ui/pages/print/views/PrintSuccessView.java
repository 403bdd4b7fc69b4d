/*
 * Success panel of the print flow. It inflates its own layout, binds the child views and exposes
 * setters for two status lines and the status image. The image is either a QR code drawn from a
 * string or a fixed success drawable chosen by app flavor. The OK button reports to one optional
 * listener; ProcessPrintView replaces that listener each time it shows this panel.
 */
package com.solrelor.register.ui.pages.print.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrelor.register.AppFlavors;
import com.solrelor.register.R;
import com.solrelor.register.ui.views.CustomButton;
import com.solrelor.register.utils.QrImage;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class PrintSuccessView extends FrameLayout {

    @BindView(R.id.statusText)
    CustomFontTextView mStatusText;

    @BindView(R.id.btn_ok)
    CustomButton mBtnOk;
    @BindView(R.id.image_welcome)
    ImageView mImageStatus;
    @BindView(R.id.statusText2)
    CustomFontTextView mStatusText2;

    private OnSuccessClickListener mOnSuccessClickListener;

    public PrintSuccessView(Context context) {
        this(context, null);
    }

    public PrintSuccessView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PrintSuccessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating adds the layout as children of this FrameLayout, so it must run before bind,
        // which finds the children by ID. The returned Unbinder is not kept here.
        inflate(context, R.layout.layout_print_success, this);
        ButterKnife.bind(this, this);
    }

    public void setOnSuccessClickListener(OnSuccessClickListener onSuccessClickListener) {
        mOnSuccessClickListener = onSuccessClickListener;
    }

    public void setStatusText(String text) {
        mStatusText.setText(text);
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so either falls back to the success drawable
     * rather than a blank QR.
     */
    public void showQrCode(String qr) {
        if (!TextUtils.isEmpty(qr)) {
            new QrImage.Builder()
                    .qrData(qr)
                    .build()
                    .showQrForImageView(mImageStatus);
        } else {
            showSuccessImage();
        }
    }

    public void showSuccessImage() {
        // Delivery-group flavors get the order-issued picture; all others get the plain OK
        // drawable.
        mImageStatus.setImageResource(!AppFlavors.isDeliveryGroup() ?
                R.drawable.ok : R.drawable.order_issued_image);
    }

    /**
     * Overload that takes a string resource ID. A bad ID fails in setText rather than showing
     * nothing.
     */
    public void setStatusText(int id) {
        mStatusText.setText(id);
    }

    public void setStatusText2(String text) {
        mStatusText2.setText(text);
    }

    public void setStatusText2(int id) {
        mStatusText2.setText(id);
    }

    @OnClick(R.id.btn_ok)
    public void onViewClicked() {
        // With no listener set, a tap does nothing, which is how a caller that passes null
        // disables OK.
        if (mOnSuccessClickListener != null) {
            mOnSuccessClickListener.onSuccessClick();
        }
    }

    public interface OnSuccessClickListener {
        void onSuccessClick();
    }
}
