/*
 * Gives each form field its rules by delegating to a few package-private builders that set
 * InputRules fields directly. text sets required, a length range, and multiline when the maximum
 * is above 100. optionalText, digits, phone, url, twitter and zip start from text and change the
 * requirement, input type, pattern or case. select marks a choice as required with no length, and
 * optional requires nothing. Date rules return a FieldRules bounded by two Calendars computed from
 * the moment of the call, and each call builds a new object, so changing one field's rules never
 * touches another's.
 */
package com.zentano.sdk.verification;

import android.text.InputType;

import com.zentano.sdk.validation.FieldRules;

import java.util.Calendar;
import java.util.regex.Pattern;

/**
 * Rules of one field: whether it must be filled and how a value is checked. The static methods
 * give the rules of each form field, the employment form's first, built by kind: required text of
 * a length, a required choice, an optional value, digits, a phone number, a web address, a date
 * between two ages.
 */
public class ValidationRules {
    /**
     * Defaults to false, so optional() yields rules that accept every value, including null.
     */
    protected boolean required;

    public boolean isRequired() {
        return required;
    }

    /** Null when the value passes; in request-validation mode an empty value always passes. */
    public ValidationError validate(Object value, boolean isRequestValidationMode) {
        // The base check looks only at emptiness, through InputRules.isEmpty; whitespace-only text
        // and empty collections fail a required field.
        return required && !isRequestValidationMode && InputRules.isEmpty(value) ? ValidationError.FIELD_REQUIRED : null;
    }

    public static InputRules country() {
        return select();
    }

    /**
     * Resolves to tinRules(), which is required, 5 to 20 characters and has no pattern.
     */
    public static InputRules tin(String countryCode) {
        return tinRule(countryCode);
    }

    public static InputRules employmentStatus() {
        return select();
    }

    public static InputRules employmentPeriod() {
        return select();
    }

    public static InputRules employmentPosition() {
        return select();
    }

    /**
     * 255 is above 100, so this detailed field gets a multiline input.
     */
    public static InputRules employmentPositionDetailed() {
        return text(2, 255);
    }

    public static InputRules selfEmploymentType() {
        return select();
    }

    public static InputRules selfEmploymentTypeDetailed() {
        return text(2, 255);
    }

    /**
     * At 100 the limit is not above 100, so the field stays single-line.
     */
    public static InputRules companyName() {
        return text(2, 100);
    }

    public static InputRules industry() {
        return select();
    }

    public static InputRules industryDetailed() {
        return text(2, 255);
    }

    /**
     * min is checked by validate, while max reaches the view through getMaxLength. Multiline is
     * chosen strictly above 100: text(2, 101) is multiline, text(2, 100) is not.
     */
    static InputRules text(int min, int max) {
        InputRules rules = new InputRules();
        rules.required = true;
        rules.minLength = min;
        rules.maxLength = max;
        rules.multiline = max > 100;
        return rules;
    }

    /**
     * Starts from text with min 0, so any non-empty value passes the length check; a max above 100
     * still makes the view multiline.
     */
    static InputRules optionalText(int max) {
        InputRules rules = text(0, max);
        rules.required = false;
        return rules;
    }

    /**
     * No length or pattern, so any non-empty value passes, including choice objects that are not
     * text.
     */
    static InputRules select() {
        InputRules rules = new InputRules();
        rules.required = true;
        return rules;
    }

    /**
     * Not required and no checks, so validate returns null for every value.
     */
    static InputRules optional() {
        return new InputRules();
    }

    /**
     * \d+ accepts only the digits 0 to 9. Example with phoneOtpCode, which is digits(4, 6): "12a4"
     * passes the length of 4 but fails the pattern and gives PHONE_PATTERN_MISMATCH. The 6 only
     * reaches the view.
     */
    static InputRules digits(int min, int max) {
        InputRules rules = text(min, max);
        rules.inputType = InputType.TYPE_CLASS_NUMBER;
        rules.pattern = Pattern.compile("\\d+");
        rules.patternError = ValidationError.PHONE_PATTERN_MISMATCH;
        return rules;
    }

    /**
     * The pattern repeats the 5 to 15 range, so a 16-digit number passes the minimum but fails the
     * pattern. Inner spaces or a leading "+" also fail.
     */
    static InputRules phone() {
        InputRules rules = text(5, 15);
        rules.inputType = InputType.TYPE_CLASS_PHONE;
        rules.pattern = Pattern.compile("\\d{5,15}");
        rules.patternError = ValidationError.PHONE_PATTERN_MISMATCH;
        return rules;
    }

