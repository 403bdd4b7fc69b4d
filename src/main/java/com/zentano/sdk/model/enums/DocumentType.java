package com.zentano.sdk.model.enums;

import com.zentano.sdk.dto.Answer;
import com.zentano.sdk.dto.EmploymentStatus;
import com.zentano.sdk.dto.ItemKey;
import com.zentano.sdk.dto.Region;
import java.util.List;

public enum DocumentType {
    IDENTITY_INTERNATIONAL_PASSPORT;
    public List<Answer> answers;
    public Object employmentPeriods;
    public Object employmentPositions;
    public Object employmentStatuses;
    public Object fundTypes;
    public Object industries;
    public List<ItemKey> itemKeys;
    public Object monthlyIncomeOptions;
    public Object purposeOptions;
    public List<Region> regions;
    public List<Object> sections;
    public Object selfEmploymentTypes;
    public Object turnoverOptions;
    public boolean type;

    public Object findCategorization(UserDataSection a0, int a1) {
        return null;
    }

    public Object findCountry(String a0) {
        return null;
    }

    public Object findGender(String a0) {
        return null;
    }

    public List<Answer> getAnswers(Object a0) {
        return null;
    }

    public Object getEmploymentPeriods() {
        return employmentPeriods;
    }

    public Object getEmploymentPositions() {
        return employmentPositions;
    }

    public Object getEmploymentStatuses() {
        return employmentStatuses;
    }

    public Object getFundTypes(EmploymentStatus a0) {
        return null;
    }

    public Object getIndustries() {
        return industries;
    }

    public List<ItemKey> getItemKeys() {
        return itemKeys;
    }

    public Object getMonthlyIncomeOptions() {
        return monthlyIncomeOptions;
    }

    public Object getPurposeOptions() {
        return purposeOptions;
    }

    public List<Region> getRegions(Object a0) {
        return null;
    }

    public List<Object> getSections(UserDataSection a0) {
        return null;
    }

    public Object getSelfEmploymentTypes() {
        return selfEmploymentTypes;
    }

    public Object getTurnoverOptions() {
        return turnoverOptions;
    }

    public boolean getType() {
        return type;
    }

    public Object resolveAnswer(Object a0) {
        return null;
    }
}
