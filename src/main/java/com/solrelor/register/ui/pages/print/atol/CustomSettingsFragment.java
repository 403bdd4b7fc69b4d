/*
 * Lets the user pick a fiscal printer model, a Bluetooth or USB link and a device, keeping every
 * choice in one DeviceSettings object that is read from and written back as XML. The settings come
 * from the fragment arguments, or from saved state when the view is re-created.
 * createOptionsAdapter turns them into three rows: a model spinner, a port spinner and a device
 * row. Tapping the device row opens a Bluetooth search screen after a permission check, or a USB
 * search dialog, and their callbacks write the chosen device into both the row and the settings.
 * Saving hands the XML to the settings listener, records the device in PrinterStorage and posts a
 * back-navigation event; for USB it first waits for the USB permission result.
 */
package com.solrelor.register.ui.pages.print.atol;

import android.hardware.usb.UsbDevice;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.atol.drivers.fptr.settings.DeviceSettings;
import com.atol.drivers.fptr.settings.OptionItem;
import com.atol.drivers.fptr.settings.OptionItemDevice;
import com.atol.drivers.fptr.settings.OptionItemSpinner;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.events.DialogMessageEvent;
import com.solrelor.register.components.events.FragmentMessageEvent;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.drivers.DeviceModel;
import com.solrelor.register.drivers.atol.enums.ConnectionType;
import com.solrelor.register.ui.adapters.atol.OptionItemRArrayAdapter;
import com.solrelor.register.ui.fragments.BaseFragmentWithToolbar;
import com.solrelor.register.ui.pages.print.OnCancelSettingsListener;
import com.solrelor.register.utils.usb.AppUsbManager;
import com.solrelor.register.utils.usb.AtolUsbPermissionData;
import com.solrelor.register.utils.usb.UsbPermissionData;
import com.solrelor.register.utils.usb.UsbPermissionListener;
import com.solrelor.register.utils.permission.AppPermissionHelper;
import com.privevex.common.components.MessageItem;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;
import com.obnolor.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the click listener for the option rows and as the result listener for both device
 * searches, so all device choices come back into this one settings object.
 */
