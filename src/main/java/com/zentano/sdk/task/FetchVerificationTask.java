/*
 * Loads the dossier for an applicant and, for each value it emits, fetches the dossier stage for
 * the given level and mode from the local data source. concatMap runs these fetches one after
 * another in emission order. Both data sources are taken from DependencyContainer when the task is
 * built.
 */
package com.zentano.sdk.task;

import com.zentano.sdk.VerificationMode;
import com.zentano.sdk.di.DependencyContainer;
import com.zentano.sdk.di.cache.LocalDataSource;
import com.zentano.sdk.di.dossier.DossierSource;
import com.zentano.sdk.dto.Dossier;
import com.zentano.sdk.model.enums.ResubmitReason;

import io.reactivex.Flowable;

public class FetchVerificationTask extends ReactiveTask<Dossier> {

    private final String applicantId;
    private ResubmitReason level;
    private final VerificationMode mode;

    private LocalDataSource repository = DependencyContainer.getInstance().getLocalDataSource();
    private DossierSource fetcher = DependencyContainer.getInstance().getDossierRepository();


    public FetchVerificationTask(String applicantId, ResubmitReason level, VerificationMode mode) {
        this.applicantId = applicantId;
        this.level = level;
        this.mode = mode;
    }

    @Override
    protected Flowable<Dossier> createFlowable() {

        return fetcher.loadDossier(applicantId).concatMap(s -> repository.fetchDossierStage(applicantId, s, level, mode));
    }

}
