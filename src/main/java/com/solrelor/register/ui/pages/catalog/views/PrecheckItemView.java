/*
 * Renders one receipt line from a Transaction. bindData runs the title, variety, discount, VAT,
 * commodity-code and foreground steps, sharing one formatter in the transaction's currency. The
 * marking step uses the current payment document, the printer's fiscal data format and the
 * transaction's marking fields to choose among offering a scan, showing the stored tag and showing
 * scanned marking data. A scan either posts a request event or opens a camera dialog whose
 * listener validates the code, writes the tag, caches validation data and notifies the
 * OnUpdateListener.
 */
package com.solrelor.register.ui.pages.catalog.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.Result;
import com.solrelor.register.AppBase;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.EstimatedMarkingStatus;
import com.solrelor.register.components.enums.MarkingProductType;
import com.solrelor.register.components.events.DialogMessageEvent;
import com.solrelor.register.components.events.RequestCameraMarkingScanRequest;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.components.marking.MarkingCode;
import com.solrelor.register.components.marking.MarkingDecoderHelper;
import com.solrelor.register.components.marking.data_decoder.MarkingDecoder;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.components.vat.SpecialTaxationTypeSettings;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.dao.TransactionDisplayUtil;
import com.solrelor.register.drivers.MarkingValidationData;
import com.solrelor.register.drivers.MarkingValidationDataCache;
import com.solrelor.register.drivers.MarkingValidationState;
import com.solrelor.register.drivers.atol.driver10.json.commands.ItemInfoCheckResult;
import com.solrelor.register.drivers.enums.FiscalDataFormatVersion;
import com.solrelor.register.drivers.enums.PaymentProperty;
import com.solrelor.register.payment.current_document.CurrentPaymentDocument;
import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;
import com.solrelor.register.ui.dialogs.DialogNavigator;
import com.solrelor.register.ui.dialogs.TwoButtonDialogFragment;
import com.solrelor.register.ui.pages.clients.CameraScannerDialog;
import com.solrelor.register.ui.views.CameraScannerView;
import com.solrelor.register.ui.views.input.MarkingDataCompositeView;
import com.solrelor.register.ui.views.input.TwoLineHorizontalTextView;
import com.privevex.common.util.Util;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class PrecheckItemView extends FrameLayout {

    @BindView(R.id.viewNamePrice)
    protected TwoLineHorizontalTextView mViewNamePrice;

    @BindView(R.id.viewVarietyCount)
    protected TwoLineHorizontalTextView mViewVarietyCount;

    @BindView(R.id.viewDiscount)
    protected TwoLineHorizontalTextView mViewDiscount;

    @BindView(R.id.viewVat)
    protected TwoLineHorizontalTextView mViewVat;

    @BindView(R.id.viewMarkingCode)
    protected MarkingDataCompositeView mViewMarkingCode;

    @BindView(R.id.viewCommodityCode)
    protected TwoLineHorizontalTextView mViewCommodityCode;

    /**
     * Overlay toggled by bindEnable and by the subclasses' bindData.
     */
    @BindView(R.id.view_foreground)
    View viewForeground;

    @BindView(R.id.layout_root)
    protected ViewGroup rootLayout;

    /**
     * Optional callback, null until set; every use checks for null first. It fires after marking
     * data is saved or deleted in this view.
     */
    private OnUpdateListener onUpdateListener = null;

    public PrecheckItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.item_precheck, this);
        // Views are bound right after inflation. The injection that follows must also complete
        // here, because bindCommodityCode reads the provider on the first bindData.
        ButterKnife.bind(this, this);
        ((AppBase) getContext().getApplicationContext()).getAppComponent().inject(this);
    }

    public PrecheckItemView(Context context) {
        this(context, null);
    }

    public PrecheckItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Each step reads the same transaction. The marking step runs after discount and VAT, and it
     * may hide the marking view again whatever the earlier steps did.
     */
    public void bindData(Transaction transaction, boolean enabled) {
        CurrencyFormatter format = CurrencyFormatter.createWith(transaction.getCurrency());
        bindTitle(transaction, format);
        bindVariety(transaction, format);
        bindDiscount(transaction, format);
        bindVat(transaction, format);
        bindCommodityCode(transaction);
        bindEnable(transaction, enabled);
    }

    void bindTitle(Transaction transaction, CurrencyFormatter format) {
        mViewNamePrice.setHint(TransactionDisplayUtil.getProductTitle(transaction));
        mViewNamePrice.setText(TransactionDisplayUtil.getProductAmount(transaction, format));
    }

    /**
     * Visibility is set in both branches, so a view that showed a discount for one transaction is
     * hidden for the next one without a discount.
     */
    void bindDiscount(Transaction transaction, CurrencyFormatter format) {
        if (transaction.hasDiscount()) {
            mViewDiscount.setVisibility(VISIBLE);
            mViewDiscount.setHint(TransactionDisplayUtil.getItemDiscountTitle(transaction, format));
            mViewDiscount.setText(TransactionDisplayUtil.getItemDiscountDescription(transaction, format));
        } else {
            mViewDiscount.setVisibility(GONE);
        }
    }

    void bindVariety(Transaction transaction, CurrencyFormatter format) {
        mViewVarietyCount.setVisibility(View.VISIBLE);
        mViewVarietyCount.setHint(TransactionDisplayUtil.getProductModifierDescription(transaction));
        mViewVarietyCount.setText(TransactionDisplayUtil.getProductCountDescription(transaction, format));
    }

     /**
      * When enabled is true the foreground is always shown. Otherwise it is shown only if
      * negative-balance sales are off and the transaction fails the product balance check.
      * Example: not enabled, negative balance disallowed and balance incorrect gives VISIBLE;
      * allowing negative balance gives GONE.
      */
     void bindEnable(Transaction transaction, boolean enabled) {
        if (enabled) viewForeground.setVisibility(VISIBLE);
        else {
            if (!AccountStorage.getInstance().canSellNegativeBalance())
                viewForeground.setVisibility(transaction.isCorrectByProductBalance() ? GONE : VISIBLE);
            else
                viewForeground.setVisibility(GONE);
        }
    }

    /**
     * Set by the members injector during construction; read by bindCommodityCode and later by the
     * scan callbacks.
     */
    @Inject
    PaymentDocumentProvider paymentDocumentProvider;

    /**
     * Decides three things in order: whether the marking view is visible, which branch wires its
     * listeners, and whether the commodity-code line shows the stored tag. The current document is
     * read once, but the scan callbacks fetch it again when they run.
     */
    void bindCommodityCode(Transaction transaction){
        CurrentPaymentDocument currentDocument = paymentDocumentProvider.getCurrentDocument();
        // The ternary binds loosest, so without a first prepayment the whole (type or product tag)
        // && FULL expression is the false branch. Example: no prepayment, marking type
        // WITHOUT_MARK, no tag, product tag marked and property FULL gives shown; the same with a
        // non-FULL property gives hidden.
        boolean showMarking = currentDocument.hasFirstPrepaymentDocument() ?
                (transaction.getEstimated_marking_type() != MarkingProductType.WITHOUT_MARK.value()) :
                (transaction.getMarking_type() != MarkingProductType.WITHOUT_MARK.value() ||
                        (!transaction.hasMarkingTag() && transaction.getProduct() != null && transaction.getProduct().getMarking_tag() != MarkingProductType.WITHOUT_MARK.value())) &&
                currentDocument.getPaymentPropertyType() == PaymentProperty.FULL;
        mViewMarkingCode.setVisibility(showMarking ? VISIBLE : GONE);

        // Fiscal formats other than V_1_2 without a prepayment take the tag-on-transaction path.
        // V_1_2, or any document with a first prepayment, takes the scan-and-delete path that
        // keeps validation data.
        if ((PrinterStorage.getInstance().getFiscalDataFormatVersion() != FiscalDataFormatVersion.V_1_2)
                && !currentDocument.hasFirstPrepaymentDocument()) {
            // The product requires marking but the transaction has neither a type nor a tag yet.
            // Tapping scan then asks for a code of the product's marking tag, and the commodity
            // line stays hidden.
            if (transaction.getProduct() != null && transaction.getProduct().getMarking_tag() != MarkingProductType.WITHOUT_MARK.value() && transaction.getMarking_type() == MarkingProductType.WITHOUT_MARK.value() && !transaction.hasMarkingTag()) {
                mViewMarkingCode.setScanClickListener(() -> {
                    // The product is checked again because the listener runs later than this bind.
                    if (transaction.getProduct() != null)
                        EventBus.getDefault().post(new RequestCameraMarkingScanRequest(transaction.getProduct().getMarking_tag(),
                                paymentDocumentProvider.getCurrentDocument(),
                                transaction));
                });
                mViewCommodityCode.setVisibility(GONE);
            } else {
                // Otherwise any stored tag appears as a commodity-code line, and the marking view
                // is hidden even if the visibility decision above showed it.
                mViewCommodityCode.setVisibility(transaction.hasMarkingTag() ? VISIBLE : GONE);
                if (transaction.hasMarkingTag()){
                    mViewCommodityCode.setHint(TransactionDisplayUtil.getMarkingTagTitle());
                    mViewCommodityCode.setText(TransactionDisplayUtil.getMarkingTagValue(transaction));
                }
                mViewMarkingCode.setVisibility(GONE);
            }
        } else {
            // With a first prepayment, the scan opens the camera dialog and the code is validated
            // in this view. Without one, a request event carries the estimated type and the
            // current document to its handler.
            mViewMarkingCode.setScanClickListener(() -> {
                if (currentDocument.getFirstPrepaymentDocument() != null) {
                    CameraScannerDialog dialog = CameraScannerDialog.newMarkingInstance(false, getCameraScannerListenerForFinalize(transaction));
                    EventBus.getDefault().post(new DialogMessageEvent(dialog));
                } else {
                    EventBus.getDefault()
                        .post(new RequestCameraMarkingScanRequest(transaction.getEstimated_marking_type(),
                            paymentDocumentProvider.getCurrentDocument(), transaction));
                }
            });
            // Null data is ignored. Otherwise the cache entry keyed by the full scanned text is
            // removed, the view is emptied and the listener is told to refresh.
            mViewMarkingCode.setDeleteClickListener((markingData) -> {
                if (markingData == null) {
                    return;
                }
                MarkingValidationDataCache.INSTANCE.removeMarkingValidationData(markingData.getMarkingDataFull());
                mViewMarkingCode.updateMarkingData(null);
                if (onUpdateListener != null) {
                    onUpdateListener.onUpdate();
                }
            });
            // Without a tag, the view's marking data is cleared.
            if (transaction.hasMarkingTag()){
                mViewMarkingCode.updateMarkingData(transaction.getMarkingValidationData());
            } else {
                mViewMarkingCode.updateMarkingData(null);
            }
            // In this branch the marking view carries the code, so the commodity-code line is
            // always hidden.
            mViewCommodityCode.setVisibility(GONE);
        }
    }

    /**
     * Builds validation data in the started state, with an empty check result and the
     * piece-good-sold status, and caches it under the transaction's current marking tag. It then
     * shows the data and notifies the listener. Callers set the tag first, so the cache key is the
     * newly scanned tag.
     */
    private void saveMarkingValidationData(
        Transaction transaction,
        String markingDataFull
    ) {
        MarkingValidationData validationData = new MarkingValidationData(
            transaction.getMarking_tag(),
            markingDataFull,
            MarkingValidationState.Companion.getStartedState(),
            ItemInfoCheckResult.Companion.emptyCheckResult(),
            EstimatedMarkingStatus.PIECE_GOOD_SOLD.getId(),
            transaction.getMeasureId()
        );
        MarkingValidationDataCache.INSTANCE.addToCache(transaction.getMarking_tag(), validationData);
        mViewMarkingCode.updateMarkingData(validationData);
        if (onUpdateListener != null) {
            onUpdateListener.onUpdate();
        }
    }

    private CameraScannerView.CameraScannerViewListener getCameraScannerListenerForFinalize(
        Transaction transaction) {
        // Scan listener used when finalizing a prepayment. It runs the checks in a fixed order: a
        // marking-related transaction, a readable code, no duplicate in the document, then either
        // a match against the stored tag or the price limits.
        return new CameraScannerView.CameraScannerViewListener() {
            @Override public void onBarcodeScanned(Result result) {
                // A scan is ignored silently unless the transaction already has a tag or an
                // estimated marking type.
                if (transaction.hasMarkingTag() || transaction.getEstimated_marking_type() != MarkingProductType.WITHOUT_MARK.value()) {
                    String markingDataFull = result.getText();
                    // The full scanned text is kept for the cache and the view. The trimmed form
                    // is used for decoding, the correctness check and the duplicate search.
                    String markingData = MarkingCode.INSTANCE.trim(markingDataFull);
                    MarkingDecoderHelper decoderHelper = MarkingDecoderHelper.getInstance();
                    final MarkingDecoder markingDecoder =
                        decoderHelper.provideMarkingDecoder(
                            transaction.getEstimated_marking_type(),
                            markingData
                        );

                    boolean markingCodeCorrect = decoderHelper.checkCorrect(
                        markingData,
                        transaction.getEstimated_marking_type()
                    );
                    if (markingCodeCorrect) {
                        boolean isDuplicateMarkingCode = decoderHelper.documentContainsTransactionWithMarkingTag(
                            markingData,
                            transaction.getEstimated_marking_type(),
                            paymentDocumentProvider.getCurrentDocument()
                        );

                        // A code already present in the current document is rejected before
                        // anything on the transaction changes.
                        if (isDuplicateMarkingCode) {
                            Util.showToast(Util.getString(R.string.duplicate_marking_code_error));
                        } else if (transaction.hasMarkingTag()) {

                            // When a tag is already stored, the new scan is accepted only if its
                            // GTIN/serial contains the one decoded from the stored tag. In that
                            // case only validation data is saved and the transaction itself is not
                            // rewritten.
                            MarkingDecoder originalMarkingDecoder =
                                MarkingDecoderHelper.getInstance()
                                    .provideMarkingDecoder(
                                        transaction.getMarking_type(),
                                        transaction.getMarking_tag()
                                    );
                            boolean summaryMatch =
                                markingDecoder.getGtinSerial()
                                    .contains(
                                        originalMarkingDecoder.getGtinSerial()
                                    );

                            if (summaryMatch) {
                                saveMarkingValidationData(transaction, markingDataFull);
                            } else {
                                Util.showToast(R.string.fiscal_marking_error_new_marking_does_not_match_original);
                            }
                        } else if (markingDecoder.getMinPrice() > 0 || markingDecoder.getMaxPrice() > 0) {
                            // Example: with min 100 and max 200, a price of 150 commits at once. A
                            // price of 100 or 250 opens the wrong-price dialog, since a price
                            // equal to either limit also counts as outside.
                            if (transaction.getPrice() <= markingDecoder.getMinPrice()
                                || transaction.getPrice() >= markingDecoder.getMaxPrice()) {

                                // The left button does nothing, so the transaction stays
                                // unchanged. The right button commits exactly as the in-range path
                                // does.
                                DialogNavigator.showWrongMarkingPriceDialog(new TwoButtonDialogFragment.AlertDialogClickListener() {
                                    @Override
                                    public void onLeftButtonClick() {

                                    }

                                    @Override
                                    public void onRightButtonClick() {
                                        // Tag and type are set and persisted before the validation
                                        // data is saved, so the cache key uses the new tag.
                                        transaction.setMarking_tag(markingDecoder.getMarkingData());
                                        transaction.setMarking_type(transaction.getEstimated_marking_type());
                                        transaction.insertOrReplace();
                                        saveMarkingValidationData(transaction, markingDataFull);
                                    }
                                });
                            } else {
                                transaction.setMarking_tag(markingDecoder.getMarkingData());
                                transaction.setMarking_type(transaction.getEstimated_marking_type());
                                transaction.insertOrReplace();
                                saveMarkingValidationData(transaction, markingDataFull);
                            }
                        } else {
                            // Without price limits, a correct non-duplicate code is committed
                            // directly.
                            transaction.setMarking_tag(markingDecoder.getMarkingData());
                            transaction.setMarking_type(transaction.getEstimated_marking_type());
                            transaction.insertOrReplace();
                            saveMarkingValidationData(transaction, markingDataFull);
                        }
                    } else {
                        Util.showToast(Util.getString(R.string.read_marking_code_error));
                    }
                }
            }

            @Override public void onCloseScannerButtonClick() {

            }
        };
    }

    /**
     * VAT is shown only when the account has VAT on; when it is off the view is hidden and its old
     * text is left in place. Title and amount use the account's special taxation type, and both
     * hint and text take the error style when the transaction's VAT is invalid.
     */
    void bindVat(Transaction transaction, CurrencyFormatter format) {
        boolean shouldShow = AccountStorage.getInstance().isVatOn();
        mViewVat.setVisibility(shouldShow ? VISIBLE : GONE);
        if (shouldShow) {
            SpecialTaxationTypeSettings specialTaxationTypeSettings = SpecialTaxationTypeSettings.get(
                AccountStorage.getInstance());
            mViewVat.setHint(TransactionDisplayUtil.getVatTitle(transaction, specialTaxationTypeSettings.getTaxationType()));
            mViewVat.setText(TransactionDisplayUtil.getVatCount(transaction, format, specialTaxationTypeSettings.getTaxationType()));
            int intResTextAppearance = transaction.isVatValid() ? R.style.App_TextView_CurrentReceiptItem_Description : R.style.App_TextView_CurrentReceiptItem_Description_Error;
            mViewVat.setHintTextAppearance(intResTextAppearance);
            mViewVat.setTextAppearance(intResTextAppearance);
        }
    }

    /**
     * Replaces any previous listener; passing null stops further notifications.
     */
    public void setOnUpdateListener(OnUpdateListener onUpdateListener) {
        this.onUpdateListener = onUpdateListener;
    }

    public interface OnUpdateListener {
        void onUpdate();
    }
}
