/*
 * Builds the Notification objects shown during and after printing, all on one silent,
 * low-importance channel that the constructor registers on Android O and later. Each create method
 * only builds and returns a Notification; posting it, and choosing an ID such as the constants
 * below, is left to the caller. The progress, error and document notifications carry a
 * PendingIntent that broadcasts back into this app's own package when tapped, and the error one
 * adds the failed command and its throwable as extras. The NotificationManager is looked up once
 * and then cached.
 */
package com.solrelor.register.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.solrelor.register.R;
import com.solrelor.register.drivers.commands.PrinterCommand;
import com.privevex.common.util.AppLogger;

import java.util.concurrent.TimeUnit;

public class NotificationsUtil2 extends ContextWrapper {

    public static final int COMPLETE_NOTIFICATION_ID = 101;
    public static final int PROCESS_NOTIFICATION_ID = 100;
    public static final int ERROR_NOTIFICATION_ID = 102;
    public static final String CHANNEL_ID = "com.solrelor.register";
    public static final String CHANNEL_NAME = "2can Printing";
    /**
     * Delay passed to setTimeoutAfter: 10 seconds, that is 10000 ms.
     */
    public static final long DURATION_MS = TimeUnit.SECONDS.toMillis(10);
    private NotificationManager manager;

    public NotificationsUtil2(Context base) {
        super(base);
        // NotificationChannel exists only from API 26, so the channel is created only there; older
        // versions rely on the priority set on each builder instead.
        if (isVersionMoreO())
            createChannels();
    }

