package com.zentano.sdk.dto;

import com.zentano.sdk.model.enums.ActionType.DocumentField;
import com.zentano.sdk.model.enums.FieldSource;

/** The country of residence section, with region, sub-region, city and tax numbers. */
public class ResidenceInfo extends InfoBase {
    public Country2 country;
    public Region region;
    public Region subRegion;
    public String city;
    /** The tax number typed on the page (its field is RESIDENCE_SSN). */
    public String ssn;

    /** A tax number is asked for only where the country is flagged custom, as the check asks. */
    public boolean isTinVisible() {
        return country != null && country.isCustom();
    }

    public void copyFrom(ResidenceInfo other, FieldSource source) {
        if (other == null) return;
        country = other.country;
        region = other.region;
        subRegion = other.subRegion;
        city = other.city;
        ssn = other.ssn;
        copyField(DocumentField.RESIDENCE_COUNTRY, source);
        copyField(DocumentField.RESIDENCE_REGION, source);
        copyField(DocumentField.RESIDENCE_SUB_REGION, source);
        copyField(DocumentField.RESIDENCE_SSN, source);
    }

    public void clearFields(ChangeSet errors) {
        if (errors == null) return;
        for (ChangeEntry entry : errors.changes) {
            clearField(entry.field);
            switch (entry.field) {
                case RESIDENCE_COUNTRY: country = null; break;
                case RESIDENCE_REGION: region = null; break;
                case RESIDENCE_SUB_REGION: subRegion = null; break;
                case RESIDENCE_SSN: ssn = null; break;
                default: break;
            }
        }
    }
}
