/*
 * Renders one product as a list row. It shows the name with an optional article line, the price,
 * the struck-through original price when discounted, and a colored image area with a picture or
 * the name's abbreviation. It also shows a favourite star. The layout is inflated and bound once
 * in the constructor. setData rewrites the row for each product and attaches the listener stored
 * by setOnFavClickListener, so that setter has to run first. The drag handle view is handed out
 * through getDragHandler.
 */
package com.solrelor.register.ui.pages.catalog.views;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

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
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.ui.views.customfont.ShadedPriceTextView;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import java.io.File;

public class ProductListItemView extends FrameLayout {
    @BindView(R.id.layout_root)
    ViewGroup layoutRoot;
    @BindView(R.id.image_view)
    UrlImageView imageView;
    @BindView(R.id.abbreviation)
    CustomFontTextView abbreviationTextView;
    @BindView(R.id.two_line_description)
    TwoLineVerticalTextView twoLineDescriptionView;
    @BindView(R.id.price)
    ShadedPriceTextView priceTextView;
    @BindView(R.id.vat_text_view)
    CustomFontTextView vatTextView;
    @BindView(R.id.fav_btn)
    AppCompatImageButton favButton;
    @BindView(R.id.drag_handle)
    ImageView dragHandler;
    @BindView(R.id.view_foreground)
    View viewForeground;

    private View.OnClickListener onFavClickListener;

    public ProductListItemView(@NonNull Context context) {
        this(context, null);
    }

    public ProductListItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductListItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.item_product_list, this);
        ButterKnife.bind(this, this);
    }

    public void setOnFavClickListener(View.OnClickListener onFavClickListener) {
        this.onFavClickListener = onFavClickListener;
    }

    /**
     * May return null, since the handle is bound as optional and the layout may lack the
     * drag_handle id.
     */
    public ImageView getDragHandler() {
        return dragHandler;
    }

    public void setData(Product item, CurrencyFormatter currencyFormatter, boolean cardAvailable, boolean favTypeCard) {
        twoLineDescriptionView.setText(item.getName());
        // The hint line carries the article through a string template and is hidden when the
        // article is null or empty.
        if (TextUtils.isEmpty(item.getArticle()))
            twoLineDescriptionView.setHintVisibility(false);
        else {
            twoLineDescriptionView.setHintVisibility(true);
            twoLineDescriptionView.setHint(Util.getString(R.string.product_article_template, item.getArticle()));
        }

        // A non-positive price leaves the view INVISIBLE rather than GONE, so the row keeps the
        // space the price would take.
        if (item.getPrice() > 0) {
            priceTextView.setVisibility(VISIBLE);
            String priceText = currencyFormatter.curAmount(item.getPrice());
            priceTextView.setPriceText(priceText);
        } else {
            priceTextView.setVisibility(INVISIBLE);
            priceTextView.setPriceText("");
        }

        // Here vatTextView carries the initial price, formatted like the current one and struck
        // through.
        if (item.hasDiscount()) {
            vatTextView.setText(currencyFormatter.curAmount(item.getInitial_price().doubleValue()));
            vatTextView.setPaintFlags(vatTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            vatTextView.setVisibility(VISIBLE);
        } else
            vatTextView.setVisibility(GONE);

        // The color fills the image view's background, so it remains visible whenever no picture
        // covers it.
        AppColor color = AppColor.getByCode(item.getColor_id());
        imageView.setBackgroundColor(color.getColor());

        // Uses the SMALL image size, where the grid tile uses MEDIUM.
        String display_image = item.getDisplayImage(ImageSize.SMALL);
        PictureType pictureType = Products.getPictureType(display_image);
        switch (pictureType) {
            case URL:
                imageView.setUrl(display_image);
                abbreviationTextView.setVisibility(GONE);
                break;
            case FILE:
                try {
                    File file = new File(display_image);
                    imageView.setImageURI(Uri.fromFile(file));
                } catch (Exception ex) {
                    AppLogger.error("ex = " + ex);
                }
                abbreviationTextView.setVisibility(GONE);
                break;
            // Unlike the grid tile, the image view stays visible here; clearing its URL leaves the
            // colored background showing.
            case NULL:
                imageView.setUrl(null);
                if (!TextUtils.isEmpty(item.getName())) {
                    abbreviationTextView.setText(Util.getAbbreviation(item.getName()));
                    abbreviationTextView.setVisibility(VISIBLE);
                } else
                    abbreviationTextView.setVisibility(GONE);
                break;
        }

        // Bound without any check, so the field is null when the layout has no such id. When
        // present, it is always hidden here.
        if (viewForeground != null)
            viewForeground.setVisibility(GONE);

        // View.setForeground is available only from API 23 (M), and the ripple is applied only
        // when the root is a CardView.
        if (layoutRoot instanceof CardView && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            layoutRoot.setForeground(Util.getSelectableItemBackground(getContext()));

        // The star follows the grid tile's rules: INVISIBLE when neither flag is set, a filled
        // star when favTypeCard is true, an outline otherwise. Example: cardAvailable true and
        // favTypeCard false gives a visible outline star wired to the stored listener.
        if(!cardAvailable && !favTypeCard)
            favButton.setVisibility(INVISIBLE);
        else {
            favButton.setVisibility(VISIBLE);
            int favResId = favTypeCard ? R.drawable.ic_baseline_star_15_gold : R.drawable.ic_baseline_star_border_15_gold;
            favButton.setImageResource(favResId);
        }
        if (onFavClickListener != null && cardAvailable)
            favButton.setOnClickListener(onFavClickListener);
        else if(!cardAvailable)
            favButton.setOnClickListener(null);
    }
}
