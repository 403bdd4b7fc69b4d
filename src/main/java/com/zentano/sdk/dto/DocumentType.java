/*
 * Holds the lookup lists the screens need and answers queries over them. It finds a country or
 * gender by code or name, filters fund kinds by employment status, and picks questionnaire pages
 * and answers. The lists DocumentTypeMapper fills start empty. The enum lists start null and stay
 * null until their setters are called.
 */
package com.zentano.sdk.dto;

import com.zentano.sdk.model.enums.CustomerType;
import com.zentano.sdk.model.enums.DossierStatus;
import com.zentano.sdk.model.enums.ResubmitReason;
import com.zentano.sdk.model.enums.StageCategory;
import com.zentano.sdk.model.enums.StageStatus;
import com.zentano.sdk.model.enums.UserDataSection;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The server's dictionary for one dossier: countries, document kinds and the choices each form
 * offers, plus the fixed lists DossierRepository adds.
 */
public class DocumentType implements Serializable {
    public List<Country2> countries = new ArrayList<>();
    public List<IdentityDocumentInfo> identityDocumentTypes = new ArrayList<>();
    public List<DocumentTypeInfo> documentTypes = new ArrayList<>();
    public List<Gender> genders = new ArrayList<>();
    public List<Industry> industries = new ArrayList<>();
    public List<EmploymentStatus> employmentStatuses = new ArrayList<>();
    public List<EmployerDetails> employmentPeriods = new ArrayList<>();
    public List<EmploymentStatusFlag> employmentPositions = new ArrayList<>();
    public List<SelfEmploymentInfo> selfEmploymentTypes = new ArrayList<>();
    public List<OtherInfo> monthlyIncomeOptions = new ArrayList<>();
    public List<FiatFundType> fundTypes = new ArrayList<>();
    public List<CheckboxType> cryptoFundTypes = new ArrayList<>();
    public List<AnswerWithText> purposeOptions = new ArrayList<>();
    public List<TaxResidencyInfo> turnoverOptions = new ArrayList<>();
    public List<KeyPart> itemKeys = new ArrayList<>();
    public Map<UserDataSection, List<CategorizationAnswers>> sections = new HashMap<>();
    public Map<String, List<Answer>> answers = new HashMap<>();
    public List<PersonName> genderNames = new ArrayList<>();
    public List<DossierStatus> statuses;
    public List<StageCategory> categories;
    public List<ResubmitReason> verificationTypes;
    public List<StageStatus> stageStatuses;
    public List<CustomerType> customerTypes;
    public List<UserDataSection> stageTypes;

    public List<Country2> getCountries() {
        return countries;
    }

    public List<DocumentTypeInfo> getDocumentTypes() {
        return documentTypes;
    }

    public List<Region> getRegions(Country2 country) {
        Country2 known = country == null ? null : findCountry(country.code);
        // There are three outcomes, so callers must tell null from empty. An empty list comes back
        // when country is null or not in the dictionary. null comes back when the country is known
        // but has no regions. Otherwise its regions come back.
        return known == null ? Collections.emptyList() : known.regions.isEmpty() ? null : known.regions;
    }

    public Country2 findCountry(String code) {
        for (Country2 country : countries) {
            // Matches code or name without regard to case, and the first match in list order wins;
            // a null argument matches nothing and gives null.
            if (country.code.equalsIgnoreCase(code) || country.name.equalsIgnoreCase(code)) return country;
        }
        return null;
    }

    public Gender findGender(String value) {
        for (Gender gender : genders) {
            // Uses the same rule as findCountry, applied to a gender's value or name.
            if (gender.value.equalsIgnoreCase(value) || gender.name.equalsIgnoreCase(value)) return gender;
        }
        return null;
    }

    public List<Industry> getIndustries() {
        return industries;
    }

    public List<EmploymentStatus> getEmploymentStatuses() {
        return employmentStatuses;
    }

    public List<EmployerDetails> getEmploymentPeriods() {
        return employmentPeriods;
    }

    public List<EmploymentStatusFlag> getEmploymentPositions() {
        return employmentPositions;
    }

    public List<SelfEmploymentInfo> getSelfEmploymentTypes() {
        return selfEmploymentTypes;
    }

    public List<OtherInfo> getMonthlyIncomeOptions() {
        return monthlyIncomeOptions;
    }

    /** The fund kinds open to the given employment status; all of them when it is null. */
    public List<FiatFundType> getFundTypes(EmploymentStatus status) {
        // A new list is built on each call, and fundTypes itself is not changed.
        List<FiatFundType> result = new ArrayList<>();
        for (FiatFundType type : fundTypes) {
            // A kind with no status list is open to every status. For example, with status code
            // "EMP", a kind listing ["EMP"] passes and one with null statuses passes, but one
            // listing ["STU"] does not.
            if (status == null || type.statuses == null || type.statuses.contains(status.code)) result.add(type);
        }
        return result;
    }

    /** The sources of crypto funds. */
    public List<CheckboxType> getTypes() {
        return cryptoFundTypes;
    }

    public List<AnswerWithText> getPurposeOptions() {
        return purposeOptions;
    }

    public List<TaxResidencyInfo> getTurnoverOptions() {
        return turnoverOptions;
    }

    public List<KeyPart> getItemKeys() {
        return itemKeys;
    }

    public List<CategorizationAnswers> getSections(UserDataSection section) {
        List<CategorizationAnswers> list = sections.get(section);
        // Never null. The empty list is immutable, so adding to it throws
        // UnsupportedOperationException.
        return list == null ? Collections.emptyList() : list;
    }

    public CategorizationAnswers findCategorization(UserDataSection section, int index) {
        List<CategorizationAnswers> list = getSections(section);
        // An index at or past the end gives null, and a negative index makes list.get throw.
        return index < list.size() ? list.get(index) : null;
    }

    public List<Answer> getAnswers(String key) {
        List<Answer> list = answers.get(key);
        // A missing key gives a fresh list that is not stored in the map, so anything added to it
        // is lost.
        return list == null ? new ArrayList<>() : list;
    }

    /** The text of the answer option with this key, or the key itself. */
    public String resolveAnswer(String key) {
        // Searches every list in the map's iteration order, which HashMap does not fix, so a key
        // found in two lists may resolve to either value. A null key matches nothing and comes
        // back as null.
        for (List<Answer> list : answers.values()) {
            for (Answer answer : list) {
                if (key != null && key.equals(answer.key)) return answer.value;
            }
        }
        return key;
    }

    public void setStatuses(List<DossierStatus> statuses) {
        this.statuses = statuses;
    }

    public void setCategories(List<StageCategory> categories) {
        this.categories = categories;
    }

    /**
     * Fills genderNames; the genders list of Gender entries is left as the server sent it.
     */
    public void setGenders(List<PersonName> genders) {
        this.genderNames = genders;
    }

    public void setVerificationTypes(List<ResubmitReason> verificationTypes) {
        this.verificationTypes = verificationTypes;
    }

    public void setStageStatuses(List<StageStatus> stageStatuses) {
        this.stageStatuses = stageStatuses;
    }

    public void setCustomerTypes(List<CustomerType> customerTypes) {
        this.customerTypes = customerTypes;
    }

    public void setStageTypes(List<UserDataSection> stageTypes) {
        this.stageTypes = stageTypes;
    }
}
