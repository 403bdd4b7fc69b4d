/*
 * Sets up the identity verification for the signed-in account and stores, in a static field, how
 * the waiting receipt is to be paid, so the screen handling the result can read it back. The
 * server endpoint is kept in private shared preferences and falls back to a string resource. The
 * verification client gets its session token from a nested provider that posts the account id to
 * the endpoint and passes either the token or the error to the SDK.
 */
package com.solrelor.register.crypto.zentano;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.privevex.common.util.Util;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;
import com.zentano.sdk.TokenConsumer;
import com.zentano.sdk.TokenProvider;
import com.zentano.sdk.VerificationBuilder;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Builds the identity verification's client for the signed-in account before the verification
 * starts, and keeps how the receipt waiting for it is to be paid, so the screen that gets the
 * verification's result can go on to that payment.
 */
public final class ZentanoHelper {
    private static final String PREFERENCES_NAME = "zentano";
    private static final String KEY_ENDPOINT = "endpoint";
    /**
     * This field is shared by the whole process; each init call overwrites it, and it stays null
     * until the first one.
     */
    private static PaymentType paymentType;

    private ZentanoHelper() {
    }

    public static void init(PaymentType type, PaymentDocumentProvider provider) {
        paymentType = type;
        // The account id is sent as text, both as the verification's user id and in the token
        // request body.
        String userId = String.valueOf(AccountStorage.getInstance().getAccountId());
        String endpoint = getEndpoint();
        new VerificationBuilder(Util.getApplicationContext())
                .setEndpoint(endpoint)
                .setUserId(userId)
                .addTokenProvider(new SessionTokenProvider(endpoint, userId))
                .build();
    }

    public static PaymentType getPaymentType() {
        return paymentType;
    }

    /** The verification server's base URL: the saved setting, else the app's default. */
    public static String getEndpoint() {
        Context context = Util.getApplicationContext();
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
                .getString(KEY_ENDPOINT, context.getString(R.string.zentano_endpoint));
    }

    public static void setEndpoint(String endpoint) {
        Util.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
                .edit().putString(KEY_ENDPOINT, endpoint).apply();
    }

    /** Asks the verification server for the applicant's session token. */
    private static final class SessionTokenProvider implements TokenProvider {
        private final OkHttpClient client = new OkHttpClient();
        private final String endpoint;
        private final String userId;
        private Call call;

        SessionTokenProvider(String endpoint, String userId) {
            this.endpoint = endpoint;
            this.userId = userId;
        }

        @Override
        public void requestToken(TokenConsumer consumer) {
            JsonObject body = new JsonObject();
            body.addProperty("userId", userId);
            // The endpoint is joined to "token" with no separator, so a saved endpoint needs its
            // trailing slash. The call is kept in a field so cancelRequest can reach it while it
            // runs.
            call = client.newCall(new Request.Builder().url(endpoint + "token")
                    .post(RequestBody.create(MediaType.get("application/json"), body.toString())).build());
            // execute blocks the calling thread until the server answers; try-with-resources
            // closes the response on every path.
            try (Response response = call.execute()) {
                if (!response.isSuccessful()) {
                    throw new java.io.IOException("token: HTTP " + response.code());
                }
                consumer.setToken(JsonParser.parseString(response.body().string())
                        .getAsJsonObject().get("result").getAsString());
            } catch (Exception e) {
                // Any failure is passed to the consumer rather than thrown: a non-2xx status, a
                // network error, a cancelled call, or a reply without a string "result".
                consumer.setError(e);
            }
        }

        @Override
        public void cancelRequest() {
            // call is null until the first requestToken; cancelling a running call makes its
            // execute throw, and that exception reaches consumer.setError above.
            if (call != null) {
                call.cancel();
            }
        }
    }
}
