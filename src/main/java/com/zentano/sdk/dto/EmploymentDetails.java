/*
 * Holds an employed applicant's job answers; the chosen position's set flag decides whether a
 * worded position is also asked for.
 */
package com.zentano.sdk.dto;

import java.io.Serializable;

/** The employed applicant's job and employer. */
public class EmploymentDetails implements Serializable {
    public EmployerDetails period;
    public EmploymentStatusFlag position;
    public String positionDetailed;
    public Country2 country;
    public String companyName;
    public Industry industry;
    public String industryDetailed;

    /**
     * Returns false while no position is chosen.
     */
    public boolean isPositionDetailedRequired() {
        return position != null && position.isSet();
    }
}
