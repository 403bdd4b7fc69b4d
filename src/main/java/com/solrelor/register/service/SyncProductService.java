/*
 * Service started by a repeating alarm to run a full sync through SyncPresenter. onCreate injects
 * the payment document provider, which onStartCommand then uses. Each start passes the last
 * product update time in seconds together with the main payment document. setServiceAlarm
 * schedules or cancels the alarm at an interval in minutes chosen by the caller.
 */
package com.solrelor.register.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.solrelor.register.AppBase;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;
import com.solrelor.register.ui.presenters.SyncPresenter;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class SyncProductService extends Service {

    private static final int REQUEST_CODE_SERVICE_SYNC_PRODUCT_TIMER = 501;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // Injection has to happen here because Android calls onCreate before onStartCommand, which
        // reads paymentDocumentProvider.
        super.onCreate();
        ((AppBase)getApplication())
                .getAppComponent()
                .inject(this);
    }

    @Inject
    PaymentDocumentProvider paymentDocumentProvider;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Dividing the milliseconds by 1000 truncates, so 90_500 ms becomes 90 s.
        SyncPresenter.getInstance().syncAll( AccountStorage.getInstance().getLastProductsUpdateTime().getTime() / 1000, paymentDocumentProvider.getMainPaymentDocument() );

        return super.onStartCommand(intent, flags, startId);
    }

    public static void setServiceAlarm(Context context, boolean isOn, long minuteDelay) {
        final Intent intent = new Intent(context, SyncProductService.class);
        final PendingIntent pendingIntent = PendingIntent.getService(context, REQUEST_CODE_SERVICE_SYNC_PRODUCT_TIMER, intent,
                PendingIntent.FLAG_IMMUTABLE);
        final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Unlike CheckStatusService, this method neither checks the current alarm state nor
        // requires an activated account.
        if (isOn) {
            // A minuteDelay of 30 gives an interval of 1_800_000 ms; the first run fires
            // immediately, and RTC does not wake a sleeping device.
            alarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis(),
                    TimeUnit.MINUTES.toMillis(minuteDelay), pendingIntent);
        } else {
            alarmManager.cancel(pendingIntent);
            pendingIntent.cancel();
        }
    }

}
