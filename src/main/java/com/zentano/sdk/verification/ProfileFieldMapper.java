/*
 * Validates the data a user enters in a profile-verification flow, one screen or section at a
 * time. Each public build method reads one input object and returns a ValidationResult that pairs
 * form-field identifiers with the error from a rule in ValidationRules, where null means no error.
 * Many fields depend on another value, such as a flag, a chosen option, a kind of country or a
 * kind of employment: they are checked only when that value makes them apply, and otherwise any
 * value they hold is reported as REDUNDANT_VALUE. The isRequestValidationMode flag is passed to
 * every rule, and some checks made here (checked options, empty fund lists, attachments, missing
 * selections) run only when it is false. Region and sub-region checks look up their allowed values
 * in a dictionary passed in by the caller.
 */
package com.zentano.sdk.verification;

import com.zentano.sdk.dto.AddressDocumentInfo;
import com.zentano.sdk.dto.AddressInfo;
import com.zentano.sdk.dto.Answer;
import com.zentano.sdk.dto.AnswerOption;
import com.zentano.sdk.dto.AnswerWithText;
import com.zentano.sdk.dto.CategorizationAnswers;
import com.zentano.sdk.dto.CheckboxItem;
import com.zentano.sdk.dto.Country2;
import com.zentano.sdk.dto.CryptoFundsInfo;
import com.zentano.sdk.dto.DocumentSession;
import com.zentano.sdk.dto.DocumentTypeInfo;
import com.zentano.sdk.dto.EmployerDetails;
import com.zentano.sdk.dto.EmploymentData;
import com.zentano.sdk.dto.EmploymentStatus;
import com.zentano.sdk.dto.EmploymentStatusFlag;
import com.zentano.sdk.dto.FiatFundItem;
import com.zentano.sdk.dto.FiatSourceInfo;
import com.zentano.sdk.dto.Gender;
import com.zentano.sdk.dto.IdentityDocumentInfo;
import com.zentano.sdk.dto.Industry;
import com.zentano.sdk.dto.ItemKey;
import com.zentano.sdk.dto.OtherInfo;
import com.zentano.sdk.dto.PersonalInfo;
import com.zentano.sdk.dto.PhoneNumber;
import com.zentano.sdk.dto.ProfileDeclarations;
import com.zentano.sdk.dto.Region;
import com.zentano.sdk.dto.ResidenceInfo;
import com.zentano.sdk.dto.SelfEmploymentInfo;
import com.zentano.sdk.dto.TaxResidencyInfo;
import com.zentano.sdk.dto.WithdrawalDestination;
import com.zentano.sdk.dto.WithdrawalInfo;
import com.zentano.sdk.model.enums.ActionType;
import com.zentano.sdk.model.enums.AddressCategory;
import com.zentano.sdk.model.enums.DocumentType;
import com.zentano.sdk.model.enums.EmploymentKind;

import java.util.Calendar;
import java.util.List;

/**
 * Has no fields or shared state: every method is static, and the result of one build call never
 * feeds into another, so callers may call them in any order.
 */
public final class ProfileFieldMapper {

    /**
     * Used for the identity document's first name, so the first name follows a different rule from
     * the middle and last names.
     */
    private static ValidationError textValueResult(String value, boolean isRequestValidationMode){
        return ValidationRules.textValueRule().validate(value, isRequestValidationMode);
    }

    /**
     * Uses identifierOtherRule, unlike countryResult, which uses identifierRule; only nationality
     * goes through this helper.
     */
    private static ValidationError identifierResult(Country2 value,  boolean isRequestValidationMode) {
        return ValidationRules.identifierOtherRule().validate(value, isRequestValidationMode);
    }

    /**
     * Middle names go through nameRule, which is separate from the rules for first and last names.
     */
    private static ValidationError nameValueResult(String value, boolean isRequestValidationMode){
        return ValidationRules.nameRule().validate(value, isRequestValidationMode);
    }



    /**
     * Builds a result that holds a single entry, the one-time phone code under PHONE_OTP_CODE.
     */
    public static ValidationResult buildPhoneOtpFields(String code, boolean isRequestValidationMode) {
        ValidationResult result = new ValidationResult();
        result.add(ActionType.DocumentField.PHONE_OTP_CODE,
                ValidationRules.phoneOtpRule().validate(code, isRequestValidationMode));
        return result;
    }

    //region Personal

    public static ValidationResult buildPersonalFields(DocumentSession data, boolean isRequestValidationMode) {
        // Each of the six field keys has a SECOND_ form, and data.secondDocument chooses which set
        // is used; the rules themselves are the same, so a second document's first name is checked
        // exactly like the first one's but reported under SECOND_IDENTITY_DOCUMENT_FIRST_NAME.
        ActionType.DocumentField firstNameField = data.secondDocument
                ? ActionType.DocumentField.SECOND_IDENTITY_DOCUMENT_FIRST_NAME
                : ActionType.DocumentField.IDENTITY_DOCUMENT_FIRST_NAME;
        ActionType.DocumentField middleNameField = data.secondDocument
                ? ActionType.DocumentField.SECOND_IDENTITY_DOCUMENT_MIDDLE_NAME
                : ActionType.DocumentField.IDENTITY_DOCUMENT_MIDDLE_NAME;
        ActionType.DocumentField lastNameField = data.secondDocument
                ? ActionType.DocumentField.SECOND_IDENTITY_DOCUMENT_LAST_NAME
                : ActionType.DocumentField.IDENTITY_DOCUMENT_LAST_NAME;
        ActionType.DocumentField dobField = data.secondDocument
                ? ActionType.DocumentField.SECOND_IDENTITY_DOCUMENT_DATE_OF_BIRTH
                : ActionType.DocumentField.IDENTITY_DOCUMENT_DATE_OF_BIRTH;
        ActionType.DocumentField genderField = data.secondDocument
                ? ActionType.DocumentField.SECOND_IDENTITY_DOCUMENT_GENDER
                : ActionType.DocumentField.IDENTITY_DOCUMENT_GENDER;
        ActionType.DocumentField nationalityField = data.secondDocument
                ? ActionType.DocumentField.SECOND_IDENTITY_DOCUMENT_NATIONALITY
                : ActionType.DocumentField.IDENTITY_DOCUMENT_NATIONALITY;
        ValidationResult result = new ValidationResult();
        // data.personalInfo must be non-null, because its fields are read directly below.
        PersonalInfo personalInfo = data.personalInfo;
        // Each name part has its own rule: the first name uses textValueRule, the middle name
        // nameRule and the last name lastNameRule.
        result.add(firstNameField, textValueResult(personalInfo.firstName, isRequestValidationMode));
        result.add(middleNameField, nameValueResult(personalInfo.middleName, isRequestValidationMode));
        result.add(lastNameField, lastNameResult(personalInfo.lastName, isRequestValidationMode));
        result.add(dobField, dateResult(personalInfo.dateOfBirth, isRequestValidationMode));
        result.add(genderField, genderResult(personalInfo.gender, isRequestValidationMode));
        result.add(nationalityField, identifierResult(personalInfo.nationality, isRequestValidationMode));
        return result;
    }

