/*
 * Drives a Bluetooth device screen: it listens for the adapter being switched on or off, lists
 * connected devices, runs discovery for nearby devices and pairs a device by address, forwarding
 * each result to the attached view. mCurrentState acts as a single gate: getConnectedList,
 * getDisconnectedList and pairDevice start only when it is NULL. Each start helper moves it to the
 * matching state, and the finish helpers, showError, cancelDiscovery and detachView move it back.
 * Every subscription runs on the io scheduler, delivers on the main thread and is held in
 * mCompositeDisposable, so detachView stops them together with the helper's discovery.
 */
package com.solrelor.register.ui.presenters;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.IntentFilter;

import com.solrelor.register.R;
import com.solrelor.register.ui.viewimpl.BluetoothDeviceView;
import com.solrelor.register.utils.bluetooth.BluetoothDeviceHelper;
import com.solrelor.register.utils.bluetooth.BluetoothDeviceWrapper;
import com.solrelor.register.utils.rx.RxBroadcastReceiver;
import com.privevex.common.components.MessageItem;
import com.privevex.common.ui.presenter.BasePresenter;
import com.privevex.common.ui.viewimpl.BaseView;
import com.privevex.common.util.Util;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

public class BluetoothDevicePresenter extends BasePresenter {

    /**
     * Collects the subscriptions this presenter starts. detachView clears it rather than disposing
     * it, so the same instance can subscribe again after the view is reattached.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Kept apart from the composite so cancelDiscovery can stop the discovery search alone. It is
     * set back to null once it has been disposed there.
     */
    private Disposable mSearchDisposable = null;
    /**
     * Handle of the pairing subscription. It is also in the composite, so detachView cancels a
     * pairing in progress.
     */
    private Disposable mPairDisposable = null;
    private BluetoothDeviceHelper mBluetoothDeviceHelper;

    /**
     * NULL means idle. The other values name the operation that is running and block starting
     * another one until it finishes or fails.
     */
    public enum State {
        NULL, SEARCH_CONNECTED, SEARCH_DISCONNECTED, PAIR
    }


    private State mCurrentState = State.NULL;


    public BluetoothDevicePresenter() {
        mBluetoothDeviceHelper = new BluetoothDeviceHelper(Util.getApplicationContext());
    }

    /**
     * Each attach registers a new adapter-state receiver through checkBluetoothState, and
     * detachView clears the previous one, so attach and detach are expected to alternate.
     */
    public void attachView(BaseView baseView) {
        super.attachView(baseView);
        checkBluetoothState();
    }

    public State getCurrentState() {
        return mCurrentState;
    }


