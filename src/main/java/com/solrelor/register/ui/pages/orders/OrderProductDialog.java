/*
 * Dialog for editing one order line: it reads a product and a transaction from its arguments,
 * builds an OrderProductPresenter from them, and then acts as that presenter's passive view. The
 * presenter chooses whether a piece-count selector, a fractional quantity field or a fixed single
 * quantity is shown. The dialog forwards typed counts, inc/dec clicks, quantity changes and save
 * actions back to it, and the presenter drives the total, the button states and closing.
 */
package com.solrelor.register.ui.pages.orders;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelor.register.AppBase;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.dao.Product;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.ui.dialogs.BaseDialogFragmentWithToolbar;
import com.solrelor.register.ui.presenters.orders.OrderProductPresenter;
import com.solrelor.register.ui.viewimpl.order.OrderProductView;
import com.solrelor.register.ui.views.CashView;
import com.solrelor.register.ui.views.QuantityView;
import com.solrelor.register.ui.views.input.NumberDecimalTextWatcher;
import com.privevex.common.ui.views.customfont.CustomFontButton;
import com.privevex.common.ui.views.customfont.CustomFontEditText;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.ui.views.customfont.DoubleFormatInputFilter;
import com.privevex.common.ui.views.customfont.DoubleInputFilterMinMax;
import com.privevex.common.ui.views.customfont.IntegerInputFilterMinMax;
import com.privevex.common.util.SysTools;
import com.privevex.common.util.Util;

import java.text.DecimalFormat;
import java.util.Objects;

