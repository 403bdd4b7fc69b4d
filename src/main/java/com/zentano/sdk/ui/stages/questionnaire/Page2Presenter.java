package com.zentano.sdk.ui.stages.questionnaire;

import com.zentano.sdk.dto.ProfileDeclarations;
import com.zentano.sdk.dto.StageData;
import com.zentano.sdk.imaging.StateBundle;
import com.zentano.sdk.imaging.ViewUtils;
import com.zentano.sdk.model.enums.ActionType;
import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.ui.stages.StageView2;
import com.zentano.sdk.verification.ProfileFieldMapper;
import com.zentano.sdk.verification.ValidationResult;

/**
 * Presenter for the questionnaire, page 2.
 *
 */
public class Page2Presenter extends BasePresenter<Page2Presenter.Page2View> {

    private final StageData stepData;

    /**
     * When the stage data already has a questionnaire, this is the same object, which page 1 also
     * fills. The setters change it before save runs.
     */
    private ProfileDeclarations answers;

    /**
     * There is no jurisdiction fallback here; a missing questionnaire starts empty. Both pages
     * write the same ProfileDeclarations back into stepData.declarations.
     */
    Page2Presenter(StageData data) {
        this.stepData = ViewUtils.checkNotNull(data);

        this.answers = data.declarations == null ? new ProfileDeclarations() : data.declarations;
    }

    /**
     * When a bundle is given, its answers replace the ones from the constructor. Nothing has to
     * load first, so the view is always filled right away.
     */
    @Override
    public void saveState(StateBundle bundle) {
        super.saveState(bundle);

        if (bundle != null) {
            this.answers = (ProfileDeclarations) bundle.get("STATE_QUESTIONNAIRE");
        }

        fillView();
    }

    /**
     * Stores the answers under the key that saveState reads back.
     */
    @Override
    public void restoreState(StateBundle outState) {
        outState.put("STATE_QUESTIONNAIRE", answers);
    }

    /**
     * Each detail field's visibility follows the stored switch value, so a null answer keeps it
     * hidden. A temporary validation at the end shows errors as soon as the page opens.
     */
    private void fillView() {
        getView().setPep(answers.pep, answers.isEditable(ActionType.DocumentField.PEP));
        getView().setPepDetailed(answers.pepDetailed, answers.isEditable(ActionType.DocumentField.PEP_DETAILED));
        getView().setPepDetailedVisible(answers.pep);
        getView().setPepRelatives(answers.pepRelative, answers.isEditable(ActionType.DocumentField.PEP_RELATIVE));
        getView().setPepRelativesDetailed(answers.pepRelativeDetailed, answers.isEditable(ActionType.DocumentField.PEP_RELATIVE_DETAILED));
        getView().setPepRelativesDetailedVisible(answers.pepRelative);
        getView().setCloseAssociate(answers.closeAssociate, answers.isEditable(ActionType.DocumentField.PEP_CLOSE_ASSOCIATE));
        getView().setCloseAssociateDetailed(answers.closeAssociateDetailed, answers.isEditable(ActionType.DocumentField.PEP_CLOSE_ASSOCIATE_DETAILED));
        getView().setCloseAssociateDetailedVisible(answers.closeAssociate);
        getView().setUsCitizen(answers.usCitizen, answers.isEditable(ActionType.DocumentField.US_CITIZEN));
        getView().setUsResident(answers.usResident, answers.isEditable(ActionType.DocumentField.US_RESIDENT));
        getView().setUsTaxPerson(answers.usTaxPerson, answers.isEditable(ActionType.DocumentField.US_TAX_PERSON));

        validatePepFields(true);
    }

    /**
     * Performs validation of PEP fields.
     */
    private boolean validatePepFields(boolean temporary) {
        ValidationResult result = ProfileFieldMapper.buildPepFields(answers, temporary);
        if (result.isValid()) {
            return true;
        } else {
            getView().showErrors(result);
            return false;
        }
    }

    public void validate() {
        validatePepFields(true);
    }

    /**
     * Saves all the fields on the page.
     */
    public void save() {
        if (validatePepFields(false)) {
            stepData.declarations = answers;
            getView().showStageData(stepData);
        }
    }

    /**
     * Changing the PEP answer clears its detail text in both the answers and the field, and shows
     * the field only for yes. No validation runs here.
     */
    public void setPep(boolean pep) {
        answers.pep = pep;
        answers.pepDetailed = null;
        getView().setPepDetailed(null, true);
        getView().setPepDetailedVisible(answers.pep);
    }

    /**
     * Text is stored as typed and checked on the next validate or save.
     */
    public void setPepDetailed(String pepDetailed) {
        answers.pepDetailed = pepDetailed;
    }

