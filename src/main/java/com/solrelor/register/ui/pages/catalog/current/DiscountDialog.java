/*
 * Dialog for entering a discount on either the whole receipt or one item, using an on-screen
 * keyboard and a radio toggle between percentage and currency amount. The factory methods put the
 * mode into the arguments bundle, plus the price and existing discount for an item. onArguments
 * reads them back, and onCreateView injects the provider and builds a DiscountPresenter for that
 * mode. Each keyboard change goes into the presenter through onChanged. The confirm, delete and
 * cancel buttons act on the presenter and dismiss, and only receipt mode reports back through
 * DiscountDialogListener.
 */
package com.solrelor.register.ui.pages.catalog.current;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrelor.register.AppBase;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.DiscountMode;
import com.solrelor.register.components.enums.DiscountType;
import com.solrelor.register.components.events.DialogMessageEvent;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.dao.Currency;
import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;
import com.solrelor.register.ui.dialogs.BaseDialogFragment;
import com.solrelor.register.ui.dialogs.TwoButtonDialogFragment;
import com.solrelor.register.ui.presenters.catalog.DiscountPresenter;
import com.solrelor.register.ui.views.CustomButton;
import com.solrelor.register.ui.views.keyboard.KeyboardView;
import com.solrelor.register.ui.views.keyboard.OnKeyboardChangeListener;
import com.privevex.common.ui.views.customfont.CustomFontRadioButton;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.ui.views.customfont.DoubleFormatInputFilter;
import com.privevex.common.ui.views.customfont.DoubleInputFilterMinMax;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;
import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class DiscountDialog extends BaseDialogFragment implements OnKeyboardChangeListener {

    /**
     * Bundle keys shared by the factory methods and onArguments; both sides must use these same
     * constants.
     */
    private static final String ARG_MODE = "ARG_MODE";
    private static final String ARG_ITEM_INITIAL_PRICE = "ARG_ITEM_INITIAL_PRICE";
    private static final String ARG_ITEM_CURRENT_DISCOUNT = "ARG_ITEM_CURRENT_DISCOUNT";

    @BindView(R.id.text_value)
    CustomFontTextView mTextValue;
    @BindView(R.id.keyboardView)
    KeyboardView mKeyboardView;
    @BindView(R.id.btnConfirm)
    CustomButton mBtnConfirm;
    @BindView(R.id.btnDelete)
    CustomButton mBtnDelete;
    @BindView(com.obnolor.R.id.cancel_button)
    CustomButton mBtnCancel;
    @BindView(R.id.radio_percentage)
    CustomFontRadioButton mRadioPercentage;
    @BindView(R.id.radio_amount)
    CustomFontRadioButton mRadioAmount;
    @BindView(R.id.discount_radio_group)
    RadioGroup mDiscountRadioGroup;

    /**
     * Radio ids used to translate between the checked button and DiscountType in both directions,
     * in onCreateView and in the change listener.
     */
    private final int RADIO_PERCENTAGE = R.id.radio_percentage;
    private final int RADIO_AMOUNT = R.id.radio_amount;

    private DiscountMode discountMode;
    protected DiscountPresenter discountPresenter;

    /**
     * Set only by newInstanceForReceipt and kept as a plain field rather than in the arguments
     * bundle, so it is not restored with the other values; every use is null-checked.
     */
    @Nullable
    private DiscountDialogListener discountDialogListenet;

    /**
     * Read from the arguments only in ITEM mode; in RECEIPT mode both stay 0.0 and are not handed
     * to the presenter.
     */
    private double itemInitialPrice;
    private double itemCurrentDiscount;

    @Inject
    PaymentDocumentProvider paymentDocumentProvider;

    /**
     * Receipt mode stores only the mode in the arguments.
     */
    public static DiscountDialog newInstanceForReceipt(DiscountDialogListener discountDialogListenet) {
        DiscountDialog fragment = new DiscountDialog();
        fragment.discountDialogListenet = discountDialogListenet;
        Bundle args = new Bundle();
        args.putSerializable(ARG_MODE, DiscountMode.RECEIPT);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Item mode stores the item's price and current discount for the presenter. No listener is
     * attached, so confirm and delete produce no callback.
     */
    public static DiscountDialog newInstanceForItem(double itemInitialPrice, double itemCurrentDiscount) {
        DiscountDialog fragment = new DiscountDialog();
        Bundle args = new Bundle();
        args.putSerializable(ARG_MODE, DiscountMode.ITEM);
        args.putDouble(ARG_ITEM_INITIAL_PRICE, itemInitialPrice);
        args.putDouble(ARG_ITEM_CURRENT_DISCOUNT, itemCurrentDiscount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.dialog_discount;
    }

    /**
     * onCreateView chooses the presenter from discountMode and the item values, so these fields
     * must be filled before it runs.
     */
    @Override
    protected void onArguments(Bundle arguments) {
        discountMode = (DiscountMode) arguments.getSerializable(ARG_MODE);
        if (discountMode == DiscountMode.ITEM) {
            itemInitialPrice = arguments.getDouble(ARG_ITEM_INITIAL_PRICE);
            itemCurrentDiscount = arguments.getDouble(ARG_ITEM_CURRENT_DISCOUNT);
        }
        super.onArguments(arguments);
    }

    @Override
    protected void onCreateView(View view) {
        // Without a context nothing is injected and no presenter is created.
        if (getContext() == null) return;
        ((AppBase) getContext().getApplicationContext()).getAppComponent().inject(this);
        // RECEIPT mode builds the presenter from the provider alone; ITEM mode also passes the
        // item price and current discount.
        discountPresenter = discountMode == DiscountMode.RECEIPT ?
                new DiscountPresenter(paymentDocumentProvider) :
                new DiscountPresenter(itemInitialPrice, itemCurrentDiscount, paymentDocumentProvider);

        Currency mCurrency = AccountStorage.getCurrency();

        // Runs before the radio group is checked and before its listener is attached, so the
        // initial check below does not trigger a second updateView.
        updateView();
        // Delete is shown in ITEM mode, and in RECEIPT mode only while
        // discountPresenter.isEditMode() is true.
        mBtnDelete.setVisibility(discountPresenter.isEditMode() || discountMode == DiscountMode.ITEM ?
                View.VISIBLE : View.GONE);
        mBtnConfirm.setText(getString(discountPresenter.isEditMode() ? R.string.save : R.string.add));
        mRadioAmount.setText(mCurrency.getCurrency_symbol());
        mDiscountRadioGroup.check(discountPresenter.getDiscountType() == DiscountType.TYPE_PERCENT ?
                RADIO_PERCENTAGE : RADIO_AMOUNT);
        // Switching type updates the presenter first. updateView then re-reads the formatted
        // value, decimal format and min/max bounds, which all come from the presenter.
        mDiscountRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            discountPresenter.setDiscountType(checkedId == RADIO_PERCENTAGE ?
                    DiscountType.TYPE_PERCENT : DiscountType.TYPE_AMOUNT);
            updateView();
        });
    }

    @Override
    public void onDestroy() {
        // Releases the presenter's link to its view before the fragment goes away.
        discountPresenter.detachView();
        super.onDestroy();
    }

    /**
     * Called by the keyboard on each change. The parsed value goes to the presenter, and the raw
     * typed string is shown with the presenter's symbol appended. Confirm stays enabled only while
     * DiscountPresenter.isNull() is false.
     */
    @Override
    public void onChanged(String valueAsString, double value) {
        discountPresenter.updateDiscount(value);
        mTextValue.setText(valueAsString + discountPresenter.getSymbol());
        mBtnConfirm.setEnabled(!DiscountPresenter.isNull());
    }

    /**
     * Rebuilds the keyboard for the current type. The decimal-format filter is added first, then
     * the range filter. The keyboard's starting value is set to the same formatted value as the
     * text, so the two agree.
     */
    protected void updateView() {
        mTextValue.setText(discountPresenter.getFormattedValue());
        mKeyboardView.setOnKeyboardChangeListener(this);

        List<InputFilter> mInputFilters = new ArrayList<>();
        mInputFilters.add(new DoubleFormatInputFilter(discountPresenter.getDecimalFormat()));
        mInputFilters.add(new DoubleInputFilterMinMax(discountPresenter.getMinDiscount(), discountPresenter.getMaxDiscount()));
        mKeyboardView.setInputFilters(mInputFilters);

        mKeyboardView.setValue(discountPresenter.getFormattedValue());
        mKeyboardView.setOnKeyboardChangeListener(this);
        mBtnConfirm.setEnabled(!DiscountPresenter.isNull());
    }

    @OnClick({R.id.btnConfirm, R.id.btnDelete, com.obnolor.R.id.cancel_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Confirm dismisses, then commits through addOrUpdate. In receipt mode it notifies the
            // listener afterwards, so the listener sees the committed state.
            case R.id.btnConfirm:
                dismissAllowingStateLoss();
                discountPresenter.addOrUpdate();
                if (discountDialogListenet != null && discountMode == DiscountMode.RECEIPT) {
                    discountDialogListenet.checkForUpdated();
                }
                break;
            case R.id.btnDelete:
                // Receipt deletion asks for confirmation first; item deletion happens immediately
                // with no prompt.
                switch (discountMode) {
                    case RECEIPT:
                        TwoButtonDialogFragment fragment = TwoButtonDialogFragment.createInstance(
                                R.string.attention,
                                R.string.confirm_delete_discount_from_receipt,
                                R.string.no,
                                R.string.yes
                        );

                        // Only the right button, labelled yes, deletes. The listener is told
                        // before this dialog closes.
                        fragment.setListener(new TwoButtonDialogFragment.AlertDialogClickListener() {
                            @Override
                            public void onRightButtonClick() {
                                discountPresenter.delete();
                                if (discountDialogListenet != null) {
                                    discountDialogListenet.checkForUpdated();
                                }
                                dismissAllowingStateLoss();
                            }
                        });

                        // The confirmation dialog is not shown here but posted as a
                        // DialogMessageEvent, so whichever EventBus subscriber handles that event
                        // displays it.
                        EventBus.getDefault().post(new DialogMessageEvent(fragment));
                        break;
                    case ITEM:
                        discountPresenter.delete();
                        dismissAllowingStateLoss();
                        break;
                }
                break;
            case com.obnolor.R.id.cancel_button:
                dismissAllowingStateLoss();
                break;
        }
    }

    /**
     * Receipt-mode callback, invoked after a receipt discount is added, updated or deleted.
     */
    public interface DiscountDialogListener {
        void checkForUpdated();
    }
}
