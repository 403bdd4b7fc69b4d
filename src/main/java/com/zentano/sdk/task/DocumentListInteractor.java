/*
 * Reactive task that emits the dossier items for one verification id and stage id by delegating
 * straight to the dossier repository.
 */
package com.zentano.sdk.task;

import com.zentano.sdk.dto.AddressItem;
import com.zentano.sdk.di.DependencyContainer;
import com.zentano.sdk.di.dossier.DossierSource;

import io.reactivex.Flowable;

import java.util.List;

public class DocumentListInteractor extends ReactiveTask<List<AddressItem>> {

    private final DossierSource dataRepository;
    private String verificationId;
    private String stageId;

    public DocumentListInteractor(String verificationId, String stageId) {
        this.verificationId = verificationId;
        this.stageId = stageId;
        // The repository is taken from DependencyContainer when the task is constructed, not when
        // it runs.
        dataRepository = DependencyContainer.getInstance().getDossierRepository();
    }

    @Override
    protected Flowable<List<AddressItem>> createFlowable() {
        return dataRepository.loadDossierItems(verificationId, stageId);
    }
}