    /**
     * Changing the relative answer clears its detail text in the answers and the field, and shows
     * the field only for yes.
     */
    public void setPepRelatives(boolean pepRelatives) {
        answers.pepRelative = pepRelatives;
        answers.pepRelativeDetailed = null;
        getView().setPepRelativesDetailed(answers.pepRelativeDetailed, true);
        getView().setPepRelativesDetailedVisible(answers.pepRelative);
    }

    public void setPepRelativesDetailed(String pepRelativesDetailed) {
        answers.pepRelativeDetailed = pepRelativesDetailed;
    }

    /**
     * Changing the close associate answer clears its detail text in the answers and the field, and
     * shows the field only for yes.
     */
    public void setCloseAssociate(boolean closeAssociate) {
        answers.closeAssociate = closeAssociate;
        answers.closeAssociateDetailed = null;
        getView().setCloseAssociateDetailed(answers.closeAssociateDetailed, true);
        getView().setCloseAssociateDetailedVisible(answers.closeAssociate);
    }

    public void setCloseAssociateDetailed(String closeAssociateDetailed) {
        answers.closeAssociateDetailed = closeAssociateDetailed;
    }

    /**
     * The US answers have no dependent field, so they are only stored and get checked on validate
     * or save.
     */
    public void setUsCitizen(boolean usCitizen) {
        answers.usCitizen = usCitizen;
    }

    public void setUsResident(boolean usResident) {
        answers.usResident = usResident;
    }

    public void setUsTaxPerson(boolean usTaxPerson) {
        answers.usTaxPerson = usTaxPerson;
    }

    public interface Page2View extends StageView2 {

        /**
         * Sets the pep switcher.
         *
         * @param pep      true if user is pep, false otherwise.
         * @param editable true if the field can be edited, false otherwise.
         */
        void setPep(Boolean pep, boolean editable);

        /**
         * Sets details for pep into the pep details field.
         *
         * @param pepDetailed the details for pep.
         * @param editable    true if the field can be edited, false otherwise.
         */
        void setPepDetailed(String pepDetailed, boolean editable);

        /**
         * Shows or hides the pep details field depending on the pep switcher.
         *
         * @param pep true if pep switcher is true, false otherwise.
         */
        void setPepDetailedVisible(Boolean pep);

        /**
         * Sets the pep relatives switcher.
         *
         * @param pepRelatives true if user is pep relative, false otherwise.
         * @param editable     true if the field can be edited, false otherwise.
         */
        void setPepRelatives(Boolean pepRelatives, boolean editable);

        /**
         * Sets details for pep relative into the pep relative details field.
         *
         * @param pepRelativesDetailed the details for pep relative.
         * @param editable             true if the field can be edited, false otherwise.
         */
        void setPepRelativesDetailed(String pepRelativesDetailed, boolean editable);

        /**
         * Shows or hides the pep relative details field depending on the pep relatives switcher.
         *
         * @param pepRelatives true if pepRelatives switcher is true, false otherwise.
         */
        void setPepRelativesDetailedVisible(Boolean pepRelatives);

        /**
         * Sets the close associate switcher.
         *
         * @param closeAssociate true if user is a close associate of a pep, false otherwise.
         * @param editable       true if the field can be edited, false otherwise.
         */
        void setCloseAssociate(Boolean closeAssociate, boolean editable);

        /**
         * Sets details for close associate into the close associate details field.
         *
         * @param closeAssociateDetailed the details for close associate.
         * @param editable               true if the field can be edited, false otherwise.
         */
        void setCloseAssociateDetailed(String closeAssociateDetailed, boolean editable);

        /**
         * Shows or hides the close associate details field depending on the close associate switcher.
         *
         * @param closeAssociate true if closeAssociate switcher is true, false otherwise.
         */
        void setCloseAssociateDetailedVisible(Boolean closeAssociate);

        /**
         * Sets the us citizen switcher.
         *
         * @param us       true if user is us citizen, false otherwise.
         * @param editable true if the field can be edited, false otherwise.
         */
        void setUsCitizen(Boolean us, boolean editable);

        /**
         * Sets the us resident switcher.
         *
         * @param us       true if user is us resident, false otherwise.
         * @param editable true if the field can be edited, false otherwise.
         */
        void setUsResident(Boolean us, boolean editable);

        /**
         * Sets the us tax person switcher.
         *
         * @param us       true if user is us tax person, false otherwise.
         * @param editable true if the field can be edited, false otherwise.
         */
        void setUsTaxPerson(Boolean us, boolean editable);
    }
}
