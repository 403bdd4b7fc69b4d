package com.zentano.sdk.dto;

import java.io.Serializable;

/** The self-employed applicant's business. */
public class SelfEmploymentDetails implements Serializable {
    public SelfEmploymentInfo type;
    public String typeDetailed;
    public String companyName;
    public Industry industry;
    public String industryDetailed;

    public boolean isTypeDetailedRequired() {
        return type != null && type.isSet();
    }

    /** A business kind with details is a registered company, which has a name. */
    public boolean isCompanyNameRequired() {
        return type != null && type.hasDetails();
    }

    public boolean isIndustryDetailedRequired() {
        return industry != null && industry.isSet();
    }
}
