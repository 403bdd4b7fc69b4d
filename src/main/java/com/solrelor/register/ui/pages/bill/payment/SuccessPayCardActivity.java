/*
 * Shows the amount of a finished card payment and lets the user add an optional email and phone
 * before the screen closes with an OK result that carries the document hash. The hash comes in as
 * an intent extra and checkIntentExtra turns it into a Document, whose amount onCreate formats
 * after super.onCreate. The Done button validates the contact fields and asks IboxPresenter to
 * adjust the receipt when the document has a payment transaction. The screen then finishes either
 * at once or when the presenter calls showSuccess. The presenter is attached in onCreate and
 * detached in onDestroy.
 */
package com.solrelor.register.ui.pages.bill.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrelor.register.R;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.dao.Currency;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.dao.PaymentTransaction;
import com.solrelor.register.ui.activities.BaseAppActivity;
import com.solrelor.register.ui.presenters.IboxPresenter;
import com.solrelor.register.ui.views.ClientContactInputView;
import com.solrelor.register.ui.views.input.TextInput;
import com.privevex.common.components.MessageItem;
import com.privevex.common.ui.presenter.Presenter;
import com.privevex.common.ui.viewimpl.SuccessView;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.util.Util;

@Deprecated
public class SuccessPayCardActivity extends BaseAppActivity implements SuccessView {

    /**
     * Puts the hash under the same extra key that checkIntentExtra reads and that finishWithResult
     * sends back.
     */
    public static void show(Activity activity, long hash){
        Intent i = new Intent(activity, SuccessPayCardActivity.class);
        i.putExtra("EXTRA_DOCUMENT_HASH", hash);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(i);
    }

    @BindView(R.id.descView)
    CustomFontTextView mDescView;
    @BindView(R.id.edtEmail)
    TextInput mEdtEmail;
    @BindView(R.id.edtPhone)
    ClientContactInputView mEdtPhone;
    @BindView(R.id.amountView)
    CustomFontTextView mAmountView;
    @BindView(R.id.paymentAlertBox)
    LinearLayout mPaymentAlertBox;

    /**
     * Hash of the document being shown; it is read from the intent and returned unchanged in the
     * result intent.
     */
    protected long mDocumentHash;
    /**
     * Null when no document matches the hash; onCreate then leaves the amount view unset, and
     * onViewClicked closes without adjusting.
     */
    protected Document mDocument;

    protected IboxPresenter mIboxPresenter = new IboxPresenter();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_pay_card_success;
    }

    @Override
    protected int getFragmentContainerId() {
        return 0;
    }

    @Override
    protected void checkIntentExtra(Bundle extras) {
        // A missing extra yields 0, which is then looked up like any other hash.
        mDocumentHash = extras.getLong("EXTRA_DOCUMENT_HASH");
        mDocument = Documents.getByDocumentHash(mDocumentHash);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sizes the alert box to four fifths of the screen width: for a width of 1080, 1080 * 4 /
        // 5 gives 864. Multiplying before dividing keeps integer division from losing precision
        // early.
        mPaymentAlertBox.getLayoutParams().width = Util.getScreenWidth() * 4 / 5;

        if (mDocument !=null){
            Currency currency = mDocument.getCurrency();
            // The formatter is built from the document's own currency, and the amount is passed to
            // curAmount as a double.
            final CurrencyFormatter curFormat = CurrencyFormatter.createWith(currency);
            mAmountView.setText(curFormat.curAmount(mDocument.getFormattedAmount().doubleValue()));
        }
        // Pairs with detachView in onDestroy, which runs before super.onDestroy so the presenter
        // lets go of the view while the activity is still alive.
        mIboxPresenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        mIboxPresenter.detachView();
        super.onDestroy();
    }

    /**
     * Returns true unless a non-empty field fails its format check; an empty field counts as
     * valid. Both errors are cleared first, and only the first failing field gets an error: with a
     * bad email and a bad phone, only the email is marked.
     */
    private boolean checkNotEmptyData(){
        boolean result = false;
        String email = mEdtEmail.getText().trim();
        String phone = mEdtPhone.getText().trim();
        mEdtPhone.setError("");
        mEdtEmail.setError("");

        if (!TextUtils.isEmpty(email) && !Util.isEmailValid(email)) {
            mEdtEmail.setError(R.string.error_invalid_email);
        }else if (!TextUtils.isEmpty(phone) && !Util.isPhoneNumberValid(phone)) {
            mEdtPhone.setError(R.string.error_invalid_phone);
        } else{
            result = true;
        }
        return result;
    }


    @OnClick(R.id.btnDone)
    public void onViewClicked() {
        String email = mEdtEmail.getText().trim();
        String phone = mEdtPhone.getText().trim();

        // With both fields empty there is nothing to send, so the screen closes at once. Otherwise,
        // with valid input, the receipt is adjusted when the document has a payment transaction and
        // the screen closes later in showSuccess; without one the screen closes at once.
        if (TextUtils.isEmpty(email) && TextUtils.isEmpty(phone)){
            finishWithResult();
        }else if (checkNotEmptyData()){
            PaymentTransaction paymentTransaction = mDocument != null ? mDocument.getPaymentTransaction() : null;
            if (paymentTransaction!=null){
                mIboxPresenter.adjust(paymentTransaction.getTransaction_id(), phone, email);
            } else {
                finishWithResult();
            }
        }
    }

    /**
     * Every path that leaves the screen after Done ends here, returning RESULT_OK with the
     * document hash.
     */
    protected void finishWithResult(){
        Intent data = new Intent();
        data.putExtra("EXTRA_DOCUMENT_HASH", mDocumentHash);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void showSuccess(Presenter who, MessageItem result) {
        finishWithResult();
    }
}
