/*
 * Shows a device-picker list in a RecyclerView, with USB devices, Bluetooth devices and two header
 * strings mixed in one list of Objects. getItemViewType picks a row kind from each item's runtime
 * class, or from string equality for the disconnected header. onCreateViewHolder and
 * onBindViewHolder then build and fill the matching holder. The inner holders are non-static, so
 * they read the adapter's progress, enable and listener fields at bind or click time. Callers
 * change that state through showProgress, hideProgress and setEnable, which trigger a rebind.
 */
package com.solrelor.register.ui.adapters.atol;

import android.hardware.usb.UsbDevice;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;
import com.solrelor.register.utils.bluetooth.BluetoothDeviceWrapper;
import com.privevex.common.ui.adapters.BaseListAdapter;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.util.Util;

public class DeviceAdapter extends BaseListAdapter<Object> {

    /**
     * Both header texts are resolved once, when the class loads. getItemViewType and
     * getItemPosition find the disconnected header by equals against this exact string, so list
     * items must use these constants.
     */
    public static final String HEADER_CONNECTED = Util.getString(R.string.bluetooth_search_сonnected_devices);
    public static final String HEADER_DISCONNECTED = Util.getString(R.string.bluetooth_search_disсonnected_devices);
    protected final int TYPE_HEADER_CONNECTED = 0;
    protected final int TYPE_HEADER_DISCONNECTED = 1;
    protected final int TYPE_USB_DEVICE = 2;
    protected final int TYPE_BLUETOOTH_DEVICE = 3;

    protected OnUsbSelectedListener mOnUsbSelectedListener;
    protected OnBluetoothSelectedListener mOnBluetoothSelectedListener;
    /**
     * This state is shared with HeaderDisconnectedViewHolder.setData. It begins with the progress
     * visible and the search text shown.
     */
    protected boolean mIsProgressVisible = true;
    protected int mProgressTextRes = R.string.bluetooth_search_title_search;
    /**
     * Only the Bluetooth row's click handler reads this flag. A USB click reaches its listener
     * whatever the flag's value.
     */
    protected boolean mEnable = true;

    public DeviceAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    public int getItemViewType(int position) {
        // Checks run from the most specific item type downward. Any other item, including a string
        // other than HEADER_DISCONNECTED, is treated as the connected header.
        Object item = getItem(position);
        if (item instanceof UsbDevice) {
            return TYPE_USB_DEVICE;
        }
        else if (item instanceof BluetoothDeviceWrapper) {
            return TYPE_BLUETOOTH_DEVICE;
        }
        else if (item instanceof String && item.equals(HEADER_DISCONNECTED)) {
            return TYPE_HEADER_DISCONNECTED;
        }
        else {
            return TYPE_HEADER_CONNECTED;
        }
    }

    /**
     * Updates the shared progress state and refreshes only the disconnected header row, so the
     * device rows are not rebound.
     */
    public void showProgress(int progressTextRes) {
        mIsProgressVisible = true;
        mProgressTextRes = progressTextRes;
        int indexDisconnectList = getItemPosition(HEADER_DISCONNECTED);
        // A position of zero or below causes no refresh. The new state then appears only the next
        // time that header is bound.
        if (indexDisconnectList > 0) {
            notifyItemChanged(indexDisconnectList);
        }
    }

    public void hideProgress(int progressTextRes) {
        mIsProgressVisible = false;
        mProgressTextRes = progressTextRes;
        int indexDisconnectList = getItemPosition(HEADER_DISCONNECTED);
        if (indexDisconnectList > 0) {
            notifyItemChanged(indexDisconnectList);
        }
    }

    public void setEnable(boolean enable){
        mEnable = enable;
        // A full rebind is requested, but the Bluetooth click lambda reads mEnable when the click
        // happens, so the change applies even to rows that are not rebound.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_HEADER_CONNECTED:
                // Inflating with a null parent drops the layout's root layout params. Setting
                // RecyclerView.LayoutParams afterward makes each row fill the list width and wrap
                // its height.
                View headerView = inflater.inflate(R.layout.fptr_list_header, null);
                headerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                viewHolder = new HeaderViewHolder(headerView);
                break;

            case TYPE_HEADER_DISCONNECTED:
                View headerDisconnectedView = inflater.inflate(R.layout.fptr_list_header_with_progress, null);
                headerDisconnectedView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                viewHolder = new HeaderDisconnectedViewHolder(headerDisconnectedView);
                break;

            case TYPE_USB_DEVICE:
                View typeView = inflater.inflate(R.layout.item_device_node, null);
                typeView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                viewHolder = new DeviceAdapter.UsbViewHolder(typeView);
                break;

            case TYPE_BLUETOOTH_DEVICE:
                // USB and Bluetooth rows share the item_device_node layout and differ only in the
                // holder that fills it.
                typeView = inflater.inflate(R.layout.item_device_node, null);
                typeView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                viewHolder = new DeviceAdapter.BluetoothViewHolder(typeView);
                break;
        }

