/*
 * Connects a HistoryDocumentDetailView to the child views found under a source view, storing each
 * one in a field of the target and attaching debounced click listeners that call the target's
 * handler methods. The constructor does every lookup in one pass. unbind reverses it: it nulls the
 * same fields and detaches the listeners through the views kept in the private view fields. A
 * binding can be unbound only once, and the target's fields may be used only between construction
 * and unbind.
 */
package com.solrelor.register.ui.views.payment_detail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.CustomScreenButton;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;
import com.solrelor.register.ui.views.input.TwoLineVerticalWithCheckbox;
import com.privevex.common.ui.views.customfont.CustomFontButton;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class HistoryDocumentDetailView_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null, which is how a second unbind call is detected.
     */
    private HistoryDocumentDetailView target;

    /**
     * Keeps the mBtnCancel view so unbind can remove its click listener after the target's field
     * has been nulled.
     */
    private View view2131298148;

    /**
     * Keeps the mBtnRefund view for the same listener cleanup in unbind.
     */
    private View view2131298147;

    /**
     * Keeps the reloadButton view; it stays null when the layout has no reload button, so unbind
     * checks it before use.
     */
    private View view2131296782;

    /**
     * Keeps the deleteButton view for listener cleanup in unbind.
     */
    private View view2131296781;

    /**
     * Keeps the payButton view for listener cleanup in unbind.
     */
    private View view2131296732;

    /**
     * Uses the target as its own source, so every lookup searches the target's own view hierarchy.
     */
    public HistoryDocumentDetailView_ViewBinding(HistoryDocumentDetailView target) {
        this(target, target);
    }

    public HistoryDocumentDetailView_ViewBinding(final HistoryDocumentDetailView target, View source) {
        this.target = target;

        View view;
        // A required lookup throws IllegalStateException, naming the field from the description
        // string, when the id is missing or the view has the wrong type. A layout without any of
        // these views therefore fails here at bind time, not later as a null field.
        target.mLayoutMain = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'mLayoutMain'", ViewGroup.class);
        target.mLayoutProgress = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'mLayoutProgress'", ViewGroup.class);
        target.mDocumentDateDescription = Utils.findRequiredViewAsType(source, R.id.document_date_description, "field 'mDocumentDateDescription'", CustomFontTextView.class);
        target.mTotalAmountTwoLineView = Utils.findRequiredViewAsType(source, R.id.total_amount_two_line_view, "field 'mTotalAmountTwoLineView'", TwoLineVerticalWithCheckbox.class);
        target.mProductListView = Utils.findRequiredViewAsType(source, R.id.product_list_view, "field 'mProductListView'", ProductListView.class);
        // An optional lookup leaves the field null when the layout lacks the id, so code in the
        // target must null-check orderTwoLineView and lineAfterDetailOrder.
        target.orderTwoLineView = Utils.findOptionalViewAsType(source, R.id.tlvtv_history_document_detail_order, "field 'orderTwoLineView'", TwoLineVerticalTextView.class);
        target.lineAfterDetailOrder = Utils.findOptionalViewAsType(source, R.id.line_after_detail_order, "field 'lineAfterDetailOrder'", ImageView.class);
        target.prepaymentAmountText = Utils.findRequiredViewAsType(source, R.id.tlvtv_history_document_detail_prepayment, "field 'prepaymentAmountText'", TwoLineVerticalTextView.class);
        target.lineAfterPrepaymentImage = Utils.findRequiredViewAsType(source, R.id.iv_history_document_detail_prepayment_line, "field 'lineAfterPrepaymentImage'", ImageView.class);
        target.mBondedDocumentsView = Utils.findRequiredViewAsType(source, R.id.bonded_documents_view, "field 'mBondedDocumentsView'", BindDocumentListView.class);
        target.mCustomDataView = Utils.findRequiredViewAsType(source, R.id.custom_data_layout, "field 'mCustomDataView'", LinearLayout.class);
        target.lineAfterCustomData = Utils.findRequiredViewAsType(source, R.id.line_after_custom_data, "field 'lineAfterCustomData'", ImageView.class);
        target.secondaryPaymentDataLayout = Utils.findRequiredViewAsType(source, R.id.lly_history_detail_prepayment_card, "field 'secondaryPaymentDataLayout'", LinearLayout.class);
        target.lineUnderFirstRefund = Utils.findRequiredViewAsType(source, R.id.iv_history_detail_line_bellow_prepayment_card, "field 'lineUnderFirstRefund'", ImageView.class);
        // Lookup and cast are split so that the one view can be stored in the typed field and also
        // kept for the listener. The description names both the field and the handler method for
        // the error message.
        view = Utils.findRequiredView(source, R.id.btnCancel, "field 'mBtnCancel' and method 'onMBtnCancelClicked'");
        target.mBtnCancel = Utils.castView(view, R.id.btnCancel, "field 'mBtnCancel'", CustomFontButton.class);
        view2131298148 = view;
        // The debouncing listener ignores rapid repeated clicks, so a quick double tap calls
        // onMBtnCancelClicked once. The anonymous class captures target, which is why unbind must
        // detach it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMBtnCancelClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnRefund, "field 'mBtnRefund' and method 'onMBtnRefundClicked'");
        target.mBtnRefund = Utils.castView(view, R.id.btnRefund, "field 'mBtnRefund'", CustomFontButton.class);
        view2131298147 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMBtnRefundClicked();
            }
        });
        // No click listener is attached to finalizePaymentButton or mBtnReturnDebt here.
        target.finalizePaymentButton = Utils.findRequiredViewAsType(source, R.id.cfb_second_part_payment, "field 'finalizePaymentButton'", CustomFontButton.class);
        target.mBtnReturnDebt = Utils.findRequiredViewAsType(source, R.id.btnReturnDebt, "field 'mBtnReturnDebt'", CustomScreenButton.class);
        target.mFiscalDataView = Utils.findRequiredViewAsType(source, R.id.fiscalDataView, "field 'mFiscalDataView'", FiscalDataView.class);
        target.mStaffNameView = Utils.findRequiredViewAsType(source, R.id.staffName, "field 'mStaffNameView'", TwoLineVerticalTextView.class);
        target.clientEmailView = Utils.findRequiredViewAsType(source, R.id.client_email_view, "field 'clientEmailView'", TwoLineVerticalTextView.class);
        target.clientPhoneView = Utils.findRequiredViewAsType(source, R.id.client_phone_view, "field 'clientPhoneView'", TwoLineVerticalTextView.class);
        target.addDetailView = Utils.findRequiredViewAsType(source, R.id.add_detail_view, "field 'addDetailView'", TwoLineVerticalTextView.class);
        target.mLineAfterFiscalData = Utils.findRequiredViewAsType(source, R.id.line_after_fiscal_data, "field 'mLineAfterFiscalData'", ImageView.class);
        target.mLineAfterBondedDocuments = Utils.findRequiredViewAsType(source, R.id.line_after_bonded_documents, "field 'mLineAfterBondedDocuments'", ImageView.class);
        // These three lookups are optional; each field is null when the layout does not contain
        // its view.
        target.mDocumentShortDescription = Utils.findOptionalViewAsType(source, R.id.document_short_description, "field 'mDocumentShortDescription'", CustomFontTextView.class);
        target.mBtnPrint = Utils.findOptionalViewAsType(source, R.id.btnPrint, "field 'mBtnPrint'", CustomFontButton.class);
        target.sendCheckButton = Utils.findOptionalViewAsType(source, R.id.button_send_check, "field 'sendCheckButton'", AppCompatImageButton.class);
        // findViewById returns null instead of throwing, which makes the reload button optional.
        // castView on null yields null, so reloadButton is null in that case.
        view = source.findViewById(R.id.button_reload);
        target.reloadButton = Utils.castView(view, R.id.button_reload, "field 'reloadButton'", AppCompatImageButton.class);
        // The listener is attached and the view kept only when the button exists. unbind repeats
        // this null check.
        if (view != null) {
            view2131296782 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onReloadClick();
                }
            });
        }
        // showQrButton is required but gets no click listener here.
        target.showQrButton = Utils.findRequiredViewAsType(source, R.id.button_show_qr, "field 'showQrButton'", CustomFontButton.class);
        view = Utils.findRequiredView(source, R.id.button_delete, "field 'deleteButton' and method 'onDeleteClick'");
        target.deleteButton = Utils.castView(view, R.id.button_delete, "field 'deleteButton'", CustomFontButton.class);
        view2131296781 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDeleteClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_pay, "field 'payButton' and method 'onPayClick'");
        target.payButton = Utils.castView(view, R.id.button_pay, "field 'payButton'", CustomFontButton.class);
        view2131296732 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPayClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Copying target to a local lets the field be cleared first while the local is still used
        // to null the target's fields.
        HistoryDocumentDetailView target = this.target;
        // Calling unbind a second time throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is nulled, optional ones included, so the target keeps no references
        // to the views.
        target.mLayoutMain = null;
        target.mLayoutProgress = null;
        target.mDocumentDateDescription = null;
        target.mTotalAmountTwoLineView = null;
        target.mProductListView = null;
        target.orderTwoLineView = null;
        target.lineAfterDetailOrder = null;
        target.prepaymentAmountText = null;
        target.lineAfterPrepaymentImage = null;
        target.mBondedDocumentsView = null;
        target.mCustomDataView = null;
        target.lineAfterCustomData = null;
        target.secondaryPaymentDataLayout = null;
        target.lineUnderFirstRefund = null;
        target.mBtnCancel = null;
        target.mBtnRefund = null;
        target.finalizePaymentButton = null;
        target.mBtnReturnDebt = null;
        target.mFiscalDataView = null;
        target.mStaffNameView = null;
        target.clientEmailView = null;
        target.clientPhoneView = null;
        target.addDetailView = null;
        target.mLineAfterFiscalData = null;
        target.mLineAfterBondedDocuments = null;
        target.mDocumentShortDescription = null;
        target.mBtnPrint = null;
        target.sendCheckButton = null;
        target.reloadButton = null;
        target.showQrButton = null;
        target.deleteButton = null;
        target.payButton = null;

        // Clearing the listeners breaks the views' references to the anonymous listeners, and
        // through them to the target.
        view2131298148.setOnClickListener(null);
        view2131298148 = null;
        view2131298147.setOnClickListener(null);
        view2131298147 = null;
        // Matches the conditional binding: the reload listener exists only if the button was
        // found.
        if (view2131296782 != null) {
            view2131296782.setOnClickListener(null);
            view2131296782 = null;
        }
        view2131296781.setOnClickListener(null);
        view2131296781 = null;
        view2131296732.setOnClickListener(null);
        view2131296732 = null;
    }
}
