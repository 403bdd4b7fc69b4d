/*
 * Lists the step kinds of the flow, each with a weight read through getWeight: CORRECTION and
 * PHONE_CODE carry 0 and every other constant carries 1.
 */
package com.zentano.sdk.ui.stages;

public enum StageType {
    CORRECTION(0),
    COUNTRY_OF_RESIDENCE(1),
    LIVENESS(1),
    PHONE(1),
    PHONE_CODE(0),
    IDENTITY_DOCUMENT_TYPE(1),
    IDENTITY_DOCUMENT_SCAN(1),
    IDENTITY_PERSONAL_INFO(1),
    IDENTITY_DOCUMENT_INFO(1),
    IDENTITY_SELFIE(1),
    ADDRESS_DOCUMENT_TYPE(1),
    ADDRESS_DOCUMENT_SCAN(1),
    ADDRESS_DOCUMENT_INFO(1),
    SOCIAL_PROFILES(1),
    SOF_FIAT(1),
    SOF_CRYPTO(1),
    SOF_WITHDRAWAL(1),
    EMPLOYMENT_STATUS(1),
    EMPLOYMENT_COMPANY(1),
    QUESTIONNAIRE_PAGE_1(1),
    QUESTIONNAIRE_PAGE_2(1),
    DECLARATION(1),
    SECONDARY_IDENTITY_DOCUMENT_TYPE(1),
    SECONDARY_IDENTITY_DOCUMENT_SCAN(1),
    SECONDARY_IDENTITY_PERSONAL_INFO(1),
    SECONDARY_IDENTITY_DOCUMENT_INFO(1),
    SECONDARY_IDENTITY_SELFIE(1),
    APPROPRIATENESS_TEST(1),
    CLIENT_CATEGORIZATION(1);

    /**
     * Fixed per constant by the constructor; since only 0 and 1 are used, summing weights counts
     * the steps whose weight is not 0.
     */
    private int weight;

    StageType(int weight) {
        this.weight = weight;
    }

    public int getWeight() {
        return weight;
    }
}
