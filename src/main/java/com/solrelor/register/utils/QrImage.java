/*
 * Draws a QR code for a stored string into an ImageView, with size and content fixed at
 * construction through the nested Builder. The Builder defaults both sides to the height_qr_code
 * dimension in pixels and the content to an empty string, so content must be set before
 * showQrForImageView can succeed.
 */
package com.solrelor.register.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.solrelor.register.R;
import com.privevex.common.util.Util;

import net.glxn.qrgen.android.QRCode;

import org.apache.commons.lang.NullArgumentException;

public class QrImage {

    final int width;
    final int height;
    final String qrData;

    /**
     * Throws before drawing if the view is null or the content is null or empty, and regenerates
     * the bitmap on every call.
     */
    public void showQrForImageView(ImageView appCompatImageView) {
        if(appCompatImageView == null){
            throw  new NullArgumentException("Image is null");
        }else if(TextUtils.isEmpty(qrData)){
            throw  new IllegalArgumentException("Empty content");
        }
        Bitmap myBitmap = QRCode.from(qrData).withSize(width, height).bitmap();
        appCompatImageView.setImageBitmap(myBitmap);
    }


    /**
     * Copies the builder's fields, so later builder calls do not change an instance already built.
     */
    private QrImage(Builder builder) {
        width = builder.width;
        height = builder.height;
        qrData = builder.qrData;
    }

    public static final class Builder {
        private int width;
        private int height;
        private String qrData;

        public Builder() {
            this.width = Util.getDimensionPixelSize(R.dimen.height_qr_code);
            this.height = Util.getDimensionPixelSize(R.dimen.height_qr_code);
            this.qrData = "";
        }

        public Builder width(int val) {
            width = val;
            return this;
        }

        public Builder height(int val) {
            height = val;
            return this;
        }

        public Builder qrData(String val) {
            qrData = val;
            return this;
        }

        public QrImage build() {
            return new QrImage(this);
        }
    }
}
