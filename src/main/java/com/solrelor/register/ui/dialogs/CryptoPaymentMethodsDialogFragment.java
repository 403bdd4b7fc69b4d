/*
 * Lists crypto payment methods in a RecyclerView and forwards item clicks to a listener supplied
 * through setListener. The list comes from CryptoPaymentMethodsHelper when the view is created.
 * While the dialog is started, it listens on the default EventBus and closes itself when a
 * payment-success message arrives.
 */
package com.solrelor.register.ui.dialogs;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solrelor.register.R;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.ibox.products.CryptoPaymentMethodsHelper;
import com.solrelor.register.ui.adapters.catalog.CryptoPaymentMethodsAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CryptoPaymentMethodsDialogFragment extends BaseDialogFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Passed to the adapter only once, in onCreateView, so it must be set before the view is
     * created to receive clicks.
     */
    private CryptoPaymentMethodsAdapter.CryptoPaymentMethodClickListener listener;

    public static CryptoPaymentMethodsDialogFragment createInstance() {
        CryptoPaymentMethodsDialogFragment fragment = new CryptoPaymentMethodsDialogFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected void onCreateView(View fragmentView) {

        final CryptoPaymentMethodsAdapter adapter = new CryptoPaymentMethodsAdapter(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(adapter);

        adapter.setData(CryptoPaymentMethodsHelper.getSaleForMethods());
        adapter.setCryptoPaymentMethodClickListener(listener);
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.dialog_crypto_payment_methods;
    }

    public void setListener(CryptoPaymentMethodsAdapter.CryptoPaymentMethodClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so events arrive only while the dialog
        // is started; registering also delivers the latest sticky MessageEvent at once.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Because the subscription is sticky, a success posted before the dialog started still closes
     * it once it registers. Removing the sticky event stops it from reaching subscribers that
     * register later. Other message codes are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getMessageCode()) {
            case PAYMENT_SUCCESS:
                dismissAllowingStateLoss();
                if (event.isSticky()) {
                    EventBus.getDefault().removeStickyEvent(event);
                }
                break;
        }
    }
}
