/*
 * A list row for a pairing of a crypto product and a payment method, either of which may be null.
 * The product side, when present, provides the name and image, and otherwise the payment method
 * does. Each side shows its own button: sell for a product and buy for a payment method. Clicks on
 * either button or on the root layout pass the stored pair to the listener. Unlike the grid cell,
 * setData adds no click listener of its own, so a tap on the row reaches the listener only through
 * the root layout handler.
 */
package com.solrelor.register.ui.pages.catalog.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.core.util.Pair;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrelor.register.R;
import com.solrelor.register.ibox.products.CryptoPaymentMethod;
import com.solrelor.register.ibox.products.CryptoProduct;
import com.solrelor.register.ui.views.CustomButton;
import com.solrelor.register.ui.views.UrlImageView;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class CryptoProductListItemView extends LinearLayout {

    public interface ButtonsClickListener {
        void onBuyClick(Pair<CryptoProduct, CryptoPaymentMethod> pair);
        void onSellClick(Pair<CryptoProduct, CryptoPaymentMethod> pair);
    }

    @BindView(R.id.image_view)
    UrlImageView imageView;
    @BindView(R.id.abbreviation_view)
    CustomFontTextView abbreviationTextView;
    @BindView(R.id.name_view)
    CustomFontTextView nameTextView;
    @BindView(R.id.button_buy)
    CustomButton buyButton;
    @BindView(R.id.button_sell)
    CustomButton sellButton;

    private ButtonsClickListener listener;

    private Pair<CryptoProduct, CryptoPaymentMethod> cryptoPair;

    public CryptoProductListItemView(Context context) {
        this(context, null);
    }

    public CryptoProductListItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CryptoProductListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates the list layout into itself, so the bound fields and click handlers are in
        // place once construction ends.
        inflate(context, R.layout.item_crypto_product_list, this);
        ButterKnife.bind(this, this);
    }

    /**
     * The pair is stored before any view is touched, and at least one side must be non-null or
     * reading the payment method title throws.
     */
    public void setData(Pair<CryptoProduct, CryptoPaymentMethod> cryptoPair) {
        this.cryptoPair = cryptoPair;

        final CryptoProduct cryptoProduct = cryptoPair.first;
        final CryptoPaymentMethod cryptoPaymentMethod = cryptoPair.second;

        String name;
        if (cryptoProduct != null) {
            name = cryptoProduct.getTitle();
        } else {
            name = cryptoPaymentMethod.getTitle();
        }
        nameTextView.setText(name);

        String imageUrl;
        if (cryptoProduct != null) {
            imageUrl = cryptoProduct.getImageUrl();
        } else {
            imageUrl = cryptoPaymentMethod.getImageUrl();
        }
        // Hiding the image and clearing its drawable keeps a reused row from showing a stale
        // picture when the URL is null or empty.
        if (!TextUtils.isEmpty(imageUrl)) {
            imageView.setVisibility(VISIBLE);
            imageView.setUrl(imageUrl);
        } else {
            imageView.setVisibility(GONE);
            imageView.setImageDrawable(null);
        }

        // The abbreviation is always hidden but keeps its space, and each button shows only when
        // its side of the pair is present.
        abbreviationTextView.setVisibility(INVISIBLE);
        sellButton.setVisibility(cryptoProduct != null ? VISIBLE : GONE);
        buyButton.setVisibility(cryptoPaymentMethod != null ? VISIBLE : GONE);
    }

    /**
     * The listener may be set before or after setData, since each handler reads it at click time
     * and does nothing while it is null.
     */
    public void setOnButtonsClickListener(ButtonsClickListener listener) {
        this.listener = listener;
    }

    @OnClick(R.id.button_sell)
    void onSellClick() {
        if (listener != null)
            listener.onSellClick(cryptoPair);
    }

    @OnClick(R.id.button_buy)
    void onBuyClick() {
        if (listener != null)
            listener.onBuyClick(cryptoPair);
    }

    /**
     * A tap on the row is reported as a sell even when the pair has no product.
     */
    @OnClick(R.id.root_layout)
    void onViewClick() {
        if (listener != null)
            listener.onSellClick(cryptoPair);
    }
}
