/*
 * Wires CryptoConfirmationDialog to its layout. It fills thirteen text view fields by id and
 * attaches debouncing click listeners that send the cancel and submit buttons to onCancelClick and
 * onNextClick. unbind undoes both: it nulls the fields and detaches the listeners so the views
 * stop referring to the dialog.
 */
package com.solrelor.register.ui.pages.cryptocatalog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class CryptoConfirmationDialog_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null and uses that to detect a repeated call.
     */
    private CryptoConfirmationDialog target;

    /**
     * The button views are kept only so that unbind can remove their listeners.
     */
    private View cancelButtonView;
    private View submitButtonView;

    public CryptoConfirmationDialog_ViewBinding(CryptoConfirmationDialog target, View source) {
        this.target = target;

        // Each lookup throws with the quoted field name if the id is missing from the layout or
        // the view is not a CustomFontTextView. A layout change therefore shows up as a bind
        // failure rather than a later null pointer.
        target.confirmHintTextView = Utils.findRequiredViewAsType(source, R.id.text_view_confirm_hint, "field 'confirmHintTextView'", CustomFontTextView.class);
        target.confirmationNumberHintTextView = Utils.findRequiredViewAsType(source, R.id.text_view_confirmation_number_hint, "field 'confirmationNumberHintTextView'", CustomFontTextView.class);
        target.confirmationNumberValueTextView = Utils.findRequiredViewAsType(source, R.id.text_view_confirmation_number_value, "field 'confirmationNumberValueTextView'", CustomFontTextView.class);
        target.cryptocurrencyHintTextView = Utils.findRequiredViewAsType(source, R.id.text_view_cryptocurrency_hint, "field 'cryptocurrencyHintTextView'", CustomFontTextView.class);
        target.cryptocurrencyValueTextView = Utils.findRequiredViewAsType(source, R.id.text_view_cryptocurrency_value, "field 'cryptocurrencyValueTextView'", CustomFontTextView.class);
        target.fiatTotalHintTextView = Utils.findRequiredViewAsType(source, R.id.text_view_fiat_total_hint, "field 'fiatTotalHintTextView'", CustomFontTextView.class);
        target.fiatTotalValueTextView = Utils.findRequiredViewAsType(source, R.id.text_view_fiat_total_value, "field 'fiatTotalValueTextView'", CustomFontTextView.class);
        target.cryptoAmountHintTextView = Utils.findRequiredViewAsType(source, R.id.text_view_crypto_amount_hint, "field 'cryptoAmountHintTextView'", CustomFontTextView.class);
        target.cryptoAmountValueTextView = Utils.findRequiredViewAsType(source, R.id.text_view_crypto_amount_value, "field 'cryptoAmountValueTextView'", CustomFontTextView.class);
        target.rateHintTextView = Utils.findRequiredViewAsType(source, R.id.text_view_rate_hint, "field 'rateHintTextView'", CustomFontTextView.class);
        target.rateValueTextView = Utils.findRequiredViewAsType(source, R.id.text_view_rate_value, "field 'rateValueTextView'", CustomFontTextView.class);
        target.walletAddressHintTextView = Utils.findRequiredViewAsType(source, R.id.text_view_wallet_address_hint, "field 'walletAddressHintTextView'", CustomFontTextView.class);
        target.walletAddressValueTextView = Utils.findRequiredViewAsType(source, R.id.text_view_wallet_address_value, "field 'walletAddressValueTextView'", CustomFontTextView.class);
        View view;
        // The quoted method name goes into the error raised when the button id is missing from the
        // layout.
        view = Utils.findRequiredView(source, R.id.button_cancel, "method 'onCancelClick'");
        cancelButtonView = view;
        // A debouncing listener drops a click that arrives before the previous one has been
        // handled. A double tap therefore does not post the cancellation twice or start the
        // payment activity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The listener captures the constructor parameter, not the field, which is why
                // unbind must also remove the listener to break the link to the dialog.
                target.onCancelClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_submit, "method 'onNextClick'");
        submitButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Forwards to the dialog's submit handler, which launches the card payment
                // activity and dismisses the dialog.
                target.onNextClick();
            }
        });
    }

    @Override
    public void unbind() {
        CryptoConfirmationDialog target = this.target;
        // A second unbind throws here because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.confirmHintTextView = null;
        target.confirmationNumberHintTextView = null;
        target.confirmationNumberValueTextView = null;
        target.cryptocurrencyHintTextView = null;
        target.cryptocurrencyValueTextView = null;
        target.fiatTotalHintTextView = null;
        target.fiatTotalValueTextView = null;
        target.cryptoAmountHintTextView = null;
        target.cryptoAmountValueTextView = null;
        target.rateHintTextView = null;
        target.rateValueTextView = null;
        target.walletAddressHintTextView = null;
        target.walletAddressValueTextView = null;

        // Both listeners are detached before the button references are dropped, so the buttons no
        // longer hold the listeners that capture the dialog.
        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;
        submitButtonView.setOnClickListener(null);
        submitButtonView = null;
    }
}
