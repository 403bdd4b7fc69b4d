/*
 * Builds the form's choices by loading the dictionary for a locale through the dossier repository,
 * keeping only its genders and identity document types.
 */
package com.zentano.sdk.task;

import com.zentano.sdk.di.DependencyContainer;
import com.zentano.sdk.dto.FormOptions;

import io.reactivex.Flowable;

/** The choices of the personal info form, taken from the dictionary. */
public class FormOptionsRequest extends ReactiveTask<FormOptions> {
    private final String locale;

    public FormOptionsRequest(String locale) {
        this.locale = locale;
    }

    @Override
    protected Flowable<FormOptions> createFlowable() {
        // Each emitted dictionary becomes one FormOptions; an error from the load passes through
        // map unchanged.
        return DependencyContainer.getInstance().getDossierRepository().loadDossier(locale)
                .map(dictionary -> new FormOptions(dictionary.genders, dictionary.identityDocumentTypes));
    }
}
