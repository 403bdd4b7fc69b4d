/*
 * Renders one document row in a history list: time, icon, type, description, number and amount.
 * Above the row sits a day header, shown only when the document's day differs from the previous
 * row's day. The header's total is looked up in a map keyed by the formatted date. Row text and
 * icon colours follow the document's payment status. Each bind detaches the previous presenter and
 * starts a new one, which can later update the description through showProductDescription. Clicks
 * on the card go to the listener stored by setOnClickListener, with this view as the argument.
 */
package com.solrelor.register.ui.views.history;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrelor.register.R;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.components.history.HistoryItemData;
import com.solrelor.register.ui.presenters.history.history.HistoryItemPresenter;
import com.solrelor.register.ui.viewimpl.history.DocumentShortView;
import com.solrelor.register.utils.ServerTimeUtil;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.ui.views.customfont.ShadedPriceTextView;
import com.privevex.common.util.SysTools;
import com.privevex.common.util.Util;

import java.util.Date;
import java.util.HashMap;

public class HistoryItemView extends FrameLayout implements DocumentShortView, View.OnClickListener {

    @BindView(R.id.header_date_view) CustomFontTextView mHeaderDateView;
    @BindView(R.id.document_add_amount_view) ShadedPriceTextView mDocumentAddAmountView;
    @BindView(R.id.header_deposit_view) ShadedPriceTextView mHeaderDepositView;
    @BindView(R.id.header_amount_view) ShadedPriceTextView mHeaderAmountView;
    @BindView(R.id.layout_header) LinearLayout mLayoutHeader;
    @BindView(R.id.document_date_view) CustomFontTextView mDocumentDateView;
    @BindView(R.id.image_view) ImageView mImgView;
    @BindView(R.id.document_type_view) CustomFontTextView mDocumentTypeView;
    @BindView(R.id.document_number_view) CustomFontTextView mDocumentNumberView;
    @BindView(R.id.document_description_view) CustomFontTextView mDocumentDescriptionView;
    @BindView(R.id.document_amount_view) ShadedPriceTextView mDocumentAmountView;
    @BindView(R.id.layout_document) CardView mLayoutDocument;
    @BindView(R.id.document_fiscal_view) View mDocumentFiscalView;

    /**
     * Formats the day totals in the header. Row amounts use the model's own formatter instead.
     */
    private CurrencyFormatter currentFormatter = CurrencyFormatter.createWithCurrent();

    /**
     * Filled by the overridden setOnClickListener, so the frame itself never gets a click
     * listener.
     */
    protected OnClickListener mOnClickListener;
    long mDocumentHash = 0;

    private HistoryItemPresenter itemPresenter;

    public HistoryItemView(@NonNull Context context) {
        this(context, null);
    }

