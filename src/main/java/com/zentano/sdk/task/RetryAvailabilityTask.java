package com.zentano.sdk.task;

import com.zentano.sdk.di.DependencyContainer;

import io.reactivex.Flowable;

/** Whether the server takes data now (its version answer says so). */
public class RetryAvailabilityTask extends ReactiveTask<Boolean> {
    @Override
    protected Flowable<Boolean> createFlowable() {
        return DependencyContainer.getInstance().getDossierRepository().isSendDataEnabled();
    }
}
