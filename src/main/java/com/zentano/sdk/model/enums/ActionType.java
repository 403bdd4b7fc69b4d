/*
 * Turns each DocumentField into an ActionType key: of(field) hands out one cached instance per
 * field, while of(field, item) builds a fresh instance tagged with an item string for one entry of
 * a repeated field. Equality and hashing go by field and item, so a fresh item action matches any
 * other built from the same pair and works as a map key. DocumentField also converts between its
 * constants and the server's camel-case names. The cache is the only shared state and is touched
 * only inside the synchronized of(field).
 */
package com.zentano.sdk.model.enums;

import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

/**
 * A form action bound to one DocumentField: the key under which a field's view, value and error
 * are registered, and for a repeated field the item it belongs to.
 */
public final class ActionType {

    /**
     * Every form field the server knows. ErrorMessages switches on raw ordinals, so the order is
     * fixed; the RESERVED slots keep the numbering of fields this version has no form for.
     */
    public enum DocumentField {
        ADDRESS_DOCUMENT_APT_SUITE,
        ADDRESS_DOCUMENT_COUNTRY,
        ADDRESS_DOCUMENT_COUNTY,
        RESIDENCE_SSN,
        ADDRESS_DOCUMENT_PAGES,
        PHONE_OTP_CODE,
        ADDRESS_DOCUMENT_REGION,
        ADDRESS_DOCUMENT_TYPE,
        APPROPRIATENESS_ANSWER,
        APPROPRIATENESS_ANSWER_ITEM,
        CLIENT_CATEGORIZATION_ANSWER,
        CLIENT_CATEGORIZATION_ANSWER_ITEM,
        EMPLOYMENT_COMPANY_COUNTRY,
        EMPLOYMENT_COMPANY_INDUSTRY,
        EMPLOYMENT_PERIOD,
        EMPLOYMENT_POSITION,
        EMPLOYMENT_STATUS,
        EMPLOYMENT_TAX_RESIDENCE,
        IDENTITY_DOCUMENT_DATE_OF_BIRTH,
        IDENTITY_DOCUMENT_EXPIRE_DATE,
        IDENTITY_DOCUMENT_FIRST_NAME,
        IDENTITY_DOCUMENT_GENDER,
        IDENTITY_DOCUMENT_HAS_EXPIRE_DATE,
        ADDRESS_DOCUMENT_TYPE_DETAILED,
        IDENTITY_DOCUMENT_ISSUE_COUNTRY,
        IDENTITY_DOCUMENT_LAST_NAME,
        ADDRESS_DOCUMENT_ZIP_CODE,
        IDENTITY_DOCUMENT_MIDDLE_NAME,
        IDENTITY_DOCUMENT_NATIONALITY,
        ADDRESS_DOCUMENT_CITY,
        ADDRESS_DOCUMENT_STREET,
        IDENTITY_DOCUMENT_SCANS,
        IDENTITY_DOCUMENT_SELFIE,
        IDENTITY_DOCUMENT_SERIAL_NUMBER,
        IDENTITY_DOCUMENT_TYPE,
        JURISDICTION,
        PEP,
        PEP_CLOSE_ASSOCIATE,
        SOURCE_OF_FIAT_FUND_ITEM,
        PEP_RELATIVE,
        SOURCE_OF_FIAT_FUND_ITEM_DETAILED,
        PHONE_CODE,
        PHONE_COUNTRY,
        PHONE_NUMBER,
        PURPOSE,
        SOURCE_OF_CRYPTO_FUND_ITEM_DETAILED,
        RESIDENCE_COUNTRY,
        RESIDENCE_REGION,
        RESIDENCE_SUB_REGION,
        WITHDRAWAL_DESTINATION_ITEM_DETAILED,
        SECOND_IDENTITY_DOCUMENT_DATE_OF_BIRTH,
        SECOND_IDENTITY_DOCUMENT_EXPIRE_DATE,
        EMPLOYMENT_TIN,
        SECOND_IDENTITY_DOCUMENT_FIRST_NAME,
        EMPLOYMENT_POSITION_DETAILED,
        SECOND_IDENTITY_DOCUMENT_GENDER,
        EMPLOYMENT_COMPANY_NAME,
        SECOND_IDENTITY_DOCUMENT_HAS_EXPIRE_DATE,
        SECOND_IDENTITY_DOCUMENT_ISSUE_COUNTRY,
        EMPLOYMENT_COMPANY_INDUSTRY_DETAILED,
        SECOND_IDENTITY_DOCUMENT_LAST_NAME,
        SELF_EMPLOYMENT_TYPE_DETAILED,
        SELF_EMPLOYMENT_COMPANY_NAME,
        SECOND_IDENTITY_DOCUMENT_MIDDLE_NAME,
        SECOND_IDENTITY_DOCUMENT_NATIONALITY,
        SELF_EMPLOYMENT_INDUSTRY_DETAILED,
        SECOND_IDENTITY_DOCUMENT_SCANS,
        SECOND_IDENTITY_DOCUMENT_SELFIE,
        SECOND_IDENTITY_DOCUMENT_SERIAL_NUMBER,
        SECOND_IDENTITY_DOCUMENT_TYPE,
        SELF_EMPLOYMENT_INDUSTRY,
        SELF_EMPLOYMENT_TYPE,
        SOCIAL_FACEBOOK,
        SOCIAL_LINKEDIN,
        SOCIAL_OTHER,
        SOCIAL_PROFILES,
        SOCIAL_TWITTER,
        SOCIAL_WEBSITE,
        SOURCE_OF_CRYPTO_FUNDS,
        SOURCE_OF_FIAT_FUNDS,
        SOURCE_OF_FIAT_MONTHLY_INCOME,
        TURNOVER,
        US_CITIZEN,
        US_RESIDENT,
        US_TAX_PERSON,
        WITHDRAWAL_DESTINATIONS,
        PURPOSE_DETAILED,
        CARD_EXPIRY_DATE,
        CARD_DATE_OF_BIRTH,
        PEP_DETAILED,
        CARD_HOLDER,
        PEP_RELATIVE_DETAILED,
        RESERVED_92,
        PEP_CLOSE_ASSOCIATE_DETAILED,
        RESERVED_94,
        RESERVED_95,
        RESERVED_96,
        FEEDBACK,
        RESERVED_98,
        RESERVED_99,
        RESERVED_100,
        RESERVED_101,
        CARD_NUMBER,
        RESERVED_103,
        CARD_CVV,
        CARD_ADDRESS_STREET,
        RESERVED_106,
        RESERVED_107,
        RESERVED_108,
        RESERVED_109,
        CARD_ADDRESS_CITY,
        CARD_ADDRESS_ZIP_CODE;

