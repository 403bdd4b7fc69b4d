package com.zentano.sdk.verification;

import com.zentano.sdk.dto.PhoneCode;
import com.zentano.sdk.dto.PhoneNumber;

public class ValidationRules2 {

    public static Object addressDocumentDetailRules() {
        return null;
    }

    public static Object addressDocumentTypeRules() {
        return null;
    }

    public static Object addressOtherRule() {
        return null;
    }

    public static Object answerRule() {
        return null;
    }

    public static Object answerTextRule() {
        return null;
    }

    public static Object aptSuiteRules() {
        return null;
    }

    public static Object booleanTextRule() {
        return null;
    }

    public static Object cityRule() {
        return null;
    }

    public static Object cityRules() {
        return null;
    }

    public static Object closeAssociateDetailedRules() {
        return null;
    }

    public static Object closeAssociateRule() {
        return null;
    }

    public static Object companyNameRules() {
        return null;
    }

    public static Object conditionalDateRule() {
        return null;
    }

    public static Object countryRules() {
        return null;
    }

    public static Object countyRules() {
        return null;
    }

    public static Object cryptoFundRule() {
        return null;
    }

    public static Object dateOfBirthRules() {
        return null;
    }

    public static Object dateRule() {
        return null;
    }

    public static Object documentRule() {
        return null;
    }

    public static Object documentTypeRules() {
        return null;
    }

    public static Object employedRule() {
        return null;
    }

    public static Object employerRule() {
        return null;
    }

    public static Object employmentStatusRule() {
        return null;
    }

    public static Object firstNameRules() {
        return null;
    }

    public static Object forMonthlyIncome() {
        return null;
    }

    public static Object genderRule() {
        return null;
    }

    public static Object genderRules() {
        return null;
    }

    public static Object identifierOtherRule() {
        return null;
    }

    public static Object identifierRule() {
        return null;
    }

    public static Object identifierTextRule() {
        return null;
    }

    public static Object industryDetailedRules() {
        return null;
    }

    public static Object industryRules() {
        return null;
    }

    public static Object industryTextRule() {
        return null;
    }

    public static Object issueCountryRules() {
        return null;
    }

    public static Object jurisdictionRule() {
        return null;
    }

    public static Object jurisdictionRules() {
        return null;
    }

    public static Object lastNameRule() {
        return null;
    }

    public static Object lastNameRules() {
        return null;
    }

    public static Object limitedTextRule() {
        return null;
    }

    public static Object limitedTextRules() {
        return null;
    }

    public static Object middleNameRules() {
        return null;
    }

    public static Object monthlyIncomeRule() {
        return null;
    }

    public static Object nameRule() {
        return null;
    }

    public static Object nationalityRules() {
        return null;
    }

    public static Object occupationRule() {
        return null;
    }

    public static Object otherTextRule() {
        return null;
    }

    public static Object pepDetailRule() {
        return null;
    }

    public static Object pepDetailedRules() {
        return null;
    }

    public static Object pepRelativeDetailedRules() {
        return null;
    }

    public static Object pepRelativeRule() {
        return null;
    }

    public static Object pepRule() {
        return null;
    }

    public static PhoneCode phoneCode() {
        return null;
    }

    public static Object phoneCodeRule() {
        return null;
    }

    public static PhoneNumber phoneNumber() {
        return null;
    }

    public static Object phoneNumberRule() {
        return null;
    }

    public static boolean phoneOtpCode() {
        return false;
    }

    public static Object phoneOtpRule() {
        return null;
    }

    public static Object positionDetailRule() {
        return null;
    }

    public static Object purposeDetailedRules() {
        return null;
    }

    public static Object purposeRules() {
        return null;
    }

    public static Object regionRule() {
        return null;
    }

    public static Object regionRules() {
        return null;
    }

    public static Object rulesForFiatFund() {
        return null;
    }

    public static Object rulesForSubItem() {
        return null;
    }

    public static Object selfEmploymentRule() {
        return null;
    }

    public static Object sourceRule() {
        return null;
    }

    public static Object streetRule() {
        return null;
    }

    public static Object streetRules() {
        return null;
    }

    public static Object subRegionRule() {
        return null;
    }

    public static Object subRegionRules() {
        return null;
    }

    public static Object textRule() {
        return null;
    }

    public static Object textValueRule() {
        return null;
    }

    public static Object tinRules() {
        return null;
    }

    public static Object toggleRule() {
        return null;
    }

    public static Object turnoverRule() {
        return null;
    }

    public static Object turnoverRules() {
        return null;
    }

    public static Object twitterRule() {
        return null;
    }

    public static Object twitterRules() {
        return null;
    }

    public static Object urlRule() {
        return null;
    }

    public static Object urlRules() {
        return null;
    }

    public static Object usCitizenRule() {
        return null;
    }

    public static Object usFlagRule() {
        return null;
    }

    public static Object usResidentRule() {
        return null;
    }

    public static Object valueRule() {
        return null;
    }

    public static Object zipCodeRule() {
        return null;
    }

    public static Object zipCodeRules() {
        return null;
    }
}