    /**
     * Public so that the last-name rule can be applied outside the personal-fields screen; it
     * simply delegates to lastNameRule.
     */
    public static ValidationError lastNameResult(String value, boolean isRequestValidationMode){
        return ValidationRules.lastNameRule().validate(value, isRequestValidationMode);
    }

    private static ValidationError genderResult(Gender value, boolean isRequestValidationMode){
        return ValidationRules.genderRule().validate(value, isRequestValidationMode);
    }

    //endregion
    //region Document

    public static ValidationResult buildIdentityDocumentNumberFields(DocumentSession data, boolean isRequestValidationMode) {
        // Checks the number screen of an identity document: serial number, issuing country and
        // expiry date, with the field keys switched by data.secondDocument just as in
        // buildPersonalFields.
        ValidationResult result = new ValidationResult();
        ActionType.DocumentField serialNumberField = data.secondDocument
                ? ActionType.DocumentField.SECOND_IDENTITY_DOCUMENT_SERIAL_NUMBER
                : ActionType.DocumentField.IDENTITY_DOCUMENT_SERIAL_NUMBER;
        ActionType.DocumentField issueCountryField = data.secondDocument
                ? ActionType.DocumentField.SECOND_IDENTITY_DOCUMENT_ISSUE_COUNTRY
                : ActionType.DocumentField.IDENTITY_DOCUMENT_ISSUE_COUNTRY;
        ActionType.DocumentField expireField = data.secondDocument
                ? ActionType.DocumentField.SECOND_IDENTITY_DOCUMENT_EXPIRE_DATE
                : ActionType.DocumentField.IDENTITY_DOCUMENT_EXPIRE_DATE;
        // The serial number is free text checked by otherTextRule, not by one of the name rules.
        result.add(serialNumberField, otherTextResult(data.serialNumber, isRequestValidationMode));
        result.add(issueCountryField, countryResult(data.issueCountry, isRequestValidationMode));
        // The expiry date is checked only when the document is marked as having one; otherwise
        // conditionalDateResult requires the date to be null.
        result.add(expireField, conditionalDateResult(data.hasExpireDate, data.expireDate, isRequestValidationMode));
        return result;
    }

    private static ValidationError otherTextResult(String value, boolean isRequestValidationMode) {
        return ValidationRules.otherTextRule().validate(value, isRequestValidationMode);
    }

    public static ValidationResult buildIdentityDocumentTypeFields(DocumentSession data, boolean isRequestValidationMode) {
        // Checks the type screen of the document. The issuing country appears here as well as in
        // buildIdentityDocumentNumberFields, but here its check depends on the chosen document
        // type.
        ValidationResult result = new ValidationResult();
        ActionType.DocumentField issueCountryField = data.secondDocument
                ? ActionType.DocumentField.SECOND_IDENTITY_DOCUMENT_ISSUE_COUNTRY
                : ActionType.DocumentField.IDENTITY_DOCUMENT_ISSUE_COUNTRY;
        ActionType.DocumentField documentTypeField = data.secondDocument
                ? ActionType.DocumentField.SECOND_IDENTITY_DOCUMENT_TYPE
                : ActionType.DocumentField.IDENTITY_DOCUMENT_TYPE;
        // The issuing country is checked through the document type, so an international passport
        // or a missing type produces no error for this field.
        result.add(issueCountryField, identityDocumentIdentifierResult(data.documentType, data.issueCountry, isRequestValidationMode));
        result.add(documentTypeField, identityDocumentInfoResult(data.documentType, isRequestValidationMode));
        return result;
    }

    /**
     * Shared by the address-document, residence and other country fields; every one of them is
     * checked with identifierRule.
     */
    private static ValidationError countryResult(Country2 value,  boolean isRequestValidationMode) {
        return ValidationRules.identifierRule().validate(value, isRequestValidationMode);
    }

    /**
     * Applies the date rule only when hasField is true. When it is false, a null date gives null
     * and any set date gives REDUNDANT_VALUE, so hasExpireDate=false together with a filled expiry
     * date is an error, while hasExpireDate=false with no date passes.
     */
    private static ValidationError conditionalDateResult(boolean hasField, Calendar value, boolean isRequestValidationMode){
        if (hasField)
            return ValidationRules.conditionalDateRule().validate(value, isRequestValidationMode);
        else
            return value == null ? null : ValidationError.REDUNDANT_VALUE;
    }

    private static ValidationError identityDocumentIdentifierResult(IdentityDocumentInfo value, Country2 country, boolean isRequestValidationMode) {
        // Without a document type there is nothing to compare against, so the country produces no
        // error here; the missing type itself is reported under the document-type field.
        if (value == null) return null;
        // For an international passport the issuing country is not checked at all, and null is
        // returned whatever the country holds.
        if (value.getType() == DocumentType.IDENTITY_INTERNATIONAL_PASSPORT) {
            return null;
        }
        // For every other document type the country must satisfy identifierRule.
        return ValidationRules.identifierRule().validate(country, isRequestValidationMode);
    }

    /**
     * Applies documentRule to the whole IdentityDocumentInfo object, not to a single string.
     */
    private static ValidationError identityDocumentInfoResult(IdentityDocumentInfo value, boolean isRequestValidationMode){
        return ValidationRules.documentRule().validate(value, isRequestValidationMode);
    }

    //endregion
    //region Address Document

