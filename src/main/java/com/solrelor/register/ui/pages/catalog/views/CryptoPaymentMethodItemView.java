/*
 * A row that shows one crypto payment method as a title beside an image loaded from its URL.
 */
package com.solrelor.register.ui.pages.catalog.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrelor.register.R;
import com.solrelor.register.ibox.products.CryptoPaymentMethod;
import com.solrelor.register.ui.views.UrlImageView;

public class CryptoPaymentMethodItemView extends FrameLayout {

    @BindView(R.id.image_view)
    UrlImageView imageView;
    @BindView(R.id.title_view)
    TextView titleView;

    public CryptoPaymentMethodItemView(Context context) {
        this(context, null);
    }

    public CryptoPaymentMethodItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CryptoPaymentMethodItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates its layout into itself and binds imageView and titleView before any setData
        // call.
        inflate(context, R.layout.item_crypto_payment_method, this);
        ButterKnife.bind(this, this);
    }

    /**
     * The method must be non-null. Its title and image URL are shown as given, with no check for
     * an empty URL.
     */
    public void setData(CryptoPaymentMethod cryptoPaymentMethod) {
        titleView.setText(cryptoPaymentMethod.getTitle());
        imageView.setUrl(cryptoPaymentMethod.getImageUrl());
    }
}
