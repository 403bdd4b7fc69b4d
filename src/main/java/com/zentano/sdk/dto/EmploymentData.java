/*
 * Holds the employment answers: a status whose kind selects the employed or the self-employed
 * details, a tax residence and a TIN. It also keeps the per-field source map from InfoBase.
 * copyFrom takes another section's values and marks the three top-level fields with one source.
 * clearFields empties the fields named in a change set and drops their recorded sources, which
 * leaves them editable again.
 */
package com.zentano.sdk.dto;

import com.zentano.sdk.model.enums.ActionType.DocumentField;
import com.zentano.sdk.model.enums.EmploymentKind;
import com.zentano.sdk.model.enums.FieldSource;

/** The employment section of the profile. */
public class EmploymentData extends InfoBase {
    public EmploymentStatus status;
    public Country2 taxResidence;
    public String tin;
    public EmploymentDetails employmentDetails = new EmploymentDetails();
    public SelfEmploymentDetails selfEmploymentDetails = new SelfEmploymentDetails();

    /**
     * With no status chosen, both isEmployed and isSelfEmployed return false.
     */
    public boolean isEmployed() {
        return status != null && status.kind == EmploymentKind.EMPLOYED;
    }

    public boolean isSelfEmployed() {
        return status != null && status.kind == EmploymentKind.SELF_EMPLOYED;
    }

    /**
     * Only the references are copied, so this section then shares the status and detail objects
     * with other. Only status, taxResidence and tin get the new source; detail fields keep any
     * sources already recorded.
     */
    public void copyFrom(EmploymentData other, FieldSource source) {
        if (other == null) return;
        status = other.status;
        taxResidence = other.taxResidence;
        tin = other.tin;
        // A null detail object in other is skipped, which keeps this section's detail object in
        // place for clearFields to write into.
        if (other.employmentDetails != null) employmentDetails = other.employmentDetails;
        if (other.selfEmploymentDetails != null) selfEmploymentDetails = other.selfEmploymentDetails;
        for (DocumentField field : new DocumentField[]{DocumentField.EMPLOYMENT_STATUS, DocumentField.EMPLOYMENT_TAX_RESIDENCE, DocumentField.EMPLOYMENT_TIN}) {
            copyField(field, source);
        }
    }

    /** Empties the fields the server asked to correct. */
    public void clearFields(ChangeSet errors) {
        // A null change set leaves every field and source as it was.
        if (errors == null) return;
        for (ChangeEntry entry : errors.changes) {
            // Every field in the change set loses its recorded source, including fields the switch
            // ignores; removing a field this section never recorded does nothing.
            clearField(entry.field);
            // Each entry must name a field, because switching on a null field throws
            // NullPointerException.
            switch (entry.field) {
                case EMPLOYMENT_STATUS: status = null; break;
                case EMPLOYMENT_TAX_RESIDENCE: taxResidence = null; break;
                case EMPLOYMENT_TIN: tin = null; break;
                case EMPLOYMENT_POSITION: employmentDetails.position = null; break;
                case EMPLOYMENT_POSITION_DETAILED: employmentDetails.positionDetailed = null; break;
                case EMPLOYMENT_PERIOD: employmentDetails.period = null; break;
                case EMPLOYMENT_COMPANY_NAME: employmentDetails.companyName = null; break;
                case EMPLOYMENT_COMPANY_COUNTRY: employmentDetails.country = null; break;
                case EMPLOYMENT_COMPANY_INDUSTRY: employmentDetails.industry = null; break;
                case EMPLOYMENT_COMPANY_INDUSTRY_DETAILED: employmentDetails.industryDetailed = null; break;
                case SELF_EMPLOYMENT_TYPE: selfEmploymentDetails.type = null; break;
                case SELF_EMPLOYMENT_TYPE_DETAILED: selfEmploymentDetails.typeDetailed = null; break;
                case SELF_EMPLOYMENT_COMPANY_NAME: selfEmploymentDetails.companyName = null; break;
                case SELF_EMPLOYMENT_INDUSTRY: selfEmploymentDetails.industry = null; break;
                case SELF_EMPLOYMENT_INDUSTRY_DETAILED: selfEmploymentDetails.industryDetailed = null; break;
                // Fields that belong to other sections fall through here with their values
                // untouched.
                default: break;
            }
        }
    }
}