    public static ValidationResult buildAddressDocumentTypeFields(AddressDocumentInfo data, boolean isRequestValidationMode) {
        // Checks the document type of a proof of address, and the free-text detail that belongs
        // only to the ADDRESS_OTHER category.
        ValidationResult result = new ValidationResult();
        result.add(ActionType.DocumentField.ADDRESS_DOCUMENT_TYPE,
                addressTypeResult(data.documentType, isRequestValidationMode));
        // The detailed text depends on the type that was resolved; when the type is missing or is
        // not the "other" category, any detail given is redundant.
        result.add(ActionType.DocumentField.ADDRESS_DOCUMENT_TYPE_DETAILED,
                conditionalAddressTypeText(data.documentType, data.documentTypeDetail, isRequestValidationMode));
        return result;
    }

    public static ValidationResult buildAddressDocumentFields(AddressDocumentInfo data, com.zentano.sdk.dto.DocumentType dictionary, boolean isRequestValidationMode) {
        // data.address and dictionary must be non-null, since both are dereferenced before any
        // rule runs.
        ValidationResult result = new ValidationResult();
        AddressInfo address = data.address;
        // The allowed regions depend on the country; a null list means the dictionary has no
        // regions for that country, and regionResult then requires the region to be empty.
        List<Region> regionList = dictionary.getRegions(address.country);
        result.add(ActionType.DocumentField.ADDRESS_DOCUMENT_COUNTRY,
                countryResult(address.country, isRequestValidationMode));
        result.add(ActionType.DocumentField.ADDRESS_DOCUMENT_ZIP_CODE,
                zipCodeResult(data.address.zipCode, isRequestValidationMode));
        result.add(ActionType.DocumentField.ADDRESS_DOCUMENT_REGION,
                regionResult(regionList, address.region, isRequestValidationMode));
        // The county is checked against the sub-regions of the selected region object, not against
        // the dictionary list, so it relies on the region value carrying its own subRegions.
        result.add(ActionType.DocumentField.ADDRESS_DOCUMENT_COUNTY,
                subRegionResult(address.region, address.county, isRequestValidationMode));
        result.add(ActionType.DocumentField.ADDRESS_DOCUMENT_CITY,
                cityResult(data.address.city, isRequestValidationMode));
        result.add(ActionType.DocumentField.ADDRESS_DOCUMENT_STREET,
                streetResult(address.street, isRequestValidationMode));
        // The apartment or suite number is passed straight to its rule, with no helper in between.
        result.add(ActionType.DocumentField.ADDRESS_DOCUMENT_APT_SUITE,
                ValidationRules.aptSuiteRules().validate(address.aptSuite, isRequestValidationMode));
        return result;
    }

    /**
     * Public so that the city rule can be reused elsewhere; it delegates to cityRule.
     */
    public static ValidationError cityResult(String value, boolean isRequestValidationMode) {
        return ValidationRules.cityRule().validate(value, isRequestValidationMode);
    }

    /**
     * Delegates to streetRule; public for reuse in the same way as cityResult.
     */
    public static ValidationError streetResult(String value, boolean isRequestValidationMode) {
        return ValidationRules.streetRule().validate(value, isRequestValidationMode);
    }

    /**
     * Delegates to zipCodeRule and is used here for the address-document zip code.
     */
    public static ValidationError zipCodeResult(String value, boolean isRequestValidationMode) {
        return ValidationRules.zipCodeRule().validate(value, isRequestValidationMode);
    }

    /**
     * The detail text is expected only when resolveType() returns ADDRESS_OTHER. A null
     * documentType, or any other category, makes a non-null detail REDUNDANT_VALUE and a null
     * detail pass.
     */
    private static ValidationError conditionalAddressTypeText(DocumentTypeInfo documentType, String value, boolean isRequestValidationMode){
        if (documentType != null && documentType.resolveType() == AddressCategory.ADDRESS_OTHER)
            return ValidationRules.addressOtherRule().validate(value, isRequestValidationMode);
        else
            return value == null ? null : ValidationError.REDUNDANT_VALUE;
    }

    /**
     * Proof-of-address types are checked with the same documentRule as identity document types.
     */
    private static ValidationError addressTypeResult(DocumentTypeInfo value, boolean isRequestValidationMode) {
        return ValidationRules.documentRule().validate(value, isRequestValidationMode);
    }

    //endregion
    //region Residence

    public static ValidationResult buildResidenceFields(ResidenceInfo data, com.zentano.sdk.dto.DocumentType dictionary, boolean isRequestValidationMode) {
        // Checks the country of residence, its region and sub-region, and the SSN, which depends
        // on the country. data and dictionary must be non-null.
        ValidationResult result = new ValidationResult();
        List<Region> regionList = dictionary.getRegions(data.country);
        result.add(ActionType.DocumentField.RESIDENCE_COUNTRY,
                countryResult(data.country, isRequestValidationMode));
        result.add(ActionType.DocumentField.RESIDENCE_REGION,
                regionResult(regionList, data.region, isRequestValidationMode));
        result.add(ActionType.DocumentField.RESIDENCE_SUB_REGION,
                subRegionResult(data.region, data.subRegion, isRequestValidationMode));
        // The SSN is checked only for a custom country; for any other country, or none, it must be
        // left null.
        result.add(ActionType.DocumentField.RESIDENCE_SSN,
                conditionalIdentifierTextResult(data.country, data.ssn, isRequestValidationMode));
        return result;
    }

    /**
     * Checks a chosen region against the dictionary list in three stages: no list means no region
     * is allowed, then the general region rule runs, and then a chosen region's code must match
     * one entry in the list.
     */
    public static ValidationError regionResult(List<Region> regionList, Region value,  boolean isRequestValidationMode)
    {
        // No region dictionary for this country: an empty region passes, and any region given is
        // REDUNDANT_VALUE.
        if(regionList == null)
            return value == null ? null : ValidationError.REDUNDANT_VALUE;
        // Any error from the general rule, such as a region that is required but missing, is
        // returned before the list is searched.
        ValidationError err = ValidationRules.regionRule().validate(value, isRequestValidationMode);
        if (err != null) return err;
        Region region = value;
        // Once the rule has passed, a null region is accepted, so no lookup is done.
        if(region == null)
            return null;
        // Matches by code only. Each entry's code must be non-null, because equals is called on
        // it. With list codes "A" and "B", a region with code "B" returns null, while code "C"
        // runs past the loop and gives ID_MISMATCH.
        for (Region current: regionList) {
            if (current.code.equals(region.code))
                return null;
        }
        return ValidationError.ID_MISMATCH;
    }

