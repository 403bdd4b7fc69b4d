/*
 * Dialog fragment that shows what remains of a document's amount after its deposit and lets the
 * user enter an amount. newInstance puts the document into the arguments bundle, onArguments reads
 * it back, and onCreateView uses it to fill the title and the currency of the amount input, so the
 * document must be present before the view is created. The confirm button runs checkData, which
 * stores the entered value and asks for an amount when Util.isNullDouble rejects it; the cancel
 * button dismisses the dialog.
 */
package com.solrelor.register.ui.pages.bill.payment.credit;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrelor.register.R;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.dao.Document;
import com.solrelor.register.ui.dialogs.BaseDialogFragment;
import com.solrelor.register.ui.views.CustomButton;
import com.solrelor.register.ui.views.PriceView;
import com.solrelor.register.ui.views.input.TwoLineHorizontalTextView;
import com.privevex.common.util.Util;

public class ReturnDebtDialog extends BaseDialogFragment {

  /**
   * newInstance and onArguments both use this key, so the stored document can be found again when
   * the fragment is recreated from its arguments.
   */
  protected static final String ARG_RECEIPT = "ARG_DOCUMENT";

  @BindView(R.id.amountView)
  PriceView mAmountView;
  @BindView(R.id.btnRefundCash)
  CustomButton mBtnRefundCash;
  @BindView(R.id.viewTitlePrice)
  TwoLineHorizontalTextView mViewTitlePrice;

  private Document mDocument;
  /**
   * Last value read by checkData; it stays 0 until the confirm button is first pressed.
   */
  double mAmount = 0;

  public static ReturnDebtDialog newInstance(Document mDocument) {
    ReturnDebtDialog dialog = new ReturnDebtDialog();
    Bundle args = new Bundle();
    args.putParcelable(ARG_RECEIPT, mDocument);
    dialog.setArguments(args);
    return dialog;
  }

  @Override
  protected int getWidth() {
    // Multiplying before dividing keeps more precision in integer math: a width of 1283 gives 2566
    // / 5 = 513, while 1283 / 5 * 2 would give 512.
    return Util.getScreenWidth() * 2 / 5;
  }

  @Override
  protected void onArguments(Bundle args) {
    mDocument = args.getParcelable(ARG_RECEIPT);
  }

  @Override
  protected int getViewLayoutID() {
    return R.layout.dialog_payment_return_debt;
  }

  @Override
  protected void onCreateView(View view) {
    CurrencyFormatter formatter = CurrencyFormatter.createWith(mDocument.getCurrency());
    // The remainder is computed in double, for example an amount of 100.00 with a deposit of 30
    // gives 70, formatted in the document's currency.
    String msg = formatter.curAmount(mDocument.getFormattedAmount().doubleValue() - mDocument.getDeposit());
    mViewTitlePrice.setText(msg);
    mAmountView.setCurrency(formatter.cur());
  }

  @OnClick({R.id.btnRefundCash, com.obnolor.R.id.cancel_button})
  public void onViewClicked(View view) {
    // Both buttons share this handler, so the branch depends only on the clicked view's id.
    int id = view.getId();
    if (id == R.id.btnRefundCash) {
      checkData();
    } else if (id == com.obnolor.R.id.cancel_button) {
      // dismissAllowingStateLoss still closes the dialog when the fragment state has already been
      // saved, where a plain dismiss would throw.
      dismissAllowingStateLoss();
    }
  }

  protected boolean checkData() {
    mAmount = mAmountView.getValue();
    // When the value is rejected the user sees a toast and false is returned, while mAmount keeps
    // the rejected value.
    if (Util.isNullDouble(mAmount)) {
      Util.showToast(R.string.enter_amount);
      return false;
    }

    return true;
  }

}
