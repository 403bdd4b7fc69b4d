/*
 * Looks up the three child views of AnimatedProductListItemView by id and assigns them to its
 * fields, and unbind clears those fields again.
 */
package com.solrelor.register.ui.pages.catalog.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;

public class AnimatedProductListItemView_ViewBinding implements Unbinder {
    private AnimatedProductListItemView target;

    public AnimatedProductListItemView_ViewBinding(AnimatedProductListItemView target) {
        // With no separate source, the view itself is the root that is searched for the ids.
        this(target, target);
    }

    public AnimatedProductListItemView_ViewBinding(AnimatedProductListItemView target, View source) {
        this.target = target;

        // Each lookup requires the id to be present under source and names the field in the error
        // if it is not.
        target.topShadow = Utils.findRequiredView(source, R.id.shadow_top, "field 'topShadow'");
        target.bottomShadow = Utils.findRequiredView(source, R.id.shadow_bottom, "field 'bottomShadow'");
        target.productListItemView = Utils.findRequiredViewAsType(source, R.id.view_product_item, "field 'productListItemView'", ProductListItemView.class);
    }

    @Override
    public void unbind() {
        AnimatedProductListItemView target = this.target;
        // A second unbind throws because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topShadow = null;
        target.bottomShadow = null;
        target.productListItemView = null;
    }
}
