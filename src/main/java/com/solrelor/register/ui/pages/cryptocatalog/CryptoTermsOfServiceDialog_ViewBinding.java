/*
 * Wires the terms dialog to its layout. It binds the link text view and the signature pad fields
 * by id, and attaches a debouncing click listener to the save button that calls onNextClick.
 * unbind reverses each step, clearing the fields and the listener, and throws if it is called
 * twice.
 */
package com.solrelor.register.ui.pages.cryptocatalog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

import ibox.pro.sdk.external.ui.SignatureView;

public class CryptoTermsOfServiceDialog_ViewBinding implements Unbinder {

    private CryptoTermsOfServiceDialog target;

    /**
     * Keeps a reference to the save button so unbind can remove its listener.
     */
    private View view7f0a010e;

    public CryptoTermsOfServiceDialog_ViewBinding(final CryptoTermsOfServiceDialog target, View source) {
        this.target = target;

        View view;
        target.termsOfServiceLinkTextView = Utils.findRequiredViewAsType(source, R.id.text_view_terms_of_service_link, "field 'termsOfServiceLinkTextView'", CustomFontTextView.class);
        target.signatureView = Utils.findRequiredViewAsType(source, R.id.view_signature, "field 'signatureView'", SignatureView.class);
        view = Utils.findRequiredView(source, R.id.button_save, "method 'onNextClick'");
        view7f0a010e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextClick();
            }
        });
    }

    @Override
    public void unbind() {
        CryptoTermsOfServiceDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.termsOfServiceLinkTextView = null;
        target.signatureView = null;

        // Detaching the listener stops a later click from calling onNextClick on a dialog whose
        // bound views are already null.
        view7f0a010e.setOnClickListener(null);
        view7f0a010e = null;
    }
}
