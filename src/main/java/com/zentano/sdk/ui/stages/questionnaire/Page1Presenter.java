package com.zentano.sdk.ui.stages.questionnaire;

import com.zentano.sdk.dto.AnswerWithText;
import com.zentano.sdk.dto.Country2;
import com.zentano.sdk.dto.DocumentType;
import com.zentano.sdk.dto.ProfileDeclarations;
import com.zentano.sdk.dto.StageData;
import com.zentano.sdk.dto.TaxResidencyInfo;
import com.zentano.sdk.imaging.StateBundle;
import com.zentano.sdk.imaging.ViewUtils;
import com.zentano.sdk.model.enums.ActionType;
import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.task.CountryRequest;
import com.zentano.sdk.task.LatestDocumentInteractor;
import com.zentano.sdk.ui.stages.StageView2;
import com.zentano.sdk.verification.ProfileFieldMapper;
import com.zentano.sdk.verification.ValidationResult;

import java.util.List;

/**
 * Presenter for the questionnaire, page 1.
 *
 */
public class Page1Presenter extends BasePresenter<Page1Presenter.Page1View> {

    private final StageData stepData;

    /**
     * When the stage data already has a questionnaire, this is the same object. The setters below
     * therefore change it before save runs.
     */
    private ProfileDeclarations answers;

    /**
     * Options loaded by CountryRequest. It stays null until loadData finishes, and fillView must
     * not run before that.
     */
    private DocumentType dictionary;

    /**
     * The jurisdiction falls back to the address document's country only when the questionnaire
     * has none, so an answer already given is kept.
     */
    Page1Presenter(StageData stepData) {
        this.stepData = ViewUtils.checkNotNull(stepData);
        this.answers = stepData.declarations == null ? new ProfileDeclarations() : stepData.declarations;
        if (answers.jurisdiction == null && stepData.addressDocument != null && stepData.addressDocument.address != null) {
            answers.jurisdiction = stepData.addressDocument.address.country;
        }
    }

    /**
     * When a bundle is given, its answers replace the ones from the constructor. Options are
     * requested only while dictionary is null; once loaded, the view is just filled again.
     */
    @Override
    public void saveState(StateBundle bundle) {
        super.saveState(bundle);

        if (bundle != null) {
            this.answers = (ProfileDeclarations) bundle.get("STATE_QUESTIONNAIRE");
        }

        if (dictionary == null) {
            loadData();
        } else {
            fillView();
        }
    }

    /**
     * Stores the answers under the key that saveState reads back.
     */
    @Override
    public void restoreState(StateBundle outState) {
        outState.put("STATE_QUESTIONNAIRE", answers);
    }

    /**
     * Both requests run together. The callback receives both results, keeps the options and then
     * fills the view.
     */
    private void loadData() {
        CountryRequest configInput = new CountryRequest(getView().getLocale());
        LatestDocumentInteractor stepInput = new LatestDocumentInteractor(getView().getLocale(), getView().getRequestSource().mode);

        executeZipWithCancel(configInput, stepInput, (config, step) -> {
            this.dictionary = config;
            // A second fallback uses the latest document's address country, again only when no
            // jurisdiction is set yet.
            if (answers.jurisdiction == null && step.addressDocument != null) {
                answers.jurisdiction = step.addressDocument.address.country;
            }
            fillView();
        });
    }

    /**
     * Sends each answer and its editable flag to the view, then the option lists and purpose
     * detail visibility, and finally shows temporary errors. dictionary must be loaded first.
     */
    private void fillView() {
        getView().setJurisdiction(answers.jurisdiction, answers.isEditable(ActionType.DocumentField.JURISDICTION));
        getView().setTurnoverItems(dictionary.getTurnoverOptions());
        getView().setPurposeItems(dictionary.getPurposeOptions());
        getView().setTurnover(answers.turnover, answers.isEditable(ActionType.DocumentField.TURNOVER));
        getView().setPurpose(answers.purpose, answers.isEditable(ActionType.DocumentField.PURPOSE));
        getView().setPurposeDetailed(answers.purposeDetailed, answers.isEditable(ActionType.DocumentField.PURPOSE_DETAILED));
        getView().setPurposeDetailedVisible(answers.isPurposeDetailedRequired());
        validateField(true);
    }

    public void validate() {
        validateField(true);
    }

    /**
     * Saves all the fields on the page.
     */
    public void save() {
        // Only this non-temporary check can stop a save. The answers are written into the stage
        // data only when it passes.
        if (validateField(false)) {
            stepData.declarations = answers;
            getView().showStageData(stepData);
        }
    }

    /**
     * Fills the whole view again, which also runs validation again.
     */
    public void setCountry(Country2 country) {
        answers.jurisdiction = country;
        fillView();
    }

    /**
     * The value is stored without validation, so errors appear on the next validate or save.
     */
    public void setTurnover(TaxResidencyInfo turnover) {
        answers.turnover = turnover;
    }

    /**
     * A new purpose clears the detailed text written for the old one. It also works out again
     * whether the detail field is needed, then validates.
     */
    public void setPurpose(AnswerWithText purpose) {
        answers.purpose = purpose;
        answers.purposeDetailed = null;
        getView().setPurposeDetailed(answers.purposeDetailed, answers.isEditable(ActionType.DocumentField.PURPOSE_DETAILED));
        getView().setPurposeDetailedVisible(answers.isPurposeDetailedRequired());
        validateField(true);
    }

    public void setPurposeDetailed(String purposeDetailed) {
        answers.purposeDetailed = purposeDetailed;
    }

    /**
     * Performs validation of all the fields on the page.
     */
    private boolean validateField(boolean temporary) {
        ValidationResult result = ProfileFieldMapper.buildPurposeFields(answers, temporary);
        if (result.isValid()) {
            return true;
        } else {
            getView().showErrors(result);
            return false;
        }
    }

    public interface Page1View extends StageView2 {

        /**
         * Sets jurisdiction into the field.
         *
         * @param jurisdiction the jurisdiction.
         * @param editable     true if the field can be edited, false otherwise.
         */
        void setJurisdiction(Country2 jurisdiction, boolean editable);

        /**
         * Sets items into the turnover field.
         *
         * @param items the list of items.
         */
        void setTurnoverItems(List<TaxResidencyInfo> items);

        /**
         * Sets the turnover into the turnover field.
         *
         * @param turnover the turnover.
         * @param editable true if the field can be edited, false otherwise.
         */
        void setTurnover(TaxResidencyInfo turnover, boolean editable);

        /**
         * Sets items into the purpose field.
         *
         * @param items the list of items.
         */
        void setPurposeItems(List<AnswerWithText> items);

        /**
         * Sets the purpose into the purpose field.
         *
         * @param purpose  the purpose.
         * @param editable true if the field can be edited, false otherwise.
         */
        void setPurpose(AnswerWithText purpose, boolean editable);

        /**
         * Sets the detailed purpose into the detailed purpose field.
         *
         * @param purposeDetailed the detailed purpose.
         * @param editable        true if the field can be edited, false otherwise.
         */
        void setPurposeDetailed(String purposeDetailed, boolean editable);

        /**
         * Shows or hides the detailed purpose field.
         *
         * @param visible true to show, false to hide.
         */
        void setPurposeDetailedVisible(boolean visible);
    }
}