    public static boolean isVersionMoreO(){
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O);
    }

    /**
     * Requires API 26 or later, as it constructs a NotificationChannel directly. If a channel with
     * CHANNEL_ID already exists, the system keeps the user's settings for it, so building this
     * class again does not reset them.
     */
    public void createChannels() {
        NotificationChannel printingChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
        printingChannel.enableLights(false);
        printingChannel.enableVibration(false);
        printingChannel.setLightColor(Color.GREEN);
        printingChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        // A null sound silences the channel; from API 26 the channel's sound, not the builder's,
        // decides what plays.
        printingChannel.setSound(null, null);
        printingChannel.setShowBadge(false);
        getManager().createNotificationChannel(printingChannel);
    }

    /**
     * Returns an ongoing notification with an indeterminate progress bar that the user cannot
     * swipe away and that stays after a tap; tapping sends the INTENT_PRINTING_NOTIFICATION
     * broadcast with no extras.
     */
    public Notification createForegroundProcessNotification(String title, String message) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);

        String action = "com.solrelor.register.INTENT_PRINTING_NOTIFICATION";
        AppLogger.log("AppPreferences.INTENT_PRINTING_NOTIFICATION = " + action);
        Intent dismissIntent = new Intent(action);
        // Restricting the intent to this app's package makes the broadcast explicit, so only this
        // app's receivers get it.
        dismissIntent.setPackage(getApplicationContext().getPackageName());
        // Same action and package as the error notification, but a different request code, so
        // the two do not share a PendingIntent and neither replaces the other's extras.
        PendingIntent contentIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, dismissIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // With indeterminate set to true the bar animates without a position, so the max of
            // 100 and the progress of 50 are not shown.
            return new Notification.Builder(this, CHANNEL_ID)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setContentIntent(contentIntent)
                    .setSmallIcon(android.R.drawable.stat_notify_more)
                    .setLargeIcon(bitmap)
                    .setAutoCancel(false)
                    .setProgress(100, 50, true)
                    .setOngoing(true)
                    .build();
        } else {
            // Before API 26 NotificationCompat ignores the channel ID, so silence and ranking come
            // from setSound(null) and PRIORITY_LOW here.
            return new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setSmallIcon(android.R.drawable.stat_notify_more)
                    .setLargeIcon(bitmap)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setContentIntent(contentIntent)
                    .setAutoCancel(false)
                    .setOngoing(true)
                    .setSound(null)
                    .setProgress(100, 50, true)
                    .setPriority(Notification.PRIORITY_LOW)
                    .build();
        }
    }

    /**
     * Returns a plain notification with no content intent: a tap only dismisses it, and it is
     * removed on its own after DURATION_MS.
     */
    public Notification createSimplePrintNotification(String title, String message) {
        RingtoneManager.getDefaultUri(RingtoneManager.
                TYPE_NOTIFICATION);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return new Notification.Builder(this, CHANNEL_ID)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setSmallIcon(android.R.drawable.stat_notify_more)
                    .setLargeIcon(bitmap)
                    .setAutoCancel(true)
                    .setOngoing(false)
                    .setTimeoutAfter(DURATION_MS)
                    .build();
        }
        else {
            return new NotificationCompat.Builder(this, CHANNEL_ID)

                    .setSmallIcon(android.R.drawable.stat_notify_more)
                    .setLargeIcon(bitmap)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setOngoing(false)
                    .setSound(null)
                    .setPriority(Notification.PRIORITY_LOW)
                    .setTimeoutAfter(DURATION_MS)
                    .build();
        }
    }

    /**
     * Returns a tappable notification whose broadcast carries the throwable, the command's
     * parameter string and its type code for a receiver of INTENT_PRINTING_NOTIFICATION. command
     * must not be null, since its getters are called here.
     */
    public Notification createErrorPrintNotification(String title, String message, Throwable throwable, PrinterCommand command) {
        RingtoneManager.getDefaultUri(RingtoneManager.
                TYPE_NOTIFICATION);
        String action = "com.solrelor.register.INTENT_PRINTING_NOTIFICATION";
        Intent dismissIntent = new Intent(action);
        dismissIntent.setPackage(this.getApplicationContext().getPackageName());
        AppLogger.log("createErrorPrintNotification = " + command);
        // Throwable implements Serializable, so this resolves to the Serializable overload of
        // putExtra.
        dismissIntent.putExtra("com.solrelor.register.INTENT_PRINTING_NOTIFICATION_ARG_THROWABLE", throwable);
        dismissIntent.putExtra("ARG_PRINT_COMMAND_PARAMS", command.getOperationParamsAsString());
        dismissIntent.putExtra("ARG_PRINT_COMMAND_TYPE", command.getPrintCommandType().getCode());


        // Every error notification uses request code ERROR_NOTIFICATION_ID with the same action,
        // so all of them share one PendingIntent and FLAG_UPDATE_CURRENT replaces its extras with
        // those of the latest call.
        PendingIntent contentIntent = PendingIntent.getBroadcast(this, ERROR_NOTIFICATION_ID, dismissIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
        // Only the NotificationCompat branch sets a timeout, so on API 26 and later this
        // notification stays until tapped or dismissed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return new Notification.Builder(this, CHANNEL_ID)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setSmallIcon(android.R.drawable.stat_notify_more)
                    .setLargeIcon(bitmap)
                    .setAutoCancel(true)
                    .setOngoing(false)
                    .setContentIntent(contentIntent)
                    .build();
        } else {
            return new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setSmallIcon(android.R.drawable.stat_notify_more)
                    .setLargeIcon(bitmap)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setOngoing(false)
                    .setSound(null)
                    .setPriority(Notification.PRIORITY_LOW)
                    .setContentIntent(contentIntent)
                    .setTimeoutAfter(DURATION_MS)
                    .build();
        }
    }



    /**
     * Returns a notification that, when tapped, broadcasts INTENT_PAYMENT_NOTIFICATION with
     * EXTRA_DOCUMENT_HASH and cancels itself; otherwise it disappears after DURATION_MS.
     */
    public Notification createDocumentPrintNotification(String title, String message, long documentHash) {
        Intent dismissIntent = new Intent("com.solrelor.register.INTENT_PAYMENT_NOTIFICATION");
        dismissIntent.setPackage(getApplicationContext().getPackageName());
        dismissIntent.putExtra("EXTRA_DOCUMENT_HASH", documentHash);

        // The request code keeps only the low 32 bits of the hash, e.g. 4294967297 becomes 1.
        // Different codes give each document its own PendingIntent; equal codes share one, and
        // FLAG_UPDATE_CURRENT puts the newest hash in it.
        PendingIntent contentIntent = PendingIntent.getBroadcast(this, (int) documentHash, dismissIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        RingtoneManager.getDefaultUri(RingtoneManager.
                TYPE_NOTIFICATION);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return new Notification.Builder(this, CHANNEL_ID)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setSmallIcon(android.R.drawable.stat_notify_more)
                    .setLargeIcon(bitmap)
                    .setAutoCancel(true)
                    .setOngoing(false)
                    .setContentIntent(contentIntent)
                    .setTimeoutAfter(DURATION_MS)
                    .build();
        } else {
            // This branch uses PRIORITY_MIN, lower than the PRIORITY_LOW of the other pre-O
            // builders.
            return new NotificationCompat.Builder(this, CHANNEL_ID)

                    .setSmallIcon(android.R.drawable.stat_notify_more)
                    .setLargeIcon(bitmap)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setContentIntent(contentIntent)
                    .setAutoCancel(true)
                    .setOngoing(false)
                    .setSound(null)
                    .setPriority(Notification.PRIORITY_MIN)
                    .setTimeoutAfter(DURATION_MS)
                    .build();
        }
    }


    /**
     * Fetches the system NotificationManager on first use and keeps it in manager; createChannels
     * goes through here, so it works when called from the constructor.
     */
    public NotificationManager getManager() {
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }


}
