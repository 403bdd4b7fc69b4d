/*
 * Shows one sale transaction as a selectable row in a refund list and writes the user's choices
 * back into that Transaction. bindData picks a discount layout or a product layout. setEnableState
 * then shows or hides the checkbox; it runs from bindData and from a sticky ENABLE_REFUND_LIST
 * event. Checking a row swaps the description for a whole-number counter or a fractional edit box,
 * and both clamp the refund quantity to the balance. For marked goods under fiscal format 1.2, a
 * scan or a "lost" choice is stored in MarkingValidationDataCache and shown in the marking view.
 * Each change is reported through OnChangeListener.
 */
package com.solrelor.register.ui.views.bill;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.Result;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.EstimatedMarkingStatus;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.enums.SpecialTaxationType;
import com.solrelor.register.components.events.BooleanMessageEvent;
import com.solrelor.register.components.events.DialogMessageEvent;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.components.formatter.MeasureFormatter;
import com.solrelor.register.components.marking.MarkingDecoderHelper;
import com.solrelor.register.components.marking.data_decoder.MarkingDecoder;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.dao.Measure;
import com.solrelor.register.dao.Measures;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.dao.TransactionDisplayUtil;
import com.solrelor.register.drivers.MarkingValidationData;
import com.solrelor.register.drivers.MarkingValidationDataCache;
import com.solrelor.register.drivers.MarkingValidationState;
import com.solrelor.register.drivers.atol.driver10.json.commands.ItemInfoCheckResult;
import com.solrelor.register.drivers.enums.FiscalDataFormatVersion;
import com.solrelor.register.ui.dialogs.PermissionDialog;
import com.solrelor.register.ui.pages.clients.CameraScannerDialog;
import com.solrelor.register.ui.views.CameraScannerView;
import com.solrelor.register.ui.views.counter.CounterBox;
import com.solrelor.register.ui.views.input.MarkingDataCompositeView;
import com.solrelor.register.ui.views.input.NumberDecimalTextWatcher;
import com.solrelor.register.ui.views.input.ThreeLineVerticalTextView;
import com.solrelor.register.utils.permission.AppPermissionHelper;
import com.privevex.common.ui.views.customfont.CustomFontEditText;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.ui.views.customfont.DoubleFormatInputFilter;
import com.privevex.common.ui.views.customfont.DoubleInputFilterMinMax;
import com.privevex.common.util.SysTools;
import com.privevex.common.util.Util;
import com.privevex.common.util.permission.PermissionManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds the bound Transaction and changes it directly: its checked flag and count are the refund
 * selection, so callers read the result from the transaction objects, not from this view.
 */
public class ReceiptRefundItemView extends FrameLayout implements CompoundButton.OnCheckedChangeListener {

    /**
     * Called after any check, count or marking change. It is also called each time the checked
     * look is redrawn, so it can fire when nothing really changed.
     */
    public interface OnChangeListener {
        void onChanged();
    }

    @BindView(R.id.viewTitlePrice)
    ThreeLineVerticalTextView mViewTitlePriceVat;
    @BindView(R.id.viewVarietyCount)
    ThreeLineVerticalTextView mViewVarietyCountVatAmount;
    @BindView(R.id.check_box)
    CheckBox mCheckBox;
    @BindView(R.id.layout_root)
    ViewGroup mLayoutRoot;

    @BindView(R.id.layout_counter)
    ViewGroup mLayoutCounter;
    @BindView(R.id.counter_view)
    CounterBox mCounterView;
    @BindView(R.id.counter_tail_view)
    CustomFontTextView mCounterTailView;
    @BindView(R.id.fractional_counter_edit)
    CustomFontEditText mFractionalCounterEdit;

    @BindView(R.id.marking_data_composite_view)
    MarkingDataCompositeView mMarkingDataView;

    /**
     * Null until bindData receives a non-null transaction; the counters and marking callbacks
     * assume it is set.
     */
    protected Transaction mTransaction = null;
    protected Measure mMeasure = null;
    MeasureFormatter mMeasureFormatter;
    CurrencyFormatter mCurrencyFormatter;
    /**
     * Created at most once per view and kept, so repeated showFractionalCounter calls add no
     * second watcher. It reads mTransaction when the text changes, so it follows a later bindData.
     */
    protected NumberDecimalTextWatcher mTextWatcher = null;

