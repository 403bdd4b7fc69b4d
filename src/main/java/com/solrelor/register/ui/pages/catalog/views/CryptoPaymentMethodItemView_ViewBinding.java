/*
 * Assigns the image and title views of CryptoPaymentMethodItemView by looking them up by id, and
 * unbind sets them back to null.
 */
package com.solrelor.register.ui.pages.catalog.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.UrlImageView;

public class CryptoPaymentMethodItemView_ViewBinding implements Unbinder {

    private CryptoPaymentMethodItemView target;

    public CryptoPaymentMethodItemView_ViewBinding(CryptoPaymentMethodItemView target) {
        this(target, target);
    }

    /**
     * Each lookup requires the view to exist with the given type and reports the field name when
     * it does not.
     */
    public CryptoPaymentMethodItemView_ViewBinding(CryptoPaymentMethodItemView target, View source) {
        this.target = target;

        target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", UrlImageView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    }

    @Override
    public void unbind() {
        CryptoPaymentMethodItemView target = this.target;
        // Unbinding twice throws, since target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.titleView = null;
    }
}
