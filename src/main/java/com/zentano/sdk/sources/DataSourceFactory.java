/*
 * Builds the three data sources the SDK uses, namely the dossier repository, the identity data
 * source and the image uploader, once in the constructor, and hands them out through getters. A
 * config with no endpoint selects mock and offline implementations driven by the debug settings.
 * Otherwise REST-backed ones are built from the endpoint, user id, token source and logging
 * interceptor. The optional decision id from the debug settings reaches the dossier repository in
 * both branches.
 */
package com.zentano.sdk.sources;

import android.content.Context;

import com.zentano.sdk.DebugConfig;
import com.zentano.sdk.VerificationConfig;
import com.zentano.sdk.network.api.TokenSession;
import com.zentano.sdk.network.api.TokenSource;
import com.zentano.sdk.mock.MockDataSource;
import com.zentano.sdk.mock.MockDossierService;
import com.zentano.sdk.mock.OfflineImageUploader;
import com.zentano.sdk.sources.remote.DossierRemoteSource;
import com.zentano.sdk.sources.remote.DossierRepository;
import com.zentano.sdk.sources.remote.IdentityDataSource;
import com.zentano.sdk.sources.remote.IdentityRemoteSource;
import com.zentano.sdk.sources.remote.ImageRemoteService;
import com.zentano.sdk.sources.remote.ImageRemoteUploader;
import com.zentano.sdk.imaging.LocalStorage;
import com.zentano.sdk.model.enums.StageStatus;
import com.zentano.sdk.model.requests.EmptyParams;
import com.zentano.sdk.providers.rest.services.IdentityService;
import com.zentano.sdk.providers.rest.services.RestServiceFactory;
import com.zentano.sdk.providers.rest.services.TUCService;

import io.reactivex.Flowable;

import okhttp3.Interceptor;

public class DataSourceFactory {

    private DossierRepository dossierRepository;
    private ImageRemoteService imageUploader;
    private IdentityDataSource identityDataSource;

    public DataSourceFactory(Context context, VerificationConfig params, TokenSource tokenSource, Interceptor loggingInterceptor) {
        DebugConfig debugConfig = params.debugConfig;

        // Null unless the debug config names a desired decision, in which case it is that
        // decision's id.
        String desiredDecisionId = null;
        if (debugConfig != null) {
            StageStatus desiredDecision = debugConfig.desiredDecision;
            desiredDecisionId = desiredDecision != null ? desiredDecision.id : null;
        }

        // The mock branch reads the state and liveness settings from the debug config.
        if (params.endpoint == null) {
            this.dossierRepository = new MockDossierService(tokenSource, debugConfig.state, debugConfig.livenessCheck, desiredDecisionId);
            this.identityDataSource = new MockDataSource(new LocalStorage(context));

            this.imageUploader = new OfflineImageUploader();
        } else {

            TokenSession<IdentityService> sessionIdentityProvider = RestServiceFactory.createIdentityService(params.endpoint, params.userId, tokenSource, loggingInterceptor, params.debugging);

            // The upload service authenticates with its own token: each time the token service is
            // supplied, one token request is sent and the first value of the response map is taken
            // as the token.
            Flowable<String> tucToken = RestServiceFactory.createTucTokenService(params.endpoint, params.userId, tokenSource, loggingInterceptor, params.debugging).getService()
                .concatMap(service -> service.getTucToken(new EmptyParams())
                    .map(json -> json.values().iterator().next()));

            // That token stream backs a new TokenSource, so uploads use it instead of the caller's
            // token source.
            TokenSession<TUCService> sessionUCProvider = RestServiceFactory.createTucService(params.endpoint, params.userId, new TokenSource(tucToken), loggingInterceptor, params.debugging);

            // The dossier repository and the identity data source share one identity session.
            this.dossierRepository = new DossierRemoteSource(sessionIdentityProvider, desiredDecisionId);

            this.identityDataSource = new IdentityRemoteSource(sessionIdentityProvider);

            this.imageUploader = new ImageRemoteUploader(context, sessionUCProvider);
        }
    }

    public DossierRepository getDossierRepository() {
        return dossierRepository;
    }

    public ImageRemoteService getImageUploader() {
        return imageUploader;
    }

    public IdentityDataSource getIdentityDataSource() {
        return identityDataSource;
    }
}
