/*
 * Renders one product as a list row. The constructor inflates the layout from getLayoutId() into
 * this frame and binds its views, and setData then fills them from a Product. setData formats the
 * prices and shows a struck-through original price only for discounted products. It picks a remote
 * image, a local file or a name abbreviation by picture type, and sets the VAT, category, measure
 * and article text. The VAT and category lines depend on account and preference settings read on
 * every call. Fields marked nullable may be missing from the inflated layout, and setData skips
 * them when they are null.
 */
package com.solrelor.register.ui.pages.nomenclature.views;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solrelor.register.AppPreferences;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.AppColor;
import com.solrelor.register.components.enums.ImageSize;
import com.solrelor.register.components.enums.PictureType;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.dao.Measure;
import com.solrelor.register.dao.Measures;
import com.solrelor.register.dao.Product;
import com.solrelor.register.dao.Products;
import com.solrelor.register.drivers.enums.ItemProperty;
import com.solrelor.register.ui.views.UrlImageView;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.ui.views.customfont.ShadedPriceTextView;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import java.io.File;

public class NomenclatureItemView extends FrameLayout{

    @BindView(R.id.image_view)
    UrlImageView imageView;

    @BindView(R.id.text_description)
    CustomFontTextView textDescription;

    @Nullable
    @BindView(R.id.text_category)
    CustomFontTextView textCategory;

    @BindView(R.id.text_vat)
    CustomFontTextView textVat;

    @BindView(R.id.text_original_price)
    CustomFontTextView originalTextPrice;

    @BindView(R.id.text_price)
    ShadedPriceTextView textPrice;

    @BindView(R.id.layout_root)
    ViewGroup layoutRoot;

    @BindView(R.id.abbreviation)
    CustomFontTextView textAbbreviation;

    @Nullable
    @BindView(R.id.text_article)
    CustomFontTextView textArticle;

    @Nullable
    @BindView(R.id.text_measure)
    CustomFontTextView textMeasure;

    @Nullable
    @BindView(R.id.text_price_purchase)
    ShadedPriceTextView textPricePurchase;

    private Unbinder unbinder;

    public NomenclatureItemView(@NonNull Context context){
        this(context, null);
    }

    public NomenclatureItemView(@NonNull Context context, @Nullable AttributeSet attrs){
        this(context, attrs, 0);
    }

    public NomenclatureItemView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        // Inflation must come before binding, because ButterKnife looks the views up among the
        // children just attached to this frame; a required id missing from the layout makes the
        // bind throw.
        inflate(context, getLayoutId(), this);
        unbinder = ButterKnife.bind(this, this);
    }

    @Override
    protected void onDetachedFromWindow(){
        super.onDetachedFromWindow();
    }

    public void setData(Product product){
        textDescription.setText(product.getName());

        // A new formatter is built on every bind, so each row uses the currency settings current
        // at that moment.
        final CurrencyFormatter currencyFormatter = CurrencyFormatter.createWithCurrent();
        textPrice.setPriceText(currencyFormatter.curAmount(product.getPrice()));
        if (textPricePurchase != null) {
            textPricePurchase.setPriceText(currencyFormatter.curAmount(product.getPrice_p()));
        }
        // Both branches set text and visibility, so a reused row never keeps a previous product's
        // original price. The strike flag is ORed in and left set on the hidden view, and the next
        // discounted product sets it again.
        if (product.hasDiscount()){
            originalTextPrice.setText(currencyFormatter.curAmount(product.getInitial_price().doubleValue()));
            originalTextPrice.setPaintFlags(originalTextPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            originalTextPrice.setVisibility(VISIBLE);
        } else{
            originalTextPrice.setText("");
            originalTextPrice.setVisibility(GONE);
        }

        final String smallUrl = product.getDisplayImage(ImageSize.SMALL);
        // The product colour fills the image background, which shows behind the abbreviation when
        // there is no picture.
        final AppColor appColor = AppColor.getByCode(product.getColor_id());
        imageView.setBackgroundColor(appColor.getColor());

        // Each case sets the abbreviation's visibility itself, so switching a reused row from a
        // named product without a picture to one with an image hides the old letters.
        final PictureType type = Products.getPictureType(product);
        switch (type){
            case URL:
                textAbbreviation.setVisibility(GONE);
                imageView.setUrl(smallUrl);
                break;
            case FILE:
                textAbbreviation.setVisibility(GONE);
                // A failure building the file Uri is only logged, and the rest of the row still
                // binds.
                try{
                    File f = new File(smallUrl);
                    imageView.setImageURI(Uri.fromFile(f));
                } catch (Exception e){
                    AppLogger.log("ex = " + e);
                }
                break;
            case NULL:
                // The image is cleared so the coloured background and abbreviation show. With an
                // empty or null name the abbreviation is hidden and only the colour remains.
                imageView.setImageDrawable(null);
                if (!TextUtils.isEmpty(product.getName())){
                    textAbbreviation.setText(Util.getAbbreviation(product.getName()));
                    textAbbreviation.setVisibility(VISIBLE);
                } else{
                    textAbbreviation.setVisibility(GONE);
                }
                break;
        }
        if (AccountStorage.getInstance().isVatOn()){
            textVat.setVisibility(VISIBLE);
            textVat.setText(Products.getVatDescription(product));
        } else{
            textVat.setVisibility(GONE);
        }

        if (textCategory != null){
            // INVISIBLE rather than GONE keeps the category's space in the layout, so rows line up
            // whether or not the property is shown.
            if (AppPreferences.usedPaymentProperty()){
                final ItemProperty byId = ItemProperty.getByCode(product.getSppr_id());
                textCategory.setText(byId.getStringName());
                textCategory.setVisibility(View.VISIBLE);
            } else{
                textCategory.setVisibility(View.INVISIBLE);
            }
        }

        if (textMeasure != null){
            final Measure measureById = Measures.getById(product.getMeasureId());
            // An unknown measure id leaves the text empty rather than keeping an earlier row's
            // value.
            if (measureById != null){
                textMeasure.setText(measureById.getMeasureLocalizedShortName());
            } else{
                textMeasure.setText("");
            }
        }

        if (textArticle != null){
            textArticle.setText(product.getArticle());
        }

        // Only a CardView root gets the selectable ripple foreground; other root types are left as
        // inflated.
        if (layoutRoot instanceof CardView){
            ((CardView)layoutRoot).setForeground(Util.getSelectableItemBackground(getContext()));
        }
    }

    @LayoutRes
    protected int getLayoutId(){
        return R.layout.item_nomenclature_list;
    }
}
