/*
 * Loads the dossier for an applicant and, for each value it emits, asks the local data source to
 * count phones for the given phone number. It emits the resulting counts, and concatMap runs these
 * requests one after another in emission order.
 */
package com.zentano.sdk.task;

import com.zentano.sdk.di.DependencyContainer;
import com.zentano.sdk.di.cache.LocalDataSource;
import com.zentano.sdk.di.dossier.DossierSource;
import com.zentano.sdk.dto.PhoneNumber;

import io.reactivex.Flowable;

public class PollTask extends ReactiveTask<Long> {

    private final String applicantId;
    private final LocalDataSource sender;
    private final DossierSource fetcher;
    private final PhoneNumber request;

    public PollTask(String applicantId, PhoneNumber request) {
        this.applicantId = applicantId;
        this.request = request;
        this.sender = DependencyContainer.getInstance().getLocalDataSource();
        this.fetcher = DependencyContainer.getInstance().getDossierRepository();
    }

    @Override
    protected Flowable<Long> createFlowable() {

        return fetcher.loadDossier(applicantId).concatMap(s -> sender.countPhones(s, request));
    }
}
