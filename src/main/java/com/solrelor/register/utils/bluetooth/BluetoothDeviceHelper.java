/*
 * Wraps the device's Bluetooth adapter to look up devices by address, list bonded devices, and run
 * discovery and pairing as RxJava Flowables. The discovery and pairing Flowables each subscribe to
 * RxBroadcastReceiver with a filter and an Action that starts the radio operation, then turn the
 * matching broadcasts into items, completion or errors. Each inner receiver subscription is
 * disposed when the outer Flowable is cancelled. It is also added to the shared
 * mCompositeDisposable, so clear() tears down every receiver these Flowables started.
 */
package com.solrelor.register.utils.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.solrelor.register.utils.rx.RxBroadcastReceiver;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Set;

public class BluetoothDeviceHelper {

    /**
     * May be null on hardware without Bluetooth; isNullAdapter exposes this, and the lookup,
     * cancel and clear paths check it.
     */
    private BluetoothAdapter mBluetoothAdapter;

    /**
     * Collects the receiver subscriptions made by the pairing and discovery Flowables so clear()
     * can dispose them together.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public BluetoothDeviceHelper(Context ctx) {
        mBluetoothAdapter = getBtAdapter(ctx);
    }

    /**
     * On API 18 and later the adapter comes from the BluetoothManager system service; earlier
     * versions use the static default adapter.
     */
    private BluetoothAdapter getBtAdapter(Context ctx) {
        BluetoothAdapter btInterface;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            BluetoothManager bluetoothManager = (BluetoothManager) ctx.getSystemService(Context.BLUETOOTH_SERVICE);
            btInterface = bluetoothManager.getAdapter();
        } else {
            btInterface = BluetoothAdapter.getDefaultAdapter();
        }
        return btInterface;
    }

    public boolean isNullAdapter() {
        return mBluetoothAdapter == null;
    }

    public BluetoothDevice findDeviceByAddress(String address) {
        BluetoothDevice device = null;
        if (!TextUtils.isEmpty(address) && mBluetoothAdapter != null) {
            try {
                // getRemoteDevice accepts only upper-case hex addresses and throws on a malformed
                // one, so the address is upper-cased first. Any failure is swallowed and null is
                // returned, as it is for an empty address or a missing adapter.
                device = mBluetoothAdapter.getRemoteDevice(address.toUpperCase(Locale.getDefault()));
            } catch (Throwable ignored) {
            }
        }

        return device;
    }

    /**
     * A null device counts as not bonded. Only BOND_BONDED returns true, so a device still bonding
     * gives false.
     */
    public boolean isDeviceBounded(BluetoothDevice bluetoothDevice) {
        if (bluetoothDevice == null) {
            return false;
        }

        return bluetoothDevice.getBondState() == BluetoothDevice.BOND_BONDED;
    }

    public Flowable<BluetoothDeviceWrapper> getConnectedDeviceObserver() {
        // The bonded set is read when a subscriber arrives. Each device is emitted as a wrapper,
        // then the stream completes; an empty set completes at once.
        return Flowable.create(emitter -> {
            Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
            if (pairedDevices.size() > 0) {
                for (BluetoothDevice device : pairedDevices) {
                    emitter.onNext(new BluetoothDeviceWrapper(device));
                }
            }
            emitter.onComplete();
        }, BackpressureStrategy.BUFFER);
    }

    private Action discoverAction() {
        return () -> {
            // A discovery already in progress is cancelled first, so startDiscovery always begins
            // a fresh scan.
            if (mBluetoothAdapter.isDiscovering()) {
                mBluetoothAdapter.cancelDiscovery();
            }
            mBluetoothAdapter.startDiscovery();
        };
    }

    private Action pairUnboundedDevice(BluetoothDevice device) {
        return () -> {
            int state = device.getBondState();
            if (state == BluetoothDevice.BOND_BONDED) {
                return;
            }
            // BOND_NONE and BOND_BONDING both fall through to the bonding call. Any other state
            // does nothing.
            switch (state) {
                case BluetoothDevice.BOND_NONE:
                case BluetoothDevice.BOND_BONDING:
                    // Discovery is stopped before bonding starts; a reflection failure is thrown
                    // out of the Action.
                    cancelDiscovery();
                    // createBond is called through reflection
                    Method create = device.getClass().getMethod("createBond", new Class[]{});
                    create.invoke(device, new Object[]{});
            }
        };
    }

    public Flowable<BluetoothDevice> getPairDeviceObserver(Context context, BluetoothDevice bluetoothDevice) {
        return Flowable.create(emitter -> {
            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);

            final Disposable disposable = RxBroadcastReceiver.create(
                    context,
                    filter,
                    pairUnboundedDevice(bluetoothDevice)
            )
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribeWith(new DisposableSubscriber<Intent>() {
                        @Override
                        public void onNext(Intent intent) {
                            BluetoothDevice changedDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                            // Bond broadcasts arrive for every device, so changes for any other
                            // device are ignored.
                            if (!bluetoothDevice.equals(changedDevice)) {
                                return;
                            }
                            // Missing extras default to -1, which matches no bond state, so such
                            // broadcasts are dropped.
                            int previousBondState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, -1);
                            int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);

                            // Only transitions out of BONDING decide the result. BONDING to BONDED
                            // emits the device and completes, BONDING to NONE fails, and other
                            // steps such as NONE to BONDING are skipped.
                            if (previousBondState == BluetoothDevice.BOND_BONDING) {
                                if (bondState == BluetoothDevice.BOND_BONDED) {
                                    emitter.onNext(bluetoothDevice);
                                    emitter.onComplete();
                                } else if (bondState == BluetoothDevice.BOND_NONE) {
                                    emitter.onError(new Throwable("Ошибка при установке сопряжения с устройством"));
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            emitter.onError(t);
                        }

                        // Completion of the receiver stream is not forwarded, so the outer
                        // Flowable ends only through a bond result or an error.
                        @Override
                        public void onComplete() {

                        }
                    });

            // Cancelling the outer Flowable disposes the broadcast subscription, which stops
            // listening for bond changes.
            emitter.setDisposable(new Disposable() {
                @Override
                public void dispose() {
                    if (disposable != null && !disposable.isDisposed()) {
                        disposable.dispose();
                    }
                }

                @Override
                public boolean isDisposed() {
                    return false;
                }
            });

            mCompositeDisposable.add(disposable);

        }, BackpressureStrategy.BUFFER);
    }

    public Flowable<BluetoothDeviceWrapper> getDiscoveredDeviceObserver(Context context) {
        return Flowable.create(emitter -> {
            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothDevice.ACTION_FOUND);
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);

            final Disposable disposable = RxBroadcastReceiver.create(
                    context,
                    filter,
                    discoverAction()
            )
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribeWith(new DisposableSubscriber<Intent>() {
                        @Override
                        public void onNext(Intent intent) {
                            // DISCOVERY_FINISHED ends the stream. Each ACTION_FOUND becomes a
                            // wrapper unless the device is already bonded, because bonded devices
                            // are listed by getConnectedDeviceObserver.
                            switch (intent.getAction()) {
                                case BluetoothAdapter.ACTION_DISCOVERY_FINISHED:
                                    emitter.onComplete();
                                    break;
                                case BluetoothDevice.ACTION_FOUND:
                                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                                    if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                                        return;
                                    }

                                    String name = device.getName();
                                    String address = device.getAddress();

                                    // A found device may report no name, so an empty string is
                                    // stored in the wrapper instead.
                                    if (name == null) {
                                        name = "";
                                    }

                                    BluetoothDeviceWrapper wrapper = new BluetoothDeviceWrapper(name, address);
                                    emitter.onNext(wrapper);
                                    break;
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            emitter.onError(t);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

            emitter.setDisposable(new Disposable() {
                @Override
                public void dispose() {
                    if (disposable != null && !disposable.isDisposed()) {
                        disposable.dispose();
                    }
                }

                @Override
                public boolean isDisposed() {
                    return false;
                }
            });

            mCompositeDisposable.add(disposable);

        }, BackpressureStrategy.BUFFER);
    }

    public void cancelDiscovery() {
        if (mBluetoothAdapter != null) {
            mBluetoothAdapter.cancelDiscovery();
        }
    }

    /**
     * clear() disposes the collected subscriptions but leaves the container usable, so later
     * observers can still add to it.
     */
    public void clear() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }
}
