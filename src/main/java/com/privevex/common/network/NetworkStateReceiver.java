package com.privevex.common.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.privevex.common.util.Util;

/**
 * Tells its listener whether the network is reachable each time connectivity changes.
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    private final NetworkStateListener listener;

    public NetworkStateReceiver(NetworkStateListener listener) {
        this.listener = listener;
    }

    public IntentFilter getIntentFilter() {
        return new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Util.isNetworkAvailable()) {
            listener.networkAvailable();
        } else {
            listener.networkUnavailable();
        }
    }

    public interface NetworkStateListener {
        void networkAvailable();

        void networkUnavailable();
    }
}
