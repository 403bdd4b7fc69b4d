/*
 * Wraps the service repository's sendFingerprint call as a reactive task, emitting whatever
 * FingerprintData that call produces.
 */
package com.zentano.sdk.task;

import com.zentano.sdk.di.DependencyContainer;
import com.zentano.sdk.dto.FingerprintData;

import io.reactivex.Flowable;

/** Sends the device fingerprint with the dossier's status. */
public class SendDossierStatusTask extends ReactiveTask<FingerprintData> {
    @Override
    protected Flowable<FingerprintData> createFlowable() {
        return DependencyContainer.getInstance().getServiceRepository().sendFingerprint();
    }
}
