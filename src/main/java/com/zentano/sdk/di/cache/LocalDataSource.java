/*
 * Declares the dossier, stage, document recognition, phone code, rating and string-list operations
 * that DependencyContainer hands out, each returning an RxJava Flowable; LocalDataStore is the
 * implementation the container builds.
 */
package com.zentano.sdk.di.cache;

import com.zentano.sdk.VerificationMode;
import com.zentano.sdk.dto.ApplicantInfo;
import com.zentano.sdk.dto.DocumentType;
import com.zentano.sdk.dto.Dossier;
import com.zentano.sdk.dto.PhoneNumber;
import com.zentano.sdk.domain.dto.RecognizeDocument;
import com.zentano.sdk.dto.StageData;
import com.zentano.sdk.domain.dto.ValidateCodeResult;
import com.zentano.sdk.model.enums.ResubmitReason;

import io.reactivex.Flowable;

import java.util.List;

public interface LocalDataSource {

    public Flowable<List<ApplicantInfo>> loadRecognizedDocuments(DocumentType dictionary, RecognizeDocument stage);

    public Flowable<List<String>> getStringList(String name);

    public Flowable<Dossier> fetchDossierStage(String id, DocumentType dictionary, ResubmitReason type, VerificationMode processType);

    public Flowable<Dossier> saveDossierStage(String id, DocumentType dictionary, ResubmitReason type, StageData stage, String files, VerificationMode processType, String submitMethod);

    /**
     * In LocalDataStore, force set to false lets a previously mapped dossier be emitted without a
     * remote call, whatever id is passed.
     */
    public Flowable<Dossier> getDossier(String id, DocumentType dictionary, boolean force, VerificationMode processType);

    /**
     * LocalDataStore saves the list as a set, so duplicates collapse and order is not kept when
     * read back.
     */
    public Flowable<Boolean> putStringList(String name, List<String> items);

    public Flowable<Boolean> submitData(String userId, List<String> stageIds, float rating, String comment);

    /**
     * LocalDataStore emits the sendCode response unchanged.
     */
    public Flowable<Long> countPhones(DocumentType dictionary, PhoneNumber phone);

    Flowable<ValidateCodeResult> fetchPhoneVerification(DocumentType dictionary, PhoneNumber phone, String code);

    public Flowable<Dossier> getDossierByType(String id, DocumentType dictionary, ResubmitReason type, VerificationMode processType);
}