    /**
     * Works like regionResult, but the allowed values come from parentRegion.subRegions, and the
     * lookup goes through findSubRegion.
     */
    public static ValidationError subRegionResult(Region parentRegion, Region region, boolean isRequestValidationMode){
        // When no parent region is chosen, or the parent has no sub-region list, a sub-region may
        // not be given.
        if(parentRegion == null || parentRegion.subRegions == null)
            return region == null ? null : ValidationError.REDUNDANT_VALUE;
        ValidationError err = ValidationRules.subRegionRule().validate(region, isRequestValidationMode);
        if (err != null) return err;
        // A null sub-region that passed the rule is accepted; a non-null one whose code
        // findSubRegion cannot find gives ID_MISMATCH.
        return (region != null && parentRegion.findSubRegion(region.code) == null) ? ValidationError.ID_MISMATCH : null;
    }

    /**
     * Requires identifierTextRule only when the country is custom. For a null or non-custom
     * country, a non-null value is REDUNDANT_VALUE. This is the opposite condition to the one
     * conditionalIdentifierResult uses for the TIN.
     */
    public static ValidationError conditionalIdentifierTextResult(Country2 country, String value, boolean isRequestValidationMode){
        if (country != null && country.isCustom())
            return ValidationRules.identifierTextRule().validate(value, isRequestValidationMode);
        else
            return value == null ? null : ValidationError.REDUNDANT_VALUE;
    }

    //endregion
    //region Employment

    public static ValidationResult buildEmploymentFields(EmploymentData data, boolean isRequestValidationMode) {
        // Checks tax residence, TIN and employment status, and then the employment and
        // self-employment detail blocks, each of which is checked only when its object is
        // non-null.
        ValidationResult result = new ValidationResult();
        result.add(ActionType.DocumentField.EMPLOYMENT_TAX_RESIDENCE,
                taxIdentifierResult(data.taxResidence, isRequestValidationMode));
        // Whether a TIN is needed, and its format, depend on the tax-residence country, so this
        // entry is always derived from the same country checked just above.
        result.add(ActionType.DocumentField.EMPLOYMENT_TIN,
                conditionalIdentifierResult(data.taxResidence, data.tin, isRequestValidationMode));
        result.add(ActionType.DocumentField.EMPLOYMENT_STATUS,
                employmentStatusResult(data.status, isRequestValidationMode));
        // The status decides whether these details are expected: for a non-EMPLOYED status, a
        // filled period or position gives REDUNDANT_VALUE instead of being checked.
        if (data.employmentDetails != null) {
            final EmploymentStatus status = data.status;
            result.add(ActionType.DocumentField.EMPLOYMENT_PERIOD,
                    employerDetailResult(status, data.employmentDetails.period, isRequestValidationMode));
            result.add(ActionType.DocumentField.EMPLOYMENT_POSITION,
                    employedDetailResult(status, data.employmentDetails.position, isRequestValidationMode));
            // The detailed position text is tied to whether the position flag is set, not to the
            // employment status.
            result.add(ActionType.DocumentField.EMPLOYMENT_POSITION_DETAILED,
                    conditionalPositionText(data.employmentDetails.position, data.employmentDetails.positionDetailed, isRequestValidationMode));
        }
        // The self-employment fields are checked only when that block is present. The type and
        // industry must be null unless the status kind is SELF_EMPLOYED.
        if (data.selfEmploymentDetails != null) {
            result.add(ActionType.DocumentField.SELF_EMPLOYMENT_TYPE,
                    selfEmployedDetailResult(data.status, data.selfEmploymentDetails.type, isRequestValidationMode));
            result.add(ActionType.DocumentField.SELF_EMPLOYMENT_TYPE_DETAILED,
                    conditionalSelfEmploymentText(data.selfEmploymentDetails.type, data.selfEmploymentDetails.typeDetailed, isRequestValidationMode));
            // The company name depends on whether the chosen self-employment type hasDetails(),
            // and is checked with the same occupationRule used for employer company names.
            result.add(ActionType.DocumentField.SELF_EMPLOYMENT_COMPANY_NAME,
                    conditionalSelfEmployedCompanyName(data.selfEmploymentDetails.type, data.selfEmploymentDetails.companyName, isRequestValidationMode));
            result.add(ActionType.DocumentField.SELF_EMPLOYMENT_INDUSTRY,
                    selfEmployedToggleResult(data.status, data.selfEmploymentDetails.industry, isRequestValidationMode));
            result.add(ActionType.DocumentField.SELF_EMPLOYMENT_INDUSTRY_DETAILED,
                    conditionalToggleText(data.selfEmploymentDetails.industry, data.selfEmploymentDetails.industryDetailed, isRequestValidationMode));
        }
        return result;
    }

    /**
     * Tax residence is checked with the same identifierRule as the other country fields.
     */
    private static ValidationError taxIdentifierResult(Country2 value,  boolean isRequestValidationMode){
        return ValidationRules.identifierRule().validate(value, isRequestValidationMode);
    }

    // the TIN rule depends on the selected tax country
    private static ValidationError conditionalIdentifierResult(Country2 country, String value, boolean isRequestValidationMode){
        // A TIN is checked only for a non-custom country, and that country's code selects the
        // rule: a country with code "X" validates against tinRule("X"). A custom country or a null
        // country requires the TIN to be null, and otherwise gives REDUNDANT_VALUE.
        if (country != null && !country.isCustom())
            return ValidationRules.tinRule(country.code).validate(value, isRequestValidationMode);
        else
            return value == null ? null : ValidationError.REDUNDANT_VALUE;
    }

    /**
     * A public wrapper around valueRule, with no conditional logic.
     */
    public static ValidationError valueResult(String value, boolean isRequestValidationMode){
        return ValidationRules.valueRule().validate(value, isRequestValidationMode);
    }

