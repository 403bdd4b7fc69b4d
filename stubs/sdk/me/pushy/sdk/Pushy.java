// Stands in for the Pushy push service's SDK (me.pushy:sdk; its served jar only talks to Pushy's
// cloud over HTTPS, which cannot be had here): a device registers once and keeps its token, as
// the SDK does; there is no socket, so a push arrives as the "pushy.me" broadcast that the SDK's
// service would send to the app's receiver.
package me.pushy.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;

public class Pushy {
    private static final String PREFERENCES = "pushy_stand_in";
    private static final String KEY_TOKEN = "token";

    private static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static boolean isRegistered(Context context) {
        return preferences(context).contains(KEY_TOKEN);
    }

    /** The device's token: made on the first registration and kept until unregister. */
    public static String register(Context context) {
        String token = preferences(context).getString(KEY_TOKEN, null);
        if (token == null) {
            byte[] bytes = new byte[11];
            new SecureRandom().nextBytes(bytes);
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                hex.append(String.format("%02x", b));
            }
            token = hex.toString();
            preferences(context).edit().putString(KEY_TOKEN, token).apply();
        }
        return token;
    }

    public static void unregister(Context context) {
        preferences(context).edit().remove(KEY_TOKEN).apply();
    }

    public static void listen(Context context) {
    }
}
