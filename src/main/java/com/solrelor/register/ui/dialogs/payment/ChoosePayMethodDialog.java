/*
 * Shows the allowed payment types as a list in a dialog and reports the tapped type, or a cancel,
 * to an OnMethodSelectListener before closing itself. onCreateView builds the list and its
 * adapter, then attaches the presenter, which hands the types back through
 * showAllowedPaymentTypes. The adapter and the dialog share one CompositeDisposable, which
 * onDestroy disposes. Subclasses can change the width and turn the dividers on or off through
 * getWidth and showDivider.
 */
package com.solrelor.register.ui.dialogs.payment;

import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.ui.adapters.PayMethodAdapter;
import com.solrelor.register.ui.adapters.decorations.CustomDividerItemDecoration;
import com.solrelor.register.ui.dialogs.BaseDialogFragment;
import com.solrelor.register.ui.presenters.payment.PaymentTypesPresenter;
import com.solrelor.register.ui.viewimpl.AllowedPaymentTypesView;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.util.Util;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class ChoosePayMethodDialog extends BaseDialogFragment
        implements PayMethodAdapter.OnPaymentTypeSelectedListener, AllowedPaymentTypesView {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.title)
    CustomFontTextView mTitle;

    /**
     * Created in onCreateView and passed to the adapter, so the adapter's subscriptions end when
     * the dialog is destroyed.
     */
    private CompositeDisposable compositeDisposable;

    /**
     * The listener is kept in a plain field, not in the arguments, so a fragment the system
     * recreates comes back without it.
     */
    public static ChoosePayMethodDialog createInstance(OnMethodSelectListener onMethodSelectListener) {
        ChoosePayMethodDialog dlg = new ChoosePayMethodDialog();
        dlg.mOnMethodSelectListener = onMethodSelectListener;
        return dlg;
    }

    protected OnMethodSelectListener mOnMethodSelectListener;
    protected PayMethodAdapter mPayMethodAdapter;
    protected PaymentTypesPresenter paymentTypesPresenter = new PaymentTypesPresenter();

    @Override
    protected int getWidth() {
        // Half the screen width, for example 540 px on a screen 1080 px wide.
        return Util.getScreenWidth() / 2;
    }

    @OnClick(2131361996)
    @Optional
    public void onViewClicked() {
        if (mOnMethodSelectListener != null)
            mOnMethodSelectListener.onMethodCancel();
        dismissAllowingStateLoss();
    }

    @Override
    public void onPaymentTypeSelected(PaymentType paymentType) {
        // dismissAllowingStateLoss still closes the dialog after the host has saved its state.
        if(mOnMethodSelectListener != null) mOnMethodSelectListener.onMethodSelected(paymentType);
        dismissAllowingStateLoss();
    }

    @Override
    protected void onCreateView(View view) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));

        // Drawing a divider both above the first row and under the last row frames the list at the
        // top and the bottom.
        if (showDivider()) {
            CustomDividerItemDecoration decoration = new CustomDividerItemDecoration(mRecyclerView.getContext(), R.drawable.shape_divider_black_op12);
            decoration.setDrawAboveFirst(true);
            decoration.setDrawUnderLast(true);

            mRecyclerView.addItemDecoration(decoration);
        }

        compositeDisposable = new CompositeDisposable();

        mPayMethodAdapter = new PayMethodAdapter(mRecyclerView, compositeDisposable);
        mPayMethodAdapter.setPaymentTypeSelectedListener(this);

        mRecyclerView.setAdapter(mPayMethodAdapter);

        // The view is attached before the request so the presenter has somewhere to deliver its
        // result.
        paymentTypesPresenter.attachView(this);
        paymentTypesPresenter.showAllowedPaymentTypes();
    }

    @Override
    public void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }

    @Override
    public void showAllowedPaymentTypes(List<PaymentType> allowedTypes) {
        // Replaces the list content, which needs the adapter that onCreateView created.
        mPayMethodAdapter.setData(allowedTypes);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A back press or a touch outside the dialog also counts as a cancel for the listener.
        if (mOnMethodSelectListener != null) {
            mOnMethodSelectListener.onMethodCancel();
        }
        super.onCancel(dialog);
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.dialog_choose_pay_method;
    }

    /**
     * Hook that subclasses override to turn the list dividers on or off.
     */
    protected boolean showDivider() {
        return true;
    }
}
