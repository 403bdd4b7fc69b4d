/*
 * Personal-details screen for an identity document: first, middle and last name, date of birth,
 * gender and nationality. The fragment finds the inputs and registers each one under the primary
 * or secondary document field chosen by KEY_SECONDARY. It attaches rules and timers, and forwards
 * every edit to PersonalInfoPresenter. The presenter fills the inputs back through View2, giving
 * both the value and whether the field may be edited. Nationality is picked on
 * CountryListActivity, and the result returns through onActivityResult to the presenter. Next asks
 * the presenter to validate and submit.
 */
package com.zentano.sdk.ui.stages.personalinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zentano.sdk.R;
import com.zentano.sdk.RequestSource;
import com.zentano.sdk.dto.Country2;
import com.zentano.sdk.dto.Gender;
import com.zentano.sdk.dto.StageData;
import com.zentano.sdk.imaging.CalendarUtils;
import com.zentano.sdk.model.enums.ActionType;
import com.zentano.sdk.model.enums.ActionType.DocumentField;
import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.ui.base.country.CountryListActivity;
import com.zentano.sdk.ui.custom.SmartDatePicker;
import com.zentano.sdk.ui.custom.SmartEditText;
import com.zentano.sdk.ui.custom.SmartSpinner;
import com.zentano.sdk.ui.custom.Timer2;
import com.zentano.sdk.ui.stages.StageFragment;
import com.zentano.sdk.ui.stages.StageStep;
import com.zentano.sdk.verification.ValidationRules;

import java.util.Calendar;
import java.util.List;

public class PersonalInfoFragment extends StageFragment implements PersonalInfoPresenter.View2 {

    private PersonalInfoPresenter presenter;

    private Timer2 navigator;

    private SmartEditText firstNameInput;
    private SmartEditText middleNameInput;
    private SmartEditText lastNameInput;
    private SmartDatePicker dateOfBirthInput;
    private SmartSpinner<Gender> genderInput;
    private SmartSpinner<Country2> nationalityInput;

    /**
     * Nationality is picked on a separate screen. The NATIONALITY_TIME timer runs from here until
     * the list returns to onActivityResult, with or without a country.
     */
    private void openCountryList() {
        // 1002 is the request code matched in onActivityResult.
        Intent intent = CountryListActivity.createIntent(getContext(), false);
        startActivityForResult(intent, 1002);
        navigator.start();
    }

