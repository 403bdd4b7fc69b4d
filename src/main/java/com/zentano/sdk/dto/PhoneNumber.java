package com.zentano.sdk.dto;

import com.zentano.sdk.model.enums.ActionType.DocumentField;
import com.zentano.sdk.model.enums.FieldSource;

/** The phone section: calling code, number, and whether the number was verified by a code. */
public class PhoneNumber extends InfoBase {
    public String phoneCode;
    public Country2 country;
    public String number;
    public boolean verified;
    /** When (epoch millis) another code may be asked for. */
    public long resendTime;

    public void copyFrom(PhoneNumber other, FieldSource source) {
        if (other == null) return;
        phoneCode = other.phoneCode;
        country = other.country;
        number = other.number;
        verified = other.verified;
        copyField(DocumentField.PHONE_CODE, source);
        copyField(DocumentField.PHONE_NUMBER, source);
    }

    public void clearFields(ChangeSet errors) {
        if (errors == null) return;
        for (ChangeEntry entry : errors.changes) {
            clearField(entry.field);
            if (entry.field == DocumentField.PHONE_CODE) phoneCode = null;
            if (entry.field == DocumentField.PHONE_NUMBER) {
                number = null;
                verified = false;
            }
        }
    }
}
