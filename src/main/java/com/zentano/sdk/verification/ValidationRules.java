package com.zentano.sdk.verification;

import com.zentano.sdk.dto.EmploymentStatus;
import com.zentano.sdk.dto.Industry;

public class ValidationRules {
    public boolean required;

    public static Object companyName() {
        return null;
    }

    public static Object country() {
        return null;
    }

    public static Object employmentPeriod() {
        return null;
    }

    public static Object employmentPosition() {
        return null;
    }

    public static Object employmentPositionDetailed() {
        return null;
    }

    public static EmploymentStatus employmentStatus() {
        return null;
    }

    public static Industry industry() {
        return null;
    }

    public static Object industryDetailed() {
        return null;
    }

    public boolean isRequired() {
        return required;
    }

    public static Object selfEmploymentType() {
        return null;
    }

    public static Object selfEmploymentTypeDetailed() {
        return null;
    }

    public static Object tin(Object a0) {
        return null;
    }
}
