/*
 * Declares the dossier calls, each answered as an RxJava Flowable. They cover reading the current
 * stage and status, loading a dossier, and submitting, resubmitting or retrying one of its stages.
 * Those calls take a session id, a stage id and a verification mode. Beyond these, it recognizes a
 * document of a given type, rates stages, submits a fingerprint, and sends and validates a phone
 * code.
 */
package com.zentano.sdk.sources.remote;

import com.zentano.sdk.VerificationMode;
import com.zentano.sdk.dto.DocumentType;
import com.zentano.sdk.model.dao.BackendDocumentDTO;
import com.zentano.sdk.model.dao.DossierDAO;
import com.zentano.sdk.model.dao.FingerprintDAO;
import com.zentano.sdk.model.dao.PhoneDAO;
import com.zentano.sdk.model.dao.RecognizeDocumentDAO;
import com.zentano.sdk.model.dao.StageDataDAO;
import com.zentano.sdk.model.dao.StageMetaDataDAO;
import com.zentano.sdk.model.dao.ValidateCodeResultDto;
import io.reactivex.Flowable;
import java.util.List;

public interface DossierRepository {
    Flowable<String> getCurrentStage();

    Flowable<String> getCurrentStatus();

    Flowable<DossierDAO> getDossier(String sessionId, VerificationMode operationMode);

    Flowable<Boolean> rateStage(List<String> stageIds, float rating, String comment);

    Flowable<List<BackendDocumentDTO>> recognizeDocument(DocumentType type, RecognizeDocumentDAO dao);

    /**
     * Takes the same parameters as submitStage.
     */
    Flowable<DossierDAO> recurrentSubmitStage(String sessionId, String stageId, StageDataDAO stageDataDao, StageMetaDataDAO request, String status, VerificationMode operationMode);

    Flowable<DossierDAO> resubmitStage(String sessionId, String stageId, VerificationMode operationMode);

    Flowable<DossierDAO> retryDossier(String sessionId, String stageId, VerificationMode operationMode);

    /**
     * Emits one Long for the phone the code is sent to.
     */
    Flowable<Long> sendCode(PhoneDAO phone);

    Flowable<Boolean> submitFingerprint(FingerprintDAO fingerprintDAO);

    Flowable<DossierDAO> submitStage(String sessionId, String stageId, StageDataDAO stageDataDao, StageMetaDataDAO stageMetaDataDAO, String status, VerificationMode mode);

    /**
     * Takes the same PhoneDAO as sendCode, plus the code the user typed.
     */
    Flowable<ValidateCodeResultDto> validateCode(PhoneDAO phone, String code);
}
