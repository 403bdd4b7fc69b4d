package com.solrelor.register.utils.rx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.functions.Action;

/**
 * The broadcasts matching a filter as a Flowable: the receiver is registered on subscribe and
 * unregistered when the subscription ends.
 */
public final class RxBroadcastReceiver {

    private RxBroadcastReceiver() {
    }

    public static Flowable<Intent> create(Context context, IntentFilter filter) {
        return create(context, filter, () -> {
        });
    }

    /** onRegistered runs once the receiver is registered, e.g. to start what sends the broadcasts. */
    public static Flowable<Intent> create(Context context, IntentFilter filter, Action onRegistered) {
        return Flowable.create(emitter -> {
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    emitter.onNext(intent);
                }
            };
            context.registerReceiver(receiver, filter);
            emitter.setCancellable(() -> context.unregisterReceiver(receiver));
            onRegistered.run();
        }, BackpressureStrategy.BUFFER);
    }
}
