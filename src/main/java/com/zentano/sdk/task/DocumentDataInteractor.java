/*
 * Fills a DocumentSession with values read by the scanner. It loads the dossier, resolves it
 * through the local data source with allowPending false, and for each of nine fields picks the key
 * for the first or the second document. A scanned value is written only when its source ranks
 * above the source already recorded for that field. Issue country and nationality fall back to the
 * manually entered residence country, then to the residence in stored document info, and are
 * marked MANUAL. The same DocumentSession instance is changed in place and emitted.
 */
package com.zentano.sdk.task;

import android.util.Pair;

import com.zentano.sdk.ScanField;
import com.zentano.sdk.VerificationMode;
import com.zentano.sdk.data.dto.DocumentInfo;
import com.zentano.sdk.dto.DocumentSession;
import com.zentano.sdk.dto.ResidenceInfo;
import com.zentano.sdk.di.DependencyContainer;
import com.zentano.sdk.di.cache.LocalDataSource;
import com.zentano.sdk.di.dossier.DossierSource;
import com.zentano.sdk.imaging.CalendarUtils;
import com.zentano.sdk.model.enums.FieldSource;
import com.zentano.sdk.model.enums.ActionType.DocumentField;
import com.zentano.sdk.scanning.PreviewConfig;

import io.reactivex.Flowable;

import static com.zentano.sdk.model.enums.ActionType.DocumentField.*;

public class DocumentDataInteractor extends ReactiveTask<DocumentSession> {

    /**
     * Source of scanned values, each paired with the FieldSource it came from.
     */
    private final PreviewConfig scanner;
    private final DocumentSession document;
    private final ResidenceInfo manualData;
    private final DossierSource dataRepository;
    /**
     * Despite its name, this is the container's local data source; its getDossier result supplies
     * the stored documentInfo.
     */
    private final LocalDataSource remoteRepository;
    private final String verificationId;
    private final VerificationMode mode;

    /**
     * manualData may be null; the country fallbacks then turn to stored document info.
     */
    public DocumentDataInteractor(String verificationId, PreviewConfig scanner, DocumentSession document, ResidenceInfo manualData, VerificationMode mode) {
        this.scanner = scanner;
        this.document = document;
        this.manualData = manualData;
        this.verificationId = verificationId;
        this.mode = mode;
        dataRepository = DependencyContainer.getInstance().getDossierRepository();
        remoteRepository = DependencyContainer.getInstance().getLocalDataSource();
    }