        /** The server's name for the field, e.g. "residenceCountry" for RESIDENCE_COUNTRY. */
        public String getApiName() {
            // Lower-cases with Locale.ROOT so the result does not depend on the device language,
            // then keeps the first part as is and capitalises the first letter of each later part;
            // ADDRESS_DOCUMENT_APT_SUITE gives "addressDocumentAptSuite".
            StringBuilder sb = new StringBuilder();
            for (String part : name().toLowerCase(Locale.ROOT).split("_")) {
                // A part that starts with a digit is left unchanged by toUpperCase, so RESERVED_92
                // becomes "reserved92".
                sb.append(sb.length() == 0 ? part : Character.toUpperCase(part.charAt(0)) + part.substring(1));
            }
            return sb.toString();
        }

        /**
         * Scans every constant and rebuilds each api name on every call, so cost grows with the
         * enum; an unknown name, or null (equals(null) is false), gives null.
         */
        public static DocumentField fromApiName(String apiName) {
            for (DocumentField field : values()) {
                if (field.getApiName().equals(apiName)) return field;
            }
            return null;
        }
    }

    /**
     * Holds only item-less actions, one per field; an EnumMap is not thread-safe, so it is read
     * and written only inside the synchronized of(field).
     */
    private static final Map<DocumentField, ActionType> CACHE = new EnumMap<>(DocumentField.class);

    public final DocumentField key;
    /** For a field repeated in a list (an answer, a fund): which item; null otherwise. */
    public final String item;

    /**
     * Private, so instances come only from the static factories; neither argument is checked here.
     */
    private ActionType(DocumentField key, String item) {
        this.key = key;
        this.item = item;
    }

    /** The action of one item of a repeated field; equal to another of the same field and item. */
    public static ActionType of(DocumentField field, Object item) {
        // A null item falls back to the cached field action; any other item is turned into a
        // string, so of(PEP, 3) and of(PEP, "3") both hold item "3" and compare equal.
        return item == null ? of(field) : new ActionType(field, String.valueOf(item));
    }

    /**
     * Compares key by identity, which is enough for enum constants, and item by value, so two
     * separately built item actions with the same field and item are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ActionType)) return false;
        ActionType other = (ActionType) o;
        return key == other.key && (item == null ? other.item == null : item.equals(other.item));
    }

    @Override
    public int hashCode() {
        // Matches equals, but the enum's hashCode is its identity hash, so the number changes
        // between runs and must not be stored.
        return key.hashCode() * 31 + (item == null ? 0 : item.hashCode());
    }

    /**
     * Synchronized so two threads cannot each create and store a different instance for the same
     * field, which keeps the one-instance-per-field rule.
     */
    public static synchronized ActionType of(DocumentField field) {
        ActionType type = CACHE.get(field);
        if (type == null) {
            type = new ActionType(field, null);
            CACHE.put(field, type);
        }
        return type;
    }

    /**
     * Alias of of(field); returns the same cached instance.
     */
    public static ActionType forField(DocumentField field) {
        return of(field);
    }

    /**
     * Alias of of(field); returns the same cached instance.
     */
    public static ActionType fromField(DocumentField field) {
        return of(field);
    }

    @Override
    public String toString() {
        // Uses the constant's name, not its api name: "PEP" for a plain action,
        // "SOURCE_OF_FIAT_FUND_ITEM:2" for item 2.
        return item == null ? key.name() : key.name() + ":" + item;
    }
}
