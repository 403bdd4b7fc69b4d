/*
 * Lets the user pick, connect, disconnect and configure a card reader during a card payment. When
 * the view is created, the fragment attaches itself to ReaderTypesPresenter and asks it to build
 * the reader list. The ReaderTypesView callbacks showReaderTypesList and hideReaderTypesList then
 * fill or hide the list and spinner views. User actions come back through the
 * OnReaderActionListener methods here, which write the choice into SettingProvider, refresh
 * whichever reader views the layout contains and post changes to other screens over the EventBus.
 */
package com.solrelor.register.ui.pages.bill.payment.card;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.enums.ReaderTypeWrapper;
import com.solrelor.register.components.events.DialogMessageEvent;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.ui.activities.BaseAppActivity;
import com.solrelor.register.ui.dialogs.BaseDialogFragment;
import com.solrelor.register.ui.dialogs.DialogFabric;
import com.solrelor.register.ui.fragments.BaseFragmentWithToolbar;
import com.solrelor.register.ui.pages.settings.payment.OnReaderActionListener;
import com.solrelor.register.ui.pages.settings.payment.ReaderListView;
import com.solrelor.register.ui.pages.settings.payment.ReaderSpinnerView;
import com.solrelor.register.ui.presenters.payment.ReaderTypesPresenter;
import com.solrelor.register.ui.viewimpl.ReaderTypesView;
import com.solrelor.register.utils.MarketUtil;
import com.privevex.common.util.Util;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectReaderTypeFragment extends BaseFragmentWithToolbar implements ReaderTypesView, OnReaderActionListener {

    /**
     * The layout may lack either view because both are bound as optional, so every use below is
     * null-checked first.
     */
    @BindView(R.id.reader_list_view)
    ReaderListView readerListView;

    @BindView(R.id.reader_spinner_view)
    ReaderSpinnerView readerSpinnerView;

    /**
     * There is one presenter per fragment instance; it is attached to each new view in
     * onCreateView and detached in onDestroyView.
     */
    protected ReaderTypesPresenter readerTypesPresenter = new ReaderTypesPresenter();

    /**
     * Takes no parameters; the empty Bundle still gives the fragment a non-null arguments object.
     */
    public static SelectReaderTypeFragment newInstance() {
        SelectReaderTypeFragment f = new SelectReaderTypeFragment();
        Bundle b = new Bundle();
        f.setArguments(b);
        return f;
    }

    @Override
    public int getHomeUpIconId() {
        return HomeIcon.CLOSE_BLACK.getIconRes();
    }

    @Override
    public void onCreateView(View rootView, Bundle savedInstanceState) {
        super.onCreateView(rootView, savedInstanceState);
        // The view is attached before initReaderTypeList, so the list callbacks that follow have a
        // view to draw into.
        readerTypesPresenter.attachView(this);
        readerTypesPresenter.initReaderTypeList();
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached before the base class tears down the view, so it drops this
        // view first.
        readerTypesPresenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void selected(ReaderTypeWrapper wrapper) {
        SettingProvider.getInstance().setReaderType(wrapper.getReaderType());

        if (SettingProvider.isIntegratedReader()) {
            EventBus.getDefault().post(new MessageEvent(MessageEventCode.READER_SWITCHED_TO_TTK));
        }
    }

    @Override
    public void connect(ReaderTypeWrapper wrapper) {
        BaseDialogFragment bluetoothDeviceDialog = DialogFabric.createBluetoothDeviceDialog(wrapper.getReaderType(), device -> {
            SettingProvider.getInstance().saveConfig(wrapper.getReaderType(), device.getAddress(), null);
            if (readerListView != null) {
                readerListView.update();
            }

            if (readerSpinnerView != null) {
                readerSpinnerView.update();
            }

            EventBus.getDefault().post(new MessageEvent(MessageEventCode.READER_CONNECTED));
        });
        EventBus.getDefault().post(new DialogMessageEvent(bluetoothDeviceDialog));
    }

    @Override
    public void disconnect(ReaderTypeWrapper wrapper) {
        SettingProvider.getInstance().removeReaderAddress(wrapper.getReaderType());

        if (readerListView != null) {
            readerListView.update();
        }

        if (readerSpinnerView != null) {
            readerSpinnerView.update();
        }
    }

    @Override
    public void accessCode(ReaderTypeWrapper wrapper) {
    }

    @Override
    public void config(ReaderTypeWrapper wrapper) {
        if (wrapper == ReaderTypeWrapper.SOFTPOS && Util.isNfcSupportedByDevice() && !Util.isTap2GoInstalled()) {
            MarketUtil.openTap2GoDownloadPage();
        } else {
            readerTypesPresenter.configSoftpos(getActivity());
        }
    }

    @OnClick(R.id.cancel_button)
    @Optional
    public void onViewClicked() {
        if (getActivity() instanceof BaseAppActivity) {
            BaseAppActivity appActivity = (BaseAppActivity) getActivity();
            if (appActivity == null) return;

            appActivity.onHome();
        }
    }

    @Override
    public void showReaderTypesList(List<ReaderTypeWrapper> items, ReaderTypeWrapper currentItem) {
        if (readerListView != null) {
            readerListView.init(items, this);
            readerListView.setCurrent(currentItem);
        }

        if (readerSpinnerView != null) {
            readerSpinnerView.init(items);
            readerSpinnerView.setCurrent(currentItem);
            readerSpinnerView.setOnReaderListener(this);
        }
    }

    @Override
    public void hideReaderTypesList() {
        if (readerListView != null) {
            readerListView.setVisibility(View.GONE);
        }

        if (readerSpinnerView != null) {
            readerSpinnerView.setVisibility(View.GONE);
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

    @Override
    protected int getViewLayoutID() {
        return R.layout.fragment_payment_select_reader_type;
    }
}
