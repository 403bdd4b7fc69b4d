/*
 * Runs a payment status check each time a repeating 15-second alarm starts this service, but only
 * when IboxStatusPresenter says a check is needed. setServiceAlarm turns the alarm on or off.
 * isServiceAlarmOn treats the existence of the matching PendingIntent as the on/off state, so both
 * methods must build an identical intent and request code. The service cannot be bound and works
 * only through start commands.
 */
package com.solrelor.register.drivers.dralero;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.solrelor.register.components.storages.PaymentAccount;
import com.solrelor.register.ui.presenters.payment.IboxStatusPresenter;
import com.privevex.common.util.AppLogger;

import java.util.concurrent.TimeUnit;

public class DraleroService extends Service {


    /**
     * Shared by setServiceAlarm and isServiceAlarmOn so both resolve to the same PendingIntent;
     * changing it in only one place would break the on/off detection.
     */
    private static final int REQUEST_CODE_SERVICE_CHECK_STATUS_TIMER = 502;
    IboxStatusPresenter mStatusPresenter = new IboxStatusPresenter();


    @Override
    public IBinder onBind(Intent intent) {

        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {

        AppLogger.log("onStartCommand");

        // Each alarm firing arrives here as a new start command.
        if (IboxStatusPresenter.needCheckStatus()) {
            mStatusPresenter.checkStatuses();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    public static void setServiceAlarm(final Context context, final boolean isOn) {

        AppLogger.log("setServiceAlarm isOn = " + isOn);

        // Returns early when the alarm is already in the requested state, so repeated calls never
        // reset the schedule. It also leaves the alarm unchanged, even when asked to turn it off,
        // while the account is not activated.
        if (isServiceAlarmOn(context) == isOn) return;
        if (!PaymentAccount.isActivated()) return;
        if (!isOn) IboxStatusPresenter.dispose();

        final Intent i = new Intent(context, DraleroService.class);
        final PendingIntent pi = PendingIntent.getService(context, REQUEST_CODE_SERVICE_CHECK_STATUS_TIMER, i,
                PendingIntent.FLAG_IMMUTABLE);


        final AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        if (am == null) {
            AppLogger.log("AlarmManager isNull");
            return;
        }

        if (isOn) {
            // RTC schedules by wall-clock time and does not wake a sleeping device; the first run
            // is immediate, then every 15 000 ms.
            am.setRepeating(AlarmManager.RTC, System.currentTimeMillis(),
                    TimeUnit.SECONDS.toMillis(15L), pi);
        } else {
            am.cancel(pi);
            // Cancelling the PendingIntent itself is what makes the FLAG_NO_CREATE lookup in
            // isServiceAlarmOn return null; cancelling only the alarm would still report it as on.
            pi.cancel();
        }
    }

    public static boolean isServiceAlarmOn(final Context context) {

        // FLAG_NO_CREATE looks up an existing matching PendingIntent without creating one,
        // returning null if there is none.
        return PendingIntent.getService(context, REQUEST_CODE_SERVICE_CHECK_STATUS_TIMER,
                new Intent(context, DraleroService.class),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE) != null;
    }

    @Override
    public void onDestroy() {

        AppLogger.log("ON DRALERO SERVICE DESTROY");

        super.onDestroy();
    }
}
