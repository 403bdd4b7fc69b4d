/*
 * Holds the document being edited on the document-type screen and decides when the issuing country
 * is needed. It works on copies of the stage data and of the chosen document. It loads the
 * document-type options and the latest document data together, then pushes everything to the view.
 * The country field shows only while a non-passport type is selected. Choosing a passport or
 * clearing the type also clears the country. The document is written into the stage data copy only
 * after full validation passes.
 */
package com.zentano.sdk.ui.stages.documenttype;

import com.zentano.sdk.dto.Country2;
import com.zentano.sdk.dto.DocumentSession;
import com.zentano.sdk.dto.IdentityDocumentInfo;
import com.zentano.sdk.dto.StageData;
import com.zentano.sdk.imaging.StateBundle;
import com.zentano.sdk.imaging.ViewUtils;
import com.zentano.sdk.model.enums.ActionType.DocumentField;
import com.zentano.sdk.model.enums.DocumentType;
import com.zentano.sdk.model.enums.FieldSource;
import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.task.FormOptionsRequest;
import com.zentano.sdk.task.LatestDocumentInteractor;
import com.zentano.sdk.ui.stages.StageView2;
import com.zentano.sdk.verification.ProfileFieldMapper;
import com.zentano.sdk.verification.ValidationResult;

import java.util.List;

public class DocumentTypePresenter extends BasePresenter<DocumentTypePresenter.View2> {

    private final boolean isSecondary;
    private final StageData data;

    private List<IdentityDocumentInfo> documentTypes;
    private DocumentSession document;

    DocumentTypePresenter(StageData data, boolean isSecondary) {
        // The copies keep edits out of the caller's StageData. submit writes the document into
        // this copy only.
        this.data = ViewUtils.copy(data);
        this.isSecondary = isSecondary;

        if (isSecondary) {
            document = ViewUtils.copy(data.secondaryIdentityDocument);
        } else {
            document = ViewUtils.copy(data.identityDocument);
        }

        // A missing issuing country is prefilled from the residence country, and its source is
        // marked MANUAL. Example: a primary document with no issue country and a residence in
        // country X gets X, with IDENTITY_DOCUMENT_ISSUE_COUNTRY set to MANUAL.
        if (document.issueCountry == null && data.residence != null) {
            document.issueCountry = data.residence.country;
            DocumentField issueCountryField = isSecondary
                    ? DocumentField.SECOND_IDENTITY_DOCUMENT_ISSUE_COUNTRY
                    : DocumentField.IDENTITY_DOCUMENT_ISSUE_COUNTRY;
            document.setSource(issueCountryField, FieldSource.MANUAL);
        }
    }

    private void populateView() {
        getView().setIssueCountry(document.issueCountry);
        getView().setDocumentTypes(documentTypes);
        getView().setDocumentType(document.documentType);

        // The country shows only when a type is chosen and that type is not the international
        // passport. With no type selected, the country is hidden.
        getView().setCountryVisible(document.documentType != null && document.documentType.getType() != DocumentType.IDENTITY_INTERNATIONAL_PASSPORT);

        // Runs the lighter check with onlyActions set to true and shows any errors. submit runs
        // the full check.
        validate(true);
    }

    private void loadOptions() {
        // Both requests run together, and the callback receives both results. Inside the callback,
        // data is the latest-document result, not the stage data field.
        executeZipWithCancel(new FormOptionsRequest(getView().getLocale()),
                new LatestDocumentInteractor(getView().getLocale(), getView().getRequestSource().mode),
                (documentTypes, data) -> {
                    IdentityDocumentInfo latestDocumentType = null;
                    // Only for the secondary document is the primary document's type from the
                    // latest data passed to getDocumentTypes. Otherwise null is passed.
                    if (isSecondary && data.identityDocument != null) {
                        latestDocumentType = data.identityDocument.documentType;
                    }

                    this.documentTypes = documentTypes.getDocumentTypes(latestDocumentType);
                    populateView();
                });
    }

    // region Lifecycle

    @Override
    public void restoreState(StateBundle state) {
        // Puts the working document into the bundle under STATE_DOCUMENT.
        state.put("STATE_DOCUMENT", document);
    }

    @Override
    public void saveState(StateBundle state) {
        super.saveState(state);
        if (state != null) {
            // With a bundle, the document is replaced by the one stored under STATE_DOCUMENT. With
            // null, the current document stays.
            this.document = (DocumentSession) state.get("STATE_DOCUMENT");
        }

        // The options load once. Later calls reuse documentTypes and only refresh the view.
        if (documentTypes == null) {
            loadOptions();
        } else {
            populateView();
        }
    }

    // endregion

    // region Event handlers

    public void onCountryClicked() {
        getView().openCountryList();
    }

    public void onIssueCountryChanged(Country2 value) {
        document.issueCountry = value;
        getView().setIssueCountry(document.issueCountry);
    }

    public void onDocumentTypeChanged(IdentityDocumentInfo value) {
        document.documentType = value;

        // Example: choosing a non-passport type shows the country. Choosing the international
        // passport, or clearing the selection, removes the country from both the document and the
        // screen.
        if (value != null && value.getType() != DocumentType.IDENTITY_INTERNATIONAL_PASSPORT) {
            getView().setCountryVisible(true);
        } else {
            document.issueCountry = null;
            getView().setIssueCountry(null);
            getView().setCountryVisible(false);
        }
    }

    public void submit() {
        // Nothing is written or sent unless full validation passes. On failure, validate has
        // already shown the errors.
        if (validate(false)) {
            if (isSecondary) {
                data.secondaryIdentityDocument = document;
            } else {
                data.identityDocument = document;
            }
            getView().showStageData(data);
        }
    }

    // endregion

    // region Methods

    private boolean validate(boolean onlyActions) {
        ValidationResult result = ProfileFieldMapper.buildIdentityDocumentTypeFields(document, onlyActions);
        if (result.isValid()) {
            return true;
        }
        getView().showErrors(result);
        return false;
    }

    // endregion

    public interface View2 extends StageView2 {

        void openCountryList();

        void setDocumentTypes(List<IdentityDocumentInfo> value);

        void setDocumentType(IdentityDocumentInfo value);

        void setIssueCountry(Country2 value);

        void setCountryVisible(boolean visible);
    }
}
