package com.zentano.sdk.dto;

public class EmploymentDetails implements java.io.Serializable {
    public EmployerDetails period;
    public EmploymentStatusFlag position;
    public String positionDetailed;
    public boolean positionDetailedRequired;

    public boolean isPositionDetailedRequired() {
        return positionDetailedRequired;
    }
}
