/*
 * Holds the personal details of the identity document being edited and tracks where each value
 * came from. It edits a copy of the document and keeps a reference to the document in the incoming
 * stage data as a baseline. Each edit is compared with that baseline: a different value marks the
 * field MANUAL, and an equal value keeps the current source. Form options supply the gender list.
 * Once they load, the view is filled with every value and its editability, then checked. submit
 * writes the copy into the stage data copy only after full validation passes.
 */
package com.zentano.sdk.ui.stages.personalinfo;

import android.text.TextUtils;

import com.zentano.sdk.dto.Country2;
import com.zentano.sdk.dto.DocumentSession;
import com.zentano.sdk.dto.FormOptions;
import com.zentano.sdk.dto.Gender;
import com.zentano.sdk.dto.PersonalInfo;
import com.zentano.sdk.dto.StageData;
import com.zentano.sdk.imaging.CalendarUtils;
import com.zentano.sdk.imaging.StateBundle;
import com.zentano.sdk.imaging.ViewUtils;
import com.zentano.sdk.model.enums.ActionType.DocumentField;
import com.zentano.sdk.model.enums.FieldSource;
import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.task.FormOptionsRequest;
import com.zentano.sdk.ui.stages.StageView2;
import com.zentano.sdk.verification.ProfileFieldMapper;
import com.zentano.sdk.verification.ValidationResult;

import java.util.Calendar;
import java.util.List;

public class PersonalInfoPresenter extends BasePresenter<PersonalInfoPresenter.View2> {

    private final boolean isSecondary;
    private final StageData data;

    private DocumentSession originalDocument;
    private DocumentSession document;
    private FormOptions dataSource;

    private DocumentField firstNameField;
    private DocumentField middleNameField;
    private DocumentField lastNameField;
    private DocumentField dateOfBirthField;
    private DocumentField genderField;
    private DocumentField nationalityField;

    PersonalInfoPresenter(StageData data, boolean isSecondary) {
        // The stage data and the edited document are copies. originalDocument is the instance from
        // the data passed in, and it serves only as the baseline for comparisons.
        this.data = ViewUtils.copy(data);
        this.isSecondary = isSecondary;

        if (isSecondary) {
            document = ViewUtils.copy(data.secondaryIdentityDocument);
            originalDocument = data.secondaryIdentityDocument;
        } else {
            document = ViewUtils.copy(data.identityDocument);
            originalDocument = data.identityDocument;
        }

        // The field constants follow the document's own secondDocument flag, not the isSecondary
        // argument.
        firstNameField = document.secondDocument
                ? DocumentField.SECOND_IDENTITY_DOCUMENT_FIRST_NAME
                : DocumentField.IDENTITY_DOCUMENT_FIRST_NAME;
        middleNameField = document.secondDocument
                ? DocumentField.SECOND_IDENTITY_DOCUMENT_MIDDLE_NAME
                : DocumentField.IDENTITY_DOCUMENT_MIDDLE_NAME;
        lastNameField = document.secondDocument
                ? DocumentField.SECOND_IDENTITY_DOCUMENT_LAST_NAME
                : DocumentField.IDENTITY_DOCUMENT_LAST_NAME;
        dateOfBirthField = document.secondDocument
                ? DocumentField.SECOND_IDENTITY_DOCUMENT_DATE_OF_BIRTH
                : DocumentField.IDENTITY_DOCUMENT_DATE_OF_BIRTH;
        genderField = document.secondDocument
                ? DocumentField.SECOND_IDENTITY_DOCUMENT_GENDER
                : DocumentField.IDENTITY_DOCUMENT_GENDER;
        nationalityField = document.secondDocument
                ? DocumentField.SECOND_IDENTITY_DOCUMENT_NATIONALITY
                : DocumentField.IDENTITY_DOCUMENT_NATIONALITY;
    }

    private void populateView() {
        // Needs dataSource to be loaded, and saveState loads the options first when it is null.
        // The gender list is set before the selected gender.
        getView().setGenders(dataSource.getGenders());

        PersonalInfo personalInfo = document.personalInfo;
        // Each setter receives the value and whether the document allows editing that field.
        getView().setFirstName(personalInfo.firstName, document.isEditable(firstNameField));
        getView().setMiddleName(personalInfo.middleName, document.isEditable(middleNameField));
        getView().setLastName(personalInfo.lastName, document.isEditable(lastNameField));
        getView().setDateOfBirth(personalInfo.dateOfBirth, document.isEditable(dateOfBirthField));
        getView().setGender(personalInfo.gender, document.isEditable(genderField));
        getView().setNationality(personalInfo.nationality, document.isEditable(nationalityField));

        validate(true);
    }

