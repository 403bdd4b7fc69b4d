package com.zentano.sdk.dto;

public class SelfEmploymentDetails implements java.io.Serializable {
    public String companyName;
    public boolean companyNameRequired;
    public Industry industry;
    public String industryDetailed;
    public boolean industryDetailedRequired;
    public boolean type;
    public String typeDetailed;
    public boolean typeDetailedRequired;

    public boolean isCompanyNameRequired() {
        return companyNameRequired;
    }

    public boolean isIndustryDetailedRequired() {
        return industryDetailedRequired;
    }

    public boolean isTypeDetailedRequired() {
        return typeDetailedRequired;
    }
}
