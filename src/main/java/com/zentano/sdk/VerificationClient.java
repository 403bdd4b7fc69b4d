/*
 * Process-wide SDK entry point, created only through init, which the builder calls. The
 * constructor first initializes the VerificationSession singleton, then builds a DataSourceFactory
 * and registers it with DependencyContainer together with the private SharedPreferences file
 * "preferences". The start and startForResult overloads each fill a fresh RequestSource with the
 * mode, and with the user id where one is given. They then launch VerificationActivity from an
 * Activity or a Fragment, with or without a request code. getInstance returns null until init has
 * run.
 */
package com.zentano.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import com.zentano.sdk.di.DependencyContainer;
import com.zentano.sdk.sources.DataSourceFactory;
import com.zentano.sdk.network.api.TokenSource;
import com.zentano.sdk.ui.verification.VerificationActivity;

import okhttp3.Interceptor;

public class VerificationClient {
    public static final String EXTRAS_RESULT_VERIFICATION = "EXTRAS_RESULT_VERIFICATION";
    public static final String SUPPORT_ACTION = "com.zentano.sdk.support";
    /**
     * Replaced on every init, so the latest build wins.
     */
    private static VerificationClient instance;

    private VerificationClient(Context context, VerificationConfig config, TokenSource provider, Interceptor interceptor) {
        // The session goes first because VerificationSession.getInstance throws until it exists,
        // and interrupt depends on it.
        VerificationSession.initialize(context, config);
        DataSourceFactory dataSourceFactory = new DataSourceFactory(context, config, provider, interceptor);
        SharedPreferences pref = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        DependencyContainer.init(context, dataSourceFactory, pref);
    }

    /**
     * Returns null until the builder's build has called init.
     */
    public static VerificationClient getInstance() {
        return instance;
    }

    /**
     * Package-private, so only code in com.zentano.sdk, such as the builder, can create or replace
     * the client.
     */
    static void init(Context context, VerificationConfig config, TokenSource provider, Interceptor interceptor) {
        instance = new VerificationClient(context, config, provider, interceptor);
    }

    /**
     * Delegates to the session, which finishes the flow with a null result bundle; throws
     * IllegalStateException if no session was ever initialized.
     */
    public void interrupt(Context context) {
        VerificationSession.getInstance().cancel(context);
    }

    public void start(Activity activity, String userId, VerificationMode mode) {
        RequestSource requestSource = new RequestSource();
        requestSource.userId = userId;
        requestSource.mode = mode;
        activity.startActivity(VerificationActivity.createIntent(activity, requestSource));
    }

    public void startForResult(Activity activity, int requestCode, String userId, VerificationMode mode) {
        RequestSource requestSource = new RequestSource();
        requestSource.userId = userId;
        requestSource.mode = mode;
        activity.startActivityForResult(VerificationActivity.createIntent(activity, requestSource), requestCode);
    }

    /**
     * Uses the host activity from getActivity as the intent context, which is null while the
     * fragment is not attached.
     */
    public void start(Fragment fragment, String userId, VerificationMode mode) {
        RequestSource requestSource = new RequestSource();
        requestSource.userId = userId;
        requestSource.mode = mode;
        fragment.startActivity(VerificationActivity.createIntent(fragment.getActivity(), requestSource));
    }

    /**
     * Starting through the fragment sends the result to the fragment's own onActivityResult with
     * this request code.
     */
    public void startForResult(Fragment fragment, int requestCode, String userId, VerificationMode mode) {
        RequestSource requestSource = new RequestSource();
        requestSource.userId = userId;
        requestSource.mode = mode;
        fragment.startActivityForResult(VerificationActivity.createIntent(fragment.getActivity(), requestSource), requestCode);
    }

    /**
     * Overloads without a user id leave requestSource.userId unset.
     */
    public void start(Activity activity, VerificationMode mode) {
        RequestSource requestSource = new RequestSource();
        requestSource.mode = mode;
        activity.startActivity(VerificationActivity.createIntent(activity, requestSource));
    }

    public void startForResult(Activity activity, int requestCode, VerificationMode mode) {
        RequestSource requestSource = new RequestSource();
        requestSource.mode = mode;
        activity.startActivityForResult(VerificationActivity.createIntent(activity, requestSource), requestCode);
    }

    public void start(Fragment fragment, VerificationMode mode) {
        RequestSource requestSource = new RequestSource();
        requestSource.mode = mode;
        fragment.startActivity(VerificationActivity.createIntent(fragment.getActivity(), requestSource));
    }

    public void startForResult(Fragment fragment, int requestCode, VerificationMode mode) {
        RequestSource requestSource = new RequestSource();
        requestSource.mode = mode;
        fragment.startActivityForResult(VerificationActivity.createIntent(fragment.getActivity(), requestSource), requestCode);
    }

    /**
     * Fixed version string; the builder's settings do not change it.
     */
    public String getVersion() {
        return "2.2.3-NO-MICROBLINK";
    }
}
