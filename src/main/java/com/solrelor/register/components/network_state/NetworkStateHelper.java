/*
 * Tracks network connectivity through a broadcast receiver registered on the application context.
 * init records the current state, creates a subject and registers a receiver that pushes the
 * current availability into the subject on each connectivity broadcast. networkStateChanges calls
 * init lazily and passes on only values that differ from the last one. dispose and destroy
 * unregister the receiver and complete the subject, after which init can start tracking again.
 */
package com.solrelor.register.components.network_state;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.lang.ref.WeakReference;

public class NetworkStateHelper implements NetworkState {

    private WeakReference<Context> applicationContext;
    private BroadcastReceiver networkReceiver;

    private PublishSubject<Boolean> publishSubject;

    private Boolean lastValue;

    public NetworkStateHelper(Context applicationContext) {
        // The application context is held weakly, and the caller's context is never stored.
        this.applicationContext = new WeakReference<>(applicationContext.getApplicationContext());
    }

    public void dispose() {
        // The fields are set to null after release, so a repeated dispose does nothing and init
        // can create fresh ones.
        if (networkReceiver != null) {
            applicationContext.get().unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
        if (publishSubject != null) {
            publishSubject.onComplete();
            publishSubject = null;
        }
    }

    @Override
    public Observable<Boolean> networkStateChanges() {
        // Starts tracking on first use or after dispose.
        if (publishSubject == null)
            init();

        // Only changes pass: each subscription tracks its own last value, seeded from lastValue,
        // which starts as the state at init and updates on each delivered value. Values are
        // autoboxed booleans, the cached TRUE and FALSE, so != here compares values.
        final PublishSubject<Boolean> subject = publishSubject;
        return Observable.defer(() -> {
            final Boolean[] last = {lastValue};
            return subject
                    .filter(networkState -> networkState != last[0])
                    .map(networkState -> {
                        last[0] = networkState;
                        lastValue = networkState;
                        return networkState;
                    });
        });
    }

    @Override
    public void destroy() {
        dispose();
    }

    /**
     * may be used if {@link NetworkStateHelper#destroy()} had been called before
     */
    public void init() {
        if (this.applicationContext == null)
            return;

        // Seeds the change filter, so the first emission is a real change from this state.
        lastValue = isNetworkAvailable();

        publishSubject = PublishSubject.create();

        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Broadcasts without extras are ignored, and the subject check skips events that
                // arrive after dispose.
                if (intent != null && intent.getExtras() != null) {
                    if (publishSubject != null)
                        publishSubject.onNext(isNetworkAvailable());
                }
            }
        };

        applicationContext.get().registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public boolean isNetworkAvailable() {
        if (applicationContext == null)
            return false;

        ConnectivityManager connectivityManager = (ConnectivityManager)
                applicationContext.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null)
            return false;

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // False when there is no connectivity manager or no active network, and otherwise the
        // active network's connected flag.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


}
