/*
 * Lets the user pick a Bluetooth device, pair with it, and hand its address and name to a
 * listener, along with two auto-enable and auto-disable flags and a connection type. Arguments
 * only set the first state of the checkboxes and spinner. On resume the fragment asks
 * BluetoothStateHelper to turn Bluetooth on and, once it is on, asks the presenter for connected
 * devices. The BluetoothDeviceView callbacks build one shared list of headers and devices in
 * mAdapterData, and the end of the connected search starts the search for disconnected devices.
 * Tapping a device stops discovery and starts pairing, and a non-null paired device closes the
 * screen through BACK_TO_PREV_SCREEN on the EventBus.
 */
package com.solrelor.register.ui.pages.print.atol;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.drivers.atol.enums.ConnectionType;
import com.solrelor.register.ui.adapters.atol.DeviceAdapter;
import com.solrelor.register.ui.adapters.decorations.CustomDividerItemDecoration;
import com.solrelor.register.ui.adapters.spinner.SpinnerAdapterSimple;
import com.solrelor.register.ui.fragments.BaseFragment;
import com.solrelor.register.ui.presenters.BluetoothDevicePresenter;
import com.solrelor.register.ui.viewimpl.BluetoothDeviceView;
import com.solrelor.register.utils.bluetooth.BluetoothDeviceWrapper;
import com.solrelor.register.utils.bluetooth.BluetoothStateHelper;
import com.privevex.common.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CustomBluetoothSearchFragment extends BaseFragment implements DeviceAdapter.OnBluetoothSelectedListener, BluetoothDeviceView {
    public static final String ARG_BLUETOOTH_AUTOENABLE = "EXTRA_BLUETOOTH_AUTOENABLE";
    public static final String ARG_BLUETOOTH_AUTODISABLE = "EXTRA_BLUETOOTH_AUTODISABLE";
    public static final String ARG_BLUETOOTH_CONNECTION_TYPE = "EXTRA_BLUETOOTH_CONNECTION_TYPE";
    public static final String EXTRA_DEVICE_ADDRESS = "EXTRA_DEVICE_ADDRESS";
    public static final String EXTRA_DEVICE_NAME = "EXTRA_DEVICE_NAME";

    @BindView(R.id.cbBluetoothEnable)
    CheckBox mCbBluetoothEnable;
    @BindView(R.id.cbBluetoothDisable)
    CheckBox mCbBluetoothDisable;
    @BindView(R.id.spinnerConnectionType)
    AppCompatSpinner mSpinnerConnectionType;

    @BindView(R.id.listDevices)
    RecyclerView mRecyclerView;

    private DeviceAdapter mAdapter;
    private List<Object> mAdapterData;

    /**
     * Set only by newInstance and never put in the arguments bundle, so it is null on instances
     * made any other way; finishPairDevice checks for that.
     */
    protected OnBluetoothSettingsListener mOnBluetoothSettingsListener;
    protected SpinnerAdapterSimple<ConnectionType> mConnectionTypeSpinnerAdapter;


    /**
     * Attached in onCreateView and detached in onDestroyView; onResume reads its state so a search
     * starts only from NULL.
     */
    private BluetoothDevicePresenter mBluetoothDevicePresenter = new BluetoothDevicePresenter();

    /**
     * These two only seed the checkboxes; finishPairDevice reports the checkbox states, so the
     * user's changes win over the arguments.
     */
    boolean mIsAutoEnable = false;
    boolean mIsAutoDisable = false;
    /**
     * Seeds the spinner selection only; the reported type is whatever the spinner holds when
     * pairing ends.
     */
    ConnectionType mConnectionType = ConnectionType.SIMPLE;

    /**
     * Set when enabling Bluetooth fails and never reset, so every later onResume returns at once.
     */
    private boolean isAlreadyDisabled = false;

    /**
     * The connection type travels as an int code and is turned back into a ConnectionType in
     * onArguments.
     */
    public static CustomBluetoothSearchFragment newInstance(boolean isEnable, boolean isDisable, int connectionType,
                                                            OnBluetoothSettingsListener listener) {
        CustomBluetoothSearchFragment fragment = new CustomBluetoothSearchFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_BLUETOOTH_AUTOENABLE, isEnable);
        args.putBoolean(ARG_BLUETOOTH_AUTODISABLE, isDisable);
        args.putInt(ARG_BLUETOOTH_CONNECTION_TYPE, connectionType);
        fragment.setArguments(args);

        fragment.mOnBluetoothSettingsListener = listener;

        return fragment;
    }


    /**
     * Only the address is passed on; progress and locking of the list happen in startPairDevice.
     */
    @Override
    public void onBluetoothSelected(BluetoothDeviceWrapper device) {
        this.mBluetoothDevicePresenter.cancelDiscovery();
        this.mBluetoothDevicePresenter.pairDevice(device.getAddress());
    }


    @Override
    protected void onArguments(Bundle arguments) {
        this.mIsAutoEnable = arguments.getBoolean(ARG_BLUETOOTH_AUTOENABLE);
        this.mIsAutoDisable = arguments.getBoolean(ARG_BLUETOOTH_AUTODISABLE);
        // A missing key gives false for both flags and code 1 for the type; getByCode decides
        // which constant code 1 is.
        this.mConnectionType = ConnectionType.getByCode(arguments.getInt(ARG_BLUETOOTH_CONNECTION_TYPE, 1));
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.fptr_bluetooth_settings;
    }


    @Override
    protected void onCreateView(final View view, Bundle savedInstanceState) {
        // Attached before onResume can start a search, so the view callbacks have a target.
        mBluetoothDevicePresenter.attachView(this);

        // настрйка списка
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        mRecyclerView.addItemDecoration(new CustomDividerItemDecoration(mRecyclerView.getContext()));
        // The adapter exists only from here on, which is why showProgress, hideProgress and the
        // pairing callbacks check it for null.
        mAdapter = new DeviceAdapter(mRecyclerView);
        mAdapter.setOnBluetoothSelectedListener(this);
        mRecyclerView.setAdapter(mAdapter);

        mConnectionTypeSpinnerAdapter = new SpinnerAdapterSimple<>(
                mSpinnerConnectionType,
                Arrays.asList(ConnectionType.values()));

        mSpinnerConnectionType.setAdapter(mConnectionTypeSpinnerAdapter);
        // Rows come from ConnectionType.values() in declaration order, so row position equals
        // ordinal; a type with ordinal 2 selects the third row.
        mSpinnerConnectionType.setSelection(mConnectionType.ordinal());

        mCbBluetoothEnable.setChecked(mIsAutoEnable);
        mCbBluetoothDisable.setChecked(mIsAutoDisable);
    }


    @Override
    public void onDestroyView() {
        // Pairs with attachView in onCreateView and runs before super.onDestroyView.
        this.mBluetoothDevicePresenter.detachView();

        super.onDestroyView();
    }


    private void showError(String msg) {
        Util.showToast(msg);
    }


    @Override
    public void onResume() {
        super.onResume();

        // Если бл-ба была отключена
        if (isAlreadyDisabled) {
            return;
        }

        // Продолжаем, только если поиск не начат
        if (this.mBluetoothDevicePresenter.getCurrentState() != BluetoothDevicePresenter.State.NULL) {
            return;
        }

        // On success the connected-device search starts; on failure the flag blocks later retries,
        // a toast is shown and the screen asks to go back.
        BluetoothStateHelper.getInstance().prepareBluetooth(new BluetoothStateHelper.BluetoothEnabledListener() {
            @Override
            public void onBluetoothEnabled() {
                mBluetoothDevicePresenter.getConnectedList();
            }

            @Override
            public void onBluetoothDisabled() {
                // Ошибка включения Bluetooth
                isAlreadyDisabled = true;

                showError("Не удалось включить модуль Bluetooth");
                EventBus.getDefault().post(new MessageEvent(MessageEventCode.BACK_TO_PREV_SCREEN));
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();

        // Discovery stops whenever the screen is paused; onResume starts again only if the
        // presenter state is NULL.
        this.mBluetoothDevicePresenter.cancelDiscovery();
    }


    /**
     * Callers pair each show with a hide using the same string id: the search title for discovery
     * and the bonding title for pairing.
     */
    protected void showProgress(final int progressId) {
        if (mAdapter != null)
            mAdapter.showProgress(progressId);
    }


    protected void hideProgress(final int progressId) {
        if (mAdapter != null)
            this.mAdapter.hideProgress(progressId);
    }


    /**
     * startSearchConnectedDevice must run first, since it creates mAdapterData. Devices equal to
     * one already in the list are dropped, and the full list is passed to the adapter again after
     * each add. Devices added before startSearchDisconnectedDevice fall under the connected header
     * and later ones fall under the disconnected header. The synchronized methods share the
     * fragment's lock, so their list changes do not interleave.
     */
    @Override
    public synchronized void addDevice(BluetoothDeviceWrapper device) {
        if (mAdapterData.contains(device))
            return;

        mAdapterData.add(device);
        mAdapter.setData(mAdapterData);
    }

    /**
     * Each search starts a fresh list, so earlier results are dropped; the final order is
     * connected header, its devices, disconnected header, its devices.
     */
    @Override
    public synchronized void startSearchConnectedDevice() {
        mAdapterData = new ArrayList<Object>();
        mAdapterData.add(DeviceAdapter.HEADER_CONNECTED);

        mAdapter.setData(mAdapterData);
    }

    @Override
    public void finishSearchConnectedDevice() {
        // Chains the second phase so the disconnected search begins only after the connected one
        // ends.
        mBluetoothDevicePresenter.getDisconnectedList();
    }

    @Override
    public synchronized void startSearchDisconnectedDevice() {
        // Appends to the list from the connected phase, which keeps the connected section above
        // this header.
        mAdapterData.add(DeviceAdapter.HEADER_DISCONNECTED);
        mAdapter.setData(mAdapterData);

        showProgress(R.string.bluetooth_search_title_search);
    }

    @Override
    public void finishSearchDisconnectedDevice() {
        hideProgress(R.string.bluetooth_search_title_search);
    }

    /**
     * Same step as the success branch in onResume: load connected devices.
     */
    @Override
    public void onBluetoothEnabled() {
        mBluetoothDevicePresenter.getConnectedList();
    }

    @Override
    public void onBluetoothDisabled() {
        mBluetoothDevicePresenter.cancelDiscovery();
    }

    @Override
    public void startPairDevice(BluetoothDevice device) {
        showProgress(R.string.bluetooth_search_title_bounding);

        // Switched off until finishPairDevice switches it back on.
        if (this.mAdapter != null) {
            this.mAdapter.setEnable(false);
        }
    }

    @Override
    public void finishPairDevice(BluetoothDevice device) {
        hideProgress(R.string.bluetooth_search_title_bounding);

        if (this.mAdapter != null) {
            this.mAdapter.setEnable(true);
        }

        // With a null device the list stays open for another choice; otherwise the current
        // checkbox states and spinner item are reported and the screen asks to go back.
        if (device != null && this.mOnBluetoothSettingsListener != null) {
            this.mOnBluetoothSettingsListener.onBluetoothSettings(
                    device.getAddress(),
                    device.getName(),
                    mCbBluetoothEnable.isChecked(),
                    mCbBluetoothDisable.isChecked(),
                    this.mConnectionTypeSpinnerAdapter.getSelectedItem());
            EventBus.getDefault().post(new MessageEvent(MessageEventCode.BACK_TO_PREV_SCREEN));
        }
    }

    /**
     * Called once per successful pairing with the device address, name, both checkbox states and
     * the selected connection type.
     */
    public interface OnBluetoothSettingsListener {
        void onBluetoothSettings(String address, String name, boolean isAutoEnable, boolean isAutoDisable, ConnectionType connectionType);
    }
}
