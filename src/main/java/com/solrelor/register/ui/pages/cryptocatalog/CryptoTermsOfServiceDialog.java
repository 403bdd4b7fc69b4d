/*
 * Shows a crypto product's terms of service as a tappable link above a signature pad, and on save
 * passes the signature on to the rest of the app. The link text comes from the product's HTML
 * terms-of-service field. It is rewritten so that each link opens WebBrowserActivity instead of
 * using the default link handling. When the user saves a non-empty signature, the signature bytes
 * go into a static field. A TermsOfServiceResultMessageEvent carrying the payment type and the
 * from-crypto-fragment flag is then posted on the default EventBus, and the dialog closes. The
 * bytes stay in the static field until clear resets it.
 */
package com.solrelor.register.ui.pages.cryptocatalog;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.events.TermsOfServiceResultMessageEvent;
import com.solrelor.register.ibox.products.CryptoProduct;
import com.solrelor.register.ui.activities.WebBrowserActivity;
import com.solrelor.register.ui.dialogs.BaseDialogFragmentWithToolbar;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.util.Util;

import ibox.pro.sdk.external.ui.SignatureView;

import org.greenrobot.eventbus.EventBus;

public class CryptoTermsOfServiceDialog extends BaseDialogFragmentWithToolbar {

    /**
     * These three keys are written only when newInstance gets a non-null product; otherwise
     * onArguments reads null for the product and the payment type, and false for the flag.
     */
    protected static final String ARG_CRYPTO_PRODUCT = "ARG_CRYPTO_PRODUCT";
    protected static final String ARG_PAYMENT_TYPE = "ARG_PAYMENT_TYPE";
    protected static final String ARG_FROM_CRYPTO_FRAGMENT = "ARG_FROM_CRYPTO_FRAGMENT";

    /**
     * Delay in milliseconds before the signature pad is made visible.
     */
    private static final int SIGNATURE_REVEAL_DELAY = 500;
    /**
     * Shared by every instance: it holds the last saved signature image as bytes, is overwritten
     * by each successful save and is reset to null by clear.
     */
    public static byte[] LAST_SIGNATURE_BITMAP_BYTE_ARRAY = null;

    @BindView(R.id.view_signature)
    SignatureView signatureView;
    @BindView(R.id.text_view_terms_of_service_link)
    CustomFontTextView termsOfServiceLinkTextView;

    private CryptoProduct cryptoProduct;
    private PaymentType paymentType;
    private boolean fromCryptoFragment;

    public static CryptoTermsOfServiceDialog newInstance(CryptoProduct cryptoProduct,
                                                         PaymentType paymentType, boolean fromCryptoFragment) {
        CryptoTermsOfServiceDialog dialog = new CryptoTermsOfServiceDialog();
        Bundle args = new Bundle();
        // The title is resolved to a string here and stored under the key arg_title for the base
        // class, rather than passed as a resource id.
        args.putString("arg_title", Util.getString(R.string.crypto_title_terms_of_service));
        if (cryptoProduct != null) {
            args.putParcelable(ARG_CRYPTO_PRODUCT, cryptoProduct);
            args.putSerializable(ARG_PAYMENT_TYPE, paymentType);
            args.putBoolean(ARG_FROM_CRYPTO_FRAGMENT, fromCryptoFragment);
        }
        dialog.setArguments(args);
        return dialog;
    }

    public static void clear() {
        LAST_SIGNATURE_BITMAP_BYTE_ARRAY = null;
    }

    @Override
    protected void onArguments(Bundle args) {
        super.onArguments(args);
        cryptoProduct = args.getParcelable(ARG_CRYPTO_PRODUCT);
        paymentType = (PaymentType) args.getSerializable(ARG_PAYMENT_TYPE);
        fromCryptoFragment = args.getBoolean(ARG_FROM_CRYPTO_FRAGMENT);
    }

    @Override
    protected void onCreateView(View view) {
        super.onCreateView(view);
        initTermsOfServiceLinkTextView();
        initSignatureView();
    }

    private void initTermsOfServiceLinkTextView() {
        String termsOfServiceUrl = cryptoProduct.getCryptoFields().getTermsOfServiceUrl();
        setTextViewHTML(termsOfServiceLinkTextView, termsOfServiceUrl);
    }

    private void initSignatureView() {
        // A Handler created without an explicit Looper uses the calling thread's looper, so the
        // reveal runs on that thread 500 ms later.
        new Handler().postDelayed(() -> signatureView.setVisibility(View.VISIBLE), SIGNATURE_REVEAL_DELAY);
    }

    @Override
    public int getHomeUpIconId() {
        // Returns the black close icon on phones and 0 on other devices.
        return Util.isMobile() ? HomeIcon.CLOSE_BLACK.getIconRes() : 0;
    }

    @Override
    public int getTitleToolbarResId() {
        return R.id.toolbar_title;
    }

    @Override
    public int getToolbarResId() {
        return com.esafirm.rximagepicker.R.id.toolbar;
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.dialog_crypto_terms_of_service;
    }

    @Override
    protected int getWidth() {
        // Tablets use the app's fixed dialog width and height; phones fill the screen in both
        // dimensions.
        return Util.isTablet() ? Util.getDialogWidth() : WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getHeight() {
        return Util.isTablet() ? Util.getDialogHeight() : WindowManager.LayoutParams.MATCH_PARENT;
    }

    @OnClick(R.id.button_save)
    void onNextClick() {
        // A blank pad shows a toast and leaves the dialog open; only a drawn signature leads to
        // the result event.
        if (signatureNotEmpty()) {
            sendResultMessage();
        } else {
            showSignPlease();
        }
    }

    private void showSignPlease() {
        Util.showToast(R.string.sign_please);
    }

    private void sendResultMessage() {
        // The bytes are stored before the event is posted, so a subscriber that handles it on the
        // posting thread already finds them in LAST_SIGNATURE_BITMAP_BYTE_ARRAY.
        LAST_SIGNATURE_BITMAP_BYTE_ARRAY = signatureView.getBitmapByteArray();
        EventBus.getDefault().post(new TermsOfServiceResultMessageEvent(
                MessageEventCode.TERMS_OF_SERVICE_SIGNATURE_RESULT, paymentType, fromCryptoFragment));
        // Dismisses even if the fragment state has already been saved, so a late click does not
        // throw.
        dismissAllowingStateLoss();
    }

    private boolean signatureNotEmpty() {
        return !signatureView.isEmpty();
    }

    /**
     * Replaces one URLSpan with a ClickableSpan over the same start, end and flags, then removes
     * the original. A tap then opens WebBrowserActivity with the span's URL and the terms title as
     * extras.
     */
    protected void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span) {
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), WebBrowserActivity.class)
                        .putExtra("url", span.getURL())
                        .putExtra("title", getString(R.string.crypto_title_terms_of_service)));
            }
        };
        strBuilder.setSpan(clickable, start, end, flags);
        strBuilder.removeSpan(span);
    }

    protected void setTextViewHTML(TextView text, String html) {
        // Worked case: for html of the form <a href="x">Terms</a>, the parsed text is Terms with
        // one URLSpan over 0 to 5, which the loop swaps for a clickable span carrying URL x.
        CharSequence sequence = Html.fromHtml(html);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        for (URLSpan span : urls) {
            makeLinkClickable(strBuilder, span);
        }
        text.setText(strBuilder);
        // LinkMovementMethod routes taps on the text to the clickable spans; without it the spans
        // are drawn but receive no clicks.
        text.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