    /**
     * Checks company names for both employed and self-employed users.
     */
    private static ValidationError occupationResult(String value, boolean isRequestValidationMode) {
        return ValidationRules.occupationRule().validate(value, isRequestValidationMode);
    }

    /**
     * The position flag is checked with employedRule only when the status kind is EMPLOYED;
     * otherwise a non-null flag is redundant.
     */
    private static ValidationError employedDetailResult(EmploymentStatus type, EmploymentStatusFlag value, boolean isRequestValidationMode) {
        if (type != null && type.kind() == EmploymentKind.EMPLOYED)
            return ValidationRules.employedRule().validate(value, isRequestValidationMode);
        else
            return value == null ? null : ValidationError.REDUNDANT_VALUE;
    }

    /**
     * The detail text is needed only when the position flag is present and isSet() is true; a null
     * flag or an unset flag makes any text redundant.
     */
    private static ValidationError conditionalPositionText(EmploymentStatusFlag result, String text, boolean isRequestValidationMode) {
        if (result != null && result.isSet())
            return ValidationRules.positionDetailRule().validate(text, isRequestValidationMode);
        else
            return text == null ? null : ValidationError.REDUNDANT_VALUE;
    }

    /**
     * Checks that an employment status is chosen and acceptable; the detail helpers rely on its
     * kind() afterwards.
     */
    private static ValidationError employmentStatusResult(EmploymentStatus value, boolean isRequestValidationMode){
        return ValidationRules.employmentStatusRule().validate(value, isRequestValidationMode);
    }

    /**
     * Despite the EmployerDetails type, this receives the employment period. It applies
     * employerRule only for an EMPLOYED status kind.
     */
    private static ValidationError employerDetailResult(EmploymentStatus type, EmployerDetails value, boolean isRequestValidationMode) {
        if (type != null && type.kind() == EmploymentKind.EMPLOYED)
            return ValidationRules.employerRule().validate(value, isRequestValidationMode);
        else
            return value == null ? null : ValidationError.REDUNDANT_VALUE;
    }

    /**
     * The self-employment type is required by its rule only for a SELF_EMPLOYED status kind, and
     * must be null for any other status.
     */
    private static ValidationError selfEmployedDetailResult(EmploymentStatus type, SelfEmploymentInfo value, boolean isRequestValidationMode){
        if (type != null && type.kind() == EmploymentKind.SELF_EMPLOYED)
            return ValidationRules.selfEmploymentRule().validate(value, isRequestValidationMode);
        else
            return value == null ? null : ValidationError.REDUNDANT_VALUE;
    }

    /**
     * The type-detail text follows the chosen self-employment type: it is checked when isSet() is
     * true and otherwise must be null.
     */
    private static ValidationError conditionalSelfEmploymentText(SelfEmploymentInfo answer, String text, boolean isRequestValidationMode) {
        if (answer != null && answer.isSet())
            return ValidationRules.selfEmploymentTypeDetailed().validate(text, isRequestValidationMode);
        else
            return text == null ? null : ValidationError.REDUNDANT_VALUE;
    }

    /**
     * The company name is gated by hasDetails(), not by isSet(), so a type can be set without
     * requiring a company name.
     */
    private static ValidationError conditionalSelfEmployedCompanyName(SelfEmploymentInfo info, String companyName, boolean isRequestValidationMode) {
        if (info != null && info.hasDetails())
            return ValidationRules.occupationRule().validate(companyName, isRequestValidationMode);
        else
            return companyName == null ? null : ValidationError.REDUNDANT_VALUE;
    }

    /**
     * The industry uses the same toggleRule as the employer's industry, but here it applies only
     * when the status is SELF_EMPLOYED.
     */
    private static ValidationError selfEmployedToggleResult(EmploymentStatus type, Industry value, boolean isRequestValidationMode) {
        if (type != null && type.kind() == EmploymentKind.SELF_EMPLOYED)
            return ValidationRules.toggleRule().validate(value, isRequestValidationMode);
        else
            return value == null ? null : ValidationError.REDUNDANT_VALUE;
    }

    /**
     * Industry detail text is checked only when the industry answer isSet(); otherwise a non-null
     * text is REDUNDANT_VALUE.
     */
    private static ValidationError conditionalToggleText(Industry answer, String text, boolean isRequestValidationMode) {
        if (answer != null && answer.isSet())
            return ValidationRules.industryTextRule().validate(text, isRequestValidationMode);
        else
            return text == null ? null : ValidationError.REDUNDANT_VALUE;
    }

    //endregion
    //region US Persons

    private static ValidationError usFlagResult(Boolean value, boolean isRequestValidationMode){
        // Each US declaration (citizen, resident, tax person) has its own rule; they are
        // independent and none depends on the others.
        return ValidationRules.usFlagRule().validate(value, isRequestValidationMode);
    }

    private static ValidationError closeAssociateResult(Boolean value, boolean isRequestValidationMode){
        return ValidationRules.closeAssociateRule().validate(value, isRequestValidationMode);
    }

    private static ValidationError usCitizenResult(Boolean value, boolean isRequestValidationMode){
        return ValidationRules.usCitizenRule().validate(value, isRequestValidationMode);
    }

    private static ValidationError usResidentResult(Boolean value, boolean isRequestValidationMode){
        return ValidationRules.usResidentRule().validate(value, isRequestValidationMode);
    }

    //endregion
    //region PEP

    private static ValidationError pepResult(Boolean value, boolean isRequestValidationMode) {
        // The PEP answer is a Boolean and may be null; whether null is allowed is up to pepRule.
        return ValidationRules.pepRule().validate(value, isRequestValidationMode);
    }

    private static ValidationError conditionalPepDetailResult(Boolean value, String detail, boolean isRequestValidationMode) {
        // A null Boolean counts as "no", so pep=null or pep=false with a filled detail gives
        // REDUNDANT_VALUE, while pep=true sends the detail to pepDetailRule.
        if (value != null && value)
            return ValidationRules.pepDetailRule().validate(detail, isRequestValidationMode);
        else
            return detail == null ? null : ValidationError.REDUNDANT_VALUE;
    }

    /**
     * The relative question has its own rule, separate from the user's own PEP answer.
     */
    private static ValidationError pepRelativeResult(Boolean value, boolean isRequestValidationMode) {
        return ValidationRules.pepRelativeRule().validate(value, isRequestValidationMode);
    }

