/*
 * Shows the credit part of a payment detail: payment type, unpaid amount, return date, client name
 * and phone, and one row per recorded debt repayment. bindData fills every section from a Document
 * and keeps the receipt and formatter in fields that setTransactionInfo and showCalendar read
 * later. Tapping the date button posts a CalendarDialog on the EventBus, opening on the current
 * return date. A picked date goes to the registered listener with the receipt, and this view does
 * not update its own date text.
 */
package com.solrelor.register.ui.views.payment_detail;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrelor.register.R;
import com.solrelor.register.components.events.DialogMessageEvent;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.dao.Client;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.ReturnDebt;
import com.solrelor.register.ui.dialogs.CalendarDialog;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.util.SysTools;
import com.privevex.common.util.Util;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Inflates payment_detail_credit into itself and binds the annotated child views in the
 * constructor, so every field below is set once construction finishes.
 */
public class PaymentDetailCreditView extends FrameLayout implements DocumentData {
    @BindView(R.id.typeView)
    CustomFontTextView mTypeView;

    @BindView(R.id.creditAmountView)
    CustomFontTextView mCreditAmountView;

    @BindView(R.id.listTrsBox)
    LinearLayout mListTrsBox;

    @BindView(R.id.clientNameView)
    TwoLineVerticalTextView mClientNameView;

    @BindView(R.id.returnDateView)
    TwoLineVerticalTextView mReturnDateView;

    @BindView(R.id.btnDateView)
    ImageButton mBtnDateView;

    @BindView(R.id.phoneBox)
    LinearLayout mPhoneBox;

    /**
     * Set by bindData and used by setTransactionInfo to format each repayment row, so rows can
     * only be built after it is assigned.
     */
    protected CurrencyFormatter mCurrencyFormatter;

    private OnChangeReturnDebtDateListener mOnChangeReturnDebtDateListener;

    /**
     * Receipt from the last bindData call, or null; showCalendar does nothing while it is null.
     */
    protected Document mReceipt = null;

    public PaymentDetailCreditView(Context context) {
        this(context, null);
    }

    public PaymentDetailCreditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaymentDetailCreditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.payment_detail_credit, this);
        ButterKnife.bind(this, this);
    }

    public void setOnChangeReturnDebtDateListener(OnChangeReturnDebtDateListener onChangeReturnDebtDateListener) {
        mOnChangeReturnDebtDateListener = onChangeReturnDebtDateListener;
    }

    /**
     * Sets the label hint and the shown name; a later bindData call replaces this text with the
     * name of the receipt's pay type.
     */
    public void setPaymentTypeName(String paymentTypeName) {
        mTypeView.setHint(R.string.payment_method);
        mTypeView.setText(paymentTypeName);
    }

    @Override
    public void bindData(Document receipt, CurrencyFormatter formatter) {
        // Stored before the null check, so binding null also disables the calendar, while the
        // views keep whatever they showed before.
        mReceipt = receipt;
        if (mReceipt == null) {
            return;
        }

        mCurrencyFormatter = formatter;

        mTypeView.setText(Util.getString(mReceipt.getPayTypeEnum().getNameRes()));

        // Part of the amount not covered by the deposit. For example, 120 with a deposit of 20
        // gives 100, which is shown formatted. A deposit of 120 or more gives 0 or less, which
        // hides the amount and the date button and restyles the type label.
        double creditValue = mReceipt.getFormattedAmount() - mReceipt.getDeposit();
        if(creditValue > 0){
            mCreditAmountView.setText(formatter.curAmount(creditValue));
        }else{
            mTypeView.setTextAppearance(getContext(), R.style.App_TextView_Dark_16);
            mCreditAmountView.setVisibility(GONE);
            mBtnDateView.setVisibility(GONE);
        }

        mReturnDateView.setText(SysTools.formatDate(new Date(mReceipt.getReturnedDate())));

        // Without a client, the name and phone sections are left as they were.
        Client client = mReceipt.getClient();
        if(client != null){
            mClientNameView.setText(client.getName());
            setContactInfo(client.getContact());
        }

        setTransactionInfo(mReceipt.getReturnDebtList());
    }

    /**
     * Builds one DeptInfoView per repayment, in list order, inside mListTrsBox; a null or empty
     * list hides the box instead.
     */
    protected void setTransactionInfo(List<ReturnDebt> list){
        if(list == null || list.isEmpty()){
            mListTrsBox.setVisibility(View.GONE);
            return;
        }
        mListTrsBox.setVisibility(View.VISIBLE);
        // Clearing first keeps a second bind from stacking rows on top of the earlier ones.
        mListTrsBox.removeAllViews();
        for(ReturnDebt item : list) {
            DeptInfoView child = new DeptInfoView(getContext());
            child.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            child.bindData(item, mCurrencyFormatter);
            mListTrsBox.addView(child);
        }
    }

    /**
     * Always shows exactly one ContactView, with "-" standing in when the phone is null or empty.
     */
    protected void setContactInfo(String phone) {
        mPhoneBox.setVisibility(View.VISIBLE);
        mPhoneBox.removeAllViews();
        if(TextUtils.isEmpty(phone)) {
            ContactView child = new ContactView(getContext());
            child.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            child.setPhoneNumber("-");
            mPhoneBox.addView(child);
        }else{
            ContactView child = new ContactView(getContext());
            child.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            child.setPhoneNumber(phone);
            mPhoneBox.addView(child);
        }
    }

    @OnClick(R.id.btnDateView)
    public void onViewClicked() {
        showCalendar();
    }

    protected void showCalendar() {
        // The dialog needs the receipt's return date, so nothing opens before a non-null bind.
        if(null == mReceipt) return;
        CalendarDialog dialogFragment = CalendarDialog.newInstance(new Date(mReceipt.getReturnedDate()), new CalendarDialog.OnSelectedDateListener() {
            @Override
            public void onDateSelected(Date date) {
                if(null != mOnChangeReturnDebtDateListener){
                    mOnChangeReturnDebtDateListener.onReturnDebtDateChanged(mReceipt, date);
                }
            }

            @Override
            public void onNoSelected() {
                Util.showToast(R.string.enter_returned_date);
            }
        });
        // The dialog is not shown here; it is wrapped in a DialogMessageEvent and handed to
        // whatever EventBus subscriber handles that event.
        EventBus.getDefault().post(new DialogMessageEvent(dialogFragment));
    }

    /**
     * Receives the receipt with the newly picked return date; this view does not store the date or
     * refresh itself.
     */
    public interface OnChangeReturnDebtDateListener{
        void onReturnDebtDateChanged(Document receipt, Date returnDebtDate);
    }
}
