/*
 * Lets the user pick how a card reader is reached: an optional USB entry first, then the Bluetooth
 * devices PaymentController returns. The reader type travels in the arguments by name and is
 * resolved back in onArguments. The list is built only once BluetoothStateHelper calls back after
 * prepareBluetooth, and each later callback rebuilds it. Choosing a row dismisses the dialog and
 * then hands the node to the listener given to createInstance.
 */
package com.solrelor.register.ui.dialogs.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrelor.register.R;
import com.solrelor.register.components.DeviceNode;
import com.solrelor.register.ui.adapters.DeviceNodeAdapter;
import com.solrelor.register.ui.adapters.decorations.CustomDividerItemDecoration;
import com.solrelor.register.ui.dialogs.BaseDialogFragment;
import com.solrelor.register.ui.pages.settings.payment.ReaderTypeConverter;
import com.solrelor.register.utils.bluetooth.BluetoothStateHelper;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.util.Util;

import ibox.pro.sdk.external.PaymentController;

import java.util.ArrayList;
import java.util.List;

public class BluetoothDevicesDialog extends BaseDialogFragment implements BluetoothStateHelper.BluetoothEnabledListener {

    protected static final String ARG_READER_NAME = "ARG_READER_NAME";

    @BindView(R.id.title_view)
    CustomFontTextView mTitleView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private PaymentController.ReaderType mReaderType = null;
    private DeviceNodeAdapter mDeviceNodeAdapter;

    private OnDeviceNodeSelectedListener mOnDeviceSelectedListener;

    @Override
    protected int getViewLayoutID() {
        return R.layout.dialog_bluethooth_devices;
    }

    @Override
    protected int getWidth() {
        // Width and height are both half the screen width, so the dialog is square; on a
        // 1280-pixel-wide screen it is 640 by 640.
        return Util.getScreenWidth() / 2;
    }

    @Override
    protected int getHeight() {
        return Util.getScreenWidth() / 2;
    }

    @OnClick(R.id.cancel_button)
    public void onViewClicked() {
        dismissAllowingStateLoss();
    }

    public static BluetoothDevicesDialog createInstance(PaymentController.ReaderType readerType,
                                                        OnDeviceNodeSelectedListener listener) {
        BluetoothDevicesDialog dialog = new BluetoothDevicesDialog();
        // A null readerType leaves the dialog without arguments, so mReaderType can stay null;
        // initView then titles the list "Undefined" and adds no USB row.
        if (readerType != null) {
            Bundle args = new Bundle();
            args.putString(ARG_READER_NAME, readerType.getName());
            dialog.setArguments(args);
        }
        dialog.mOnDeviceSelectedListener = listener;
        // Kept through the activity's recreation, as the app's fragments are, so the listener
        // held in the field still hears the pick.
        dialog.setRetainInstance(true);
        return dialog;
    }

    @Override
    protected void onArguments(Bundle args) {
        // Converts the stored type name back into the reader type.
        mReaderType = ReaderTypeConverter.getByTypeName(args.getString(ARG_READER_NAME));
    }

    @Override
    protected void onCreateView(View rootView) {
        // getInstance runs before prepareBluetooth, and its result is discarded. prepareBluetooth
        // receives this dialog, whose enabled and disabled callbacks fill the list.
        BluetoothStateHelper.getInstance();
        BluetoothStateHelper.prepareBluetooth(this);
    }

    private void initView() {
        String readerName = "Undefined";
        if (mReaderType != null) {
            readerName = ReaderTypeConverter.getReaderName(mReaderType);
        }
        String titleStr = Util.getString(R.string.title_select_device) + " (" + readerName + ")";
        mTitleView.setText(titleStr);

        // Devices come from the payment SDK for this activity, and the result may be null or
        // empty; either case adds no Bluetooth rows.
        ArrayList<BluetoothDevice> bluetoothDevices = PaymentController.getInstance().getBluetoothDevices(getActivity());
        // The USB row needs both a known reader type and one that supports USB.
        boolean hasUsb = mReaderType != null && mReaderType.isUsbSupported();
        List<DeviceNode> deviceNodes = new ArrayList<>();
        if (hasUsb) {
            deviceNodes.add(DeviceNode.createUsbDevice());
        }
        if (bluetoothDevices != null && !bluetoothDevices.isEmpty()) {
            for (BluetoothDevice device : bluetoothDevices) {
                DeviceNode node = new DeviceNode(device);
                deviceNodes.add(node);
            }
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        mRecyclerView.addItemDecoration(new CustomDividerItemDecoration(mRecyclerView.getContext()));

        // Each rebuild creates a fresh adapter that replaces the previous one on the view.
        mDeviceNodeAdapter = new DeviceNodeAdapter(mRecyclerView);
        mDeviceNodeAdapter.setData(deviceNodes);
        mDeviceNodeAdapter.setOnDeviceSelectedListener((node) -> {
            // The dialog is dismissed before the listener runs, and a missing listener makes the
            // pick a plain close.
            dismissAllowingStateLoss();
            if (mOnDeviceSelectedListener != null) {
                mOnDeviceSelectedListener.onDeviceSelected(node);
            }
        });
        mRecyclerView.setAdapter(mDeviceNodeAdapter);
    }

    @Override
    public void onBluetoothEnabled() {
        // Enabled and disabled both rebuild the same list, so what appears depends only on the
        // reader type and what PaymentController returns.
        initView();
    }

    @Override
    public void onBluetoothDisabled() {
        initView();
    }
}
