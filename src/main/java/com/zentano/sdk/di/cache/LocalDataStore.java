/*
 * Implements LocalDataSource by turning domain objects into DAOs with the mappers, calling the
 * remote DossierRepository and mapping each response back. Every call that returns a Dossier goes
 * through mapDossierTransformer, which also fetches the current stage's one-time keys and stores
 * the result in cachedDossier; getDossier reads that field to skip the network. Named string lists
 * live in the given SharedPreferences as string sets.
 */
package com.zentano.sdk.di.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.zentano.sdk.VerificationMode;
import com.zentano.sdk.sources.remote.DossierRepository;
import com.zentano.sdk.dto.ApplicantInfo;
import com.zentano.sdk.dto.DocumentType;
import com.zentano.sdk.dto.Dossier;
import com.zentano.sdk.domain.dto.DossierStage;
import com.zentano.sdk.dto.PhoneNumber;
import com.zentano.sdk.domain.dto.RecognizeDocument;
import com.zentano.sdk.dto.StageData;
import com.zentano.sdk.domain.dto.ValidateCodeResult;
import com.zentano.sdk.domain.mapper.ApplicantInfoMapper;
import com.zentano.sdk.domain.mapper.DossierMapper;
import com.zentano.sdk.domain.mapper.PhoneMapper;
import com.zentano.sdk.domain.mapper.RecognizeDocumentMapper;
import com.zentano.sdk.domain.mapper.StageDataMapper;
import com.zentano.sdk.domain.mapper.StageMetaDataMapper;
import com.zentano.sdk.domain.mapper.ValidateCodeResultMapper;
import com.zentano.sdk.model.dao.DossierDAO;
import com.zentano.sdk.model.dao.PhoneDAO;
import com.zentano.sdk.model.dao.RecognizeDocumentDAO;
import com.zentano.sdk.model.dao.StageDataDAO;
import com.zentano.sdk.model.dao.StageMetaDataDAO;
import com.zentano.sdk.model.enums.ResubmitReason;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LocalDataStore implements LocalDataSource {

    private final DossierRepository api;
    private final SharedPreferences preferences;
    /**
     * Last dossier passed through mapDossierTransformer by any dossier call; not keyed by id or
     * process type and never cleared here.
     */
    private Dossier cachedDossier;

    public LocalDataStore(Context context,
                          DossierRepository dao,
                          SharedPreferences sharedPreferences) {
        this.api = dao;
        this.preferences = sharedPreferences;
    }

    @Override
    public Flowable<Dossier> getDossier(String id, DocumentType dictionary, boolean force, VerificationMode processType) {
        // Example: a first call emits a mapped dossier and caches it; a second call with force
        // false then emits that same object without calling api, even for another id.
        if (this.cachedDossier != null && !force) {
            return Flowable.just(cachedDossier);
        }
        return api.getDossier(id, processType)
                .compose(mapDossierTransformer(dictionary));
    }

    @Override
    public Flowable<Dossier> getDossierByType(String id, DocumentType dictionary, ResubmitReason dossierType,
                                              VerificationMode processType) {
        // A null dossierType sends a null type value to retryDossier rather than failing here.
        return api.retryDossier(id, dossierType == null ? null : dossierType.value, processType)
                .compose(mapDossierTransformer(dictionary));
    }

    @Override
    public Flowable<Dossier> saveDossierStage(String id, DocumentType dictionary, ResubmitReason dossierType, StageData userDataSectionStage,
                                              String files, VerificationMode processType, String submitMethod) {

        StageDataDAO ds = new StageDataMapper(dictionary).toDao(userDataSectionStage);
        StageMetaDataDAO dossierStageMetaDataDAO = new StageMetaDataMapper().toDao(userDataSectionStage);
        // dossierType must not be null: reading value throws NullPointerException before any
        // Flowable is returned.
        String dossierCategory = dossierType.value;


        // Only this exact string picks recurrentSubmitStage; any other value, null included, goes
        // to submitStage.
        if ("recurrentSaveUserDossierStage".equals(submitMethod)) {
            return api.recurrentSubmitStage(id, dossierCategory, ds,
                    dossierStageMetaDataDAO, files, processType)
                    .compose(mapDossierTransformer(dictionary));
        } else {
            return api.submitStage(id, dossierCategory, ds,
                    dossierStageMetaDataDAO, files, processType)
                    .compose(mapDossierTransformer(dictionary));
        }
    }

    @Override
    public Flowable<Dossier> fetchDossierStage(String id, DocumentType dictionary, ResubmitReason type, VerificationMode processType) {
        // As in saveDossierStage, a null type throws here rather than inside the Flowable.
        return api.resubmitStage(id, type.value, processType)
                .compose(mapDossierTransformer(dictionary));
    }

    @Override
    public Flowable<List<ApplicantInfo>> loadRecognizedDocuments(DocumentType dictionary, RecognizeDocument dossierStage) {
        RecognizeDocumentDAO request = new RecognizeDocumentMapper(dictionary)
                .toDao(dossierStage);
        return api.recognizeDocument(dictionary, request)
                .map(r -> new ApplicantInfoMapper(dictionary).fromDao(r));
    }


    @Override
    public Flowable<Long> countPhones(DocumentType dictionary, PhoneNumber phone) {
        PhoneDAO phoneDAO = new PhoneMapper(dictionary).toDao(phone);
        return api.sendCode(phoneDAO);
    }

    @Override
    public Flowable<ValidateCodeResult> fetchPhoneVerification(DocumentType dictionary, PhoneNumber phone, String code) {
        PhoneDAO phoneDAO = new PhoneMapper(dictionary).toDao(phone);
        return api.validateCode(phoneDAO, code).map(s -> new ValidateCodeResultMapper().fromDao(s));
    }

    @Override
    public Flowable<Boolean> submitData(String userId, List<String> stageIds, float rating, String comment) {
        return api.rateStage(stageIds, rating, comment);
    }

    @Override
    public Flowable<List<String>> getStringList(String name) {
        // A missing key yields an empty list; the set is copied into a new list so callers never
        // touch the set the preferences returned, and its order is not defined.
        Set<String> set = preferences.getStringSet(name, new HashSet<>());
        List<String> strings = new ArrayList<>(set);
        return Flowable.just(strings);
    }

    @Override
    public Flowable<Boolean> putStringList(String name, List<String> items) {
        // apply writes in the background, so true is emitted without waiting for the write; a null
        // items list throws in the HashSet constructor.
        preferences.edit().putStringSet(name, new HashSet<>(items)).apply();
        return Flowable.just(true);
    }

    // Maps the loaded dossier, caches it and attaches the one-time keys to its stage
    private FlowableTransformer<DossierDAO, Dossier> mapDossierTransformer(DocumentType dictionary) {
        // concatMap handles one dossier at a time and emits it once per keys emission: if
        // getCurrentStage completes without emitting, the dossier is neither cached nor passed on,
        // and an error from it fails the whole call.
        return u -> u.map(dao -> new DossierMapper(dictionary).fromDao(dao))
                .concatMap(dossier -> api.getCurrentStage().doOnNext(onetimeKeysResponse -> {
                    cachedDossier = dossier;
                    DossierStage stage = dossier.stage;
                    // A dossier with no stage is still cached and emitted; the keys are just not
                    // stored.
                    if (stage != null) {
                        stage.onetimeKeys = onetimeKeysResponse;
                    }
                }).map(u2 -> dossier));
    }
}
