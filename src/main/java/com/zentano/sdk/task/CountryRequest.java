package com.zentano.sdk.task;

import com.zentano.sdk.di.DependencyContainer;
import com.zentano.sdk.dto.DocumentType;

import io.reactivex.Flowable;

/** Loads the server's dictionary (countries, document kinds, form choices) for a locale. */
public class CountryRequest extends ReactiveTask<DocumentType> {
    private final String locale;

    public CountryRequest(String locale) {
        this.locale = locale;
    }

    @Override
    protected Flowable<DocumentType> createFlowable() {
        return DependencyContainer.getInstance().getDossierRepository().loadDossier(locale);
    }
}