        return viewHolder;
    }

    public void setOnUsbSelectedListener(OnUsbSelectedListener onUsbSelectedListener) {
        mOnUsbSelectedListener = onUsbSelectedListener;
    }

    public void setOnBluetoothSelectedListener(OnBluetoothSelectedListener onBluetoothSelectedListener) {
        mOnBluetoothSelectedListener = onBluetoothSelectedListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class, and the item is cast to match. This relies on
        // getItemViewType having paired that position with the same kind of item.
        if (holder instanceof UsbViewHolder) {
            ((UsbViewHolder) holder).setData((UsbDevice) getItem(position), position);
        }
        else if (holder instanceof BluetoothViewHolder) {
            ((BluetoothViewHolder) holder).setData((BluetoothDeviceWrapper) getItem(position), position);
        }
        else if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).setData((String) getItem(position), position);
        }
        else if (holder instanceof HeaderDisconnectedViewHolder) {
            ((HeaderDisconnectedViewHolder) holder).setData((String) getItem(position), position);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.list_header_title)
        CustomFontTextView mListHeaderTitle;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(String value, int position) {
            mListHeaderTitle.setText(value);
        }
    }

    public class HeaderDisconnectedViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.list_header_title)
        CustomFontTextView mListHeaderTitle;
        @BindView(R.id.progress_text)
        CustomFontTextView mProgressText;
        @BindView(android.R.id.progress)
        ProgressBar mProgress;

        public HeaderDisconnectedViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Reads the adapter's current progress state, so a header bound after showProgress or
         * hideProgress reflects the latest call.
         */
        public void setData(String value, int position) {
            mListHeaderTitle.setText(value);
            mProgress.setVisibility(mIsProgressVisible ? View.VISIBLE : View.GONE);
            mProgressText.setVisibility(mIsProgressVisible ? View.VISIBLE : View.GONE);
            // A resource id of 0 leaves whatever text the view already holds. Visibility still
            // follows mIsProgressVisible.
            if (mProgressTextRes != 0) {
                mProgressText.setText(mProgressTextRes);
            }
        }
    }

    public class UsbViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.icon)
        ImageView mIcon;

        @BindView(R.id.description)
        TwoLineVerticalTextView mDescription;

        public UsbViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(UsbDevice usbDevice, int position) {
            mIcon.setImageResource(R.drawable.ic_usb);
            mDescription.setText("USB");
            // The address is the vendor and product ids as four-digit uppercase hex. For example,
            // vendor 1027 and product 24577 give "0403:6001".
            String address = String.format("%04X:%04X", usbDevice.getVendorId(), usbDevice.getProductId());
            mDescription.setHint(address);
            itemView.setClickable(true);
            itemView.setBackgroundResource(R.drawable.selector_item_background);
            // The listener is read when the click happens, so a listener set after binding still
            // receives clicks. With no listener the click is ignored.
            itemView.setOnClickListener(view -> {
                if (mOnUsbSelectedListener != null) {
                    mOnUsbSelectedListener.onUsbSelected(usbDevice);
                }
            });
        }
    }

    public class BluetoothViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.icon)
        ImageView mIcon;

        @BindView(R.id.description)
        TwoLineVerticalTextView mDescription;

        public BluetoothViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(BluetoothDeviceWrapper bluetoothDevice, int position) {
            mIcon.setImageResource(R.drawable.ic_bluetooth);
            mDescription.setText(bluetoothDevice.getName());
            mDescription.setHint(bluetoothDevice.getAddress());
            itemView.setClickable(true);
            itemView.setBackgroundResource(R.drawable.selector_item_background);
            itemView.setOnClickListener(view -> {
                // A click does nothing while setEnable(false) is in effect or when no listener is
                // set.
                if (mOnBluetoothSelectedListener != null && mEnable) {
                    mOnBluetoothSelectedListener.onBluetoothSelected(bluetoothDevice);
                }
            });
        }
    }

    public interface OnUsbSelectedListener {
        void onUsbSelected(UsbDevice usbDevice);
    }

    public interface OnBluetoothSelectedListener {
        void onBluetoothSelected(BluetoothDeviceWrapper bluetoothDevice);
    }
}