    private static ValidationError conditionalTextResult(Boolean hasText, String value, boolean isRequestValidationMode) {
        // Same gating as conditionalPepDetailResult, but with the general textRule; it is used for
        // the PEP-relative details.
        if (hasText != null && hasText)
            return ValidationRules.textRule().validate(value, isRequestValidationMode);
        else
            return value == null ? null : ValidationError.REDUNDANT_VALUE;
    }

    private static ValidationError conditionalBooleanText(Boolean value, String detail, boolean isRequestValidationMode){
        // Same gating again, with booleanTextRule; it is used for the close-associate details.
        if (value != null && value)
            return ValidationRules.booleanTextRule().validate(detail, isRequestValidationMode);
        else
            return detail == null ? null : ValidationError.REDUNDANT_VALUE;
    }

    public static ValidationResult buildPepFields(ProfileDeclarations data, boolean isRequestValidationMode) {
        // The order pairs each yes/no answer with its detail field; the three US flags that follow
        // have no detail fields.
        ValidationResult result = new ValidationResult();
        result.add(ActionType.DocumentField.PEP,
                pepResult(data.pep, isRequestValidationMode));
        result.add(ActionType.DocumentField.PEP_DETAILED,
                conditionalPepDetailResult(data.pep, data.pepDetailed, isRequestValidationMode));
        result.add(ActionType.DocumentField.PEP_RELATIVE,
                pepRelativeResult(data.pepRelative, isRequestValidationMode));
        result.add(ActionType.DocumentField.PEP_RELATIVE_DETAILED,
                conditionalTextResult(data.pepRelative, data.pepRelativeDetailed, isRequestValidationMode));
        result.add(ActionType.DocumentField.PEP_CLOSE_ASSOCIATE,
                closeAssociateResult(data.closeAssociate, isRequestValidationMode));
        result.add(ActionType.DocumentField.PEP_CLOSE_ASSOCIATE_DETAILED,
                conditionalBooleanText(data.closeAssociate, data.closeAssociateDetailed, isRequestValidationMode));
        result.add(ActionType.DocumentField.US_CITIZEN,
                usCitizenResult(data.usCitizen, isRequestValidationMode));
        result.add(ActionType.DocumentField.US_RESIDENT,
                usResidentResult(data.usResident, isRequestValidationMode));
        result.add(ActionType.DocumentField.US_TAX_PERSON,
                usFlagResult(data.usTaxPerson, isRequestValidationMode));
        return result;
    }

    //endregion
    //region Categorization & Appropriateness

    public static ValidationResult buildCategorizationFields(CategorizationAnswers data, boolean isRequestValidationMode) {
        // Walks every answer in order; data.answers must be non-null. Option-level errors are
        // added per answer key, and one answer-level error is added when nothing at all was
        // answered.
        ValidationResult result = new ValidationResult();
        // Despite its name, this becomes true as soon as any answer is marked answered and stays
        // true, whatever its position in the list.
        boolean previousAnswered = false;
        for(int i = 0; i < data.answers.size(); i++){
            Answer answer = data.answers.get(i);
            if(answer.answered) {
                // an answered question needs at least one checked option
                boolean answerOptionsEmpty = false;
                // In request mode, or when an answer has no option list, the checked-option check
                // is skipped. A non-null but empty option list sets the flag and never clears it,
                // so it is reported as missing.
                if (!isRequestValidationMode && answer.options != null){
                    answerOptionsEmpty = true;
                    for(AnswerOption option: answer.options) {
                        if (option.checked) {
                            answerOptionsEmpty = false;
                            break;
                        }
                    }
                }
                // The error is keyed by answer.key, so several unanswered-option errors can be
                // recorded for one question list, one per key.
                if(answerOptionsEmpty)
                    result.add(ActionType.DocumentField.CLIENT_CATEGORIZATION_ANSWER_ITEM, answer.key, ValidationError.BRO_VALUE_REQUIRED);
                previousAnswered = true;
            }
        }
        // Example: three answers, none marked answered, and optional=false give a single
        // FIELD_REQUIRED; with optional=true they give nothing.
        if(!previousAnswered && !data.optional) {
            result.add(ActionType.DocumentField.CLIENT_CATEGORIZATION_ANSWER, ValidationError.FIELD_REQUIRED);
        }
        return result;
    }

    public static ValidationResult buildAppropriatenessFields(CategorizationAnswers data, boolean isRequestValidationMode) {
        // Same procedure as buildCategorizationFields, reported under the APPROPRIATENESS_ field
        // keys instead of the CLIENT_CATEGORIZATION_ ones.
        ValidationResult result = new ValidationResult();
        boolean previousAnswered = false;
        for(int i = 0; i < data.answers.size(); i++){
            Answer answer = data.answers.get(i);
            if(answer.answered) {
                // an answered question needs at least one checked option
                boolean answerOptionsEmpty = false;
                if (!isRequestValidationMode && answer.options != null){
                    answerOptionsEmpty = true;
                    for(AnswerOption option: answer.options) {
                        if (option.checked) {
                            answerOptionsEmpty = false;
                            break;
                        }
                    }
                }
                if(answerOptionsEmpty)
                    result.add(ActionType.DocumentField.APPROPRIATENESS_ANSWER_ITEM, answer.key, ValidationError.BRO_VALUE_REQUIRED);
                previousAnswered = true;
            }
        }
        // The questionnaire is reported as missing only when no answer was marked answered and it
        // is not optional.
        if(!previousAnswered && !data.optional) {
            result.add(ActionType.DocumentField.APPROPRIATENESS_ANSWER, ValidationError.FIELD_REQUIRED);
        }
        return result;
    }

    //endregion
    //region Declaration

    public static ValidationResult buildPurposeFields(ProfileDeclarations data, boolean isRequestValidationMode)
    {
        // Checks jurisdiction, purpose with its optional detail text, and expected turnover.
        ValidationResult result = new ValidationResult();
        result.add(ActionType.DocumentField.JURISDICTION,
                jurisdictionResult(data.jurisdiction, isRequestValidationMode));
        result.add(ActionType.DocumentField.PURPOSE,
                answerResult(data.purpose, isRequestValidationMode));
        // The purpose detail is expected only when the purpose answer isSet().
        result.add(ActionType.DocumentField.PURPOSE_DETAILED,
                conditionalAnswerText(data.purpose, data.purposeDetailed, isRequestValidationMode));
        result.add(ActionType.DocumentField.TURNOVER,
                turnoverResult(data.turnover, isRequestValidationMode));
        return result;
    }

