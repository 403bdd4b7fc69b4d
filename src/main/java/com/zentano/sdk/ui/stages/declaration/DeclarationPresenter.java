/*
 * Holds the declaration stage's data and turns the fragment's events into view calls. Agree opens
 * the dialog, disagree finishes the view, and confirm marks the declaration accepted and returns
 * the data through showStageData.
 */
package com.zentano.sdk.ui.stages.declaration;

import com.zentano.sdk.dto.DeclarationData;
import com.zentano.sdk.dto.StageData;
import com.zentano.sdk.imaging.ViewUtils;
import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.ui.stages.StageView2;

class DeclarationPresenter extends BasePresenter<DeclarationPresenter.DeclarationView> {


    private final StageData data;

    public DeclarationPresenter(StageData data) {
        this.data = ViewUtils.copy(data);
    }

    public void onAgreeClicked() {
        getView().showDeclarationDialog();
    }

    public void onDisagreeClicked() {
        getView().finish();
    }

    public interface DeclarationView extends StageView2 {

        void showDeclarationDialog();
    }

    public void confirmDeclaration() {
        // Replaces any earlier declaration on the data with a new one whose accepted flag is set.
        DeclarationData declarationData = new DeclarationData();
        declarationData.accepted = true;
        data.declaration = declarationData;
        getView().showStageData(data);
    }
}