public class OrderProductDialog
        extends BaseDialogFragmentWithToolbar
        implements OrderProductView {

    /**
     * Bundle keys written by newInstance and read back in onViewCreated; both sides must use the
     * same keys.
     */
    private static final String PRODUCT_KEY = "PRODUCT_KEY";
    private static final String TRANSACTION_KEY = "TRANSACTION_KEY";
    public static final String TAG_FOR_TRANSACTION = "TAG_FOR_TRANSACTION_OrderProductDialog";

    @BindView(R.id.price_input)
    CashView priceView;
    @BindView(R.id.lly_dg_order_product_pcs)
    LinearLayout pcsLayout;
    @BindView(R.id.ib_dg_order_product_pcs_dec)
    ImageButton pcsDecButton;
    @BindView(R.id.cfet_dg_order_product_pcs_input)
    CustomFontEditText pcsInput;
    @BindView(R.id.ib_dg_order_product_pcs_inc)
    ImageButton pcsIncButton;
    @BindView(R.id.qv_dg_order_product_quantity)
    QuantityView quantityInput;
    @BindView(R.id.vi_dg_order_product_line_under_quantity)
    View lineUnderFractionalView;
    @BindView(R.id.cftv_dg_order_product_total_amount)
    CustomFontTextView totalAmountText;
    @BindView(R.id.cb_dg_order_product_btn_save)
    CustomFontButton saveButton;

    @Override
    public int getTitleToolbarResId() {
        return R.id.toolbar_title;
    }

    @Override
    public int getToolbarResId() {
        return R.id.toolbar;
    }

    @Override
    public int getHomeUpIconId() {
        return HomeIcon.BACK_BLACK.getIconRes();
    }

    @Override
    public void onNavigationClick() {
        dismiss();
    }

    /**
     * The product and transaction go into the arguments bundle as Parcelables, which Android
     * restores when it re-creates the fragment, unlike constructor parameters.
     */
    public static OrderProductDialog newInstance(Product product, Transaction transaction) {
        Bundle args = new Bundle();
        args.putParcelable(PRODUCT_KEY, product);
        args.putParcelable(TRANSACTION_KEY, transaction);

        OrderProductDialog fragment = new OrderProductDialog();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.dialog_order_product;
    }

    /**
     * Kept in a field so updatePcs can detach and reattach the same watcher.
     */
    private TextWatcher pcsTextWatcher;
    /**
     * Assigned in onViewCreated and used by every view listener; null until then.
     */
    private OrderProductPresenter presenter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without a context the application component can't be reached, so setup stops before any
        // presenter exists.
        if (getContext() == null) {
            return;
        }

        saveButton.setOnClickListener(v -> presenter.onSaveButtonClick());

        // The price is shown only, never edited here.
        priceView.setEnabled(false);
        // Any editor action, whatever its id, counts as save once per key press and is consumed.
        TextView.OnEditorActionListener listener = (v, actionId, event) -> {
            // IME actions such as Done arrive with a null event; a hardware Enter sends both down
            // and up events, and only down triggers a save.
            if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                presenter.onSaveButtonClick();
            }
            return true;
        };
        quantityInput.getEdit().setOnEditorActionListener(listener);
        pcsInput.setOnEditorActionListener(listener);

        Bundle args = getArguments();
        Objects.requireNonNull(args);
        Product product = args.getParcelable(PRODUCT_KEY);
        // The product may be null here, but a missing transaction fails at once with
        // NullPointerException.
        Transaction transaction = Objects.requireNonNull(args.getParcelable(TRANSACTION_KEY));

        presenter = new OrderProductPresenter(product, transaction);

        ((AppBase) getContext().getApplicationContext()).getAppComponent().inject(presenter);
        // Dependencies are injected before the presenter first sees the view, so onFirstViewAttach
        // can already use them and call back into the show methods.
        presenter.onFirstViewAttach(this);
    }

    @Override
    public void setSingleQuantity() {
        // Locks the count at 1 by disabling both buttons and the field.
        pcsDecButton.setEnabled(false);
        pcsIncButton.setEnabled(false);
        pcsInput.setEnabled(false);
        pcsInput.setText(String.valueOf(1));
    }

    @Override
    public void showPcsSelector(double maxPcs, String pcs) {
        pcsLayout.setVisibility(View.VISIBLE);

        // Typed counts are limited to 0..maxPcs, with maxPcs cut toward zero; for example maxPcs
        // 3.7 allows at most 3.
        pcsInput.setFilters(new InputFilter[]{new IntegerInputFilterMinMax(0, (int) maxPcs)});

        // The first text is set before the watcher is added, so it doesn't reach onPcsValueChange.
        pcsInput.setText(pcs);
        // Increment starts disabled until the presenter enables it through setIncButtonEnabled.
        pcsIncButton.setEnabled(false);

        pcsTextWatcher = new NumberDecimalTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);

                // Posted so the caret moves to the end only after the current text change has
                // finished.
                pcsInput.post(() -> pcsInput.setSelection(pcsInput.length()));

                // An emptied field counts as 0 instead of making Integer.parseInt throw.
                String text = editable.toString().isEmpty() ? "0" : editable.toString();
                presenter.onPcsValueChange(Integer.parseInt(text));
            }
        };
        pcsInput.addTextChangedListener(pcsTextWatcher);

        pcsDecButton.setOnClickListener(v -> presenter.onPcsDec());
        pcsIncButton.setOnClickListener(v -> presenter.onPcsInc());
    }

    @Override
    public void showFractionalInput(double maxFractionalValue, String measureShort, DecimalFormat decimalFormat, String quantity) {
        quantityInput.setVisibility(View.VISIBLE);
        quantityInput.setMeasure(measureShort);
        quantityInput.setText(quantity);
        quantityInput.requestFocus();
        lineUnderFractionalView.setVisibility(View.VISIBLE);

        // Each edit must both match decimalFormat and stay within 0..maxFractionalValue.
        quantityInput.setFilters(new InputFilter[]{
                new DoubleFormatInputFilter(decimalFormat),
                new DoubleInputFilterMinMax(0, maxFractionalValue)
        });

        quantityInput.setOnChangeListener(fraction -> {
            double d = SysTools.parseDouble(fraction);
            presenter.quantityInputChanged(d);
        });
    }

    @Override
    public void showProductName(String name) {
        getToolbarPresenter().setTitle(name);
    }

    @Override
    public void showPrice(double price, String measureShort) {
        // String.valueOf shows the raw double, so 12.5 appears as "12.5" and 10 as "10.0".
        priceView.setText(String.valueOf(price));
        priceView.setHint(String.format("Цена за %s", measureShort));
    }

    @Override
    public void showTotalAmount(String amount) {
        totalAmountText.setText(String.format("Итоговая стоимость: %s", amount));
    }

    @Override
    public void setIncButtonEnabled(boolean enabled) {
        pcsIncButton.setEnabled(enabled);
    }

    @Override
    public void setDecButtonEnabled(boolean enabled) {
        pcsDecButton.setEnabled(enabled);
    }

    @Override
    public void updatePcs(int pcs) {
        // The watcher is detached while writing the presenter's own value, so this update doesn't
        // echo back as another onPcsValueChange call.
        pcsInput.removeTextChangedListener(pcsTextWatcher);
        pcsInput.setText(String.valueOf(pcs));
        pcsInput.setSelection(pcsInput.length());
        pcsInput.addTextChangedListener(pcsTextWatcher);
    }

    @Override
    public void showSaveError() {
        // Failure is only reported by a toast; the dialog isn't dismissed here.
        Util.showToast(R.string.error_order_position_update);
    }

    @Override
    public void setSaveButtonEnabled(boolean enabled) {
        saveButton.setEnabled(enabled);
    }

    @Override
    public void close() {
        dismiss();
    }

}
