/*
 * Collects SDK settings through chained setters, each returning the builder, then build checks
 * them, trims the debug settings and hands a VerificationConfig and a TokenSource to
 * VerificationClient.init. build needs a token provider of either kind, and it needs an endpoint
 * unless debugging is on. Debug settings are kept only for endpoints judged to be test
 * environments. Each call to build creates a new client, which replaces the shared instance, and
 * returns it.
 */
package com.zentano.sdk;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

import com.zentano.sdk.imaging.Logger;
import com.zentano.sdk.model.enums.StageStatus;
import com.zentano.sdk.network.api.TokenSource;

import io.reactivex.Flowable;

import okhttp3.Interceptor;

public class VerificationBuilder {
    /**
     * Night mode applies until setLightMode is called.
     */
    private static final int DEFAULT_UI_MODE = AppCompatDelegate.MODE_NIGHT_YES;
    private Context context;
    private Interceptor loggingInterceptor;
    private TokenProvider tokenProvider;
    private Flowable<String> rxTokenProvider;
    private String userId;
    private String endpoint;
    private DebugConfig debugConfig;
    private int uiMode = DEFAULT_UI_MODE;
    private boolean debugging;

    public VerificationBuilder(Context context) {
        this.context = context;
    }

    /**
     * A null endpoint also counts as a test environment, so with debugging on and no endpoint set,
     * the debug config is kept; an endpoint string containing "dev." or "uat." is matched anywhere
     * in the string.
     */
    private boolean isTestEnvironment(String endpoint) {
        return endpoint == null || endpoint.contains("dev.") || endpoint.contains("uat.");
    }

    public VerificationBuilder addLoggingInterceptor(Interceptor interceptor) {
        this.loggingInterceptor = interceptor;
        return this;
    }

    public VerificationBuilder addTokenProvider(TokenProvider tokenProvider) {
        this.tokenProvider = tokenProvider;
        return this;
    }

    public VerificationClient build() {
        // Either the callback provider or the Flowable provider is enough to pass this check.
        if (tokenProvider == null && rxTokenProvider == null)
            throw new IllegalArgumentException("Token Provider must be initialized");
        // Only debugging mode may leave the endpoint null.
        if (!debugging && endpoint == null)
            throw new IllegalArgumentException("Environment must be initialized");
        // Logger debugging is a global switch, set before the client and its session are created.
        Logger.setDebugging(debugging);
        if (debugConfig != null) {
            // A desired decision of DEFAULT is stored as null, meaning no desired decision; this
            // changes the caller's own DebugConfig object.
            if (debugConfig.desiredDecision != null && debugConfig.desiredDecision == StageStatus.DEFAULT)
                debugConfig.desiredDecision = null;
        }
        // For a non-test endpoint, the debug config is dropped whatever the caller set.
        if (!isTestEnvironment(endpoint))
            debugConfig = null;
        VerificationConfig config = new VerificationConfig(userId, endpoint, uiMode, debugging, debugConfig);
        // If both providers were added, the Flowable one is used and the callback provider is
        // ignored.
        TokenSource tokenSource = rxTokenProvider == null ? new TokenSource(tokenProvider) : new TokenSource(rxTokenProvider);
        VerificationClient.init(context, config, tokenSource, loggingInterceptor);
        // init has just replaced the static instance, so this returns the client built by this
        // call.
        return VerificationClient.getInstance();
    }

    public VerificationBuilder setDebugConfiguration(DebugConfig config) {
        this.debugConfig = config;
        return this;
    }

    public VerificationBuilder setDebugging(boolean val) {
        this.debugging = val;
        return this;
    }

    public VerificationBuilder setEndpoint(String value) {
        this.endpoint = value;
        return this;
    }

    public VerificationBuilder setLightMode() {
        this.uiMode = AppCompatDelegate.MODE_NIGHT_NO;
        return this;
    }

    public VerificationBuilder setNightMode() {
        this.uiMode = AppCompatDelegate.MODE_NIGHT_YES;
        return this;
    }

    public VerificationBuilder setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    /**
     * Overload for a reactive token source; in build it takes precedence over a TokenProvider
     * added through the other overload.
     */
    public VerificationBuilder addTokenProvider(Flowable<String> tokenProvider) {
        this.rxTokenProvider = tokenProvider;
        return this;
    }
}
