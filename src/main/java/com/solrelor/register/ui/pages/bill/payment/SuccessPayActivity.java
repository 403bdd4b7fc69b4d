/*
 * Shows a payment confirmation screen for one stored document, found by its hash, and picks the
 * texts, the amount and the reminder checkbox by the document's payment type. show passes the hash
 * as an extra, and checkIntentExtra loads the document from it. onCreate reads mDocument right
 * after super.onCreate, so checkIntentExtra must have run by then. The Done button goes through
 * done, which for credit payments may store a reminder flag, and then finishWithResult returns the
 * hash with RESULT_OK.
 */
package com.solrelor.register.ui.pages.bill.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.ui.activities.BaseAppActivity;
import com.solrelor.register.ui.views.CustomButton;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.util.Util;

@Deprecated
public class SuccessPayActivity extends BaseAppActivity {

    @BindView(R.id.success_amount_view)
    CustomFontTextView mSuccessAmountView;

    @BindView(R.id.success_short_message)
    CustomFontTextView mSuccessShortMessage;

    @BindView(R.id.success_long_message)
    CustomFontTextView mSuccessLongMessage;

    @BindView(R.id.btnDone)
    CustomButton mBtnDone;

    @BindView(R.id.pay_credit_check_box_reminder)
    CheckBox mPayCreditCheckBoxReminder;

    /**
     * Set from the intent extra in checkIntentExtra, then read by onCreate, done and
     * finishWithResult.
     */
    protected Document mDocument;

    public static void show(Activity activity, long documentHash) {
        Intent intent = new Intent(activity, SuccessPayActivity.class);
        // The hash goes under the same EXTRA_DOCUMENT_HASH key that checkIntentExtra reads back.
        intent.putExtra("EXTRA_DOCUMENT_HASH", documentHash);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_pay_success;
    }

    @Override
    protected int getFragmentContainerId() {
        return 0;
    }


    @Override
    protected void checkIntentExtra(Bundle extraBundle) {
        // getLong gives 0 when the extra is absent, and that 0 is then used as the lookup hash.
        long documentHash = extraBundle.getLong("EXTRA_DOCUMENT_HASH");
        mDocument = Documents.getByDocumentHash(documentHash);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PaymentType paymentType = mDocument.getPaymentType();
        CurrencyFormatter currencyFormatter = CurrencyFormatter.createWith(mDocument.getCurrency());

        // Done button takes a fifth of the screen width
        int displayWidth = Util.getScreenWidth();
        ViewGroup.LayoutParams lp = mBtnDone.getLayoutParams();
        // The params object is changed in place, so the new width takes effect at the next layout
        // pass. Example: a 1080-pixel-wide screen gives a 216-pixel button.
        lp.width = displayWidth / 5;

        // A payment type not listed here falls to default and keeps the layout's own texts, amount
        // and checkbox visibility.
        switch (paymentType) {
            case CREDIT:
                mSuccessShortMessage.setText(R.string.payment_success_success);
                mSuccessLongMessage.setText(R.string.payment_success_message_credit);
                // Credit shows the amount still owed, the formatted amount minus the deposit:
                // 1500.00 with a 500 deposit shows 1000.00. This is the only branch that makes the
                // reminder checkbox visible.
                mSuccessAmountView.setText(currencyFormatter.curAmount(mDocument.getFormattedAmount().doubleValue() - mDocument.getDeposit()));
                mPayCreditCheckBoxReminder.setVisibility(View.VISIBLE);
                break;
            case CASH:
            // Cash and voucher share one branch and show the full amount with the cash message.
            case VOUCHER:
                mSuccessShortMessage.setText(R.string.payment_success_success);
                mSuccessLongMessage.setText(R.string.payment_success_message_cash);
                mSuccessAmountView.setText(currencyFormatter.curAmount(mDocument.getFormattedAmount().doubleValue()));
                mPayCreditCheckBoxReminder.setVisibility(View.GONE);
                break;
            // Other card payments show the full amount, but with the "ready" short message instead
            // of "success".
            case CARD_OTHER:
                mSuccessShortMessage.setText(R.string.payment_success_ready);
                mSuccessLongMessage.setText(R.string.payment_success_message_other_card);
                mSuccessAmountView.setText(currencyFormatter.curAmount(mDocument.getFormattedAmount().doubleValue()));
                mPayCreditCheckBoxReminder.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.btnDone)
    public void onViewClicked() {
        done();
    }

    void done() {
        // The checkbox state is read for every type, but it only counts for credit, the one type
        // where the box is shown.
        boolean isRemind = mPayCreditCheckBoxReminder.isChecked();
        if (mDocument.getPaymentType() == PaymentType.CREDIT) {
            if (isRemind) {
                // The reminder is stored only when the box is checked, and nothing here ever sets
                // it back to false.
                mDocument.setRemind(true);
                mDocument.update();
            }

        }
        finishWithResult();
    }

    /**
     * Puts the document hash under EXTRA_DOCUMENT_HASH, sets RESULT_OK and closes the screen.
     */
    protected void finishWithResult() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("EXTRA_DOCUMENT_HASH", mDocument.getDocument_hash());
        setResult(RESULT_OK, resultIntent);
        finish();
    }

}
