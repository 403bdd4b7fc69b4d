/*
 * Lets the user abort an order by entering a reason and, when the presenter enables it, picking a
 * fiscal refund type from a spinner. The order arrives through the fragment arguments, is read in
 * onArguments, and is handed to a new OrderAbortPresenter in onViewCreated after dependency
 * injection. From then on the presenter drives the screen through the OrderAbortView callbacks: it
 * fills and toggles the spinner, reports errors, closes the dialog and triggers a fiscal refund,
 * which here means posting a sticky RefundMessageEvent. Refund button clicks are throttled and
 * forwarded with the current reason text, and onDestroyView disposes the click subscription and
 * detaches the presenter.
 */
package com.solrelor.register.ui.pages.orders;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.jakewharton.rxbinding3.view.RxView;
import com.solrelor.register.AppBase;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.components.events.RefundMessageEvent;
import com.solrelor.register.dao.Order;
import com.solrelor.register.di.AppComponent;
import com.solrelor.register.ui.adapters.spinner.SpinnerAdapterArrowRight;
import com.solrelor.register.ui.dialogs.BaseDialogFragmentWithToolbar;
import com.solrelor.register.ui.presenters.orders.OrderAbortPresenter;
import com.solrelor.register.ui.viewimpl.order.OrderAbortView;
import com.solrelor.register.ui.views.CustomButton;
import com.solrelor.register.ui.views.SpinnerWithHintView;
import com.solrelor.register.ui.views.input.TextInput;
import com.privevex.common.ui.views.toolbar.ToolbarPresenter;
import com.privevex.common.util.Util;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class OrderAbortDialog extends BaseDialogFragmentWithToolbar implements OrderAbortView {
    /**
     * Bundle key shared by newInstance, which writes the order, and onArguments, which reads it
     * back; both must use the same key.
     */
    private static final String ARG_ORDER = "ARG_ORDER";
    /**
     * Fragment tag that callers pass to show(), as OrderDetailFragment does when opening this
     * dialog.
     */
    public final static String TAG_TRANSACTION = "ORDER_REFUND_DIALOG_TAG_TRANSACTION";

    /**
     * The order travels as a Parcelable argument rather than a constructor parameter, so the
     * framework can restore it when it recreates the fragment.
     */
    public static OrderAbortDialog newInstance(Order order) {
        OrderAbortDialog orderAbortDialog = new OrderAbortDialog();
        Bundle arguments = new Bundle();
        arguments.putParcelable(ARG_ORDER, order);
        orderAbortDialog.setArguments(arguments);
        return orderAbortDialog;
    }

    @Inject
    EventBus eventBus;
    @BindView(R.id.ti_dg_order_reason_refund)
    TextInput reasonRefundTextInput;
    @BindView(R.id.swhv_dg_order_refund_type)
    SpinnerWithHintView refundTypeSpinner;
    @BindView(R.id.bt_dg_order_refund)
    CustomButton refundButton;

    /**
     * Holds the refund button click subscription; it is disposed in onDestroyView.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private Order order;
    private OrderAbortPresenter presenter;

    @Override
    protected void onArguments(Bundle args) {
        super.onArguments(args);
        order = args.getParcelable(ARG_ORDER);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without a context the application component can't be reached, so injection and presenter
        // setup are skipped entirely.
        if (getContext() == null) {
            return;
        }

        final AppComponent appComponent = ((AppBase) getContext().getApplicationContext()).getAppComponent();
        // The dialog is injected first so eventBus is set before the presenter can call back into
        // showFiscalRefund; the presenter gets its own injection before onFirstViewAttach, which
        // hands it this view.
        appComponent.inject(this);
        presenter = new OrderAbortPresenter(order);
        appComponent.inject(presenter);
        presenter.onFirstViewAttach(this);

        initTitle();
        reasonRefundTextInput.clearFocus();
        // throttleFirst lets the first click through and drops further clicks for 2 seconds, so a
        // double tap sends a single refund request; the reason text is read at click time.
        compositeDisposable.add(RxView.clicks(refundButton)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(v -> presenter.onRefundClick(reasonRefundTextInput.getText())));
    }

    @Override
    public int getHomeUpIconId() {
        // On other devices 0 is returned, so no icon resource id is supplied.
        return Util.isMobile() ? HomeIcon.CLOSE_BLACK.getIconRes() : 0;
    }

    @Override
    public void onDestroyView() {
        // Disposing the clicks first stops any refund request from reaching the presenter after it
        // is detached.
        compositeDisposable.dispose();
        presenter.detachView();
        super.onDestroyView();
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.order_refund_dialog;
    }

    @Override
    public void setFiscalBlockVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the spinner's space in the layout, so hiding it does
        // not shift the views around it.
        refundTypeSpinner.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showFiscalTypes(List<String> types, int selectedPosition) {
        if (getContext() == null) {
            return;
        }

        // A new adapter is built on each call, replacing whatever list was shown before.
        SpinnerAdapterArrowRight<String> adapter = new SpinnerAdapterArrowRight<>(refundTypeSpinner.getSpinner(), types);
        refundTypeSpinner.setAdapter(adapter);
        // The selection is applied before the listener is attached, and the listener still expects
        // one initial callback from it.
        refundTypeSpinner.setSelection(selectedPosition);
        refundTypeSpinner.setSelectionChangeListener(new AdapterView.OnItemSelectedListener() {
            // The first callback comes from the initial selection, not from the user
            private boolean skipClick;

            // Swallows exactly one callback, then forwards every later one; e.g. with
            // selectedPosition 1 the first call (position 1) is ignored, and a user picking
            // position 0 then calls onFiscalModeSelected(0).
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                if (!skipClick) {
                    skipClick = true;
                    return;
                }
                presenter.onFiscalModeSelected(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    @Override
    public void showFiscalRefund() {
        // Posted as sticky so a subscriber that registers after this call still receives the
        // event.
        eventBus.postSticky(new RefundMessageEvent());
    }

    @Override
    public void close() {
        // dismissAllowingStateLoss lets the presenter close the dialog even after the host has
        // saved its state, where plain dismiss would throw.
        dismissAllowingStateLoss();
    }

    @Override
    public void showErrorOrderUpdate() {
        Util.showToast(R.string.error_order_update);
    }

    /**
     * If no toolbar presenter is available the title is simply left unset.
     */
    public void initTitle() {
        ToolbarPresenter presenter = getToolbarPresenter();
        if (presenter != null) {
            presenter.setTitle(R.string.order_abort_title);
        }
    }

    @Override
    public int getTitleToolbarResId() {
        return R.id.toolbar_title;
    }

    @Override
    public int getToolbarResId() {
        return com.esafirm.rximagepicker.R.id.toolbar;
    }
}
