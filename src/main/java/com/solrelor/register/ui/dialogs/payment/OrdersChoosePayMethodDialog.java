/*
 * Lists the allowed payment types in a dialog with a toolbar and a back icon, and passes a tapped
 * type to an OnMethodSelectListener before closing. onViewCreated sets the toolbar title, builds
 * the list with an indented divider, wires the adapter's click callback and then asks the
 * presenter for the types, which arrive in showAllowedPaymentTypes. The adapter and the dialog
 * share a CompositeDisposable that onDestroy disposes.
 */
package com.solrelor.register.ui.dialogs.payment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.ui.adapters.PayMethodAdapter;
import com.solrelor.register.ui.adapters.decorations.CustomDividerItemDecoration;
import com.solrelor.register.ui.dialogs.BaseDialogFragmentWithToolbar;
import com.solrelor.register.ui.presenters.payment.PaymentTypesPresenter;
import com.solrelor.register.ui.viewimpl.AllowedPaymentTypesView;
import com.privevex.common.util.Util;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class OrdersChoosePayMethodDialog extends BaseDialogFragmentWithToolbar implements AllowedPaymentTypesView {
    @BindView(R.id.rv_dg_order_choose_pay_method)
    RecyclerView recycler;
    private PayMethodAdapter adapter;
    private final PaymentTypesPresenter paymentTypesPresenter = new PaymentTypesPresenter();
    /**
     * Set only by newInstance and not kept in the arguments; it may be null, which the selection
     * callback checks.
     */
    private OnMethodSelectListener onMethodSelectListener;

    public static OrdersChoosePayMethodDialog newInstance(OnMethodSelectListener onMethodSelectListener) {
        OrdersChoosePayMethodDialog dgMethod = new OrdersChoosePayMethodDialog();
        dgMethod.onMethodSelectListener = onMethodSelectListener;
        return dgMethod;
    }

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
        // The back icon only closes the dialog; the listener is not told about a cancel.
        dismiss();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The parent's onViewCreated runs first, before the toolbar presenter and the bound list
        // are used here.
        super.onViewCreated(view, savedInstanceState);

        getToolbarPresenter().setTitle(R.string.choose_order_pay_method);

        recycler.setLayoutManager(new LinearLayoutManager(recycler.getContext()));

        // Draws a divider under every row, including the last, but none above the first. Each
        // divider starts at the 72dp padding from the left.
        CustomDividerItemDecoration decoration = new CustomDividerItemDecoration(recycler.getContext(), R.drawable.shape_divider_black_op12);
        decoration.setDrawAboveFirst(false);
        decoration.setDrawUnderLast(true);
        decoration.setPaddingLeft(Util.getDimensionPixelSize(R.dimen.padding_72dp));
        recycler.addItemDecoration(decoration);

        compositeDisposable = new CompositeDisposable();
        adapter = new PayMethodAdapter(recycler, compositeDisposable);
        // The listener hears the selection first, then the dialog closes.
        adapter.setPaymentTypeSelectedListener(paymentType -> {
            if (onMethodSelectListener != null) {
                onMethodSelectListener.onMethodSelected(paymentType);
            }
            dismiss();
        });
        recycler.setAdapter(adapter);

        // The view is attached before the request so the presenter can deliver the list of types.
        paymentTypesPresenter.attachView(this);
        paymentTypesPresenter.showAllowedPaymentTypes();
    }

    private CompositeDisposable compositeDisposable;

    @Override
    public void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }

    @Override
    public void showAllowedPaymentTypes(List<PaymentType> allowedTypes) {
        // Works only after onViewCreated has created the adapter.
        adapter.setData(allowedTypes);
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.dialog_order_choose_pay_method;
    }
}
