/*
 * Shows a refund dialog for one Document and passes user actions to an OrderRefundPresenter, which
 * drives the dialog back through the OrderRefundView methods. The document comes in through the
 * arguments bundle in onArguments and must be set before onViewCreated builds the presenter with
 * it. Setup injects the EventBus, then the presenter, and only then attaches the presenter.
 * Throttled refund button clicks send the reason text to the presenter. The presenter can fill a
 * spinner of fiscal refund modes (later picks go back to it), post a sticky refund event, show an
 * update error or close the dialog.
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
import com.solrelor.register.dao.Document;
import com.solrelor.register.di.AppComponent;
import com.solrelor.register.ui.adapters.spinner.SpinnerAdapterArrowRight;
import com.solrelor.register.ui.dialogs.BaseDialogFragmentWithToolbar;
import com.solrelor.register.ui.presenters.orders.OrderRefundPresenter;
import com.solrelor.register.ui.viewimpl.order.OrderRefundView;
import com.solrelor.register.ui.views.CustomButton;
import com.solrelor.register.ui.views.SpinnerWithHintView;
import com.solrelor.register.ui.views.input.TextInput;
import com.privevex.common.util.Util;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class OrderRefundDialog extends BaseDialogFragmentWithToolbar implements OrderRefundView {
    /**
     * Bundle key for the parcelled document; newInstance writes it and onArguments reads it back.
     */
    private static final String ARG_DOCUMENT = "ARG_DOCUMENT";

    @BindView(R.id.ti_dg_order_reason_refund) TextInput reasonRefundTextInput;
    @BindView(R.id.swhv_dg_order_refund_type) SpinnerWithHintView refundTypeSpinner;
    @BindView(R.id.bt_dg_order_refund) CustomButton refundButton;

    private Document document;
    /**
     * Holds the refund button click subscription so onDestroyView can end it in one call.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private OrderRefundPresenter presenter;

    @Inject EventBus eventBus;

    /**
     * Stores the document as a Parcelable and the refund title string resource under
     * "arg_title_id", so the fragment has its arguments before it is shown.
     */
    public static OrderRefundDialog newInstance(Document document) {
        OrderRefundDialog fragment = new OrderRefundDialog();
        Bundle args = new Bundle();
        args.putParcelable(ARG_DOCUMENT, document);
        args.putInt("arg_title_id", R.string.order_refund_title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getViewLayoutID() {return R.layout.order_refund_dialog;}

    @Override
    protected void onArguments(Bundle arguments) {
        super.onArguments(arguments);
        // getParcelable gives null if the key is absent, and the presenter would then be built
        // with null.
        this.document = arguments.getParcelable(ARG_DOCUMENT);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a context the application component can't be reached, so setup stops here and no
        // presenter or click subscription is created.
        if(getContext() == null)return;

        AppComponent appComponent = ((AppBase) getContext().getApplicationContext()).getAppComponent();
        appComponent.inject(this);

        // The presenter is injected before onFirstViewAttach, so its dependencies are in place
        // when it starts calling back into this view.
        presenter = new OrderRefundPresenter(this.document);
        appComponent.inject(presenter);

        presenter.onFirstViewAttach(this);
        reasonRefundTextInput.clearFocus();
        // The reason input is hidden, but its current text is still read and passed on each refund
        // click.
        reasonRefundTextInput.setVisibility(View.GONE);
        refundTypeSpinner.setHint(Util.getString(R.string.order_refund_type_hint));

        // throttleFirst passes a click and drops the rest for two seconds after it: taps at 0 s, 1
        // s and 2.5 s send only the 0 s and 2.5 s taps to the presenter.
        compositeDisposable.add(RxView.clicks(refundButton).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(unit -> presenter.onRefundClick(reasonRefundTextInput.getText())));
    }

    @Override public int getHomeUpIconId() {return Util.isMobile()? HomeIcon.CLOSE_BLACK.getIconRes(): 0;}

    @Override public void onDestroyView() {
        // Disposing first stops click events from reaching the presenter once it is detached.
        compositeDisposable.dispose();
        presenter.detachView();
        super.onDestroyView();
    }

    @Override public void setFiscalBlockVisible(boolean isVisible) {
        // INVISIBLE rather than GONE keeps the spinner's space in the layout while it is hidden.
        refundTypeSpinner.setVisibility(isVisible? View.VISIBLE: View.INVISIBLE);
    }

    /**
     * Each call sets a new adapter and a new anonymous listener whose skipClick starts false, so
     * the first callback after every call is dropped.
     */
    @Override public void showFiscalTypes(List<String> fiscalModes, int selectedRefundMode) {
        if(getContext() == null)return;

        refundTypeSpinner.setAdapter(new SpinnerAdapterArrowRight<>(refundTypeSpinner.getSpinner(),
                fiscalModes));

        refundTypeSpinner.setSelection(selectedRefundMode);
        refundTypeSpinner.setSelectionChangeListener(new AdapterView.OnItemSelectedListener() {
            // The first callback comes from the initial selection, not from the user
            private boolean skipClick;
            @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!skipClick) {
                    skipClick = true;
                    return;
                }

                // Later positions go to the presenter as indexes into fiscalModes.
                presenter.onFiscalModeSelected(position);
            }

            @Override public void onNothingSelected(AdapterView<?> parent) {}
        });
    }

    @Override public void showFiscalRefund() {
        // A sticky post keeps the event on the bus, so a subscriber that registers later still
        // receives the latest RefundMessageEvent.
        eventBus.postSticky(new RefundMessageEvent());
    }

    @Override public void close() {dismiss();}

    @Override public void showErrorOrderUpdate() {Util.showToast(R.string.error_order_update);}

    @Override public int getToolbarResId() {return R.id.toolbar;}

    @Override public int getTitleToolbarResId() {return R.id.toolbar_title;}
}
