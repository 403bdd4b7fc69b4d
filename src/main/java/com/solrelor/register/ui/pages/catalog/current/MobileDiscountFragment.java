/*
 * One page of the mobile discount editor, fixed to one discount type and mode by its factory
 * method. The typed text is parsed on every change and pushed into a DiscountPresenter. That
 * presenter also supplies the input filters, the symbol and the calculation text shown beside the
 * field. The host hears of each change through DiscountUpdateListener, and the keyboard's Done
 * action commits the discount and navigates up. updateInputView detaches the text watcher while it
 * writes, so its own updates do not loop back into the presenter.
 */
package com.solrelor.register.ui.pages.catalog.current;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelor.register.AppBase;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.DiscountMode;
import com.solrelor.register.components.enums.DiscountType;
import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;
import com.solrelor.register.ui.fragments.BaseFragment;
import com.solrelor.register.ui.presenters.catalog.DiscountPresenter;
import com.privevex.common.ui.views.customfont.DoubleFormatInputFilter;
import com.privevex.common.ui.views.customfont.DoubleInputFilterMinMax;
import com.privevex.common.util.SysTools;

import javax.inject.Inject;

public class MobileDiscountFragment extends BaseFragment {

    public static final String EXTRA_TYPE = "EXTRA_TYPE";
    public static final String EXTRA_MODE = "EXTRA_MODE";
    public static final String EXTRA_ITEM_INITIAL_PRICE = "EXTRA_ITEM_INITIAL_PRICE";
    public static final String EXTRA_ITEM_CURRENT_DISCOUNT = "EXTRA_ITEM_CURRENT_DISCOUNT";

    /**
     * Created in onCreateView; the watcher, filters and Done handler all read it, so none may run
     * before it exists.
     */
    protected DiscountPresenter discountPresenter;

    @BindView(R.id.price_calculation_view)
    TextView priceCalculationView;
    @BindView(R.id.discount_input)
    EditText discountInput;
    @BindView(R.id.discount_type_symbol_view)
    TextView discountTypeSymbolView;

    private DiscountType discountType;
    private DiscountMode discountMode;

    private double itemInitialPrice;
    private double itemCurrentDiscount;

    @Inject
    PaymentDocumentProvider paymentDocumentProvider;