    public HistoryItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HistoryItemView(@NonNull Context context,
                           @Nullable AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.item_receipt_history_view, this);
        ButterKnife.bind(this, this);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (itemPresenter != null) {
            // Detaches the latest presenter before the view leaves the window.
            itemPresenter.detachView();
        }
        super.onDetachedFromWindow();
    }

    public void bindData(HistoryItemData model,
                         @Nullable HistoryItemData previousModel,
                         HashMap<String, Double> docTypes) {
        // A null model leaves whatever was shown by the previous bind.
        if(model == null) return;

        CurrencyFormatter formatter = model.getFormatter();

        mDocumentDateView.setText(SysTools.formatTime(model.getDocumentDate()));
        mImgView.setImageResource(model.getImageRes());

        mDocumentTypeView.setText(model.getShortDescription());
        mDocumentDescriptionView.setText(model.getProductDescription());
        mDocumentNumberView.setText(model.getDocumentNumberForDescription());

        // The fiscal marker is hidden on every bind.
        mDocumentFiscalView.setVisibility(INVISIBLE);

        // A credit shows the credit value and the total after a slash. For example, credit 20 on
        // amount 50 gives "20" and "/50", each formatted by the model's formatter.
        if(model.isCredit()) {
            mDocumentAddAmountView.setVisibility(VISIBLE);
            mDocumentAddAmountView.setPriceText(formatter.curAmount(model.getCreditValue()));
            mDocumentAmountView.setPriceText("/"+formatter.curAmount(model.getAmount()));
        }
        else {
            mDocumentAddAmountView.setVisibility(GONE);
            // Resetting both visibility and text keeps a credit value from an earlier bind from
            // showing.
            mDocumentAddAmountView.setText("");
            // A refund amount is negated before formatting, so amount 12.5 shows as -12.5 in the
            // model's currency format.
            if (model.isRefund())
                mDocumentAmountView.setPriceText(String.valueOf(formatter.curAmount(-model.getAmount())));
            else
                mDocumentAmountView.setPriceText(formatter.curAmount(model.getAmount()));
        }

        Date docDateToFormat = model.getDocumentDate();
        // The day total stays 0 when docTypes has no entry for this date.
        double amount = 0d;

        // The day header is shown only for the first document of each day
        if(previousModel == null) {
            // With no previous row, the header is always shown. The total key is
            // SysTools.formatDate of the document date, and docTypes must not be null here.
            amount = docTypes.containsKey(SysTools.formatDate(docDateToFormat)) ?
                    docTypes.get(SysTools.formatDate(docDateToFormat)) : amount;
            fillHeader(docDateToFormat, currentFormatter.curAmount(amount));
        }
        else {
            // Two rows share a day when their convertDate strings are equal. The lookup key and
            // the header text use SysTools.formatDate instead.
            String cur = ServerTimeUtil.convertDate(docDateToFormat);
            String prev = ServerTimeUtil.convertDate(previousModel.getDocumentDate());

            if (cur.equals(prev)) {
                // Both branches set the header's visibility, so a row bound again never keeps a
                // header from its last data.
                mLayoutHeader.setVisibility(GONE);
            }
            else {
                amount = docTypes.containsKey(SysTools.formatDate(docDateToFormat)) ?
                        docTypes.get(SysTools.formatDate(docDateToFormat)) : amount;
                fillHeader(docDateToFormat, currentFormatter.curAmount(amount));
            }
        }

        int textColor = Util.getColor(R.color.color_black_op_87);
        // Pending is checked first, so a status that is both pending and error gets the pending
        // colour.
        if ( model.getPaymentStatus().isPendingType()) textColor = Util.getColor(R.color.color_shaded_text);
        else if ( model.getPaymentStatus().isErrorType()) textColor = Util.getColor(R.color.color_payment_error);

        boolean needColor = model.getPaymentStatus().isPendingType() || model.getPaymentStatus().isErrorType();

        mDocumentDateView.setTextColor(textColor);
        mDocumentTypeView.setTextColor(textColor);
        mDocumentNumberView.setTextColor(textColor);
        // The description gets a lighter colour unless the status is pending or error.
        mDocumentDescriptionView.setTextColor(needColor ?
                textColor : Util.getColor(R.color.color_black_op_38));

        // The amount colour is set only for pending or error states.
        if ( needColor) mDocumentAmountView.setColor(textColor);

        if(model.getPaymentStatus().isErrorType()) {
            // For errors the icon is loaded again and tinted with the error colour. This replaces
            // the image resource set earlier in this method.
            Drawable wrapped = DrawableCompat.wrap(Util.getDrawable(model.getImageRes()));
            DrawableCompat.setTint(wrapped, textColor);
            mImgView.setImageDrawable(wrapped);
        }

        // Only the card receives the click, and onClick passes it on.
        mLayoutDocument.setOnClickListener(this);
        // Every bind detaches the previous presenter and creates a new one for this model.
        // onDetachedFromWindow detaches only the latest one.
        if (itemPresenter != null) {
            itemPresenter.detachView();
        }
        itemPresenter = new HistoryItemPresenter();
        itemPresenter.onFirstViewAttached(this, model);
    }

    protected void fillHeader(Date date, String amount) {
        mLayoutHeader.setVisibility(VISIBLE);
        // Fills only the date and total. The deposit view is not changed.
        mHeaderDateView.setText(SysTools.formatDate(date));
        mHeaderAmountView.setPriceText(amount);
    }

    @Override
    public void setSelected(boolean selected) {
        @DrawableRes int resId;

        // Selection swaps the card's foreground between the selected shape and the default
        // selector.
        if(selected)
            resId = R.drawable.shape_history_item_selected;
        else
            resId = R.drawable.selector_history_item;
        mLayoutDocument.setForeground(ContextCompat.getDrawable(getContext(), resId));
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener onClickListener) {
        // Overrides View's method, so the listener fires only on card clicks, not on taps on the
        // frame outside the card.
        mOnClickListener = onClickListener;
    }

    @Override
    public void onClick(View v) {
        if(mOnClickListener != null) {
            // Passes this row view, not the card, so callers get the HistoryItemView.
            mOnClickListener.onClick(this);
        }
    }

    @Override
    public void showProductDescription(String description) {
        // Returns quietly if the field is null, as it is after the binder's unbind.
        if (mDocumentDescriptionView == null) {
            return;
        }
        mDocumentDescriptionView.setText(description);
    }

    @Override
    public void showFiscal(boolean hasFiscal) {
    }
}
