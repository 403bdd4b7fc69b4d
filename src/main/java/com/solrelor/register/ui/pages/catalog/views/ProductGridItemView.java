/*
 * Renders one product as a rounded card tile. It shows the product's color as background, the
 * name, an optional price and struck-through original price, a picture or the name's abbreviation,
 * and a favourite star. The constructor inflates the layout, binds the fields and fixes the card's
 * shape once. setData then rewrites the tile for each product. setOnFavClickListener must be
 * called before setData for the listener to be attached.
 */
package com.solrelor.register.ui.pages.catalog.views;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.AppColor;
import com.solrelor.register.components.enums.ImageSize;
import com.solrelor.register.components.enums.PictureType;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.dao.Product;
import com.solrelor.register.dao.Products;
import com.solrelor.register.ui.views.UrlImageView;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.ui.views.customfont.ShadedPriceTextView;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import java.io.File;

public class ProductGridItemView extends CardView {
    @BindView(R.id.abbreviation_text_view)
    CustomFontTextView abbreviationTextView;
    @BindView(R.id.image_view)
    UrlImageView imageView;
    @BindView(R.id.name_text_view)
    CustomFontTextView nameTextView;
    @BindView(R.id.fav_btn)
    AppCompatImageButton favButton;
    @BindView(R.id.price_text_view)
    ShadedPriceTextView priceTextView;
    @BindView(R.id.initial_price_text_view)
    CustomFontTextView initialPriceTextView;

    /**
     * Only stored here; setData attaches it to the star button, and only when the card is
     * available.
     */
    private View.OnClickListener onFavClickListener;

    public ProductGridItemView(@NonNull Context context) {
        this(context, null);
    }

    public ProductGridItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductGridItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.item_product_grid, this);
        ButterKnife.bind(this, this);

        setRadius(Util.getDimensionPixelSize(R.dimen.diam_corner));
        // Bottom-only content padding keeps the inflated content that far above the card's lower
        // edge, leaving a strip of card background visible there.
        setContentPadding(0, 0, 0, Util.getDimensionPixelSize(R.dimen.height_product_bottom_line));
        setPreventCornerOverlap(false);
        setCardElevation(Util.getDimensionPixelSize(R.dimen.card_elevation));
    }

    public void setOnFavClickListener(View.OnClickListener onFavClickListener) {
        this.onFavClickListener = onFavClickListener;
    }

    public void setData(Product item, CurrencyFormatter currencyFormatter, boolean cardAvailable, boolean favTypeCard) {
        setCardBackgroundColor(AppColor.getByCode(item.getColor_id().longValue()).getColor());
        setForeground(Util.getSelectableItemBackground(getContext()));

        nameTextView.setText(item.getName());

        String display_image = item.getDisplayImage(ImageSize.MEDIUM);
        // The price appears only when it is positive and Util.isMobile() is true. Otherwise the
        // view is GONE and its text blanked, so a reused tile does not keep an earlier product's
        // price.
        if (item.getPrice() > 0 && Util.isMobile()) {
            priceTextView.setVisibility(VISIBLE);
            String priceText = currencyFormatter.curAmount(item.getPrice());
            priceTextView.setPriceText(priceText);
        } else {
            priceTextView.setVisibility(GONE);
            priceTextView.setPriceText("");
        }

        // Bound as optional, so a layout without this id leaves the field null and the whole
        // discount block is skipped.
        if (initialPriceTextView != null) {
            if (item.hasDiscount()) {
                String priceText = currencyFormatter.curAmount(item.getInitial_price());
                initialPriceTextView.setText(priceText);
                initialPriceTextView.setPaintFlags(initialPriceTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                initialPriceTextView.setVisibility(VISIBLE);
            } else {
                initialPriceTextView.setText("");
                initialPriceTextView.setVisibility(GONE);
            }
        }

        // URL loads the string through UrlImageView, FILE treats it as a local path, and NULL
        // hides the image and falls back to the name's abbreviation. A PictureType value without a
        // case changes neither view.
        PictureType pictureType = Products.getPictureType(display_image);
        switch (pictureType) {
            case URL:
                imageView.setVisibility(VISIBLE);
                imageView.setUrl(display_image);
                abbreviationTextView.setVisibility(GONE);
                break;
            case FILE:
                imageView.setVisibility(VISIBLE);
                try {
                    File file = new File(display_image);
                    imageView.setImageURI(Uri.fromFile(file));
                } catch (Exception ex) {
                    AppLogger.error("ex = " + ex);
                }
                abbreviationTextView.setVisibility(GONE);
                break;
            case NULL:
                imageView.setVisibility(GONE);
                imageView.setImageDrawable(null);
                if (!TextUtils.isEmpty(item.getName())) {
                    abbreviationTextView.setText(Util.getAbbreviation(item.getName()));
                    abbreviationTextView.setVisibility(VISIBLE);
                } else
                    abbreviationTextView.setVisibility(GONE);
                break;
        }

        // Both flags false leaves the star INVISIBLE, keeping its space in the layout, unlike
        // GONE. Example: cardAvailable false and favTypeCard true shows the gold filled star.
        if(!cardAvailable && !favTypeCard)
            favButton.setVisibility(INVISIBLE);
        else {
            favButton.setVisibility(VISIBLE);
            int favResId = favTypeCard ? R.drawable.ic_baseline_star_15_gold : R.drawable.ic_baseline_star_border_15_gold;
            favButton.setImageResource(favResId);
        }
        // If cardAvailable is true but no listener was set, an earlier listener on the button
        // stays. If cardAvailable is false, any listener is removed, even when the star is shown.
        if (onFavClickListener != null && cardAvailable)
            favButton.setOnClickListener(onFavClickListener);
        else if(!cardAvailable)
            favButton.setOnClickListener(null);
    }
}
