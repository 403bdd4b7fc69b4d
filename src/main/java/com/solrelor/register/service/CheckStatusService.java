/*
 * Background service that an AlarmManager alarm starts every 15 seconds. On each start it checks
 * ibox payment statuses through its presenter, but only when the presenter reports that a check is
 * needed. setServiceAlarm starts or stops the alarm. isServiceAlarmOn tells the alarm's state by
 * whether the matching PendingIntent still exists.
 */
package com.solrelor.register.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.solrelor.register.components.storages.PaymentAccount;
import com.solrelor.register.ui.presenters.payment.IboxStatusPresenter;

import java.util.concurrent.TimeUnit;

public class CheckStatusService extends Service {

    /**
     * The same request code and intent are used to create, query and cancel, so the PendingIntents
     * match.
     */
    private static final int REQUEST_CODE_SERVICE_CHECK_STATUS_TIMER = 502;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    IboxStatusPresenter mStatusPresenter = new IboxStatusPresenter();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(IboxStatusPresenter.needCheckStatus()) {
            mStatusPresenter.checkStatuses();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    public static void setServiceAlarm(Context context, boolean isOn) {
        // Does nothing when the alarm is already in the requested state. While no payment account
        // is activated it also returns early, whether turning the alarm on or off.
        if (isServiceAlarmOn(context) == isOn) {
            return;
        }

        if (!PaymentAccount.isActivated()) {
            return;
        }

        if(!isOn) {
            // The presenter's shared state is disposed before the alarm is cancelled.
            IboxStatusPresenter.dispose();
        }

        final Intent intent = new Intent(context, CheckStatusService.class);
        final PendingIntent pendingIntent = PendingIntent.getService(context, REQUEST_CODE_SERVICE_CHECK_STATUS_TIMER, intent,
                PendingIntent.FLAG_IMMUTABLE);
        final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) return;

        if (isOn) {
            // RTC fires the first run immediately and does not wake a sleeping device.
            alarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis(),
                    TimeUnit.SECONDS.toMillis(15), pendingIntent);
        } else {
            alarmManager.cancel(pendingIntent);
            // Cancelling the PendingIntent itself makes FLAG_NO_CREATE find nothing afterwards, so
            // isServiceAlarmOn then reports off.
            pendingIntent.cancel();
        }
    }

    public static boolean isServiceAlarmOn(Context context) {
        Intent intent = new Intent(context, CheckStatusService.class);
        return PendingIntent.getService(context, REQUEST_CODE_SERVICE_CHECK_STATUS_TIMER, intent,
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE) != null;
    }


}