    /**
     * Jurisdiction has its own rule, separate from identifierRule.
     */
    private static ValidationError jurisdictionResult(Country2 value,  boolean isRequestValidationMode){
        return ValidationRules.jurisdictionRule().validate(value, isRequestValidationMode);
    }

    /**
     * Used for the employer's company country and checked with the generic identifierRule.
     */
    private static ValidationError companyCountryResult(Country2 value,  boolean isRequestValidationMode){
        return ValidationRules.identifierRule().validate(value, isRequestValidationMode);
    }

    //endregion
    //region source of fiat funds

    public static ValidationResult buildFiatSourceFields(FiatSourceInfo data, boolean isRequestValidationMode) {
        // data.sources must be non-null, since isEmpty() is called on it; the monthly income is
        // checked first, in both modes.
        ValidationResult result = new ValidationResult();
        ValidationError error = monthlyIncomeResult(data.monthlyIncome, isRequestValidationMode);
        result.add(ActionType.DocumentField.SOURCE_OF_FIAT_MONTHLY_INCOME, error);
        List<FiatFundItem> resultList = data.sources;
        // An empty source list is an error only outside request mode.
        if(resultList.isEmpty() && !isRequestValidationMode)
            result.add(ActionType.DocumentField.SOURCE_OF_FIAT_FUNDS,  ValidationError.FIAT_FUND_NOT_SELECTED);
        for(FiatFundItem fundItem: resultList) {
            // Outside request mode every listed source needs at least one attached document; a
            // null list and an empty list are both reported under that item's key.
            if(!isRequestValidationMode && (fundItem.documents == null || fundItem.documents.isEmpty()))
                result.add(ActionType.DocumentField.SOURCE_OF_FIAT_FUND_ITEM, fundItem.key, ValidationError.DOCUMENT_NEED_ATTACHMENTS);
            // The detail check runs for every item in both modes, and can add a second entry for
            // the same key.
            error = fiatFundItemResult(fundItem, isRequestValidationMode);
            result.add(ActionType.DocumentField.SOURCE_OF_FIAT_FUND_ITEM_DETAILED, fundItem.key, error);
        }
        return result;
    }

    private static ValidationError fiatFundItemResult(FiatFundItem param, boolean isRequestValidationMode) {
        // Detailed text is expected only when the item hasName(); otherwise text left on the item
        // is REDUNDANT_VALUE.
        if(param.hasName())
            return ValidationRules.sourceRule().validate(param.detailedText, isRequestValidationMode);
        else
            return param.detailedText == null ? null : ValidationError.REDUNDANT_VALUE;
    }

    private static ValidationError monthlyIncomeResult(OtherInfo value, boolean isRequestValidationMode) {
        // Monthly income is an OtherInfo object checked as a whole by monthlyIncomeRule.
        return ValidationRules.monthlyIncomeRule().validate(value, isRequestValidationMode);
    }

    //endregion
    //region crypto funds

    public static ValidationResult buildCryptoSourceFields(CryptoFundsInfo data, boolean isRequestValidationMode) {
        ValidationResult result = new ValidationResult();
        // Unlike the fiat sources, a null source list is tolerated here and treated the same as an
        // empty one.
        List<CheckboxItem> resultList = data.sources;
        boolean noSources = resultList == null || resultList.isEmpty();
        // A missing selection is reported only when data.verified is true and only outside request
        // mode.
        if(data.verified && noSources && !isRequestValidationMode)
            result.add(ActionType.DocumentField.SOURCE_OF_CRYPTO_FUNDS, ValidationError.CRYPTO_FUNDS_NOT_SELECTED);
        // The loop is skipped for a null list, and each item is checked whether or not it is
        // selected.
        if (resultList != null)
        for(CheckboxItem fundItem: resultList) {
            ValidationError error = cryptoFundItemResult(fundItem, isRequestValidationMode);
            result.add(ActionType.DocumentField.SOURCE_OF_CRYPTO_FUND_ITEM_DETAILED, fundItem.key, error);
        }
        return result;
    }

    private static ValidationError cryptoFundItemResult(CheckboxItem param, boolean isRequestValidationMode) {
        // A selected item's value must pass cryptoFundRule; an unselected item must have a null
        // value.
        if(param.selected)
            return ValidationRules.cryptoFundRule().validate(param.value, isRequestValidationMode);
        else
            return param.value == null ? null : ValidationError.REDUNDANT_VALUE;
    }

    //endregion
    //region withdrawal funds

    public static ValidationResult buildWithdrawalFields(WithdrawalInfo data, boolean isRequestValidationMode) {
        ValidationResult result = new ValidationResult();
        // As with crypto funds, a null list of destinations is treated as empty.
        List<WithdrawalDestination> resultList = data.destinations;
        boolean noDestinations = resultList == null || resultList.isEmpty();
        // The empty selection is an error only when data.required is true and only outside request
        // mode.
        if(data.required && noDestinations && !isRequestValidationMode)
            result.add(ActionType.DocumentField.WITHDRAWAL_DESTINATIONS, ValidationError.WITHDRAWAL_FUNDS_NOT_SELECTED);
        if (resultList != null)
        for(WithdrawalDestination destinationItem: resultList) {
            // Destinations whose key reports isEnabled() as false are skipped entirely, so no
            // error is ever recorded for them.
            if(!destinationItem.key.isEnabled()) continue;
            ValidationError error = withdrawalDestinationResult(destinationItem, isRequestValidationMode);
            result.add(ActionType.DocumentField.WITHDRAWAL_DESTINATION_ITEM_DETAILED, destinationItem.key, error);
        }
        return result;
    }

    private static ValidationError withdrawalDestinationResult(WithdrawalDestination param, boolean isRequestValidationMode) {
        // Withdrawal values are checked with the same cryptoFundRule used for crypto fund sources.
        if(param.selected)
            return ValidationRules.cryptoFundRule().validate(param.value, isRequestValidationMode);
        else
            return param.value == null ? null : ValidationError.REDUNDANT_VALUE;
    }

