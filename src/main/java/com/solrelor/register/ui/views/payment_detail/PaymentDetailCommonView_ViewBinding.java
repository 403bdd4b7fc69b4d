/*
 * Connects PaymentDetailCommonView to its inflated layout. The constructor looks up each bound id
 * under the source view, casts the result into the matching field, and attaches click listeners
 * that call the view's handler methods. unbind nulls those fields and removes the listeners.
 * Required ids make binding fail when missing, while the short description and the print button
 * are looked up as optional and may leave their fields null. The four clickable views are also
 * kept in fields here, because unbind still needs them after the target's own fields are cleared.
 */
package com.solrelor.register.ui.views.payment_detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.CustomScreenButton;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;
import com.solrelor.register.ui.views.input.TwoLineVerticalWithCheckbox;
import com.privevex.common.ui.views.customfont.CustomFontButton;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class PaymentDetailCommonView_ViewBinding implements Unbinder {
  private PaymentDetailCommonView target;

  /**
   * Kept so unbind can remove the click listeners; printView stays null when the layout has no
   * print button.
   */
  private View cancelView;
  private View refundView;
  private View returnDebtView;
  private View printView;

  @UiThread
  public PaymentDetailCommonView_ViewBinding(PaymentDetailCommonView target) {
    // Uses the target both as the object to fill and as the root to search, matching
    // ButterKnife.bind(this, this) in the view.
    this(target, target);
  }

  @UiThread
  public PaymentDetailCommonView_ViewBinding(final PaymentDetailCommonView target, View source) {
    this.target = target;

    View view;
    target.mLayoutMain = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'mLayoutMain'", ViewGroup.class);
    target.mLayoutProgress = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'mLayoutProgress'", ViewGroup.class);
    target.mDocumentDateDescription = Utils.findRequiredViewAsType(source, R.id.document_date_description, "field 'mDocumentDateDescription'", CustomFontTextView.class);
    target.mTotalAmountTwoLineView = Utils.findRequiredViewAsType(source, R.id.total_amount_two_line_view, "field 'mTotalAmountTwoLineView'", TwoLineVerticalWithCheckbox.class);
    target.mProductListView = Utils.findRequiredViewAsType(source, R.id.product_list_view, "field 'mProductListView'", ProductListView.class);
    target.mBondedDocumentsView = Utils.findRequiredViewAsType(source, R.id.bonded_documents_view, "field 'mBondedDocumentsView'", BindDocumentListView.class);
    target.mCustomDataView = Utils.findRequiredViewAsType(source, R.id.custom_data_layout, "field 'mCustomDataView'", LinearLayout.class);
    // The lookup message names both the field and the click method because one view serves both.
    // The same pattern repeats for the refund and return-debt buttons.
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'mBtnCancel' and method 'onMBtnCancelClicked'");
    target.mBtnCancel = Utils.castView(view, R.id.btnCancel, "field 'mBtnCancel'", CustomFontButton.class);
    cancelView = view;
    // DebouncingOnClickListener drops rapid repeated taps, so a quick double tap does not run the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMBtnCancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRefund, "field 'mBtnRefund' and method 'onMBtnRefundClicked'");
    target.mBtnRefund = Utils.castView(view, R.id.btnRefund, "field 'mBtnRefund'", CustomFontButton.class);
    refundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMBtnRefundClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnReturnDebt, "field 'mBtnReturnDebt' and method 'onMBtnReturnDebtClicked'");
    target.mBtnReturnDebt = Utils.castView(view, R.id.btnReturnDebt, "field 'mBtnReturnDebt'", CustomScreenButton.class);
    returnDebtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMBtnReturnDebtClicked();
      }
    });
    target.mFiscalDataView = Utils.findRequiredViewAsType(source, R.id.fiscalDataView, "field 'mFiscalDataView'", FiscalDataView.class);
    target.mStaffNameView = Utils.findRequiredViewAsType(source, R.id.staffName, "field 'mStaffNameView'", TwoLineVerticalTextView.class);
    target.clientEmailView = Utils.findRequiredViewAsType(source, R.id.client_email_view, "field 'clientEmailView'", TwoLineVerticalTextView.class);
    target.mLineAfterFiscalData = Utils.findRequiredViewAsType(source, R.id.line_after_fiscal_data, "field 'mLineAfterFiscalData'", ImageView.class);
    target.mLineAfterBondedDocuments = Utils.findRequiredViewAsType(source, R.id.line_after_bonded_documents, "field 'mLineAfterBondedDocuments'", ImageView.class);
    // Optional lookup: a layout without this id leaves the field null instead of failing.
    target.mDocumentShortDescription = Utils.findOptionalViewAsType(source, R.id.document_short_description, "field 'mDocumentShortDescription'", CustomFontTextView.class);
    // Plain findViewById returns null when the layout has no print button, and the cast passes
    // null through. The listener and printView are set only when the view exists.
    view = source.findViewById(R.id.btnPrint);
    target.mBtnPrint = Utils.castView(view, R.id.btnPrint, "field 'mBtnPrint'", CustomFontButton.class);
    if (view != null) {
      printView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onMBtnPrintClicked();
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentDetailCommonView target = this.target;
    // A second unbind throws. Because target is cleared right after this check, every later call
    // is caught.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the references to the layout's views once the binding is released.
    target.mLayoutMain = null;
    target.mLayoutProgress = null;
    target.mDocumentDateDescription = null;
    target.mTotalAmountTwoLineView = null;
    target.mProductListView = null;
    target.mBondedDocumentsView = null;
    target.mCustomDataView = null;
    target.mBtnCancel = null;
    target.mBtnRefund = null;
    target.mBtnReturnDebt = null;
    target.mFiscalDataView = null;
    target.mStaffNameView = null;
    target.clientEmailView = null;
    target.mLineAfterFiscalData = null;
    target.mLineAfterBondedDocuments = null;
    target.mDocumentShortDescription = null;
    target.mBtnPrint = null;

    // Removing the listeners stops clicks from reaching the target after unbind. The print view is
    // guarded because it may never have been found.
    cancelView.setOnClickListener(null);
    cancelView = null;
    refundView.setOnClickListener(null);
    refundView = null;
    returnDebtView.setOnClickListener(null);
    returnDebtView = null;
    if (printView != null) {
      printView.setOnClickListener(null);
      printView = null;
    }
  }
}