    /**
     * Optional, so empty passes. Otherwise the scheme and path may be left out, but a dot followed
     * by at least two letters is needed: "example.org" matches, "localhost" does not. The 255
     * limit also sets multiline, so getInputType adds the multi-line flag to the URI variation.
     */
    static InputRules url() {
        InputRules rules = optionalText(255);
        rules.inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI;
        rules.pattern = Pattern.compile("(https?://)?[\\w.-]+\\.[a-z]{2,}(/\\S*)?", Pattern.CASE_INSENSITIVE);
        rules.patternError = ValidationError.URL_PATTERN_MISMATCH;
        return rules;
    }

    static InputRules twitter() {
        InputRules rules = optionalText(16);
        rules.pattern = Pattern.compile("@?\\w{1,15}");
        rules.patternError = ValidationError.URL_PATTERN_MISMATCH;
        return rules;
    }

    /**
     * All caps sets the view's cap-characters flag and makes normalize upper-case the value;
     * validation itself has no pattern and ignores case.
     */
    static InputRules zip() {
        InputRules rules = text(3, 10);
        rules.allCaps = true;
        return rules;
    }

    /** A required date between minYears and maxYears from today (negative is in the past). */
    static FieldRules date(boolean required, int minYears, int maxYears) {
        Calendar min = Calendar.getInstance();
        min.add(Calendar.YEAR, minYears);
        Calendar max = Calendar.getInstance();
        max.add(Calendar.YEAR, maxYears);
        return new FieldRules(required, min, max);
    }

    /** A tax number; its length does not depend on the country here. */
    public static InputRules tinRule(String countryCode) {
        return tinRules();
    }

    public static InputRules addressDocumentDetailRules() {
        return text(2, 100);
    }

    public static InputRules addressDocumentTypeRules() {
        return select();
    }

    public static InputRules addressOtherRule() {
        return text(2, 100);
    }

    public static InputRules answerRule() {
        return select();
    }

    public static InputRules answerTextRule() {
        return text(2, 255);
    }

    public static InputRules aptSuiteRules() {
        return optionalText(20);
    }

    public static InputRules booleanTextRule() {
        return select();
    }

    public static InputRules cityRule() {
        return text(2, 100);
    }

    public static InputRules cityRules() {
        return text(2, 100);
    }

    public static InputRules closeAssociateDetailedRules() {
        return text(2, 255);
    }

    public static InputRules closeAssociateRule() {
        return select();
    }

    public static InputRules companyNameRules() {
        return text(2, 100);
    }

    /**
     * From today up to 50 years ahead, unlike the birth-date rules, which lie in the past.
     */
    public static FieldRules conditionalDateRule() {
        return date(true, 0, 50);
    }

    public static InputRules countryRules() {
        return select();
    }

    public static InputRules countyRules() {
        return optional();
    }

    public static InputRules cryptoFundRule() {
        return select();
    }

    /**
     * Same bounds as dateRule: born between 120 and 18 years before the call.
     */
    public static FieldRules dateOfBirthRules() {
        return date(true, -120, -18);
    }

    public static FieldRules dateRule() {
        return date(true, -120, -18);
    }

    public static InputRules documentRule() {
        return select();
    }

    public static InputRules documentTypeRules() {
        return select();
    }

    public static InputRules employedRule() {
        return select();
    }

    public static InputRules employerRule() {
        return text(2, 100);
    }

    public static InputRules employmentStatusRule() {
        return select();
    }

    public static InputRules firstNameRules() {
        return text(2, 50);
    }

    public static InputRules forMonthlyIncome() {
        return select();
    }

    public static InputRules genderRule() {
        return select();
    }

    public static InputRules genderRules() {
        return select();
    }

    public static InputRules identifierOtherRule() {
        return select();
    }

    public static InputRules identifierRule() {
        return select();
    }

    /**
     * Shares the tax-number rules: 5 to 20 characters and no pattern.
     */
    public static InputRules identifierTextRule() {
        return tinRules();
    }

    public static InputRules industryDetailedRules() {
        return text(2, 255);
    }

    public static InputRules industryRules() {
        return select();
    }

