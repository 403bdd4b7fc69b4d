/*
 * Loads the dossier for an applicant and, for each value it emits, asks the local data source for
 * a phone verification with the given phone number and locale, emitting each ValidateCodeResult.
 * concatMap runs these requests one after another in emission order. Both data sources are taken
 * from DependencyContainer in the constructor.
 */
package com.zentano.sdk.task;

import com.zentano.sdk.di.DependencyContainer;
import com.zentano.sdk.di.cache.LocalDataSource;
import com.zentano.sdk.di.dossier.DossierSource;
import com.zentano.sdk.dto.PhoneNumber;
import com.zentano.sdk.domain.dto.ValidateCodeResult;

import io.reactivex.Flowable;

public class SubmitTask extends ReactiveTask<ValidateCodeResult> {

    private final String applicantId;
    private final String locale;
    private final LocalDataSource sender;
    private final DossierSource fetcher;
    private final PhoneNumber request;

    public SubmitTask(String applicantId, PhoneNumber request, String locale) {

        this.applicantId = applicantId;
        this.locale = locale;
        this.request = request;
        sender = DependencyContainer.getInstance().getLocalDataSource();
        this.fetcher = DependencyContainer.getInstance().getDossierRepository();
    }

    @Override
    protected Flowable<ValidateCodeResult> createFlowable() {

        return fetcher.loadDossier(applicantId).concatMap(s -> sender.fetchPhoneVerification(s, request, locale));
    }

}
