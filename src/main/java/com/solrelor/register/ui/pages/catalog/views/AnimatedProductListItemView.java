/*
 * Wraps a product list row together with top and bottom shadow views, so the row can be shown as
 * an animated copy that fades its shadows in on request.
 */
package com.solrelor.register.ui.pages.catalog.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrelor.register.R;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.dao.Product;

public class AnimatedProductListItemView extends FrameLayout {

    @BindView(R.id.view_product_item)
    ProductListItemView productListItemView;

    @BindView(R.id.shadow_top)
    View topShadow;
    @BindView(R.id.shadow_bottom)
    View bottomShadow;

    public AnimatedProductListItemView(Context context) {
        this(context, null);
    }

    public AnimatedProductListItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimatedProductListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated into this FrameLayout itself before binding, so the bound fields
        // exist once construction ends.
        inflate(context, R.layout.mobile_item_product_list_for_animation, this);
        ButterKnife.bind(this, this);
    }

    public void setData(Product product, CurrencyFormatter currencyFormatter) {
        productListItemView.setData(product, currencyFormatter, false, false);
    }

    /**
     * Each call resets both shadows to 0.1 alpha and fades them to fully opaque over duration
     * milliseconds with deceleration, so repeated calls restart the fade.
     */
    public void animateShadows(int duration) {
        topShadow.setAlpha(0.1f);
        bottomShadow.setAlpha(0.1f);
        topShadow.animate().alpha(1.0f).setDuration(duration).setInterpolator(new DecelerateInterpolator()).start();
        bottomShadow.animate().alpha(1.0f).setDuration(duration).setInterpolator(new DecelerateInterpolator()).start();
    }
}