    public static InputRules industryTextRule() {
        return text(2, 255);
    }

    public static InputRules issueCountryRules() {
        return select();
    }

    public static InputRules jurisdictionRule() {
        return select();
    }

    public static InputRules jurisdictionRules() {
        return select();
    }

    public static InputRules lastNameRule() {
        return text(2, 50);
    }

    public static InputRules lastNameRules() {
        return text(2, 50);
    }

    public static InputRules limitedTextRule() {
        return text(2, 255);
    }

    public static InputRules limitedTextRules() {
        return text(2, 255);
    }

    /**
     * Optional with a minimum of 0, so a one-letter middle name passes; 50 only limits the view.
     */
    public static InputRules middleNameRules() {
        return optionalText(50);
    }

    public static InputRules monthlyIncomeRule() {
        return select();
    }

    /**
     * Unlike firstNameRules, this is optional: empty passes and there is no minimum length.
     */
    public static InputRules nameRule() {
        return optionalText(50);
    }

    public static InputRules nationalityRules() {
        return select();
    }

    public static InputRules occupationRule() {
        return select();
    }

    public static InputRules otherTextRule() {
        return text(2, 255);
    }

    public static InputRules pepDetailRule() {
        return text(2, 255);
    }

    public static InputRules pepDetailedRules() {
        return text(2, 255);
    }

    public static InputRules pepRelativeDetailedRules() {
        return text(2, 255);
    }

    public static InputRules pepRelativeRule() {
        return select();
    }

    public static InputRules pepRule() {
        return select();
    }

    /**
     * digits(1, 4): one to four digits, such as "44"; a leading "+" fails the pattern.
     */
    public static InputRules phoneCode() {
        return digits(1, 4);
    }

    public static InputRules phoneCodeRule() {
        return digits(1, 4);
    }

    public static InputRules phoneNumber() {
        return phone();
    }

    public static InputRules phoneNumberRule() {
        return phone();
    }

    public static InputRules phoneOtpCode() {
        return digits(4, 6);
    }

    public static InputRules phoneOtpRule() {
        return digits(4, 6);
    }

    public static InputRules positionDetailRule() {
        return text(2, 255);
    }

    public static InputRules purposeDetailedRules() {
        return text(2, 255);
    }

    public static InputRules purposeRules() {
        return select();
    }

    public static InputRules regionRule() {
        return select();
    }

    public static InputRules regionRules() {
        return select();
    }

    public static InputRules rulesForFiatFund() {
        return select();
    }

    public static InputRules rulesForSubItem() {
        return text(2, 255);
    }

    public static InputRules selfEmploymentRule() {
        return select();
    }

    public static InputRules sourceRule() {
        return select();
    }

    public static InputRules streetRule() {
        return text(2, 100);
    }

    public static InputRules streetRules() {
        return text(2, 100);
    }

    /**
     * Optional like countyRules, so it accepts any value, including an empty one.
     */
    public static InputRules subRegionRule() {
        return optional();
    }

    public static InputRules subRegionRules() {
        return optional();
    }

    public static InputRules textRule() {
        return text(2, 255);
    }

    /**
     * Shorter than textRule, at 2 to 50 characters, so the input stays single-line.
     */
    public static InputRules textValueRule() {
        return text(2, 50);
    }

    /**
     * Required, 5 to 20 characters after trimming and no pattern, so letters and digits alike
     * pass.
     */
    public static InputRules tinRules() {
        return text(5, 20);
    }

    public static InputRules toggleRule() {
        return select();
    }

    public static InputRules turnoverRule() {
        return select();
    }

    public static InputRules turnoverRules() {
        return select();
    }

    public static InputRules twitterRule() {
        return twitter();
    }

    public static InputRules twitterRules() {
        return twitter();
    }

    public static InputRules urlRule() {
        return url();
    }

    public static InputRules urlRules() {
        return url();
    }

    public static InputRules usCitizenRule() {
        return select();
    }

    public static InputRules usFlagRule() {
        return select();
    }

    public static InputRules usResidentRule() {
        return select();
    }

    public static InputRules valueRule() {
        return select();
    }

    /**
     * zip(): required, 3 to 10 characters after trimming; for example " ab1 " trims to "ab1" and
     * passes.
     */
    public static InputRules zipCodeRule() {
        return zip();
    }

    public static InputRules zipCodeRules() {
        return zip();
    }
}
