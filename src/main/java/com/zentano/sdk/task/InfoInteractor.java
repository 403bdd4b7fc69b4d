/*
 * Reactive task that emits the dossier info, as a CountryItem, for one verification id from the
 * dossier repository, which is taken from DependencyContainer at construction.
 */
package com.zentano.sdk.task;

import com.zentano.sdk.dto.CountryItem;
import com.zentano.sdk.di.DependencyContainer;
import com.zentano.sdk.di.dossier.DossierSource;

import io.reactivex.Flowable;

public class InfoInteractor extends ReactiveTask<CountryItem> {

    private final DossierSource dataRepository;
    private final String verificationId;

    public InfoInteractor(String verificationId) {
        dataRepository = DependencyContainer.getInstance().getDossierRepository();
        this.verificationId = verificationId;
    }

    @Override
    protected Flowable<CountryItem> createFlowable() {
        return dataRepository.loadDossierInfo(verificationId);
    }
}
