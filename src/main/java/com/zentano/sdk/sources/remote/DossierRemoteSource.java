/*
 * Implements the dossier repository over the REST identity service held in a token session. Every
 * call waits for the session to supply a service and sends one request through concatMap, and most
 * of them unwrap the response map by taking its first value. The four calls that change a stage
 * share a fallback: if the server reports the stage as locked, the caller gets a fresh copy of the
 * dossier instead of an error. Status and current stage are read from the session token, not
 * requested from the server.
 */
package com.zentano.sdk.sources.remote;

import com.zentano.sdk.VerificationMode;
import com.zentano.sdk.network.api.TokenSession;
import com.zentano.sdk.dto.DocumentType;
import com.zentano.sdk.exceptions.StageLockedException;
import com.zentano.sdk.imaging.DossierIdMapper;
import com.zentano.sdk.model.dao.BackendDocumentDTO;
import com.zentano.sdk.model.dao.DossierDAO;
import com.zentano.sdk.model.dao.FingerprintDAO;
import com.zentano.sdk.model.dao.PhoneDAO;
import com.zentano.sdk.model.dao.RecognizeDocumentDAO;
import com.zentano.sdk.model.dao.StageDataDAO;
import com.zentano.sdk.model.dao.StageMetaDataDAO;
import com.zentano.sdk.model.dao.ValidateCodeResultDto;
import com.zentano.sdk.model.requests.FingerprintParams;
import com.zentano.sdk.model.requests.GetDossierParams;
import com.zentano.sdk.model.requests.RateStageParams;
import com.zentano.sdk.model.requests.RecognizeDocumentParams;
import com.zentano.sdk.model.requests.ResubmitStageParams;
import com.zentano.sdk.model.requests.RetryDossierParams;
import com.zentano.sdk.model.requests.SendCodeParams;
import com.zentano.sdk.model.requests.SubmitStageParams;
import com.zentano.sdk.model.requests.ValidateCodeParams;
import com.zentano.sdk.providers.rest.services.IdentityService;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;

import java.util.List;

public class DossierRemoteSource implements DossierRepository {

    /**
     * Forwarded unchanged in every submit request; null unless the factory found one in the debug
     * settings.
     */
    private final String desiredDecisionId;
    private TokenSession<IdentityService> serviceProvider;

    public DossierRemoteSource(TokenSession<IdentityService> serviceProvider, String desiredDecisionId) {
        this.desiredDecisionId = desiredDecisionId;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public Flowable<DossierDAO> getDossier(String dossierId, VerificationMode verificationMode) {
        // concatMap sends one request per service the session emits, in order; the response is a
        // map whose first value is the dossier.
        return serviceProvider.getService().concatMap(service ->
            service.getUserDossier(dossierId, new GetDossierParams(verificationMode.id)))
            .map(json -> json.values().iterator().next());
    }

    @Override
    public Flowable<String> getCurrentStatus() {
        // No request is made; DossierIdMapper extracts the status from the session's token.
        return serviceProvider.getToken()
            .map(DossierIdMapper::extractStatus);
    }

    @Override
    public Flowable<DossierDAO> submitStage(String dossierId, String stageId, StageDataDAO stageData, StageMetaDataDAO stageMetaDataDAO, String exp, VerificationMode verificationMode) {
        // The stage id, data, exp value, metadata, desired decision and mode id go into one params
        // object; dossierId is only used if the stage turns out to be locked.
        return serviceProvider.getService().concatMap(service ->
            service.submitStage(new SubmitStageParams(stageId, stageData, exp, stageMetaDataDAO, desiredDecisionId, verificationMode.id)))
            .map(json -> json.values().iterator().next())
            .compose(retryOnStageLocked(dossierId, verificationMode));
    }

    @Override
    public Flowable<String> getCurrentStage() {
        return serviceProvider.getToken()
            .map(DossierIdMapper::extractStage);
    }

    @Override public Flowable<DossierDAO> recurrentSubmitStage(String dossierId, String stageId, StageDataDAO stageData, StageMetaDataDAO stageMetaData, String exp, VerificationMode verificationMode) {
        // Same request shape and locked-stage fallback as submitStage, sent to the recurrent
        // submit call.
        return serviceProvider.getService().concatMap(service ->
            service.recurrentSubmitStage(new SubmitStageParams(stageId, stageData, exp, stageMetaData, desiredDecisionId, verificationMode.id)))
            .map(json -> json.values().iterator().next())
            .compose(retryOnStageLocked(dossierId, verificationMode));
    }

    @Override public Flowable<DossierDAO> resubmitStage(String dossierId, String stageId, VerificationMode verificationMode) {
        return serviceProvider.getService().concatMap(service ->
            service.resubmitStage(new ResubmitStageParams(stageId, verificationMode.id)))
            .map(json -> json.values().iterator().next())
            .compose(retryOnStageLocked(dossierId, verificationMode));
    }

    @Override
    public Flowable<DossierDAO> retryDossier(String dossierId, String stageId, VerificationMode verificationMode) {
        // Only the stage and mode ids are sent; dossierId serves the locked-stage fallback.
        return serviceProvider.getService().concatMap(service ->
            service.retryDossier(new RetryDossierParams(stageId, verificationMode.id)))
            .map(json -> json.values().iterator().next())
            .compose(retryOnStageLocked(dossierId, verificationMode));
    }

    /**
     * On StageLockedException the failed call isn't repeated; the stream switches to getDossier
     * for the same dossier and mode, so callers receive the current dossier. Any other error is
     * passed on unchanged.
     */
    private FlowableTransformer<DossierDAO, DossierDAO> retryOnStageLocked(String dossierId, VerificationMode verificationMode) {
        return flowable -> flowable.onErrorResumeNext(exception -> {
            if (exception instanceof StageLockedException) {
                return getDossier(dossierId, verificationMode);
            }
            return Flowable.error(exception);
        });
    }

    @Override
    public Flowable<Boolean> rateStage(List<String> stageIds, float rating, String comment) {
        return serviceProvider.getService().concatMap(service ->
            service.rateStage(new RateStageParams(stageIds, rating, comment)))
            .map(json -> json.values().iterator().next());
    }

    @Override
    public Flowable<List<BackendDocumentDTO>> recognizeDocument(DocumentType documentType, RecognizeDocumentDAO documentData) {
        return serviceProvider.getService().concatMap(service ->
            service.recognizeDocument(new RecognizeDocumentParams(documentData)))
            .map(json -> json.values().iterator().next());
    }

    @Override
    public Flowable<Long> sendCode(PhoneDAO phone) {
        // The first value of the response map is emitted as the Long result.
        return serviceProvider.getService().concatMap(service ->
            service.sendCode(new SendCodeParams(phone)))
            .map(json -> json.values().iterator().next());
    }

    @Override
    public Flowable<ValidateCodeResultDto> validateCode(PhoneDAO phone, String code) {
        // The response is emitted as is, without unwrapping a map.
        return serviceProvider.getService().concatMap(service ->
            service.validateCode(new ValidateCodeParams(phone, code)));
    }

    @Override
    public Flowable<Boolean> submitFingerprint(FingerprintDAO fingerprintDAO) {
        // The params are built once, when the method is called and before the service is ready,
        // and reused for each request; any response maps to true, and failures arrive as errors.
        FingerprintParams params = new FingerprintParams(fingerprintDAO);
        return serviceProvider.getService().concatMap(service ->
            service.submitFingerprint(params))
            .map(json -> true);
    }
}