    @Override
    protected Flowable<DocumentSession> createFlowable() {
        return dataRepository.loadDossier(verificationId) //take actual dossier
                .flatMap(dossier -> remoteRepository.getDossier(verificationId, dossier, false, mode)
                        .map(r -> {
                            // Stored document info may be null; it is read only for the two
                            // country fallbacks.
                            DocumentInfo scanInfo = r.documentInfo;
                            // secondDocument switches every field key to its SECOND_ variant, so
                            // the two documents keep separate source records.
                            DocumentField serialField = document.secondDocument ? SECOND_IDENTITY_DOCUMENT_SERIAL_NUMBER : IDENTITY_DOCUMENT_SERIAL_NUMBER;
                            DocumentField issuePlaceField = document.secondDocument ? SECOND_IDENTITY_DOCUMENT_ISSUE_COUNTRY : IDENTITY_DOCUMENT_ISSUE_COUNTRY;
                            DocumentField expireDateField = document.secondDocument ? SECOND_IDENTITY_DOCUMENT_EXPIRE_DATE : IDENTITY_DOCUMENT_EXPIRE_DATE;
                            DocumentField hasExpireDateField = document.secondDocument ? SECOND_IDENTITY_DOCUMENT_HAS_EXPIRE_DATE : IDENTITY_DOCUMENT_HAS_EXPIRE_DATE;
                            DocumentField reName = document.secondDocument ? SECOND_IDENTITY_DOCUMENT_FIRST_NAME : IDENTITY_DOCUMENT_FIRST_NAME;
                            DocumentField reSurname = document.secondDocument ? SECOND_IDENTITY_DOCUMENT_MIDDLE_NAME : IDENTITY_DOCUMENT_MIDDLE_NAME;
                            DocumentField reLastName = document.secondDocument ? SECOND_IDENTITY_DOCUMENT_LAST_NAME : IDENTITY_DOCUMENT_LAST_NAME;
                            DocumentField birthField = document.secondDocument ? SECOND_IDENTITY_DOCUMENT_DATE_OF_BIRTH : IDENTITY_DOCUMENT_DATE_OF_BIRTH;
                            DocumentField genderField = document.secondDocument ? SECOND_IDENTITY_DOCUMENT_GENDER : IDENTITY_DOCUMENT_GENDER;
                            DocumentField nationalityField = document.secondDocument ? SECOND_IDENTITY_DOCUMENT_NATIONALITY : IDENTITY_DOCUMENT_NATIONALITY;

                            // Each lookup is null when the scanner has no value or when the
                            // existing source ranks equal or higher, and null leaves that field
                            // untouched.
                            Pair<String, FieldSource> serialNumber = selectScannedValue(ScanField.SERIAL_NUMBER, document.getSource(serialField));
                            Pair<String, FieldSource> issueCountry = selectScannedValue(ScanField.ISSUE_COUNTRY, document.getSource(issuePlaceField));
                            Pair<String, FieldSource> expireDate = selectScannedValue(ScanField.EXPIRE_DATE, document.getSource(expireDateField));
                            Pair<String, FieldSource> firstName = selectScannedValue(ScanField.FIRST_NAME, document.getSource(reName));
                            Pair<String, FieldSource> middleName = selectScannedValue(ScanField.MIDDLE_NAME, document.getSource(reSurname));
                            Pair<String, FieldSource> lastName = selectScannedValue(ScanField.LAST_NAME, document.getSource(reLastName));
                            Pair<String, FieldSource> birthDate = selectScannedValue(ScanField.DATE_OF_BIRTH, document.getSource(birthField));
                            Pair<String, FieldSource> gender = selectScannedValue(ScanField.GENDER, document.getSource(genderField));
                            Pair<String, FieldSource> nationality = selectScannedValue(ScanField.NATIONALITY, document.getSource(nationalityField));

                            if (serialNumber != null) {
                                document.serialNumber = serialNumber.first;
                                document.setSource(serialField, serialNumber.second);
                            }
                            if (issueCountry != null) {
                                // The scanned text is resolved to a country through the dossier;
                                // if the result is null, the fallbacks below can still fill it.
                                document.issueCountry = dossier.findCountry(issueCountry.first);
                                document.setSource(issuePlaceField, issueCountry.second);
                            }
                            // This runs only while issueCountry is still null, so scanned or
                            // earlier values are never replaced; manual data wins over stored
                            // residence info.
                            if (document.issueCountry == null && manualData != null) {
                                document.issueCountry = manualData.country;
                                document.setSource(issuePlaceField, FieldSource.MANUAL);
                            } else if (document.issueCountry == null && scanInfo != null && scanInfo.residence != null) {
                                document.issueCountry = scanInfo.residence.country;
                                document.setSource(issuePlaceField, FieldSource.MANUAL);
                            }
                            if (expireDate != null) {
                                // The scanned string is parsed into a date before storing.
                                document.expireDate = CalendarUtils.parseDate(expireDate.first);
                                document.setSource(expireDateField, expireDate.second);
                            }
                            // A scanned expiry date also sets hasExpireDate to true with the same
                            // source; nothing here ever sets it to false.
                            if (expireDate != null) {
                                document.hasExpireDate = true;
                                document.setSource(hasExpireDateField, expireDate.second);
                            }
                            if (firstName != null) {
                                // personalInfo must be non-null, because name, birth, nationality
                                // and gender are written into it.
                                document.personalInfo.firstName = firstName.first;
                                document.setSource(reName, firstName.second);
                            }
                            if (middleName != null) {
                                document.personalInfo.middleName = middleName.first;
                                document.setSource(reSurname, middleName.second);
                            }
                            if (lastName != null) {
                                document.personalInfo.lastName = lastName.first;
                                document.setSource(reLastName, lastName.second);
                            }
                            if (birthDate != null) {
                                document.personalInfo.dateOfBirth = CalendarUtils.parseDate(birthDate.first);
                                document.setSource(birthField, birthDate.second);
                            }
                            if (nationality != null) {
                                document.personalInfo.nationality = dossier.findCountry(nationality.first);
                                document.setSource(nationalityField, nationality.second);
                            }
                            // Same fallback order as for issue country: manual country first, then
                            // stored residence country, both recorded as MANUAL.
                            if (document.personalInfo.nationality == null && manualData != null) {
                                document.personalInfo.nationality = manualData.country;
                                document.setSource(nationalityField, FieldSource.MANUAL);
                            } else if (document.personalInfo.nationality == null && scanInfo != null && scanInfo.residence != null) {
                                document.personalInfo.nationality = scanInfo.residence.country;
                                document.setSource(nationalityField, FieldSource.MANUAL);
                            }
                            // Gender has no fallback; the scanned text is mapped through the
                            // dossier's findGender.
                            if (gender != null) {
                                document.personalInfo.gender = dossier.findGender(gender.first);
                                document.setSource(genderField, gender.second);
                            }
                            return document;
                        }));
    }

    /**
     * Returns the scanner's pair only when the field's current source ranks strictly lower than
     * the scanned source, and null otherwise.
     */
    private Pair<String, FieldSource> selectScannedValue(ScanField field, FieldSource source) {
        Pair<String, FieldSource> result = scanner.getScannedValue(field);
        if (result == null)
            return null;
        return compareSource(source, result.second) >= 0 ? null : result;
    }

    /**
     * Null f1 ranks lowest and returns -1 even when f2 is also null; null f2 against non-null f1
     * returns 1; otherwise later enum constants rank higher. Example: existing ordinal 2 and
     * scanned ordinal 1 give 1, so the scan is ignored; existing 0 and scanned 1 give -1, so the
     * scan is used; equal ordinals give 0, so a rescan from the same source never overwrites.
     */
    private int compareSource(FieldSource f1, FieldSource f2) {
        if (f1 == null)
            return -1;
        if (f2 == null)
            return 1;
        return f1.ordinal() - f2.ordinal();
    }
}
