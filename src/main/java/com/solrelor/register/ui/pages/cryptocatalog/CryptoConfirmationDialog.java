/*
 * Shows a confirmation screen for the crypto transaction of the current document. onArguments
 * reads the product that is later used to format the crypto amount. onCreateView looks up the
 * transaction and fills the value labels with the confirmation number, currency code, fiat total,
 * crypto amount, rate and wallet address. Cancel posts a PAYMENT_CANCELED message and closes the
 * dialog; submit opens the card payment activity for a result and then closes it. On tablets the
 * dialog takes its size from Util, and on other devices it fills the window.
 */
package com.solrelor.register.ui.pages.cryptocatalog;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.formatter.CryptoCurrencyFormatter;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.dao.CryptoTransaction;
import com.solrelor.register.dao.CryptoTransactions;
import com.solrelor.register.ibox.products.CryptoProduct;
import com.solrelor.register.ui.dialogs.BaseDialogFragmentWithToolbar;
import com.solrelor.register.ui.pages.bill.payment.card.PaymentByCardActivity;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.util.Util;

import org.greenrobot.eventbus.EventBus;

public class CryptoConfirmationDialog extends BaseDialogFragmentWithToolbar {

    public static CryptoConfirmationDialog newInstance(CryptoProduct cryptoProduct, PaymentType paymentType, boolean fromCryptoFragment) {
        CryptoConfirmationDialog fragment = new CryptoConfirmationDialog();
        Bundle args = new Bundle();
        // The title is a fixed literal, not a string resource.
        args.putString("arg_title", "Confirmation");
        // With a null product none of the three values are stored, so onArguments later reads a
        // null product, a null payment type and false for the flag.
        if (cryptoProduct != null) {
            args.putParcelable(ARG_CRYPTO_PRODUCT, cryptoProduct);
            args.putSerializable(ARG_PAYMENT_TYPE, paymentType);
            args.putBoolean(ARG_FROM_CRYPTO_FRAGMENT, fromCryptoFragment);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.text_view_confirm_hint)
    CustomFontTextView confirmHintTextView;
    @BindView(R.id.text_view_confirmation_number_hint)
    CustomFontTextView confirmationNumberHintTextView;
    @BindView(R.id.text_view_confirmation_number_value)
    CustomFontTextView confirmationNumberValueTextView;
    @BindView(R.id.text_view_cryptocurrency_hint)
    CustomFontTextView cryptocurrencyHintTextView;
    @BindView(R.id.text_view_cryptocurrency_value)
    CustomFontTextView cryptocurrencyValueTextView;
    @BindView(R.id.text_view_fiat_total_hint)
    CustomFontTextView fiatTotalHintTextView;
    @BindView(R.id.text_view_fiat_total_value)
    CustomFontTextView fiatTotalValueTextView;
    @BindView(R.id.text_view_crypto_amount_hint)
    CustomFontTextView cryptoAmountHintTextView;
    @BindView(R.id.text_view_crypto_amount_value)
    CustomFontTextView cryptoAmountValueTextView;
    @BindView(R.id.text_view_rate_hint)
    CustomFontTextView rateHintTextView;
    @BindView(R.id.text_view_rate_value)
    CustomFontTextView rateValueTextView;
    @BindView(R.id.text_view_wallet_address_hint)
    CustomFontTextView walletAddressHintTextView;
    @BindView(R.id.text_view_wallet_address_value)
    CustomFontTextView walletAddressValueTextView;

    protected static final String ARG_CRYPTO_PRODUCT = "ARG_CRYPTO_PRODUCT";
    protected static final String ARG_PAYMENT_TYPE = "ARG_PAYMENT_TYPE";
    protected static final String ARG_FROM_CRYPTO_FRAGMENT = "ARG_FROM_CRYPTO_FRAGMENT";
    private static final int SIGNATURE_REVEAL_DELAY = 500;

    private CryptoProduct cryptoProduct;
    private PaymentType paymentType;

    private CryptoTransaction cryptoTransaction;
    private boolean fromCryptoFragment;

    @Override
    protected void onArguments(Bundle arguments) {
        super.onArguments(arguments);
        // The product read here is the one that later formats the crypto amount in onCreateView.
        cryptoProduct = arguments.getParcelable(ARG_CRYPTO_PRODUCT);
        paymentType = (PaymentType) arguments.getSerializable(ARG_PAYMENT_TYPE);
        fromCryptoFragment = arguments.getBoolean(ARG_FROM_CRYPTO_FRAGMENT);
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.dialog_crypto_confirmation;
    }

    @Override
    protected void onCreateView(View view) {
        super.onCreateView(view);
        // Without a transaction for the current document, the value labels keep whatever the
        // layout gives them.
        cryptoTransaction = CryptoTransactions.getForCurrentDocument();
        if (cryptoTransaction == null) {
            return;
        }
        CryptoCurrencyFormatter cryptoCurrencyFormatter = new CryptoCurrencyFormatter();
        // The fiat total and the rate both go through the current-currency formatter. The crypto
        // amount is formatted for the product from the arguments, not for the transaction's own
        // product.
        CurrencyFormatter currencyCurrencyFormatter = CurrencyFormatter.createWithCurrent();

        confirmationNumberValueTextView.setText(cryptoTransaction.getConfirmation_number());
        cryptocurrencyValueTextView.setText(cryptoTransaction.getCryptoProduct().getShortCode());
        fiatTotalValueTextView.setText(currencyCurrencyFormatter.curAmount(cryptoTransaction.getAmount_fiat()));
        cryptoAmountValueTextView.setText(cryptoCurrencyFormatter.format(cryptoTransaction.getAmount_crypto_total(), cryptoProduct));
        rateValueTextView.setText(currencyCurrencyFormatter.curAmount(cryptoTransaction.getCrypto_currency_rate()));
        walletAddressValueTextView.setText(cryptoTransaction.getCrypto_wallet_number());
        // A TextView must be selected before marquee ellipsizing will scroll a long wallet
        // address.
        walletAddressValueTextView.setSelected(true);
    }

    @Override
    public int getHomeUpIconId() {
        // Mobile devices get a close icon; on other devices 0 is returned in place of an icon
        // resource.
        return Util.isMobile() ? HomeIcon.CLOSE_BLACK.getIconRes() : 0;
    }

    @Override
    protected int getWidth() {
        // MATCH_PARENT makes the dialog fill the screen width on devices that are not tablets.
        return Util.isTablet() ? Util.getDialogWidth() : ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getHeight() {
        return Util.isTablet() ? Util.getDialogHeight() : ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @OnClick(R.id.button_cancel)
    void onCancelClick() {
        // A plain post, not a sticky one, so only subscribers registered at this moment receive
        // the cancellation.
        EventBus.getDefault().post(new MessageEvent(MessageEventCode.PAYMENT_CANCELED));
        // dismissAllowingStateLoss closes the dialog even after the host has saved its state.
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.button_submit)
    void onNextClick() {
        try {
            // If the payment activity fails to launch, the exception is only printed; the dialog
            // is dismissed in both cases.
            PaymentByCardActivity.showForResult(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }

        dismissAllowingStateLoss();
    }

    @Override
    public int getTitleToolbarResId() {
        return R.id.toolbar_title;
    }

    @Override
    public int getToolbarResId() {
        return com.esafirm.rximagepicker.R.id.toolbar;
    }
}
