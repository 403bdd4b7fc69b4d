/*
 * Holds the declarations section: jurisdiction, purpose, turnover, the PEP answers and the US
 * status answers, each with an optional worded detail. copyFrom takes another section's answers
 * and stamps each copied field with one source. clearFields resets the fields named in a change
 * set to null and drops their sources. The yes/no answers are boxed Booleans, so a cleared or
 * never-given answer is null rather than false.
 */
package com.zentano.sdk.dto;

import com.zentano.sdk.model.enums.ActionType.DocumentField;
import com.zentano.sdk.model.enums.FieldSource;

public class ProfileDeclarations extends InfoBase {
    /**
     * Null means unanswered, as distinct from an answered false.
     */
    public Boolean closeAssociate;
    public String closeAssociateDetailed;
    /**
     * Neither editable nor purposeDetailedRequired is copied by copyFrom or reset by clearFields.
     */
    public boolean editable;
    public Country2 jurisdiction;
    public Boolean pep;
    public String pepDetailed;
    public Boolean pepRelative;
    public String pepRelativeDetailed;
    public AnswerWithText purpose;
    public String purposeDetailed;
    public boolean purposeDetailedRequired;
    public TaxResidencyInfo turnover;
    public Boolean usCitizen;
    public Boolean usResident;
    public Boolean usTaxPerson;

    /**
     * All thirteen copied fields get the given source, and each is paired with one DocumentField
     * in the loop below. The editable and purposeDetailedRequired values of this section stay as
     * they were.
     */
    public void copyFrom(ProfileDeclarations other, FieldSource source) {
        if (other == null) return;
        jurisdiction = other.jurisdiction;
        purpose = other.purpose;
        purposeDetailed = other.purposeDetailed;
        turnover = other.turnover;
        pep = other.pep;
        pepDetailed = other.pepDetailed;
        pepRelative = other.pepRelative;
        pepRelativeDetailed = other.pepRelativeDetailed;
        closeAssociate = other.closeAssociate;
        closeAssociateDetailed = other.closeAssociateDetailed;
        usCitizen = other.usCitizen;
        usResident = other.usResident;
        usTaxPerson = other.usTaxPerson;
        // The close-associate fields are recorded under the PEP_CLOSE_ASSOCIATE names.
        for (DocumentField field : new DocumentField[]{DocumentField.JURISDICTION, DocumentField.PURPOSE,
                DocumentField.PURPOSE_DETAILED, DocumentField.TURNOVER, DocumentField.PEP, DocumentField.PEP_DETAILED,
                DocumentField.PEP_RELATIVE, DocumentField.PEP_RELATIVE_DETAILED, DocumentField.PEP_CLOSE_ASSOCIATE,
                DocumentField.PEP_CLOSE_ASSOCIATE_DETAILED, DocumentField.US_CITIZEN, DocumentField.US_RESIDENT,
                DocumentField.US_TAX_PERSON}) {
            copyField(field, source);
        }
    }

    public void clearFields(ChangeSet errors) {
        if (errors == null) return;
        for (ChangeEntry entry : errors.changes) {
            // Every field in the change set loses its source, including fields the switch ignores.
            clearField(entry.field);
            // Each entry must name a field, because switching on a null field throws
            // NullPointerException.
            switch (entry.field) {
                case JURISDICTION: jurisdiction = null; break;
                case PURPOSE: purpose = null; break;
                case PURPOSE_DETAILED: purposeDetailed = null; break;
                case TURNOVER: turnover = null; break;
                case PEP: pep = null; break;
                case PEP_DETAILED: pepDetailed = null; break;
                case PEP_RELATIVE: pepRelative = null; break;
                case PEP_RELATIVE_DETAILED: pepRelativeDetailed = null; break;
                case PEP_CLOSE_ASSOCIATE: closeAssociate = null; break;
                case PEP_CLOSE_ASSOCIATE_DETAILED: closeAssociateDetailed = null; break;
                case US_CITIZEN: usCitizen = null; break;
                case US_RESIDENT: usResident = null; break;
                case US_TAX_PERSON: usTaxPerson = null; break;
                default: break;
            }
        }
    }

    /**
     * Returns the stored flag as it was set; it is not worked out from purpose.
     */
    public boolean isPurposeDetailedRequired() {
        return purposeDetailedRequired;
    }
}