    /**
     * While this is null, the watcher ignores edits entirely: the presenter is not updated and the
     * calculation line is not refreshed.
     */
    private DiscountUpdateListener listener;

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The cursor is hidden while the field is empty and shown otherwise, matching what
            // updateInputView does.
            if (listener != null) {
                double discountValue = SysTools.parseDouble(discountInput.getText().toString());
                discountPresenter.updateDiscount(discountValue);
                listener.onDiscountUpdate(discountType);
                if (!"".equals(s.toString())) {
                    discountInput.setCursorVisible(true);
                } else {
                    discountInput.setCursorVisible(false);
                }
                updateCalculationView();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Receipt-mode factories store no item values, so the presenter is built from the provider
     * alone.
     */
    public static MobileDiscountFragment showForPercentDiscount() {
        MobileDiscountFragment fragment = new MobileDiscountFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_TYPE, DiscountType.TYPE_PERCENT);
        bundle.putSerializable(EXTRA_MODE, DiscountMode.RECEIPT);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static MobileDiscountFragment showForValueDiscount() {
        MobileDiscountFragment fragment = new MobileDiscountFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_TYPE, DiscountType.TYPE_AMOUNT);
        bundle.putSerializable(EXTRA_MODE, DiscountMode.RECEIPT);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Item-mode factories also store the item's initial price and current discount for the
     * presenter.
     */
    public static MobileDiscountFragment showForPercentDiscount(double itemInitialPrice, double itemCurrentDiscount) {
        MobileDiscountFragment fragment = new MobileDiscountFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_TYPE, DiscountType.TYPE_PERCENT);
        bundle.putSerializable(EXTRA_MODE, DiscountMode.ITEM);
        bundle.putDouble(EXTRA_ITEM_INITIAL_PRICE, itemInitialPrice);
        bundle.putDouble(EXTRA_ITEM_CURRENT_DISCOUNT, itemCurrentDiscount);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static MobileDiscountFragment showForValueDiscount(double itemInitialPrice, double itemCurrentDiscount) {
        MobileDiscountFragment fragment = new MobileDiscountFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_TYPE, DiscountType.TYPE_AMOUNT);
        bundle.putSerializable(EXTRA_MODE, DiscountMode.ITEM);
        bundle.putDouble(EXTRA_ITEM_INITIAL_PRICE, itemInitialPrice);
        bundle.putDouble(EXTRA_ITEM_CURRENT_DISCOUNT, itemCurrentDiscount);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreateView(View rootView, Bundle savedInstanceState) {
        // Without a context nothing is injected and no presenter is built.
        if (getContext() == null) return;
        ((AppBase) getContext().getApplicationContext()).getAppComponent().inject(this);
        discountPresenter = discountMode == DiscountMode.RECEIPT ?
            new DiscountPresenter(paymentDocumentProvider) :
            new DiscountPresenter(itemInitialPrice, itemCurrentDiscount, paymentDocumentProvider);
        discountInput.addTextChangedListener(textWatcher);
        // Done parses the current text again instead of relying on the watcher. The discount is
        // therefore committed even when no listener is set and the watcher skipped the update.
        // Returning true consumes every editor action, not only Done.
        discountInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                double discountValue = SysTools.parseDouble(discountInput.getText().toString());
                discountPresenter.updateDiscount(discountValue);
                discountPresenter.addOrUpdate();
                onParentHome();
            }
            return true;
        });
        // The type is set before the symbol, filters and text are read, so all of them match this
        // page's fixed type.
        discountPresenter.setDiscountType(discountType);
        discountTypeSymbolView.setText(discountPresenter.getSymbol());
        initDiscountInput();
        updateViews();
    }

    /**
     * Fills the type, mode and item values that onCreateView uses to build the presenter.
     */
    @Override
    protected void onArguments(Bundle arguments) {
        discountType = (DiscountType) arguments.getSerializable(EXTRA_TYPE);
        discountMode = (DiscountMode) arguments.getSerializable(EXTRA_MODE);
        if (discountMode == DiscountMode.ITEM) {
            itemInitialPrice = arguments.getDouble(EXTRA_ITEM_INITIAL_PRICE);
            itemCurrentDiscount = arguments.getDouble(EXTRA_ITEM_CURRENT_DISCOUNT);
        }
        super.onArguments(arguments);
    }

    @Override
    public void onDestroyView() {
        // Releases the presenter's view link together with the views.
        discountPresenter.detachView();
        super.onDestroyView();
    }

    /**
     * The decimal-format filter is applied first, then the min/max range filter, both taken from
     * the presenter.
     */
    private void initDiscountInput() {
        discountInput.setFilters(new InputFilter[]{
                new DoubleFormatInputFilter(discountPresenter.getDecimalFormat()),
                new DoubleInputFilterMinMax(discountPresenter.getMinDiscount(), discountPresenter.getMaxDiscount())
        });
    }

    public void updateViews() {
        updateInputView();
        updateCalculationView();
    }

    public void updateInputView() {
        // The watcher is removed during setText so the written text does not feed back into
        // updateDiscount or the listener; afterwards the cursor is moved to the end of the text.
        discountInput.removeTextChangedListener(textWatcher);
        // In the presenter's null state the field is left empty with a hidden cursor.
        if (DiscountPresenter.isNull()) {
            discountInput.setText("");
            discountInput.setCursorVisible(false);
        } else {
            discountInput.setText(discountPresenter.getFormattedValue());
            discountInput.setCursorVisible(true);
        }
        discountInput.addTextChangedListener(textWatcher);
        discountInput.setSelection(discountInput.getText().length());
    }

    public void updateCalculationView() {
        priceCalculationView.setText(discountPresenter.getCalculationText());
    }

    /**
     * Notified on each text change with this page's fixed type.
     */
    public interface DiscountUpdateListener {
        void onDiscountUpdate(DiscountType type);
    }

    /**
     * Must be set for edits to reach the presenter, because the watcher does nothing without it.
     */
    public void setDiscountUpdateListener(DiscountUpdateListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.mobile_fragment_discount;
    }
}
