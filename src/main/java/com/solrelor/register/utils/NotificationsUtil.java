/*
 * Posts a system notification for a payment or refund document, with the title chosen by success
 * and refund flags and a message naming the document number and payment method. Tapping it sends a
 * broadcast carrying the document hash. The document number's hash code serves as both the pending
 * intent request code and the notification id, so a later notification for the same number
 * replaces the earlier one and updates its broadcast extra.
 */
package com.solrelor.register.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.PaymentStatus;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.dao.Document;
import com.privevex.common.util.Util;

public class NotificationsUtil {

    public static void sendMessageNotification(Context context, Document document){
        // A null document posts nothing; a non-null one is expected to have a number and payment
        // type, since both are dereferenced below.
        if(document == null) return;
        PaymentStatus status = document.getPaymentStatus();
        PaymentType paymentType = document.getPaymentType();
        String document_number = document.getDocument_number();
        long document_hash = document.getDocument_hash();

        Intent intent = new Intent("com.solrelor.register.INTENT_PAYMENT_NOTIFICATION");
        intent.putExtra("EXTRA_DOCUMENT_HASH", document_hash);
        // FLAG_UPDATE_CURRENT keeps one pending intent per request code and refreshes its extras;
        // FLAG_IMMUTABLE keeps the receiving side from altering the intent.
        PendingIntent resultPendingIntent = PendingIntent.getBroadcast(context, document_number.hashCode(), intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo);
        int iconRes = paymentType.getIconRes();
        boolean isRefund = document.isRefund();
        // Four outcomes: success or failure, each as payment or refund; any status other than
        // SUCCESS counts as failure.
        String title = Util.getString( status == PaymentStatus.SUCCESS ? isRefund ? R.string.refund_notification_title_success : R.string.payment_notification_title_success
                                                         : isRefund ? R.string.refund_notification_title_fail :  R.string.payment_notification_title_fail);
        String message = Util.getString(R.string.payment_notification_message, document_number, Util.getString(paymentType.getPaymentNameRes()));

        // On Android 8 and later the notification is posted to a shared payment channel, created
        // here if needed, and that channel's settings override sound and priority.
        String channelId = "payment_notifications";
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not reset its settings, so repeating
            // this call for each notification is harmless; the channel is named with the success
            // title text.
            mNotificationManager.createNotificationChannel(
                    new NotificationChannel(channelId, Util.getString(R.string.payment_notification_title_success), NotificationManager.IMPORTANCE_HIGH));
        }
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(iconRes)
                .setLargeIcon(icon)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(resultPendingIntent)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setPriority(NotificationCompat.PRIORITY_HIGH);
        Notification notification = mBuilder.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        mNotificationManager.notify(document_number.hashCode(), notification);
    }
}