    //endregion
    //region employer details

    public static ValidationResult buildEmployerFields(EmploymentData data, boolean isRequestValidationMode) {
        // data.employmentDetails must be non-null here, unlike in buildEmploymentFields, which
        // checks it first.
        ValidationResult result = new ValidationResult();
        result.add(ActionType.DocumentField.EMPLOYMENT_COMPANY_INDUSTRY,
                toggleResult(data.employmentDetails.industry, isRequestValidationMode));
        // The detailed industry text depends on the industry answer being set.
        result.add(ActionType.DocumentField.EMPLOYMENT_COMPANY_INDUSTRY_DETAILED,
                conditionalCompanyIndustryText(data.employmentDetails.industry, data.employmentDetails.industryDetailed, isRequestValidationMode));
        result.add(ActionType.DocumentField.EMPLOYMENT_COMPANY_NAME,
                occupationResult(data.employmentDetails.companyName, isRequestValidationMode));
        result.add(ActionType.DocumentField.EMPLOYMENT_COMPANY_COUNTRY,
                companyCountryResult(data.employmentDetails.country, isRequestValidationMode));
        return result;
    }

    /**
     * The employer's industry uses toggleRule without any check of the employment status.
     */
    private static ValidationError toggleResult(Industry value, boolean isRequestValidationMode){
        return ValidationRules.toggleRule().validate(value, isRequestValidationMode);
    }

    /**
     * Same logic as conditionalToggleText, used for the employer's industry.
     */
    private static ValidationError conditionalCompanyIndustryText(Industry answer, String text, boolean isRequestValidationMode) {
        if (answer != null && answer.isSet())
            return ValidationRules.industryTextRule().validate(text, isRequestValidationMode);
        else
            return text == null ? null : ValidationError.REDUNDANT_VALUE;
    }

    //endregion
    //region other

    private static ValidationError answerResult(AnswerWithText param, boolean isRequestValidationMode) {
        // Purpose is an AnswerWithText checked as a whole by answerRule.
        return ValidationRules.answerRule().validate(param, isRequestValidationMode);
    }

    private static ValidationError conditionalAnswerText(AnswerWithText param, String text, boolean isRequestValidationMode) {
        // The purpose text is checked only when the answer isSet(); otherwise any text is
        // redundant.
        if (param != null && param.isSet())
            return ValidationRules.answerTextRule().validate(text, isRequestValidationMode);
        else
            return text == null ? null : ValidationError.REDUNDANT_VALUE;
    }

    public static ValidationError dateResult(Calendar value, boolean isRequestValidationMode){
        // Used for the date of birth, with a rule separate from conditionalDateRule, which covers
        // the expiry date.
        return ValidationRules.dateRule().validate(value, isRequestValidationMode);
    }

    private static ValidationError turnoverResult(TaxResidencyInfo value, boolean isRequestValidationMode){
        // Turnover is passed as a TaxResidencyInfo object and checked by turnoverRule.
        return ValidationRules.turnoverRule().validate(value, isRequestValidationMode);
    }

    public static ValidationError limitedTextResult(int total, String text, boolean isRequestValidationMode){
        // The text is checked only when total is 4 or less: total=3 runs limitedTextRule, and
        // total=5 returns null with no check.
        return total <= 4
                ? ValidationRules.limitedTextRule().validate(text, isRequestValidationMode)
                : null;
    }

    //endregion
    //region contacts

    public static ValidationResult buildPhoneFields(PhoneNumber data, boolean isRequestValidationMode) {
        // data must be non-null; the code and the number are checked separately, each with its own
        // rule.
        ValidationResult result = new ValidationResult();
        result.add(ActionType.DocumentField.PHONE_CODE,
                ValidationRules.phoneCodeRule().validate(data.phoneCode, isRequestValidationMode));
        result.add(ActionType.DocumentField.PHONE_NUMBER,
                ValidationRules.phoneNumberRule().validate(data.number, isRequestValidationMode));
        return result;
    }

    public static ValidationResult buildSocialFields(List<ItemKey> data, boolean isRequestValidationMode) {
        // data must be non-null, and so must each item's key. Each item is dispatched on its key's
        // code, so duplicate codes add more than one entry for the same field.
        ValidationResult result = new ValidationResult();
        for(ItemKey item: data) {
            // The cases are WEBSITE, FACEBOOK, LINKEDIN, TWITTER and OTHER; every one except
            // TWITTER goes through urlResult.
            switch (item.key.code()) {
                case WEBSITE: {
                    ValidationError error = urlResult(item.value, isRequestValidationMode);
                    result.add(ActionType.DocumentField.SOCIAL_WEBSITE, error);
                } break;
                case FACEBOOK: {
                    ValidationError error = urlResult(item.value, isRequestValidationMode);
                    result.add(ActionType.DocumentField.SOCIAL_FACEBOOK, error);
                } break;
                case LINKEDIN: {
                    ValidationError error = urlResult(item.value, isRequestValidationMode);
                    result.add(ActionType.DocumentField.SOCIAL_LINKEDIN, error);
                } break;
                case TWITTER: {
                    // Twitter values skip the scheme prefix, so a handle is checked as entered.
                    ValidationError error = twitterResult(item.value, isRequestValidationMode);
                    result.add(ActionType.DocumentField.SOCIAL_TWITTER, error);
                } break;
                case OTHER: {
                    ValidationError error = urlResult(item.value, isRequestValidationMode);
                    result.add(ActionType.DocumentField.SOCIAL_OTHER, error);
                } break;
                // Any other code is ignored and adds nothing to the result.
                default: break;
            }
        }
        return result;
    }

    private static ValidationError urlResult(String value, boolean isRequestValidationMode){
        if (!value.startsWith("http://") && !value.startsWith("https://"))
            value = "https://" + value;
        return ValidationRules.urlRule().validate(value, isRequestValidationMode);
    }

    private static ValidationError twitterResult(String value, boolean isRequestValidationMode){
        // Delegates to twitterRule with the value unchanged.
        return ValidationRules.twitterRule().validate(value, isRequestValidationMode);
    }

    //endregion
}
