/*
 * Keeps the state of one identity document while it is captured and edited. addRecognized fills
 * gaps from what was read off the document. copyFrom takes over an earlier session, and
 * clearFields empties what the server asked to redo. Each of these also calls a base-type method
 * per field: setSource, copyField or clearField. The secondDocument flag, set by the constructor,
 * picks between the first and second document's DocumentField constants throughout.
 */
package com.zentano.sdk.dto;

import com.zentano.sdk.data.dto.ScenarioResult;
import com.zentano.sdk.model.enums.ActionType.DocumentField;
import com.zentano.sdk.model.enums.FieldSource;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * An identity document being taken: its kind and country, the pictures of its sides, what was
 * read from it, the selfie and the liveness results. secondDocument marks the second document.
 */
public class DocumentSession extends InfoBase {
    public boolean secondDocument;
    public String applicantId;
    public IdentityDocumentInfo documentType;
    public Country2 issueCountry;
    public String serialNumber;
    public boolean hasExpireDate = true;
    public Calendar expireDate;
    public PersonalInfo personalInfo = new PersonalInfo();
    public List<DocumentAttachment> attachments = new ArrayList<>();
    public DocumentAttachment photo;
    public List<ScenarioResult> scenarioResults = new ArrayList<>();

    public DocumentSession() {
    }

    public DocumentSession(boolean secondDocument) {
        this.secondDocument = secondDocument;
    }

    /**
     * False while no document kind is chosen.
     */
    public boolean isTwoSided() {
        return documentType != null && documentType.twoSided;
    }

    /** The fields the personal info screen asks for, with where each value came from. */
    public HashMap<DocumentField, FieldSource> getRequiredFields() {
        // Always holds four fields: first name, last name, date of birth and serial number. They
        // come from the second document's constants when secondDocument is set, and each goes into
        // a new map through putRequiredField.
        HashMap<DocumentField, FieldSource> results = new HashMap<>();
        for (DocumentField field : secondDocument
                ? new DocumentField[]{DocumentField.SECOND_IDENTITY_DOCUMENT_FIRST_NAME, DocumentField.SECOND_IDENTITY_DOCUMENT_LAST_NAME,
                DocumentField.SECOND_IDENTITY_DOCUMENT_DATE_OF_BIRTH, DocumentField.SECOND_IDENTITY_DOCUMENT_SERIAL_NUMBER}
                : new DocumentField[]{DocumentField.IDENTITY_DOCUMENT_FIRST_NAME, DocumentField.IDENTITY_DOCUMENT_LAST_NAME,
                DocumentField.IDENTITY_DOCUMENT_DATE_OF_BIRTH, DocumentField.IDENTITY_DOCUMENT_SERIAL_NUMBER}) {
            putRequiredField(results, field);
        }
        return results;
    }

    /** Fills the personal info fields still empty from what was read off the document. */
    public void addRecognized(ApplicantInfo person) {
        // Only empty fields are filled, so values already present win. For example, with firstName
        // "Ann" set, a read "ANNA" is ignored and its source is left unchanged. Middle name,
        // gender and nationality are never filled here.
        if (personalInfo.firstName == null && person.firstName != null) {
            personalInfo.firstName = person.firstName;
            setSource(secondDocument ? DocumentField.SECOND_IDENTITY_DOCUMENT_FIRST_NAME : DocumentField.IDENTITY_DOCUMENT_FIRST_NAME, FieldSource.OCR);
        }
        if (personalInfo.lastName == null && person.lastName != null) {
            personalInfo.lastName = person.lastName;
            setSource(secondDocument ? DocumentField.SECOND_IDENTITY_DOCUMENT_LAST_NAME : DocumentField.IDENTITY_DOCUMENT_LAST_NAME, FieldSource.OCR);
        }
        if (personalInfo.dateOfBirth == null && person.birthDate != null) {
            personalInfo.dateOfBirth = person.birthDate;
            setSource(secondDocument ? DocumentField.SECOND_IDENTITY_DOCUMENT_DATE_OF_BIRTH : DocumentField.IDENTITY_DOCUMENT_DATE_OF_BIRTH, FieldSource.OCR);
        }
    }

    /**
     * A null other changes nothing. Otherwise the plain fields are overwritten, and documentType,
     * issueCountry, photo and a non-null personalInfo then refer to other's own objects.
     * Attachments are appended to those already here, not replaced. Every field that has a
     * recorded source on other is passed to copyField with the given source.
     */
    public void copyFrom(DocumentSession other, FieldSource source) {
        if (other == null) return;
        applicantId = other.applicantId;
        documentType = other.documentType;
        issueCountry = other.issueCountry;
        serialNumber = other.serialNumber;
        hasExpireDate = other.hasExpireDate;
        expireDate = other.expireDate;
        if (other.personalInfo != null) personalInfo = other.personalInfo;
        attachments.addAll(other.attachments);
        photo = other.photo;
        for (DocumentField field : other.sources.keySet()) copyField(field, source);
    }

    /** Empties what the server asked to take again. */
    public void clearFields(ChangeSet errors) {
        // For every entry clearField runs first, and then the switch empties the value matching
        // either document's constant. Fields without a case only go through clearField. A scans
        // entry clears the whole attachments list.
        if (errors == null) return;
        for (ChangeEntry entry : errors.changes) {
            clearField(entry.field);
            switch (entry.field) {
                case IDENTITY_DOCUMENT_SCANS: case SECOND_IDENTITY_DOCUMENT_SCANS: attachments.clear(); break;
                case IDENTITY_DOCUMENT_SELFIE: case SECOND_IDENTITY_DOCUMENT_SELFIE: photo = null; break;
                case IDENTITY_DOCUMENT_TYPE: case SECOND_IDENTITY_DOCUMENT_TYPE: documentType = null; break;
                case IDENTITY_DOCUMENT_ISSUE_COUNTRY: case SECOND_IDENTITY_DOCUMENT_ISSUE_COUNTRY: issueCountry = null; break;
                case IDENTITY_DOCUMENT_SERIAL_NUMBER: case SECOND_IDENTITY_DOCUMENT_SERIAL_NUMBER: serialNumber = null; break;
                case IDENTITY_DOCUMENT_EXPIRE_DATE: case SECOND_IDENTITY_DOCUMENT_EXPIRE_DATE: expireDate = null; break;
                case IDENTITY_DOCUMENT_FIRST_NAME: case SECOND_IDENTITY_DOCUMENT_FIRST_NAME: personalInfo.firstName = null; break;
                case IDENTITY_DOCUMENT_LAST_NAME: case SECOND_IDENTITY_DOCUMENT_LAST_NAME: personalInfo.lastName = null; break;
                case IDENTITY_DOCUMENT_MIDDLE_NAME: case SECOND_IDENTITY_DOCUMENT_MIDDLE_NAME: personalInfo.middleName = null; break;
                case IDENTITY_DOCUMENT_DATE_OF_BIRTH: case SECOND_IDENTITY_DOCUMENT_DATE_OF_BIRTH: personalInfo.dateOfBirth = null; break;
                case IDENTITY_DOCUMENT_GENDER: case SECOND_IDENTITY_DOCUMENT_GENDER: personalInfo.gender = null; break;
                case IDENTITY_DOCUMENT_NATIONALITY: case SECOND_IDENTITY_DOCUMENT_NATIONALITY: personalInfo.nationality = null; break;
                default: break;
            }
        }
    }
}
