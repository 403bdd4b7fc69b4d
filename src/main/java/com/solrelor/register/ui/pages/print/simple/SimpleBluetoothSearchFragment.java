/*
 * Lets the user pick a Bluetooth device, pairs with it, and reports its address and name to a
 * listener. onResume asks BluetoothStateHelper to enable Bluetooth, then the presenter drives the
 * rest through the BluetoothDeviceView callbacks. startSearchConnectedDevice creates a fresh list
 * with the connected header and addDevice appends results. finishSearchConnectedDevice starts the
 * disconnected search, whose start appends a second header and shows progress. A tap cancels
 * discovery and pairs the device, and finishPairDevice reports a non-null device and posts
 * BACK_TO_PREV_SCREEN.
 */
package com.solrelor.register.ui.pages.print.simple;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.ui.adapters.atol.DeviceAdapter;
import com.solrelor.register.ui.adapters.decorations.CustomDividerItemDecoration;
import com.solrelor.register.ui.fragments.BaseFragmentWithToolbar;
import com.solrelor.register.ui.pages.print.OnCancelSettingsListener;
import com.solrelor.register.ui.presenters.BluetoothDevicePresenter;
import com.solrelor.register.ui.viewimpl.BluetoothDeviceView;
import com.solrelor.register.utils.bluetooth.BluetoothDeviceWrapper;
import com.solrelor.register.utils.bluetooth.BluetoothStateHelper;
import com.privevex.common.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SimpleBluetoothSearchFragment extends BaseFragmentWithToolbar implements DeviceAdapter.OnBluetoothSelectedListener, BluetoothDeviceView {
    @BindView(R.id.listDevices)
    RecyclerView mRecyclerView;

    private DeviceAdapter mAdapter;
    /**
     * Null until startSearchConnectedDevice runs, so addDevice and startSearchDisconnectedDevice
     * depend on that call coming first. The same list instance is handed to setData on each
     * change.
     */
    private List<Object> mAdapterData;
    /**
     * Attached in onCreateView and detached in onDestroyView.
     */
    private BluetoothDevicePresenter mBluetoothDevicePresenter = new BluetoothDevicePresenter();
    /**
     * Set when enabling Bluetooth fails and never reset. It stops later resumes from retrying
     * while the screen is being left.
     */
    private boolean isAlreadyDisabled = false;

    /**
     * The listeners are stored only in fields, not in the Bundle. Both are null-checked before
     * use.
     */
    public static SimpleBluetoothSearchFragment newInstance(OnSimpleBluetoothDeviceListener onDeviceSelectedListener, OnCancelSettingsListener onCancelListener) {
        Bundle args = new Bundle();
        SimpleBluetoothSearchFragment fragment = new SimpleBluetoothSearchFragment();
        fragment.setArguments(args);
        fragment.mOnBluetoothSettingsListener = onDeviceSelectedListener;
        fragment.onCancelListener = onCancelListener;
        return fragment;
    }

    /**
     * Discovery is cancelled before pairing starts.
     */
    @Override
    public void onBluetoothSelected(BluetoothDeviceWrapper device) {
        mBluetoothDevicePresenter.cancelDiscovery();
        mBluetoothDevicePresenter.pairDevice(device.getAddress());
    }

    protected OnSimpleBluetoothDeviceListener mOnBluetoothSettingsListener;
    protected OnCancelSettingsListener onCancelListener;

    public interface OnSimpleBluetoothDeviceListener {
        void onSimpleBluetoothSettings(String address, String name);
    }

    @Override
    public int getHomeUpIconId() {
        return HomeIcon.CLOSE_WHITE.getIconRes();
    }

    /**
     * Reports the cancel to the listener before the default navigation runs.
     */
    @Override
    public void onNavigationClick() {
        if (onCancelListener != null) {
            onCancelListener.onCancelSettings(true);
        }
        super.onNavigationClick();
    }

    @Override
    public void onCreateView(View view, Bundle savedInstanceState) {
        super.onCreateView(view, savedInstanceState);
        mBluetoothDevicePresenter.attachView(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        mRecyclerView.addItemDecoration(new CustomDividerItemDecoration(mRecyclerView.getContext()));
        mAdapter = new DeviceAdapter(mRecyclerView);
        mAdapter.setOnBluetoothSelectedListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onDestroyView() {
        if (mBluetoothDevicePresenter != null) {
            mBluetoothDevicePresenter.detachView();
        }
        super.onDestroyView();
    }

    private void showError(String message) {
        Util.showToast(message);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isAlreadyDisabled) return;
        // A search starts only while the presenter reports State.NULL. A resume during or after a
        // search does not restart it.
        if (mBluetoothDevicePresenter.getCurrentState() != BluetoothDevicePresenter.State.NULL) return;
        BluetoothStateHelper.getInstance().prepareBluetooth(new BluetoothStateHelper.BluetoothEnabledListener() {
            @Override
            public void onBluetoothEnabled() {
                mBluetoothDevicePresenter.getConnectedList();
            }

            @Override
            public void onBluetoothDisabled() {
                isAlreadyDisabled = true;
                showError("Не удалось включить модуль Bluetooth");
                EventBus.getDefault().post(new MessageEvent(MessageEventCode.BACK_TO_PREV_SCREEN));
            }
        });
    }

    /**
     * Back press reports a cancel exactly like the close icon.
     */
    @Override
    public boolean onBackPressed() {
        if (onCancelListener != null) {
            onCancelListener.onCancelSettings(true);
        }
        return super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        mBluetoothDevicePresenter.cancelDiscovery();
    }

    /**
     * Both progress helpers do nothing until onCreateView has created the adapter.
     */
    protected void showProgress(int resId) {
        if (mAdapter != null) mAdapter.showProgress(resId);
    }

    protected void hideProgress(int resId) {
        if (mAdapter != null) mAdapter.hideProgress(resId);
    }

    /**
     * Synchronized on the fragment, like the start methods, so appends cannot interleave with the
     * list being replaced. Duplicates are filtered with contains, which relies on the wrapper's
     * equals.
     */
    @Override
    public synchronized void addDevice(final BluetoothDeviceWrapper device) {
        if (!mAdapterData.contains(device)) {
            mAdapterData.add(device);
            mAdapter.setData(mAdapterData);
        }
    }

    /**
     * A new list replaces the old one, so a repeated search starts clean instead of appending to
     * stale results.
     */
    @Override
    public synchronized void startSearchConnectedDevice() {
        mAdapterData = new ArrayList<>();
        mAdapterData.add(DeviceAdapter.HEADER_CONNECTED);
        mAdapter.setData(mAdapterData);
    }

    @Override
    public void finishSearchConnectedDevice() {
        mBluetoothDevicePresenter.getDisconnectedList();
    }

    /**
     * Appends to the connected results, for example giving [HEADER_CONNECTED, devA,
     * HEADER_DISCONNECTED], and later disconnected devices follow that second header. The progress
     * row stays until finishSearchDisconnectedDevice.
     */
    @Override
    public synchronized void startSearchDisconnectedDevice() {
        mAdapterData.add(DeviceAdapter.HEADER_DISCONNECTED);
        mAdapter.setData(mAdapterData);
        showProgress(R.string.bluetooth_search_title_search);
    }

    @Override
    public void finishSearchDisconnectedDevice() {
        hideProgress(R.string.bluetooth_search_title_search);
    }

    /**
     * Restarts the whole search from the connected list.
     */
    @Override
    public void onBluetoothEnabled() {
        mBluetoothDevicePresenter.getConnectedList();
    }

    @Override
    public void onBluetoothDisabled() {
        mBluetoothDevicePresenter.cancelDiscovery();
    }

    /**
     * Taps are disabled while pairing, so a second device cannot be chosen mid-pair.
     */
    @Override
    public void startPairDevice(BluetoothDevice device) {
        showProgress(R.string.bluetooth_search_title_bounding);
        if(mAdapter != null) mAdapter.setEnable(false);
    }

    /**
     * A null device only restores progress and taps, and the screen stays open for another choice.
     * A non-null device is reported and the screen is left.
     */
    @Override
    public void finishPairDevice(BluetoothDevice device) {
        hideProgress(R.string.bluetooth_search_title_bounding);
        if(mAdapter != null) mAdapter.setEnable(true);
        if (device != null && (mOnBluetoothSettingsListener != null)) {
            mOnBluetoothSettingsListener.onSimpleBluetoothSettings(device.getAddress(), device.getName());
            EventBus.getDefault().post(new MessageEvent(MessageEventCode.BACK_TO_PREV_SCREEN));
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
        return R.layout.fptr_bluetooth_simple_settings;
    }

}
