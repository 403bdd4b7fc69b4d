/*
 * Reactive task that emits the AddressInfo details for one verification id and stage id through
 * the dossier repository's loadDossierDetails; the repository is read from DependencyContainer
 * when the task is constructed.
 */
package com.zentano.sdk.task;

import com.zentano.sdk.dto.AddressInfo;
import com.zentano.sdk.di.DependencyContainer;
import com.zentano.sdk.di.dossier.DossierSource;

import io.reactivex.Flowable;

public class StageResultInteractor extends ReactiveTask<AddressInfo> {

    private final DossierSource dataRepository;
    private final String stageId;
    private final String verificationId;

    public StageResultInteractor(String verificationId, String stageId) {
        dataRepository = DependencyContainer.getInstance().getDossierRepository();
        this.verificationId = verificationId;
        this.stageId = stageId;
    }

    @Override
    protected Flowable<AddressInfo> createFlowable() {
        return dataRepository.loadDossierDetails(verificationId, stageId);
    }
}
