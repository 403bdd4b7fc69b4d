/*
 * Names each data section by its JSON key in StageDataDAO and UserDataDAO. fromValue turns such a
 * key back into a constant.
 */
package com.zentano.sdk.model.enums;

public enum UserDataSection {
    RESIDENCE("residence"),
    IDENTITY_DOCUMENT("identityDocument"),
    PHONE("phone"),
    ADDRESS_DOCUMENT("addressDocument"),
    SOCIAL_PROFILES("socialNetworkProfiles"),
    SOURCE_OF_FIAT_FUNDS("sourceOfFiatFunds"),
    SOURCE_OF_CRYPTO_FUNDS("sourceOfCryptoFunds"),
    WITHDRAWAL_DESTINATION("withdrawalDestination"),
    SECONDARY_IDENTITY_DOCUMENT("secondIdentityDocument"),
    EMPLOYMENT("employment"),
    QUESTIONNAIRE("questionnaire"),
    DECLARATION("declaration"),
    CORPORATE("corporate"),
    APPROPRIATENESS_TEST("appropriatenessTest"),
    CLIENT_CATEGORIZATION("clientCategorization");

    public final String apiName;

    UserDataSection(String apiName) {
        this.apiName = apiName;
    }

    /**
     * Scans the fifteen constants in order with exact, case-sensitive matching, so "Residence"
     * returns null. A null key returns null before the scan.
     */
    public static UserDataSection fromValue(String apiName) {
        if (apiName == null) return null;
        for (UserDataSection section : values()) {
            if (section.apiName.equals(apiName)) {
                return section;
            }
        }
        return null;
    }
}
