package com.zentano.sdk.task;

import com.zentano.sdk.VerificationMode;
import com.zentano.sdk.dto.Dossier;
import com.zentano.sdk.dto.StageInfo;
import com.zentano.sdk.di.DependencyContainer;
import com.zentano.sdk.di.cache.LocalDataSource;
import com.zentano.sdk.di.dossier.DossierSource;
import com.zentano.sdk.model.enums.StageStatus;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * Pipeline: load dossier, resolve it through the local data source, then run withOptionalUserInfo
 * and collectMissingDocuments in that order.
 */
public class StageDocumentsInteractor extends ReactiveTask<Dossier> {

    private final DossierSource dataRepository;
    private final LocalDataSource remoteRepository;
    private final String verificationId;

    private final String stageId;
    private final boolean allowPending;
    private final VerificationMode mode;

    /**
     * allowLoading is stored as allowPending and passed to getDossier.
     */
    public StageDocumentsInteractor(String verificationId, String stageId, boolean allowLoading, VerificationMode mode) {
        dataRepository = DependencyContainer.getInstance().getDossierRepository();
        remoteRepository = DependencyContainer.getInstance().getLocalDataSource();
        this.verificationId = verificationId;
        this.allowPending = allowLoading;
        this.stageId = stageId;
        this.mode = mode;
    }

    /**
     * For each dossier, loads the string list stored under stageId and puts in missingDocuments
     * the code of every active stage not in that list. Example: stage A ACCEPTED, B PENDING, C
     * with another status, stored list ["A"], gives ["B"]. Two active stages sharing a missing
     * code add it twice.
     */
    private FlowableTransformer<Dossier, Dossier> collectMissingDocuments() {
        return dossiers -> dossiers.flatMap(dossier ->
                remoteRepository.getStringList(stageId)
                        .map(existingDocuments -> {
                            List<String> missingDocuments = new ArrayList<>();
                            for (StageInfo stage : dossier.stages) {
                                if (hasActiveStatus(stage) && !existingDocuments.contains(stage.stageType.code)) {
                                    missingDocuments.add(stage.stageType.code);
                                }
                            }
                            dossier.missingDocuments = missingDocuments;
                            return dossier;
                        }));
    }

    /**
     * Loads dossier info but discards its value and emits the incoming dossier, once per info
     * item; an error is printed and replaced by the dossier, so an info failure never fails the
     * task.
     */
    private FlowableTransformer<Dossier, Dossier> withOptionalUserInfo() {
        return dossierFlowable -> dossierFlowable.concatMap(dossier ->
                dataRepository.loadDossierInfo(verificationId)
                        .map(d -> dossier)
                        .doOnError(Throwable::printStackTrace)
                        .onErrorReturn(throwable -> dossier));
    }

    @Override
    protected Flowable<Dossier> createFlowable() {
        // concatMap handles each loaded dossier only after the previous inner chain completes,
        // keeping emissions in order.
        return dataRepository.loadDossier(verificationId) //take actual dossier
                .concatMap(dossier -> remoteRepository.getDossier(verificationId, dossier, allowPending, mode)
                        .compose(withOptionalUserInfo())
                        .compose(collectMissingDocuments())
                );
    }

    /**
     * Active means ACCEPTED, PENDING, IN_PROGRESS or CORRECTION; stages with any other status are
     * never reported as missing.
     */
    private boolean hasActiveStatus(StageInfo stage) {
        return (stage.status == StageStatus.ACCEPTED || stage.status == StageStatus.PENDING || stage.status == StageStatus.IN_PROGRESS || stage.status == StageStatus.CORRECTION);
    }

}
