/*
 * Loads the dossier, resolves it through the local data source with the flag that
 * StageDocumentsInteractor names allowPending set to false and with the given mode, and emits only
 * the documentInfo of each result. DocumentDataInteractor reads the same field through the same
 * call.
 */
package com.zentano.sdk.task;

import com.zentano.sdk.VerificationMode;
import com.zentano.sdk.data.dto.DocumentInfo;
import com.zentano.sdk.di.DependencyContainer;
import com.zentano.sdk.di.cache.LocalDataSource;
import com.zentano.sdk.di.dossier.DossierSource;

import io.reactivex.Flowable;

public class LatestDocumentInteractor extends ReactiveTask<DocumentInfo> {

    private final DossierSource dataRepository;
    private final LocalDataSource remoteRepository;
    private final String verificationId;
    private final VerificationMode mode;

    public LatestDocumentInteractor(String verificationId, VerificationMode mode) {
        dataRepository = DependencyContainer.getInstance().getDossierRepository();
        remoteRepository = DependencyContainer.getInstance().getLocalDataSource();
        this.verificationId = verificationId;
        this.mode = mode;
    }

    @Override
    protected Flowable<DocumentInfo> createFlowable() {
        return dataRepository.loadDossier(verificationId) //load dossier
                .flatMap(dossier -> remoteRepository.getDossier(verificationId, dossier, false, mode))
                .map(r -> r.documentInfo);
    }
}