    protected OnChangeListener mOnChangeListener;

    public ReceiptRefundItemView(Context context) {
        this(context, null);
    }

    public ReceiptRefundItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReceiptRefundItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflates the row layout into this FrameLayout, so the bound fields exist once the
        // constructor returns.
        inflate(context, R.layout.item_receipt_refund_view, this);
        ButterKnife.bind(this, this);

        this.mViewTitlePriceVat.getHintView().setMaxLines(2);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering delivers the last sticky ENABLE_REFUND_LIST event at once, so a row attached
        // after that event still gets the current enabled state.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering on detach stops a removed row from reacting to list-wide events.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getMessageCode() == MessageEventCode.ENABLE_REFUND_LIST) {
            // The cast assumes this code is always posted as a BooleanMessageEvent.
            boolean enabled = ((BooleanMessageEvent) event).getBooleanValue();
            setEnableState(enabled);
        }
    }

    public void bindData(final Transaction transaction) {
        // A null transaction leaves the previous binding and views untouched.
        if (transaction == null) return;
        mTransaction = transaction;
        // mMeasure is dereferenced on the next lines, so the transaction's measure id must resolve
        // to a measure.
        mMeasure = Measures.getById(mTransaction.getMeasureId());
        mCurrencyFormatter = CurrencyFormatter.createWith(transaction.getCurrency());
        mMeasureFormatter = mMeasure.getMeasureFormatter();
        // Filters are replaced on every bind, so the decimal format and the 0-to-balance bounds
        // follow the new transaction.
        mFractionalCounterEdit.setFilters(new InputFilter[]{new DoubleFormatInputFilter(mMeasureFormatter.getDecimalFormat()),
                                                            new DoubleInputFilterMinMax(0, mTransaction.getBalance())});
        // Plain discount lines and client discount lines both use the discount layout, which has
        // no counter text and no marking data.
        if (TransactionDisplayUtil.isDiscountTransaction(transaction) ||
                TransactionDisplayUtil.isClientDiscountTransaction(transaction)) {
            bindDiscount();
        } else {
            bindTransaction();
        }
        // Re-applies the current enabled flag so the checkbox and counter match the newly bound
        // transaction's checked state.
        setEnableState(isEnabled());
    }

    private void bindTransaction() {
        mViewTitlePriceVat.setHint(TransactionDisplayUtil.getProductTitle(mTransaction));
        mViewTitlePriceVat.setText(TransactionDisplayUtil.getPrepaymentProductMeasureDescription(mTransaction, mCurrencyFormatter));
        SpecialTaxationType mode = SpecialTaxationType.getByCode(mTransaction.getTax_type());
        // The VAT status line is shown only when the tax type is ADD.
        mViewTitlePriceVat.setStatusVisibility(SpecialTaxationType.ADD == mode);
        mViewTitlePriceVat.setStatus(TransactionDisplayUtil.getVatTitle(mTransaction, mode));
        mViewVarietyCountVatAmount.setHint(TransactionDisplayUtil.getPrepaymentProductAmount(mTransaction, mCurrencyFormatter));
        mViewVarietyCountVatAmount.setText(TransactionDisplayUtil.getPrepaymentProductCountDescription(mTransaction, mCurrencyFormatter));
        mViewVarietyCountVatAmount.setStatusVisibility(SpecialTaxationType.ADD == mode);
        mViewVarietyCountVatAmount.setStatus(TransactionDisplayUtil.getVatCount(mTransaction, mCurrencyFormatter, mode));
        // Hidden first so a row bound again to another transaction does not keep an earlier
        // marking view.
        mMarkingDataView.setVisibility(GONE);
        // Marking data is handled only for fiscal data format 1.2; for other versions the view
        // stays hidden.
        if (PrinterStorage.getInstance().getFiscalDataFormatVersion() == FiscalDataFormatVersion.V_1_2){
            mMarkingDataView.setVisibility(mTransaction.hasMarkingTag() ? View.VISIBLE : View.GONE);
            // The scanner dialog is built on each click. Its prompt shows the GTIN and serial
            // decoded from the stored marking tag.
            mMarkingDataView.setScanClickListener(() -> {
                final MarkingDecoder originalDecoder = MarkingDecoderHelper.getInstance()
                        .provideMarkingDecoder(mTransaction.getMarking_type(), mTransaction.getMarking_tag());
                final CameraScannerDialog cameraScannerDialog = CameraScannerDialog.newMarkingCustomInstance(true,
                        Util.getString(R.string.fiscal_marking_scan_with_gtin_and_serial) + " " + originalDecoder.getGtinSerial(),
                        Util.getString(R.string.fiscal_marking_status_lost),
                        new CameraScannerView.CameraScannerViewListener() {
                            @Override
                            public void onBarcodeScanned(Result barcodeResult) {
                                // A scan is ignored if the transaction has no marking tag.
                                if (!mTransaction.hasMarkingTag()) return;
                                final String newMarkingValue = barcodeResult.getText();
                                // The group separator character U+001D is stripped only for
                                // decoding; the raw scanned text is what gets stored.
                                final MarkingDecoder newDecoder = MarkingDecoderHelper.getInstance()
                                        .provideMarkingDecoder(mTransaction.getMarking_type(), newMarkingValue.replaceAll("[\\u001D]", ""));
                                // A scan is accepted when the new GTIN-serial contains the
                                // original one. A scan whose GTIN-serial differs is rejected with
                                // a toast, and nothing is cached.
                                if (!newDecoder.getGtinSerial().contains(originalDecoder.getGtinSerial())) {
                                    Util.showToast(R.string.fiscal_marking_error_new_marking_does_not_match_original);
                                    return;
                                }
                                // The cache key is the original marking tag. The entry starts in
                                // the started validation state, with an empty check result and the
                                // refunded-piece status.
                                MarkingValidationData markingValidationData = new MarkingValidationData(mTransaction.getMarking_tag(), newMarkingValue,
                                        MarkingValidationState.Companion.getStartedState(), ItemInfoCheckResult.Companion.emptyCheckResult(),
                                        EstimatedMarkingStatus.PIECE_GOOD_REFUNDED.getId(), mTransaction.getMeasureId());
                                MarkingValidationDataCache.INSTANCE.addToCache(mTransaction.getMarking_tag(), markingValidationData);
                                mMarkingDataView.updateMarkingData(markingValidationData);
                                if (mOnChangeListener != null) {
                                    mOnChangeListener.onChanged();
                                }
                            }

                            @Override
                            public void onCloseScannerButtonClick() {
                                // Closing the scanner records the code as lost, with an empty new
                                // value, under the same key as a successful scan.
                                MarkingValidationData markingValidationData = new MarkingValidationData(mTransaction.getMarking_tag(), "",
                                        MarkingValidationState.MARKING_CODE_LOST, ItemInfoCheckResult.Companion.emptyCheckResult(),
                                        EstimatedMarkingStatus.PIECE_GOOD_REFUNDED.getId(), mTransaction.getMeasureId());
                                MarkingValidationDataCache.INSTANCE.addToCache(mTransaction.getMarking_tag(), markingValidationData);
                                mMarkingDataView.updateMarkingData(markingValidationData);
                                if (mOnChangeListener != null) {
                                    mOnChangeListener.onChanged();
                                }
                            }
                        });

                // With camera permission, the dialog is posted through EventBus for a host to
                // show. Without it, a description dialog appears instead and this scanner dialog
                // is not shown.
                PermissionManager permissionManager = new PermissionManager(AppPermissionHelper.getInstance());
                if (permissionManager.isPermissionGranted(Util.getApplicationContext(), AppPermissionHelper.REQUEST_CODE_PERMISSIONS_FOR_CAMERA)) {
                    EventBus.getDefault().post(new DialogMessageEvent(cameraScannerDialog));
                } else {
                    AppPermissionHelper.showDescriptionDialog(AppPermissionHelper.REQUEST_CODE_PERMISSIONS_FOR_CAMERA, new PermissionDialog.ClickListener() {
                        @Override
                        public void onTuneInClick() {
                            // Asks the host through EventBus to request camera permission.
                            EventBus.getDefault().post(new MessageEvent(MessageEventCode.REQUEST_CAMERA_PERMISSION));
                        }
                        @Override
                        public void onCancelClick() {}
                    });
                }
            });
            mMarkingDataView.allowDelete(true);
            // Deleting removes the cache entry for the data's full marking value, clears the view
            // and notifies the listener.
            mMarkingDataView.setDeleteClickListener(markingValidationData -> {
                if (markingValidationData == null) return;
                MarkingValidationDataCache.INSTANCE.removeMarkingValidationData(markingValidationData.getMarkingDataFull());
                mMarkingDataView.updateMarkingData(null);
                if (mOnChangeListener != null) {mOnChangeListener.onChanged();}
            });
            // Restores any marking data already attached to the transaction.
            if (mTransaction.hasMarkingTag()) {mMarkingDataView.updateMarkingData(mTransaction.getMarkingValidationData());}
        } else {
            mMarkingDataView.setVisibility(GONE);
        }
    }

    private void bindDiscount() {
        // Blanks the second lines and hides both status lines so no product text is left from an
        // earlier bind.
        mViewTitlePriceVat.setHint(TransactionDisplayUtil.getDiscountTitle(mTransaction, mCurrencyFormatter));
        mViewTitlePriceVat.setText("");
        mViewTitlePriceVat.setStatusVisibility(false);
        mViewVarietyCountVatAmount.setHint(TransactionDisplayUtil.getDiscountAmount(mTransaction, mCurrencyFormatter));
        mViewVarietyCountVatAmount.setText("");
        mViewVarietyCountVatAmount.setStatusVisibility(false);
        mMarkingDataView.setVisibility(GONE);
    }

    private void setEnableState(boolean enable) {
        // Assumes the title view sits in a LinearLayout. When the row is disabled, a 15dp left
        // margin is set while the checkbox is hidden.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mViewTitlePriceVat.getLayoutParams();
        params.setMargins(enable ? 0 : Util.getDimensionPixelSize(R.dimen.padding_15dp), 0, 0, 0);
        mCheckBox.setVisibility(enable ? VISIBLE : GONE);
        if (!enable) {
            // The listener is still attached here, so unchecking also clears the transaction's
            // checked flag through onCheckedChanged before the listener is removed.
            mCheckBox.setChecked(false);
            mCheckBox.setOnCheckedChangeListener(null);
            showDescription();
        } else {
            // The box is set before the listener is attached, so restoring it does not write back
            // to the transaction; showCheckedState is called directly instead.
            mCheckBox.setChecked(mTransaction != null && mTransaction.isChecked());
            showCheckedState(mTransaction != null && mTransaction.isChecked());
            mCheckBox.setOnCheckedChangeListener(this);
        }
    }

    public void setOnChangeListener(OnChangeListener listener) {
        mOnChangeListener = listener;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (mTransaction != null) {
            mTransaction.setChecked(isChecked);
        }
        // Without a transaction the row is drawn unchecked even if the box is ticked.
        showCheckedState(mTransaction != null && isChecked);
    }

    private boolean isFractional() {
        // With no measure bound, the fractional editor is used.
        if (mMeasure == null) return true;
        return Measures.isFractional(mMeasure.getId());
    }

    protected void showCheckedState(boolean isChecked) {
        // Checked rows get the off-white background; unchecked rows get plain white.
        int colorSelector = isChecked ? R.color.color_white_f5 : R.color.white;
        ColorDrawable colorDrawable = new ColorDrawable(Util.getColor(colorSelector));
        ViewCompat.setBackground(mLayoutRoot, colorDrawable);

        // Fires on every redraw, including the one setEnableState makes during binding.
        if (mOnChangeListener != null) {
            mOnChangeListener.onChanged();
        }

        if (isChecked) {
            if (isFractional()) {
                showFractionalCounter();
            } else {
                showCounter();
            }
        } else {
            showDescription();
        }
    }

    public void showDescription() {
        mLayoutCounter.setVisibility(GONE);
        mViewVarietyCountVatAmount.setVisibility(VISIBLE);
    }


    public void showCounter() {
        mViewVarietyCountVatAmount.setVisibility(GONE);
        mLayoutCounter.setVisibility(VISIBLE);

        // On tablets the unused editor stays INVISIBLE, so it still takes up its layout space.
        mFractionalCounterEdit.setVisibility(Util.isTablet() ? View.INVISIBLE : View.GONE);
        mCounterView.setVisibility(VISIBLE);
        mCounterView.setMinValue(0);
        // Balance and count are rounded to ints. For example, a balance of 3.0 and a count of 1.0
        // give a counter from 0 to 3 that starts at 1.
        mCounterView.setMaxValue((int) Math.round(mTransaction.getBalance()));
        mCounterView.setCount((int) Math.round(mTransaction.getCount()));
        mCounterView.getCountEdit().setOnEditorActionListener((v, actionId, event) -> false);

        setCounterTail(mTransaction.getBalance(), mMeasure.getMeasureLocalizedShortName());

        // Clamps to the balance: with a balance of 3, a new count of 5 stores 3.
        mCounterView.setOnCounterListener(newCount -> {
            double realCount;
            if (newCount > mTransaction.getBalance()) {
                realCount = mTransaction.getBalance();
            } else {
                realCount = newCount;
            }

            mTransaction.setCount(realCount);
            if (mOnChangeListener != null) {mOnChangeListener.onChanged();}
        });
    }

    public void showFractionalCounter() {
        mViewVarietyCountVatAmount.setVisibility(GONE);
        mLayoutCounter.setVisibility(VISIBLE);
        mCounterView.setVisibility(Util.isTablet() ? View.INVISIBLE : View.GONE);
        mFractionalCounterEdit.setVisibility(VISIBLE);

        setFractionalCounterTail(mTransaction.getBalance(), mMeasure.getMeasureLocalizedShortName());
        // If the watcher is already attached, setting the text fires it, which writes the
        // formatted, clamped count back to the transaction.
        mFractionalCounterEdit.setText(mMeasureFormatter.format(mTransaction.getCount()));
        mFractionalCounterEdit.setOnEditorActionListener((v, actionId, event) -> false);

        // When the transaction's currency has no fraction digits, the edit box is locked and no
        // watcher is added, so the count cannot be changed here.
        if (!mCurrencyFormatter.hasFractionDigits()) {
            mFractionalCounterEdit.setEnabled(false);
            mFractionalCounterEdit.setNotEditable();
        }

        if (mCurrencyFormatter.hasFractionDigits() && mTextWatcher == null) {
            mTextWatcher = new NumberDecimalTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    // Parses the text and clamps it: with a balance of 2.5, typing 4 stores a
                    // count of 2.5.
                    double editCount = SysTools.parseDouble(s.toString());
                    double realCount;
                    if (editCount > mTransaction.getBalance()) {
                        realCount = mTransaction.getBalance();
                    } else {
                        realCount = editCount;
                    }

                    mTransaction.setCount(realCount);
                    if (mOnChangeListener != null) {mOnChangeListener.onChanged();}
                }
            };
            mFractionalCounterEdit.addTextChangedListener(mTextWatcher);
        }
    }

    /**
     * Fills the refund tail template with the balance, formatted by the measure, and the
     * lower-cased short measure name; setCounterTail produces the same text.
     */
    public void setFractionalCounterTail(double counter, String measureShortName) {
        String counterStr = mMeasureFormatter.format(counter);
        mCounterTailView.setText(Util.getString(R.string.refund_counter_tail_str_template,
                counterStr, measureShortName.toLowerCase()));
    }

    public void setCounterTail(double counter, String measureShortName) {
        String counterStr = mMeasureFormatter.format(counter);
        mCounterTailView.setText(Util.getString(R.string.refund_counter_tail_str_template,
                counterStr, measureShortName.toLowerCase()));
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }
}