    public static PersonalInfoFragment newInstance(RequestSource source,
                                                   StageStep step,
                                                   StageData data,
                                                   boolean isSecondary) {
        // All four values go into the arguments bundle as serializable entries, so they are kept
        // when the fragment is recreated. createPresenter and restoreState read KEY_SECONDARY
        // back.
        Bundle args = new Bundle();
        args.putSerializable("KEY_REQUEST_SOURCE", source);
        args.putSerializable("KEY_STEP", step);
        args.putSerializable("KEY_DATA", data);
        args.putSerializable("KEY_SECONDARY", isSecondary);

        PersonalInfoFragment fragment = new PersonalInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onNextClicked() {
        // The presenter validates fully. On success it hands the stage data to showStageData.
        presenter.submit();
    }

    @Override
    protected void onFieldSelected(ActionType field) {
        // Selecting a field reruns the lighter validation, so the shown errors match the current
        // values.
        presenter.revalidate();
    }

    @Override
    protected int getColorRes() {
        return R.string.zn__screen_title_personal_info;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zn__fragment_personal_info;
    }

    @Override
    protected void setupViews() {
        // The casts need the layout to declare these ids with these view classes. Any other class
        // throws ClassCastException.
        firstNameInput = (SmartEditText) findView(R.id.idntFirstNameInput);
        middleNameInput = (SmartEditText) findView(R.id.idntMiddleNameInput);
        lastNameInput = (SmartEditText) findView(R.id.idntLastNameInput);
        dateOfBirthInput = (SmartDatePicker) findView(R.id.idntDateOfBirthInput);
        genderInput = (SmartSpinner) findView(R.id.idntGenderInput);
        nationalityInput = (SmartSpinner) findView(R.id.idntNationalityInput);
    }

    @Override
    protected BasePresenter createPresenter() {
        boolean isSecondary = getArgumentsOrEmpty().getBoolean("KEY_SECONDARY");
        // The presenter receives the same flag, but it picks its field constants from the
        // document's own secondDocument flag.
        presenter = new PersonalInfoPresenter(stageData, isSecondary);
        return presenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the presenter untouched, and stops the nationality timer.
        if (requestCode == 1002 && resultCode != Activity.RESULT_OK) navigator.stop();
        if (resultCode != Activity.RESULT_OK) return;

        if (requestCode == 1002) {
            // The country arrives as a serializable extra and is forwarded to the presenter before
            // the nationality timer stops.
            Country2 country = (Country2) data.getSerializableExtra("EXTRAS_KEY_COUNTRY");
            presenter.onNationalityChanged(country);
            navigator.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        trackScreen("PERSONAL_INFO");
        // Each text, date or selection change goes to the presenter. The presenter stores the
        // value and decides whether the field now counts as a manual edit.
        firstNameInput.setOnTextChangedListener(value -> presenter.onFirstNameChanged(value));
        middleNameInput.setOnTextChangedListener(value -> presenter.onMiddleNameChanged(value));
        lastNameInput.setOnTextChangedListener(value -> presenter.onLastNameChanged(value));
        dateOfBirthInput.setOnDateSelectedListener(value -> presenter.onDateOfBirthChanged(value));
        // Unlike the other inputs, a nationality click is handled here in the fragment and opens
        // the country list directly.
        nationalityInput.setOnClickListener(this::openCountryList);
        genderInput.setOnItemSelectedListener(value -> presenter.onGenderChanged(value));
    }

    @Override
    protected void restoreState(Bundle savedState) {
        boolean isSecondary = getArgumentsOrEmpty().getBoolean("KEY_SECONDARY");
        // Each field constant follows KEY_SECONDARY, so the same screen registers the second
        // document's fields when the flag is set.
        DocumentField firstNameField = isSecondary
                ? DocumentField.SECOND_IDENTITY_DOCUMENT_FIRST_NAME
                : DocumentField.IDENTITY_DOCUMENT_FIRST_NAME;
        DocumentField middleNameField = isSecondary
                ? DocumentField.SECOND_IDENTITY_DOCUMENT_MIDDLE_NAME
                : DocumentField.IDENTITY_DOCUMENT_MIDDLE_NAME;
        DocumentField lastNameField = isSecondary
                ? DocumentField.SECOND_IDENTITY_DOCUMENT_LAST_NAME
                : DocumentField.IDENTITY_DOCUMENT_LAST_NAME;
        DocumentField dateOfBirthField = isSecondary
                ? DocumentField.SECOND_IDENTITY_DOCUMENT_DATE_OF_BIRTH
                : DocumentField.IDENTITY_DOCUMENT_DATE_OF_BIRTH;
        DocumentField genderField = isSecondary
                ? DocumentField.SECOND_IDENTITY_DOCUMENT_GENDER
                : DocumentField.IDENTITY_DOCUMENT_GENDER;
        DocumentField nationalityField = isSecondary
                ? DocumentField.SECOND_IDENTITY_DOCUMENT_NATIONALITY
                : DocumentField.IDENTITY_DOCUMENT_NATIONALITY;

        // Gender titles come from gender.value. "male" and "female" map to localized strings, and
        // any other value gets an empty title.
        genderInput.setTitle(gender -> {
            switch (gender.value) {
                case "male":
                    return getString(R.string.zn__gender_male);
                case "female":
                    return getString(R.string.zn__gender_female);
            }
            return "";
        });
        nationalityInput.setTitle(country -> country.name);

        // Each input is registered under the ActionType of its document field.
        registerField(ActionType.forField(lastNameField), lastNameInput);
        registerField(ActionType.forField(middleNameField), middleNameInput);
        registerField(ActionType.forField(firstNameField), firstNameInput);
        registerField(ActionType.forField(dateOfBirthField), dateOfBirthInput);
        registerField(ActionType.forField(genderField), genderInput);
        registerField(ActionType.forField(nationalityField), nationalityInput);
        bindActions(firstNameInput, "FIRST_NAME_TIME");
        bindActions(middleNameInput, "MIDDLE_NAME_TIME");
        bindActions(lastNameInput, "LAST_NAME_TIME");
        bindActions(dateOfBirthInput, "DATE_OF_BIRTH_TIME");
        bindActions(genderInput, "GENDER_TIME");
        // The nationality timer has no view of its own. The callback stores it in navigator for
        // openCountryList and onActivityResult.
        bindActions(timer -> navigator = timer, "NATIONALITY_TIME");

        firstNameInput.setRules(ValidationRules.firstNameRules());
        middleNameInput.setRules(ValidationRules.middleNameRules());
        lastNameInput.setRules(ValidationRules.lastNameRules());
        dateOfBirthInput.setRules(ValidationRules.dateOfBirthRules());
        genderInput.setRules(ValidationRules.genderRules());
        nationalityInput.setRules(ValidationRules.nationalityRules());
    }

    @Override
    public void setFirstName(String value, boolean isEditable) {
        // Applies the text with the false flag, then locks or unlocks the input as the presenter
        // decides from the document.
        firstNameInput.applyText(value, false);
        firstNameInput.setEditable(isEditable);
    }

    @Override
    public void setMiddleName(String value, boolean isEditable) {
        middleNameInput.applyText(value, false);
        middleNameInput.setEditable(isEditable);
    }

    @Override
    public void setLastName(String value, boolean isEditable) {
        lastNameInput.applyText(value, false);
        lastNameInput.setEditable(isEditable);
    }

    @Override
    public void setDateOfBirth(Calendar date, boolean isEditable) {
        // The Calendar is formatted to text with the context before the picker shows it.
        dateOfBirthInput.applyText(CalendarUtils.format(getContext(), date), false);
        dateOfBirthInput.setEditable(isEditable);
    }

    @Override
    public void setGender(Gender gender, boolean isEditable) {
        // The gender list is already set at this point, because populateView calls setGenders
        // before setGender.
        genderInput.selectValue(gender, false);
        genderInput.setEditable(isEditable);
    }

    @Override
    public void setGenders(List<Gender> values) {
        genderInput.setItems(values);
    }

    @Override
    public void setNationality(Country2 country, boolean isEditable) {
        // A null country passes null.
        nationalityInput.selectValue(country, false);
        nationalityInput.setEditable(isEditable);
    }
}
