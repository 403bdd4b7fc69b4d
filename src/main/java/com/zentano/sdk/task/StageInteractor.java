/*
 * For each loaded dossier, finds the categorization for the given section and index, attaches the
 * answers looked up by its key, and sets each answer's value from the dossier's resolveAnswer.
 */
package com.zentano.sdk.task;

import com.zentano.sdk.dto.Answer;
import com.zentano.sdk.dto.CategorizationAnswers;
import com.zentano.sdk.di.DependencyContainer;
import com.zentano.sdk.di.dossier.DossierSource;
import com.zentano.sdk.model.enums.UserDataSection;

import io.reactivex.Flowable;

import java.util.List;

public class StageInteractor extends ReactiveTask<CategorizationAnswers> {

    private final DossierSource dataRepository;
    private final UserDataSection stage;
    private final int index;
    private final String verificationId;

    public StageInteractor(String verificationId, UserDataSection stage, int index) {
        this.stage = stage;
        this.index = index;
        this.verificationId = verificationId;
        dataRepository = DependencyContainer.getInstance().getDossierRepository();
    }

    @Override
    protected Flowable<CategorizationAnswers> createFlowable() {
        return dataRepository.loadDossier(verificationId) //load dossier
                .map(d -> {
                    // findCategorization must return non-null here, because its key is read on the
                    // next line.
                    CategorizationAnswers content = d.findCategorization(stage, index);
                    List<Answer> answers = d.getAnswers(content.key);
                    // A null answer list is stored as is and the loop below is skipped.
                    content.answers = answers;
                    if (answers != null)
                        for (Answer answer : answers) {
                            // Overwrites any value the answer already held with the one resolved
                            // by its key.
                            answer.value = d.resolveAnswer(answer.key);
                        }
                    return content;
                });
    }
}
