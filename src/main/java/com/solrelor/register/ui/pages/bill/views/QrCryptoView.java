/*
 * Shows a crypto payment screen with a QR code to pay with, the total in fiat and crypto, and
 * close and check-status buttons. bindData reads the Document, its payment transaction and the
 * matching crypto transaction, then fills the total text. It also draws the QR from the
 * transaction's qr string and posts a wallet event on the default EventBus. Button and toolbar
 * taps go to an OnQrCryptoClickListener that the caller sets. showFoundButUnconfirmedState swaps
 * the main layout for the unconfirmed one and changes the title.
 */
package com.solrelor.register.ui.pages.bill.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrelor.register.AppFlavors;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.events.WalletDataMessageEvent;
import com.solrelor.register.components.formatter.CryptoCurrencyFormatter;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.crypto.CryptoWalletScanParser;
import com.solrelor.register.dao.CryptoTransaction;
import com.solrelor.register.dao.CryptoTransactions;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.PaymentTransaction;
import com.solrelor.register.ui.views.CustomButton;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.ui.views.toolbar.ViewWithToolbar;
import com.privevex.common.util.Util;

import net.glxn.qrgen.android.QRCode;

import org.greenrobot.eventbus.EventBus;

public class QrCryptoView extends ViewWithToolbar {
    /**
     * Holds the last QR content. It starts empty and bindData replaces it with the transaction's
     * qr string.
     */
    protected String mContent = "";

    @BindView(R.id.image_qr_code)
    ImageView mImageQrCode;
    @BindView(R.id.view_total_amount)
    TwoLineVerticalTextView mViewTotalAmount;
    @BindView(R.id.message_text_crypto)
    CustomFontTextView mMessageTextCrypto;
    @BindView(R.id.hint_text_crypto)
    CustomFontTextView mHintTextCrypto;
    @BindView(R.id.btn_close)
    CustomButton mBtnClose;
    /**
     * Bound as optional, so this field and mainLayout may be null when the layout lacks them.
     */
    @BindView(R.id.layout_found_but_unconfirmed)
    ViewGroup unconfirmedLayout;
    @BindView(R.id.layout_main)
    ViewGroup mainLayout;
    private OnQrCryptoClickListener mOnQrCryptoClickListener;

    private Document mDocument;

    public QrCryptoView(Context context) {
        this(context, null);
    }

    public QrCryptoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QrCryptoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.layout_qr_crypto, this);

        ButterKnife.bind(this, this);

        initToolbar();
        setTitle(R.string.qr_screen_crypto_title);
    }

    @Override
    public int getHomeUpIconId() {
        // The flavor check picks either the black back icon or the default one.
        return AppFlavors.isCyclebit() ? HomeIcon.BACK_BLACK.getIconRes() : HomeIcon.BACK.getIconRes();
    }

    @Override
    public void onNavigationClick() {
        if (mOnQrCryptoClickListener != null)
            mOnQrCryptoClickListener.close();
    }


    /**
     * The document is stored before either early return, so it is kept even when nothing gets
     * drawn.
     */
    public void bindData(final Document document) {
        mDocument = document;

        final CurrencyFormatter moneyFormatter = CurrencyFormatter.createWith(document.getCurrency());

        final PaymentTransaction paymentTransaction = mDocument.getPaymentTransaction();

        // Non-crypto documents and documents without a payment transaction leave every view as it
        // was.
        if (mDocument.getPaymentType() != PaymentType.CRYPTO)
            return;

        if (paymentTransaction == null)
            return;

        // The crypto transaction is found by document hash and used without a check, so one must
        // exist for that hash before this runs.
        final CryptoTransaction cryptoTransaction = CryptoTransactions
                .getByDocumentHash(mDocument.getDocument_hash());

        final CryptoCurrencyFormatter cryptoCurrencyFormatter = new CryptoCurrencyFormatter(
                cryptoTransaction.getCryptoPaymentMethod());

        final String formattedCryptoAmount = cryptoCurrencyFormatter.format(cryptoTransaction.getAmount_crypto_total());
        final String formattedCryptoFee = cryptoCurrencyFormatter.format(cryptoTransaction.getAmount_crypto_fee());

        final String shortCode = cryptoTransaction.getCryptoPaymentMethod().getShortCode();

        // Puts the fiat amount first, then the crypto amount and short code in brackets. For
        // example, fiat text F, crypto amount 0.0005 and short code ABC give "F (0.0005 ABC)".
        mViewTotalAmount.setText(
                moneyFormatter.curAmount(cryptoTransaction.getAmount_fiat()) + " (" + formattedCryptoAmount + " " + shortCode + ")"
        );

        mContent = paymentTransaction.getQr();

        mBtnClose.setText(R.string.payment_error_button_disappear);


        // The QR bitmap is square, and each side is the height_qr_code dimension in pixels.
        final int qrLength = Util.getDimensionPixelSize(R.dimen.height_qr_code);

        // A null or empty qr string skips both the drawing and the event, so any earlier QR image
        // stays on screen.
        if (!TextUtils.isEmpty(mContent)) {
            final Bitmap bitmap = net.glxn.qrgen.android.QRCode
                    .from(mContent)
                    .withSize(qrLength, qrLength)
                    .bitmap();

            mImageQrCode.setImageBitmap(bitmap);


            // The wallet number sent in the event is parsed from the same string the QR code
            // encodes.
            CryptoWalletScanParser parser = new CryptoWalletScanParser(mContent);

            // The event is posted on every bindData call that has content, so binding twice posts
            // twice.
            EventBus.getDefault().post(new WalletDataMessageEvent(
                    MessageEventCode.IBOX_CRYPTO_WALLET_FOR_SYRINIA_RECEIVED,
                    mDocument.getDocument_hash(), parser.getWalletNumber()
            ));
        }
    }

    public void setOnQrCryptoClickListener(OnQrCryptoClickListener mOnQrCryptoClickListener) {
        this.mOnQrCryptoClickListener = mOnQrCryptoClickListener;
    }

    @OnClick(R.id.btn_close)
    public void onMBtnCloseClicked() {
        if (mOnQrCryptoClickListener != null)
            mOnQrCryptoClickListener.close();
    }

    @OnClick(R.id.btn_check_status)
    public void onMBtnCheckStatusClicked() {
        if (mOnQrCryptoClickListener != null)
            mOnQrCryptoClickListener.checkStatus();
    }

    /**
     * The null checks are needed because both layouts are optional bindings.
     */
    public void showFoundButUnconfirmedState() {
        setTitle(R.string.qr_screen_crypto_title_found_but_unconfirmed);

        if (mainLayout != null)
            mainLayout.setVisibility(GONE);

        if (unconfirmedLayout != null)
            unconfirmedLayout.setVisibility(VISIBLE);
    }

    @Override
    public int getTitleToolbarResId() {
        return R.id.toolbar_title;
    }

    @Override
    public int getToolbarResId() {
        return R.id.toolbar;
    }

    /**
     * Implemented by the screen's owner. close is fired by both the toolbar navigation and the
     * close button.
     */
    public interface OnQrCryptoClickListener {
        void close();

        void checkStatus();
    }
}