    public void checkBluetoothState() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // The receiver stream is added to the composite, so it lives until detachView clears it;
        // its errors and completion are ignored.
        Disposable disposable = RxBroadcastReceiver.create(Util.getApplicationContext(), intentFilter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSubscriber<Intent>() {

                    @Override
                    public void onNext(Intent intent) {
                        if (intent == null) {
                            return;
                        }
                        if (intent.getAction() != null) {
                            if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                                // A missing extra falls back to ERROR, and transitional states
                                // such as turning on or turning off match no case, so only the
                                // final on and off states reach the view.
                                switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
                                    case BluetoothAdapter.STATE_OFF:
                                        onBluetoothDisabled();
                                        break;
                                    case BluetoothAdapter.STATE_ON:
                                        onBluetoothEnabled();
                                        break;
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        mCompositeDisposable.add(disposable);

    }


    /**
     * Does nothing while another operation is running, and reports an error instead of searching
     * when the helper has no adapter.
     */
    public void getConnectedList() {
        if (mCurrentState != State.NULL) {
            return;
        }
        if (mBluetoothDeviceHelper.isNullAdapter()) {
            showError(new MessageItem("Bluetooth адаптер не найден"));
            return;
        }

        // The state becomes SEARCH_CONNECTED before subscribing, so a second call made while
        // devices are still arriving is rejected by the gate.
        startSearchConnectedDevice();
        Disposable disposable = mBluetoothDeviceHelper.getConnectedDeviceObserver()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSubscriber<BluetoothDeviceWrapper>() {
                    @Override
                    public void onNext(BluetoothDeviceWrapper wrapper) {
                        addDevice(wrapper);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // showError puts the state back to NULL, which is what unblocks new
                        // requests after a failed connected search.
                        showError(new MessageItem(t));
                    }

                    @Override
                    public void onComplete() {
                        finishSearchConnectedDevice();
                    }
                });
        mCompositeDisposable.add(disposable);
    }

    public void getDisconnectedList() {
        if (mCurrentState != State.NULL) {
            return;
        }
        if (mBluetoothDeviceHelper.isNullAdapter()) {
            showError(new MessageItem("Bluetooth адаптер не найден"));
            return;
        }
        startSearchDisconnectedDevice();
        // Stored in mSearchDisposable as well as in the composite, so cancelDiscovery can dispose
        // this search without touching the other subscriptions.
        mSearchDisposable = mBluetoothDeviceHelper.getDiscoveredDeviceObserver(Util.getApplicationContext())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSubscriber<BluetoothDeviceWrapper>() {
                    @Override
                    public void onNext(BluetoothDeviceWrapper wrapper) {
                        // Each callback checks isDisposed, so anything still queued on the main
                        // thread after cancelDiscovery disposed the search neither adds devices
                        // nor resets the state or the view.
                        if (!isDisposed()) {
                            addDevice(wrapper);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (!isDisposed()) {
                            showError(new MessageItem(t));
                            finishSearchDisconnectedDevice();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (!isDisposed()) {
                            finishSearchDisconnectedDevice();
                        }
                    }
                });
        mCompositeDisposable.add(mSearchDisposable);
    }

    // Стартует процедура сопряжения Bluetooth устройств
    public void pairDevice(String macAddress) {
        if (mCurrentState != State.NULL) {
            return;
        }
        if (mBluetoothDeviceHelper.isNullAdapter()) {
            showError(new MessageItem("Bluetooth адаптер не найден"));
            return;
        }
        // An unknown address ends here with an error, which also returns the state to NULL.
        BluetoothDevice bluetoothDevice = mBluetoothDeviceHelper.findDeviceByAddress(macAddress);
        if (bluetoothDevice == null) {
            showError(new MessageItem(R.string.error_usb_device_not_found));
            return;
        }
        // Устройство уже сопряжено
        if (mBluetoothDeviceHelper.isDeviceBounded(bluetoothDevice)) {
            // A device that is already bonded is reported as finished at once, without entering
            // PAIR or subscribing.
            finishPairDevice(bluetoothDevice);
            return;
        }
        startPairDevice(bluetoothDevice);
        // Only onNext and onError end the PAIR state. A stream that completes without emitting
        // leaves it in PAIR until detachView resets it.
        mPairDisposable = mBluetoothDeviceHelper.getPairDeviceObserver(Util.getApplicationContext(), bluetoothDevice)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSubscriber<BluetoothDevice>() {
                    @Override
                    public void onNext(BluetoothDevice bluetoothDevice) {
                        finishPairDevice(bluetoothDevice);
                    }

                    @Override
                    public void onError(Throwable t) {
                        showError(new MessageItem(t));
                        // finishPairDevice with null tells the view that pairing ended without a
                        // device, after the error has been shown.
                        finishPairDevice(null);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        mCompositeDisposable.add(mPairDisposable);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Discovery is cancelled on the helper directly because clearing the composite only drops
        // the subscriptions. The state is then forced to NULL so a reattached view starts from
        // idle.
        if (mBluetoothDeviceHelper != null) {
            mBluetoothDeviceHelper.cancelDiscovery();
            mBluetoothDeviceHelper.clear();
        }

        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
        mCurrentState = State.NULL;
    }

    /**
     * Only a SEARCH_DISCONNECTED state returns to NULL, so cancelling does not reopen the gate while
     * pairing or the connected search runs.
     */
    public void cancelDiscovery() {
        if (mBluetoothDeviceHelper != null) {
            mBluetoothDeviceHelper.cancelDiscovery();
        }
        // Disposing the search before the state check means its late callbacks are dropped by
        // their isDisposed guards.
        if (mSearchDisposable != null && !mSearchDisposable.isDisposed()) {
            mSearchDisposable.dispose();
            mSearchDisposable = null;
        }
        if (mCurrentState == State.SEARCH_DISCONNECTED) {
            mCurrentState = State.NULL;
        }

    }

    @Override
    protected void showError(MessageItem messageItem) {
        // Every failure path that goes through showError returns the gate to NULL, so a new
        // operation can be started afterwards.
        mCurrentState = State.NULL;
        super.showError(messageItem);
    }

    protected BluetoothDeviceView getBluetoothDeviceViewImpl() {
        // Returns null when no view is attached or the view is not a BluetoothDeviceView. The
        // helpers below check for this and then only update the state.
        return baseView != null && baseView instanceof BluetoothDeviceView ? (BluetoothDeviceView) baseView : null;
    }

    protected void addDevice(BluetoothDeviceWrapper wrapper) {
        if (getBluetoothDeviceViewImpl() != null) {
            getBluetoothDeviceViewImpl().addDevice(wrapper);
        }
    }

    /**
     * Each start helper sets the state before notifying the view, and each finish helper resets it
     * to NULL first, so the state stays correct even when no view is attached.
     */
    protected void startSearchConnectedDevice() {
        mCurrentState = State.SEARCH_CONNECTED;
        if (getBluetoothDeviceViewImpl() != null) {
            getBluetoothDeviceViewImpl().startSearchConnectedDevice();
        }
    }

    protected void finishSearchConnectedDevice() {
        mCurrentState = State.NULL;
        if (getBluetoothDeviceViewImpl() != null) {
            getBluetoothDeviceViewImpl().finishSearchConnectedDevice();
        }
    }

    protected void startSearchDisconnectedDevice() {
        mCurrentState = State.SEARCH_DISCONNECTED;
        if (getBluetoothDeviceViewImpl() != null) {
            getBluetoothDeviceViewImpl().startSearchDisconnectedDevice();
        }
    }

    protected void finishSearchDisconnectedDevice() {
        mCurrentState = State.NULL;
        if (getBluetoothDeviceViewImpl() != null) {
            getBluetoothDeviceViewImpl().finishSearchDisconnectedDevice();
        }
    }

    protected void startPairDevice(BluetoothDevice bluetoothDevice) {
        mCurrentState = State.PAIR;
        if (getBluetoothDeviceViewImpl() != null) {
            getBluetoothDeviceViewImpl().startPairDevice(bluetoothDevice);
        }
    }

    protected void finishPairDevice(BluetoothDevice bluetoothDevice) {
        mCurrentState = State.NULL;
        if (getBluetoothDeviceViewImpl() != null) {
            getBluetoothDeviceViewImpl().finishPairDevice(bluetoothDevice);
        }
    }

    protected void onBluetoothEnabled() {
        if (getBluetoothDeviceViewImpl() != null) {
            getBluetoothDeviceViewImpl().onBluetoothEnabled();
        }
    }

    protected void onBluetoothDisabled() {
        if (getBluetoothDeviceViewImpl() != null) {
            getBluetoothDeviceViewImpl().onBluetoothDisabled();
        }
    }

}
