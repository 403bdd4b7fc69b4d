/*
 * Shows the items of a receipt that can be refunded and keeps a running refund total. bindData
 * stores the ParentRefundWrapper and its currency formatter, builds a new RefundReceiptAdapter and
 * fills it. The "all" checkbox then switches between two modes: refunding everything, where the
 * list is disabled and the total comes from the wrapper, and picking single items, where the list
 * is enabled and the total is summed from the checked items. Each recalculation writes the
 * formatted total to the total view, reports it to OnChangeRefundAmountListener and notifies
 * OnUpdateListener. getItemsForRemove turns the current choice into the transactions to refund.
 */
package com.solrelor.register.ui.views.bill;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Scene;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrelor.register.AppBase;
import com.solrelor.register.AppFlavors;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.enums.SpecialTaxationType;
import com.solrelor.register.components.events.BooleanMessageEvent;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.components.formatter.DiscountFormatter;
import com.solrelor.register.components.formatter.MeasureFormatter;
import com.solrelor.register.components.refund_info.ParentRefundWrapper;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.dao.TransactionDisplayUtil;
import com.solrelor.register.ui.adapters.RefundReceiptItemAdapter;
import com.solrelor.register.ui.adapters.adapter_delegate.refund.RefundReceiptAdapter;
import com.solrelor.register.ui.adapters.decorations.CustomDividerItemDecoration;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class RefundListView extends FrameLayout {

    /**
     * Filled through the app component in the constructor and passed to every adapter this view
     * builds.
     */
    @Inject
    AccountStorage accountStorage;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Bound as optional, so it may be null; updateTotalAmount checks it before writing.
     */
    @BindView(R.id.viewTotalRefundAmount)
    TwoLineVerticalTextView mViewTotalRefundAmount;

    @BindView(R.id.layout_root)
    LinearLayout mLayoutRoot;

    /**
     * Checked means the whole available balance is refunded; unchecked means only the items ticked
     * in the list.
     */
    @BindView(R.id.check_box_all)
    CheckBox mCheckBoxAll;

    /**
     * Replaced on every bindData call, so any method that uses it needs bindData to have run
     * first.
     */
    private RefundReceiptAdapter adapter;

    private OnChangeRefundAmountListener mOnChangeRefundAmountListener;

    private CurrencyFormatter currencyFormatter;

    private ParentRefundWrapper refundWrapper;

    /**
     * Created lazily and reused across adapters; it is never created while the view is not
     * editable.
     */
    private ReceiptRefundItemView.OnChangeListener onChangeListener;
    private RefundReceiptItemAdapter.OnItemClickListener onItemClickListener;

    private OnUpdateListener mOnUpdateListener;

    public interface OnChangeRefundAmountListener {
        void onChangeRefundAmount(double refundAmount, String formated);
    }

    public RefundListView(Context context) {
        this(context, null);
    }

    public RefundListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Decides whether new adapters get a change listener, which is why bindData sets it before
     * building the adapter.
     */
    protected boolean mIsEditable;

    public RefundListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Inflating and binding must come before the divider is added, because mRecyclerView is
        // only set by ButterKnife.bind.
        inflate(context, R.layout.view_refund_list, this);
        ButterKnife.bind(this, this);
        ((AppBase) context.getApplicationContext()).getAppComponent().inject(this);
        mRecyclerView.addItemDecoration(new CustomDividerItemDecoration(mRecyclerView.getContext(),
                R.drawable.shape_divider_black_op12));

        mIsEditable = true;
    }

    public void setOnChangeRefundAmountListener(OnChangeRefundAmountListener onChangeRefundAmountListener) {
        mOnChangeRefundAmountListener = onChangeRefundAmountListener;
        // The current total is pushed to the new listener at once. That reads the formatter and
        // either the wrapper or the adapter, so set the listener after bindData.
        updateTotalAmount();
    }

    public void setOnUpdateListener(OnUpdateListener onUpdateListener) {
        mOnUpdateListener = onUpdateListener;
    }

    /**
     * Must run before any method that touches the adapter, and a null wrapper throws. Each call
     * builds a new adapter; the divider decoration is added to the list only once.
     */
    public void bindData(ParentRefundWrapper refundWrapper, boolean editable) {
        if (refundWrapper == null) {
            throw new RuntimeException("ParentRefundWrapper is null");
        }

        this.refundWrapper = refundWrapper;
        currencyFormatter = refundWrapper.getCurrencyFormatter();

        // This is assigned before initRecyclerView, so the change listener handed to the new
        // adapter follows the requested editable value.
        mIsEditable = editable;
        initRecyclerView();
        // The box is checked before setEditable attaches its listener, so on a first bind this
        // does not itself call setListEnableForEdit; every bind starts in refund-everything mode.
        mCheckBoxAll.setChecked(true);

        setEditable(mIsEditable);
        // Starts with the list disabled to match the checked box, and clears any selection in the
        // new adapter.
        setListEnableForEdit(false);

        // The click listener is detached while the items are replaced and attached again
        // afterwards.
        adapter.setOnItemClickListener(null);
        adapter.setItems(refundWrapper.getItemsAvailable4Refund());
        adapter.setOnItemClickListener(getOnItemClickListener());

        updateTotalAmount();
        updateRefundItems();
    }

    /**
     * Only redraws the existing items; the total is not recomputed.
     */
    public void updateItems() {
        adapter.notifyDataSetChanged();
    }

    private void setEditable(boolean editable) {
        mCheckBoxAll.setEnabled(editable);

        if (editable) {
            // Checking the box disables per-item editing and unchecking enables it; each toggle
            // clears the selection and recalculates the total.
            mCheckBoxAll.setOnCheckedChangeListener((buttonView, isChecked) -> setListEnableForEdit(!isChecked));
        }

        if (!editable) {
            // With editing off, the items get no click listener.
            adapter.setOnItemClickListener(null);
        }
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        // The change listener is null when mIsEditable is false, so edits in that adapter trigger
        // no recalculation.
        adapter = new RefundReceiptAdapter(accountStorage, currencyFormatter, AppFlavors.isDeliveryGroup(), getOnChangeListener());
        adapter.setOnItemClickListener(getOnItemClickListener());
        mRecyclerView.setAdapter(adapter);
    }

    private void setListEnableForEdit(boolean enable) {
        // Going to a scene of the root layout runs the default transition, so the change to the
        // list's enabled state is animated.
        Scene scene = new Scene(mLayoutRoot);
        TransitionManager.go(scene);
        mRecyclerView.setVisibility(View.VISIBLE);

        adapter.clearSelection();
        adapter.setEnabled(enable);
        mRecyclerView.invalidate();
        this.updateTotalAmount();
        updateRefundItems();

        adapter.setOnItemClickListener(enable ? getOnItemClickListener() : null);

        // Posted on the default EventBus so that subscribers outside this view learn whether the
        // refund list can be edited.
        EventBus.getDefault().post(new BooleanMessageEvent(MessageEventCode.ENABLE_REFUND_LIST, enable));
    }

    private void updateTotalAmount() {
        AppLogger.log("updateTotalAmount");
        double amount;
        // Example: checked items of 100.00 and 50.00, where the second has ADD taxation with 10.00
        // VAT, give 160.00. An empty list, or one with nothing checked, gives 0.
        if (!isAllSelected()) {
            AppLogger.log("updateTotalAmount !isAllSelected");
            amount = 0d;

            List<Transaction> items = adapter.getItems();
            if (!items.isEmpty()) {
                for (Transaction transaction : items) {
                    if (transaction.isChecked()) {
                        amount += transaction.getAmount(currencyFormatter);
                        // Items with ADD taxation also refund their added VAT on top of the
                        // amount.
                        if (SpecialTaxationType.getByCode(transaction.getTax_type()) == SpecialTaxationType.ADD) {
                            amount += transaction.getAddAmountVat(currencyFormatter);
                        }
                    }
                }
            }
        } else {
            AppLogger.log("updateTotalAmount getTotalAvailableRefundAmountShowInDetail");
            // In refund-everything mode the list is ignored and the wrapper's own total is used.
            amount = refundWrapper.getTotalAvailableRefundAmountShowInDetail();
        }
        if (mViewTotalRefundAmount != null) {
            mViewTotalRefundAmount.setText(currencyFormatter.curAmount(amount));
        }
        if (mOnChangeRefundAmountListener != null) {
            mOnChangeRefundAmountListener.onChangeRefundAmount(amount, currencyFormatter.curAmount(amount));
        }
    }

    private boolean isAllSelected() {
        return mCheckBoxAll.isChecked();
    }

    /**
     * In refund-everything mode, returns every item available for refund with its count set to the
     * full balance, which changes those wrapper objects in place. Otherwise it returns the checked
     * adapter items, skipping those whose count Util.isNullDouble flags.
     */
    public List<Transaction> getItemsForRemove() {
        List<Transaction> transactions = new ArrayList<>();

        if (isAllSelected()) {
            // Ordinary items convert the balance with a MeasureFormatter for their measure;
            // discount and client-discount rows use a DiscountFormatter.
            for (Transaction transaction : refundWrapper.getItemsAvailable4Refund()) {
                // refund the whole remaining balance of every available item
                transaction.setCount((!TransactionDisplayUtil.isClientDiscountTransaction(transaction)
                        && !TransactionDisplayUtil.isDiscountTransaction(transaction)
                        ? new MeasureFormatter(transaction.getMeasureId()) : new DiscountFormatter())
                        .convertDouble(transaction.getBalance()));
                transactions.add(transaction);
            }

        } else {
            for (Transaction transaction : adapter.getItems()) {
                if (transaction.isChecked()) {
                    if (!Util.isNullDouble(transaction.getCount())) {
                        transactions.add(transaction);
                    }
                }
            }
        }

        return transactions;
    }

    /**
     * Lazily creates one shared listener that does nothing; the same instance is handed to every
     * adapter.
     */
    private RefundReceiptItemAdapter.OnItemClickListener getOnItemClickListener() {
        if (onItemClickListener == null) {
            onItemClickListener = (position, transaction)
                    -> {
            };
        }
        return onItemClickListener;
    }

    /**
     * Returns null when the view is not editable. Otherwise it returns a cached listener that
     * recalculates the total and notifies the update listener after each item change.
     */
    private ReceiptRefundItemView.OnChangeListener getOnChangeListener() {
        if (!mIsEditable) {
            return null;
        }
        if (onChangeListener == null) {
            onChangeListener = () -> {
                AppLogger.log("onChanged");
                updateTotalAmount();
                updateRefundItems();
            };
        }
        return onChangeListener;
    }

    /**
     * Does nothing when no update listener has been set.
     */
    private void updateRefundItems() {
        if (mOnUpdateListener != null) {
            mOnUpdateListener.onUpdate();
        }
    }

    public interface OnUpdateListener {
        void onUpdate();
    }

}