    private void loadOptions() {
        // The options are kept in dataSource, so later refreshes skip the request.
        executeWithCancel(new FormOptionsRequest(getView().getLocale()), source -> {
            dataSource = source;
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
            // A bundle replaces the document with the saved one. null keeps the current document,
            // and onNationalityChanged relies on that.
            this.document = (DocumentSession) state.get("STATE_DOCUMENT");
        }

        if (dataSource == null) {
            loadOptions();
        } else {
            populateView();
        }
    }

    // endregion

    // region Event handlers

    public void onFirstNameChanged(String value) {
        FieldSource source;
        // TextUtils.equals treats two nulls as equal. Example: the original first name is "abc".
        // Typing "abcd" sets MANUAL. Typing "abc" back keeps whatever source the copy holds at
        // that moment, which is then MANUAL, so the earlier source is not restored.
        if (TextUtils.equals(value, originalDocument.personalInfo.firstName)) {
            source = document.getSource(firstNameField);
        } else {
            source = FieldSource.MANUAL;
        }

        document.personalInfo.firstName = value;
        document.setSource(firstNameField, source);
    }

    public void onMiddleNameChanged(String value) {
        FieldSource source;
        if (TextUtils.equals(value, originalDocument.personalInfo.middleName)) {
            source = document.getSource(middleNameField);
        } else {
            source = FieldSource.MANUAL;
        }

        document.personalInfo.middleName = value;
        document.setSource(middleNameField, source);
    }

    public void onLastNameChanged(String value) {
        FieldSource source;
        if (TextUtils.equals(value, originalDocument.personalInfo.lastName)) {
            source = document.getSource(lastNameField);
        } else {
            source = FieldSource.MANUAL;
        }

        document.personalInfo.lastName = value;
        document.setSource(lastNameField, source);
    }

    public void onDateOfBirthChanged(Calendar value) {
        FieldSource source;
        // Dates are compared with CalendarUtils.isSameDate rather than Calendar.equals.
        if (CalendarUtils.isSameDate(value, originalDocument.personalInfo.dateOfBirth)) {
            source = document.getSource(dateOfBirthField);
        } else {
            source = FieldSource.MANUAL;
        }

        document.personalInfo.dateOfBirth = value;
        document.setSource(dateOfBirthField, source);
    }

    public void onGenderChanged(Gender value) {
        FieldSource source;
        // equals is called on the new value, so a null gender here throws NullPointerException.
        if (value.equals(originalDocument.personalInfo.gender)) {
            source = document.getSource(genderField);
        } else {
            source = FieldSource.MANUAL;
        }

        document.personalInfo.gender = value;
        document.setSource(genderField, source);
    }

    public void onNationalityChanged(Country2 value) {
        FieldSource source;
        // Same rule as the other fields, and value must be non-null. After the source is set,
        // saveState(null) skips the bundle read. With options loaded, it refills every input and
        // reruns the lighter validation.
        if (value.equals(originalDocument.personalInfo.nationality)) {
            source = document.getSource(nationalityField);
        } else {
            source = FieldSource.MANUAL;
        }

        document.personalInfo.nationality = value;
        document.setSource(nationalityField, source);

        // reload the view from the current document
        saveState(null);
    }

    public void revalidate() {
        // Runs the lighter check with onlyActions set to true, the same one used when the form is
        // filled. submit runs the full check.
        validate(true);
    }

    public void submit() {
        // Nothing is written or sent unless full validation passes. On failure, the errors are
        // already shown.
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
        // Builds the result for the document's personal fields. Any failure is shown through the
        // view before false is returned.
        ValidationResult result = ProfileFieldMapper.buildPersonalFields(document, onlyActions);
        if (result.isValid()) {
            return true;
        }
        getView().showErrors(result);
        return false;
    }

    // endregion

    public interface View2 extends StageView2 {

        void setGenders(List<Gender> value);

        void setFirstName(String value, boolean isEditable);

        void setMiddleName(String value, boolean isEditable);

        void setLastName(String value, boolean isEditable);

        void setDateOfBirth(Calendar value, boolean isEditable);

        void setGender(Gender value, boolean isEditable);

        void setNationality(Country2 value, boolean isEditable);
    }
}
