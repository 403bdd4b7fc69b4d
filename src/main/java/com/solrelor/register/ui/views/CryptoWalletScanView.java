/*
 * Shows a scanned crypto wallet address with one action button that either requests a scan or
 * clears the address. The address string is the only state. setWalletAddress and
 * removeWalletAddress change it and then call updateLayout, which swaps the address row for the
 * empty hint and relabels the button. Clicks reach onActionButtonClick through the ButterKnife
 * binding made in the constructor, and each outcome is reported to the ScanWalletClickListener.
 */
package com.solrelor.register.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrelor.register.R;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class CryptoWalletScanView extends LinearLayout {

    @BindView(R.id.crypto_wallet_address_layout) ViewGroup addressLayout;
    @BindView(R.id.crypto_wallet_address) CustomFontTextView addressView;
    @BindView(R.id.crypto_wallet_address_empty_hint) CustomFontTextView addressEmptyHintView;
    @BindView(R.id.action_button) CustomButton actionButton;

    /**
     * Null and empty are treated alike everywhere through TextUtils.isEmpty. The constructor does
     * not call updateLayout, so the views keep their layout defaults until an address is set or
     * removed.
     */
    private String currentWalletAddress;
    private ScanWalletClickListener listener;

    public CryptoWalletScanView(Context context) {
        this(context, null);
    }

    public CryptoWalletScanView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CryptoWalletScanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come before bind, because binding looks up the child views by id inside
        // this view.
        inflate(context, R.layout.view_crypto_wallet_scan, this);
        ButterKnife.bind(this, this);
    }

    public void setScanWalletClickListener(ScanWalletClickListener listener) {
        this.listener = listener;
    }

    public boolean hasWalletAddress() {
        return !TextUtils.isEmpty(currentWalletAddress);
    }

    public String getWalletAddress() {
        return currentWalletAddress;
    }

    public void setWalletAddress(final String walletAddress) {
        this.currentWalletAddress = walletAddress;

        updateLayout();
    }

    public void removeWalletAddress() {
        this.currentWalletAddress = null;

        updateLayout();
    }

    public void setScanButtonVisible(final boolean visible) {
        actionButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.action_button)
    void onActionButtonClick() {
        // With no address, the click only asks the listener for a scan; nothing is stored until
        // setWalletAddress is called.
        if (TextUtils.isEmpty(currentWalletAddress)) {
            if (listener != null) {
                listener.onScanRequest();
            }
        } else {
            // State is cleared before onScanClear, so the listener already sees hasWalletAddress()
            // as false.
            removeWalletAddress();
            if (listener != null) {
                listener.onScanClear();
            }
        }
    }

    private void updateLayout() {
        if (TextUtils.isEmpty(currentWalletAddress)) {
            addressView.setText("");
            addressView.setSelected(false);
            addressLayout.setVisibility(View.GONE);
            addressEmptyHintView.setVisibility(View.VISIBLE);
            actionButton.setText(R.string.crypto_wallet_scan_qr_button_text);

        } else {
            addressView.setText(currentWalletAddress);
            addressView.setSelected(true);
            addressLayout.setVisibility(View.VISIBLE);
            addressEmptyHintView.setVisibility(View.GONE);
            actionButton.setText(R.string.crypto_wallet_clear_button_text);
        }
    }

    public interface ScanWalletClickListener {
        void onScanRequest();
        void onScanClear();
    }

}