public class CustomSettingsFragment extends BaseFragmentWithToolbar implements OptionItemRArrayAdapter.OnItemClickListener,
        CustomBluetoothSearchFragment.OnBluetoothSettingsListener, CustomUSBSearchDialog.OnUsbDeviceSelectedListener {

    /**
     * Bundle key for the settings XML, used both in the arguments and in the saved instance state.
     */
    public static final String ECR_DEVICE_SETTINGS = "ECR_DEVICE_SETTINGS";
    /**
     * newInstance never puts this extra or the next one, so the defaults read in onArguments
     * apply.
     */
    public static final String EXTRA_ECR_SHOW_NP_MODELS = "EXTRA_ECR_SHOW_NP_MODELS";
    public static final String EXTRA_ECR_SHOW_OLD_MODELS = "EXTRA_ECR_SHOW_OLD_MODELS";

    private static final int REQUEST_SELECT_DEVICE = 1;

    public interface OnAtolSettingsListener {
        void onAtolSettingsChanged(String data);
    }

    @BindView(com.solrelor.register.R.id.layout_main)
    ViewGroup mLayoutMain;
    @BindView(com.solrelor.register.R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(com.solrelor.register.R.id.btnSave)
    Button mBtnSave;
    @BindView(R.id.cancel_button)
    Button mBtnCancel;

    private AppUsbManager mAppUsbManager;
    private UsbPermissionData mUsbPermissionData;

    /**
     * Filled by createOptionsAdapter in the order Model, Port, Device; the adapter shows this same
     * list, and the device callbacks index into it with selectDeviceIndex.
     */
    private List<OptionItem> options = null;
    private OptionItemRArrayAdapter optionsAdapter;

    /**
     * Position of the device row, recorded when it is tapped; onBluetoothSettings and
     * onDeviceSelected use it to find the row to update.
     */
    private int selectDeviceIndex = 0;

    /**
     * Kept so onItemClick can read the current port without searching the option list.
     */
    private OptionItemSpinner spinnerPort;
    protected DeviceSettings mDeviceSettings = new DeviceSettings();

    protected OnCancelSettingsListener onCancelListener;
    protected OnAtolSettingsListener mOnSettingsChangeListener;

    /**
     * Both initial values are replaced in onArguments, where missing extras give new models shown
     * and old models hidden.
     */
    private boolean showNewModels = false;
    private boolean showOldModels = true;

    /**
     * The listeners are set on the instance rather than put in the bundle, so a fragment the
     * system re-creates from its arguments has them null; cancel and onSaveProceed check for that.
     */
    public static CustomSettingsFragment newInstance(final String data, final OnAtolSettingsListener listener,
                                                     final OnCancelSettingsListener cancelListener) {
        final CustomSettingsFragment fragment = new CustomSettingsFragment();

        final Bundle arguments = new Bundle();
        arguments.putString(ECR_DEVICE_SETTINGS, data);
        arguments.putInt("ARG_TITLE_STRING_ID", com.solrelor.register.R.string.settings_fr);
        fragment.setArguments(arguments);

        fragment.mOnSettingsChangeListener = listener;
        fragment.onCancelListener = cancelListener;
        return fragment;
    }

    @Override
    public int getHomeUpIconId() {
        return HomeIcon.CLOSE_BLACK.getIconRes();
    }

    @Override
    public void onNavigationClick() {
        cancel();
    }

    @Override
    protected void onArguments(final Bundle args) {
        showNewModels = args.getBoolean(EXTRA_ECR_SHOW_NP_MODELS, true);
        showOldModels = args.getBoolean(EXTRA_ECR_SHOW_OLD_MODELS, false);
        final String data = args.getString(ECR_DEVICE_SETTINGS);
        // Empty or missing XML leaves the default DeviceSettings in place.
        if (!TextUtils.isEmpty(data)) {
            mDeviceSettings.fromXML(data);
        }
    }

    @Override
    public void onCreateView(final View view, final Bundle savedInstanceState) {
        super.onCreateView(view, savedInstanceState);

        if (Util.isTablet()) {
            mLayoutMain.getLayoutParams().width = Util.getDialogWidth();
            mLayoutMain.getLayoutParams().height = Util.getDialogHeight();
        }

        // Saved state is applied after onArguments, so edits made before the view was re-created
        // win over the original arguments.
        if (savedInstanceState != null) {
            showNewModels = savedInstanceState.getBoolean(EXTRA_ECR_SHOW_NP_MODELS, true);
            showOldModels = savedInstanceState.getBoolean(EXTRA_ECR_SHOW_OLD_MODELS, false);
            final String savedData = savedInstanceState.getString(ECR_DEVICE_SETTINGS);
            if (!TextUtils.isEmpty(savedData)) {
                mDeviceSettings.fromXML(savedData);
            }
        }

        // Must run after the settings are loaded, since it preselects the spinners from them, and
        // before the adapter is built, since it creates the options list.
        createOptionsAdapter();

        optionsAdapter = new OptionItemRArrayAdapter(mRecyclerView, options);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        mRecyclerView.setAdapter(optionsAdapter);
        optionsAdapter.setOnItemClickListener(this);

        // Only wired when the layout binds a cancel button.
        if (mBtnCancel != null) {
            mBtnCancel.setOnClickListener(v -> cancel());
        }

        mBtnSave.setOnClickListener(v -> save());
    }

    private void cancel() {
        // The cancel listener is told first, then the back event is posted, so the caller sees the
        // cancel before the screen goes away.
        if (null != onCancelListener) onCancelListener.onCancelSettings(true);
        EventBus.getDefault().post(new MessageEvent(MessageEventCode.BACK_TO_PREV_SCREEN));
    }

    private void save() {
        // After createOptionsAdapter this holds the spinner value, "USB" or "BLUETOOTH".
        final String port = mDeviceSettings.get("Port");
        AppLogger.log("port = " + port);
        // On USB, saving waits for the permission check, and the listener from
        // getUsbPermissionListener continues with "USB" as the address.
        if (port.equalsIgnoreCase("USB")) {
            mAppUsbManager = new AppUsbManager(Util.getApplicationContext());
            mUsbPermissionData = new AtolUsbPermissionData("АТОЛ", getUsbPermissionListener());
            mAppUsbManager.checkUsbPermission((AtolUsbPermissionData) mUsbPermissionData);
        } else {
            final String address = mDeviceSettings.get("MACAddress");
            onSaveProceed(address);
        }
    }

    /**
     * The listener gets the full XML first, then PrinterStorage records the model, address and
     * device name, and only then does the screen close.
     */
    private void onSaveProceed(final String address) {
        if (null != mOnSettingsChangeListener) {
            mOnSettingsChangeListener.onAtolSettingsChanged(getResultData());
        }

        PrinterStorage.getInstance().saveDeviceSettings(DeviceModel.ATOL, address, mDeviceSettings.get("DeviceName"));

        EventBus.getDefault().post(new MessageEvent(MessageEventCode.BACK_TO_PREV_SCREEN));
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // Written before super so the current edits, not the original arguments, are restored in
        // onCreateView.
        outState.putString(ECR_DEVICE_SETTINGS, getResultData());
        super.onSaveInstanceState(outState);
    }

    private void createOptionsAdapter() {

        options = new ArrayList<>();
        final LinkedList<Object> strings = new LinkedList<>();
        final LinkedList<Object> values = new LinkedList<>();

        // Labels and codes are added in matching order, so the spinner pairs each label with the
        // code at the same position; when both groups are on, the old models follow the new ones
        // in both lists.
        if (showNewModels) {
            strings.add("АТОЛ 11Ф");
            strings.add("АТОЛ 15Ф");
            strings.add("АТОЛ 22Ф");
            strings.add("АТОЛ 25Ф");
            strings.add("АТОЛ 30Ф");
            strings.add("АТОЛ 42ФC");
            strings.add("АТОЛ 52Ф");
            strings.add("АТОЛ 55Ф");
            strings.add("АТОЛ 60Ф");
            strings.add("АТОЛ 77Ф");
            strings.add("АТОЛ 90Ф");
            strings.add("ЭВОТОР СТ2Ф");
            strings.add("ЭВОТОР СТ3Ф");
            strings.add("Казначей ФА");

            values.add(String.valueOf(67));
            values.add(String.valueOf(78));
            values.add(String.valueOf(63));
            values.add(String.valueOf(57));
            values.add(String.valueOf(61));
            values.add(String.valueOf(77));
            values.add(String.valueOf(64));
            values.add(String.valueOf(62));
            values.add(String.valueOf(75));
            values.add(String.valueOf(69));
            values.add(String.valueOf(72));
            values.add(String.valueOf(74));
            values.add(String.valueOf(79));
            values.add(String.valueOf(76));

        }

        if (showOldModels) {
            strings.add("FPrint-02К / ЕНВД");
            strings.add("FPrint-03К / ЕНВД");
            strings.add("FPrint-88К / ЕНВД");
            strings.add("FPrint-5200К / ЕНВД");
            strings.add("FPrint-55ПТК / К / ЕНВД");
            strings.add("FPrint-11ПТК / К / ЕНВД");
            strings.add("FPrint-22ПТК / К / ЕНВД");
            strings.add("FPrint-77ПТК / ЕНВД");
            strings.add("FPrintPay-01ПТК / ЕНВД");
            strings.add("FPrint-30ЕНВД");

            values.add(String.valueOf(30));
            values.add(String.valueOf(31));
            values.add(String.valueOf(32));
            values.add(String.valueOf(35));
            values.add(String.valueOf(47));
            values.add(String.valueOf(51));
            values.add(String.valueOf(52));
            values.add(String.valueOf(53));
            values.add(String.valueOf(54));
            values.add(String.valueOf(73));
        }

        OptionItemSpinner spModel;
        options.add(spModel = new OptionItemSpinner("Model", "Модель ККТ", ""));
        spModel.setValues(strings.toArray(new String[strings.size()]), values.toArray(new String[values.size()]));
        // The stored model is preselected, and whatever value the spinner ends up holding is
        // written back, so the settings and the spinner agree.
        spModel.setValueAsString(mDeviceSettings.get("Model"));

        mDeviceSettings.set("Model", spModel.getValueAsString());

        String[] stringsPort = new String[]{"Bluetooth", "USB"};
        String[] valuesPort = new String[]{"BLUETOOTH", "USB"};
        OptionItemSpinner spPort;

        options.add(spPort = new OptionItemSpinner("Port", "Порт", "Способ связи"));
        spPort.setValues(stringsPort, valuesPort);
        spPort.setValueAsString(mDeviceSettings.get("Port"));

        spinnerPort = spPort;

        // Same write-back for the port; the switch below reads this value, not the raw stored one.
        mDeviceSettings.set("Port", spPort.getValueAsString());

        OptionItemDevice spDevice = new OptionItemDevice("MACAddress", "Устройство", "");
        // Placeholder texts that stay when no device is stored.
        spDevice.setDeviceName("Выберите устройство");
        spDevice.setDeviceAddr("Будет использоваться для печати чеков");

        switch (mDeviceSettings.get("Port")) {
            case "BLUETOOTH":
                if (!TextUtils.isEmpty(mDeviceSettings.get("MACAddress"))) {
                    spDevice.setDeviceAddr(mDeviceSettings.get("MACAddress"));
                    spDevice.setDeviceName(mDeviceSettings.get("DeviceName"));
                }
                break;
            // Any other port shows an IP address and port taken from the settings.
            default:
                spDevice.setDeviceAddr(mDeviceSettings.get("IPAddress") + ":" + mDeviceSettings.get("IPPort"));
                spDevice.setDeviceName(mDeviceSettings.get("DeviceName"));
                break;
            case "USB":
                try {
                    // Vid and Pid are stored as decimal strings by onDeviceSelected and shown as
                    // four-digit hex, e.g. "1234" and "5678" become "04D2:162E".
                    final int vid = Integer.parseInt(mDeviceSettings.get("Vid"));
                    final int pid = Integer.parseInt(mDeviceSettings.get("Pid"));
                    spDevice.setDeviceAddr(String.format("%04X:%04X", new Object[]{vid, pid}));
                    spDevice.setDeviceName(mDeviceSettings.get("DeviceName"));
                } catch (NumberFormatException e) {
                    // Missing or non-numeric ids clear the address, which disables Save below.
                    spDevice.setDeviceAddr("");
                }
        }

        options.add(spDevice);

        // Save starts enabled only if the device row has an address; picking a device through
        // either search turns it on.
        mBtnSave.setEnabled(!TextUtils.isEmpty(spDevice.getDeviceAddr()));
    }

    private String getResultData() {
        return mDeviceSettings.toXML();
    }

    /*
     * OptionItemRArrayAdapter.OnItemClickListener implementation
     */
    @Override
    public void onItemClick(final int position, final OptionItem item) {
        // A device-row tap starts the search for the current port; a spinner change is copied into
        // the settings under the spinner's name, "Model" or "Port".
        switch (item.getModelType()) {
            case itDevice: {
                selectDeviceIndex = position;
                final OptionItemSpinner portItem = spinnerPort;
                final String port = portItem.getValueAsString();
                if (port.equals("BLUETOOTH")) {
                    // 507 is the Bluetooth permission request code
                    if (!isPermissionGranted(AppPermissionHelper.REQUEST_CODE_PERMISSIONS_FOR_BLUETOOTH)) {
                        // Without permission a description dialog is shown; a later grant arrives
                        // in onPermissionsGranted, which continues through
                        // onBluetoothPermissionGranted as well.
                        showPermissionDescriptionDialog(AppPermissionHelper.REQUEST_CODE_PERMISSIONS_FOR_BLUETOOTH);
                    } else {
                        onBluetoothPermissionGranted();
                    }
                } else if (port.equals("USB")) {
                    // Set here too, so the port is USB in the settings even if the spinner change
                    // was not yet recorded.
                    mDeviceSettings.set("Port", "USB");
                    final CustomUSBSearchDialog usbDialog = CustomUSBSearchDialog.newInstance(this);
                    // The dialog is shown through the event bus; the chosen device comes back in
                    // onDeviceSelected.
                    EventBus.getDefault().post(new DialogMessageEvent(usbDialog));
                }
                break;
            }
            case itSpinner:
                final OptionItemSpinner op = (OptionItemSpinner) item;
                // The option name doubles as the settings key.
                mDeviceSettings.set(op.getName(), op.getValueAsString());
                break;
        }
    }

    @Override
    public void onBluetoothSettings(final String address, final String name, final boolean enableBluetooth,
                                    final boolean disableBluetooth, final ConnectionType type) {
        // Updates the tapped device row with the search result, then copies the address, name,
        // both auto flags as "1"/"0" and the connection type code into the settings.
        mBtnSave.setEnabled(true);

        final OptionItemDevice op = (OptionItemDevice) options.get(selectDeviceIndex);
        op.setDeviceAddr(address);
        op.setDeviceName(name);

        mDeviceSettings.set("AutoEnableBluetooth", enableBluetooth ? "1" : "0");
        mDeviceSettings.set("AutoDisableBluetooth", disableBluetooth ? "1" : "0");
        mDeviceSettings.set("ConnectionType", String.valueOf(type.getCode()));
        mDeviceSettings.set("MACAddress", op.getDeviceAddr());
        mDeviceSettings.set("DeviceName", op.getDeviceName());

        // Redraws the list so the row shows the new device.
        optionsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDeviceSelected(final UsbDevice device) {
        mBtnSave.setEnabled(true);

        // Four-digit upper-case hex, e.g. vendor id 1234 becomes "04D2".
        final String vid = String.format("%04X", device.getVendorId());
        final String pid = String.format("%04X", device.getProductId());

        final OptionItemDevice op = (OptionItemDevice) options.get(selectDeviceIndex);
        op.setDeviceAddr(vid + ":" + pid);
        // The row shows "USB" as its name, while the settings keep the system device name from the
        // line below.
        op.setDeviceName("USB");

        mDeviceSettings.set("MACAddress", op.getDeviceAddr());
        mDeviceSettings.set("DeviceName", device.getDeviceName());

        try {
            // The decimal ids stored here are what createOptionsAdapter parses and formats as hex
            // when the screen is rebuilt.
            mDeviceSettings.set("Vid", String.valueOf(device.getVendorId()));
            mDeviceSettings.set("Pid", String.valueOf(device.getProductId()));
        } catch (final Exception ignored) {
        }

        optionsAdapter.notifyDataSetChanged();
    }

    private void onBluetoothPermissionGranted() {
        // The port is fixed to Bluetooth before the search opens.
        mDeviceSettings.set("Port", "BLUETOOTH");

        // The stored Bluetooth flags and connection type are passed in, so the search screen opens
        // with the current choices; its result comes back in onBluetoothSettings.
        final CustomBluetoothSearchFragment bluetoothFragment = CustomBluetoothSearchFragment.newInstance(
                mDeviceSettings.get("AutoEnableBluetooth").equals("1"),
                mDeviceSettings.get("AutoDisableBluetooth").equals("1"),
                Util.getIntFromString(mDeviceSettings.get("ConnectionType"), 1),
                this);

        EventBus.getDefault().post(new FragmentMessageEvent(bluetoothFragment));
    }

    @Override
    public void onPermissionsGranted(final int requestCode) {
        super.onPermissionsGranted(requestCode);

        // Only the Bluetooth request continues here; other codes are left to the base class.
        if (requestCode == AppPermissionHelper.REQUEST_CODE_PERMISSIONS_FOR_BLUETOOTH) {
            onBluetoothPermissionGranted();
        }
    }

    private UsbPermissionListener getUsbPermissionListener() {
        final UsbPermissionListener listener = new UsbPermissionListener() {
            @Override
            public void onUsbPermissionsGranted() {
                // Both granted and denied continue the save with "USB" as the address, and the
                // manager is released afterwards.
                onSaveProceed("USB");

                mAppUsbManager.destroy();
            }

            @Override
            public void onUsbPermissionsDenied() {
                onSaveProceed("USB");

                mAppUsbManager.destroy();
            }

            @Override
            public void onUsbDeviceNotFound() {
                // No save happens here; the manager is released, the fragment stays open, and the
                // error is shown 100 ms later through a Handler on the current thread's looper.
                mAppUsbManager.destroy();

                final Handler h = new Handler();
                h.postDelayed(() -> showError(null, new MessageItem(com.solrelor.register.R.string.error_usb_device_not_found)), 100);
            }
        };
        return listener;
    }

    @Override
    public int getTitleToolbarResId() {
        return com.solrelor.register.R.id.toolbar_title;
    }

    @Override
    public int getToolbarResId() {
        return com.esafirm.rximagepicker.R.id.toolbar;
    }

    @Override
    protected int getViewLayoutID() {
        return com.solrelor.register.R.layout.fptr_settings_layout2;
    }
}
