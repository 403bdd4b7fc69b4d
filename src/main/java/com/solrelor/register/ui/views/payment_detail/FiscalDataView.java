/*
 * Shows a payment's fiscal details as a vertical list of rows, filled from a FiscalData record, an
 * optional QR payload and an optional taxation code. The constructor inflates the layout and binds
 * the child views once, and bindData can then be called repeatedly to refill them. A checkbox row
 * expands or collapses a detail section with an animated transition. When no fiscal data is given,
 * only a "no" row without a checkbox is shown.
 */
package com.solrelor.register.ui.views.payment_detail;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.transition.Scene;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.Taxation;
import com.solrelor.register.dao.FiscalData;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;
import com.solrelor.register.ui.views.input.TwoLineVerticalWithCheckbox;
import com.solrelor.register.utils.QrImage;
import com.privevex.common.util.SysTools;
import com.privevex.common.util.Util;

import java.util.Date;

public class FiscalDataView extends LinearLayout {

    @BindView(R.id.fiscalView)
    TwoLineVerticalWithCheckbox mFiscalView;
    @BindView(R.id.fiscalDateView)
    TwoLineVerticalTextView mFiscalDateView;
    @BindView(R.id.fiscalDocument)
    TwoLineVerticalTextView mFiscalDocument;
    @BindView(R.id.tlvtx_payment_fiscal_view_taxation)
    TwoLineVerticalTextView taxationText;
    @BindView(R.id.fiscalAttribute)
    TwoLineVerticalTextView mFiscalAttribute;
    @BindView(R.id.layout_exp)
    LinearLayout mLayoutExp;
    @BindView(R.id.image_qr_code)
    ImageView mImageQrCode;

    public FiscalDataView(Context context) {
        this(context, null);
    }

    public FiscalDataView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FiscalDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        // The layout must be inflated before binding, because binding looks up the child views by
        // id and fails if any is missing.
        inflate(context, R.layout.payment_detail_fiscal_view, this);
        ButterKnife.bind(this, this);

    }

    public void bindData(FiscalData data, String data_QR_code, Integer taxation) {
        // Each bind starts collapsed. The old listener is removed before unchecking so that
        // resetting a checked box does not fire it and run a transition.
        mLayoutExp.setVisibility(GONE);
        mFiscalView.setHint(R.string.payment_detail_fiscalizated);
        mFiscalView.setOnCheckedChangeListener(null);
        mFiscalView.setChecked(false);
        mFiscalView.setOnCheckedChangeListener((buttonView, isChecked) -> {
            View rootView = getRootView();
            if (rootView != null) {
                if (rootView instanceof ViewGroup) {
                    // Starting a transition on the root scene before the visibility change lets
                    // the default transition animate the expand or collapse.
                    TransitionManager.go(new Scene((ViewGroup) rootView));
                }
            }
            mLayoutExp.setVisibility(isChecked ? VISIBLE : GONE);
        });

        if (data == null) {
            taxationText.setVisibility(View.GONE);
            mFiscalView.setText(Util.getString(R.string.no));
            mFiscalView.setCheckBoxVisible(false);
            // With no data the listener is dropped again, so the collapsed section can never be
            // opened.
            mFiscalView.setOnCheckedChangeListener(null);

        } else {

            mFiscalView.setCheckBoxVisible(true);
            // A null or empty name falls back to the "yes" string.
            mFiscalView.setText(TextUtils.isEmpty(data.getName()) ? Util.getString(R.string.yes) : data.getName());

            // A null date hides the row. The shown text is built from the date's long value, not
            // from the Date object.
            mFiscalDateView.setVisibility(data.getDate() == null ? GONE : VISIBLE);
            mFiscalDateView.setText(data.getDate() != null
                    ? SysTools.formatDateTime3(new Date(data.getDate_long()))
                    : Util.getString(R.string.no));

            // Null or empty values hide their rows, but the text is still set either way.
            mFiscalDocument.setVisibility(TextUtils.isEmpty(data.getFiscal_document()) ? GONE : VISIBLE);
            mFiscalAttribute.setVisibility(TextUtils.isEmpty(data.getFiscal_attribute()) ? GONE : VISIBLE);
            mFiscalDocument.setText(data.getFiscal_document());
            mFiscalAttribute.setText(data.getFiscal_attribute());

            // A null or empty QR payload hides the image. Otherwise a QR image is built from the
            // payload and drawn into the view.
            if (TextUtils.isEmpty(data_QR_code)) {
                mImageQrCode.setVisibility(GONE);
            } else {
                mImageQrCode.setVisibility(VISIBLE);
                new QrImage.Builder()
                        .qrData(data_QR_code)
                        .build()
                        .showQrForImageView(mImageQrCode);
            }
            // Both null and -1 mean no taxation code. The taxation row is shown only when a code
            // is present.
            if(taxation != null && taxation != -1){
                // For example, any code other than -1 is turned into a Taxation value and its name
                // is shown.
                Taxation tax = Taxation.createTaxationFromCode(taxation);
                taxationText.setText(tax.getName());
                taxationText.setVisibility(VISIBLE);
            } else {
                taxationText.setVisibility(GONE);
            }

        }
    }


}
