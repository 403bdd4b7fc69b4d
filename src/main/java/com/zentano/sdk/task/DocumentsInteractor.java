/*
 * Loads the dossier and emits one list that wraps each of its item keys in an ItemKey.
 */
package com.zentano.sdk.task;

import com.zentano.sdk.dto.ItemKey;
import com.zentano.sdk.di.DependencyContainer;
import com.zentano.sdk.di.dossier.DossierSource;

import io.reactivex.Flowable;

import java.util.List;

public class DocumentsInteractor extends ReactiveTask<List<ItemKey>> {

    private final DossierSource dataRepository;
    private final String verificationId;

    public DocumentsInteractor(String verificationId) {
        dataRepository = DependencyContainer.getInstance().getDossierRepository();
        this.verificationId = verificationId;
    }

    @Override
    protected Flowable<List<ItemKey>> createFlowable() {
        // toList emits only after loadDossier completes, and it gathers the keys of every dossier
        // emitted; with no keys it emits an empty list.
        return dataRepository.loadDossier(verificationId) //load dossier
                .flatMap(dossier -> Flowable.fromIterable(dossier.getItemKeys()).map(ItemKey::new))
                .toList().toFlowable();
    }
}
