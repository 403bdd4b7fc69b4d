/*
 * Turns a verification stage into the ordered list of screens the user walks through, and builds
 * the editable form data those screens start from. buildSteps and buildStageData both read the
 * same stage entries, and each one acts only on entries in DRAFT, CORRECTION or LOCKED state. This
 * keeps the step list and the data sections in line with each other. During navigation,
 * findNextStep edits the same list in place before each move. It inserts or drops the
 * employment-company and phone-code steps to match the current answers. In correction mode it then
 * prunes every step whose fields were not flagged.
 */
package com.zentano.sdk.ui.stages;

import com.zentano.sdk.dto.AddressDocumentInfo;
import com.zentano.sdk.data.dto.CheckInfo;
import com.zentano.sdk.dto.ChangeSet;
import com.zentano.sdk.dto.CryptoFundsInfo;
import com.zentano.sdk.dto.DocumentSession;
import com.zentano.sdk.dto.DocumentType;
import com.zentano.sdk.dto.Dossier;
import com.zentano.sdk.dto.EmploymentData;
import com.zentano.sdk.dto.FiatSourceInfo;
import com.zentano.sdk.data.dto.FieldSet;
import com.zentano.sdk.dto.PhoneNumber;
import com.zentano.sdk.dto.ProfileDeclarations;
import com.zentano.sdk.dto.ResidenceInfo;
import com.zentano.sdk.data.dto.SelfieConfig;
import com.zentano.sdk.dto.SocialProfilesData;
import com.zentano.sdk.dto.StageData;
import com.zentano.sdk.dto.StageEntry;
import com.zentano.sdk.dto.StageInfo;
import com.zentano.sdk.dto.WithdrawalInfo;
import com.zentano.sdk.model.enums.ActionType.DocumentField;
import com.zentano.sdk.model.enums.CheckType;
import com.zentano.sdk.model.enums.EmploymentKind;
import com.zentano.sdk.model.enums.EntryStatus;
import com.zentano.sdk.model.enums.FieldSource;
import com.zentano.sdk.model.enums.StageStatus;
import com.zentano.sdk.model.enums.UserDataSection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Static helpers only. The step list they return is owned by the caller and changed in place by
 * findNextStep, so the same list instance must be passed back on every call.
 */
class StepBuilder {
    static List<StageStep> buildSteps(StageInfo stageInfo, StageData stageData, Dossier dossier, DocumentType documentType) {
        CheckInfo checkInfo = dossier.check;
        // The comparison is false when the dossier has no check, so a missing check is treated the
        // same as a non-liveness check.
        boolean livenessCheck = CheckType.LIVENESS == (checkInfo == null ? null : checkInfo.checkType);
        List<StageStep> arrayList = new ArrayList<>();
        // The correction intro step always comes first, and none of the pruning rules below ever
        // remove it.
        if (stageInfo.status == StageStatus.CORRECTION) {
            arrayList.add(new StageStep(StageType.CORRECTION));
        }
        for (StageEntry stageEntry : stageInfo.entries) {
            EntryStatus status = stageEntry.status;
            // Entries in any other state produce no steps, so a stage whose entries are all in
            // other states yields an empty list.
            if (status == EntryStatus.DRAFT || status == EntryStatus.CORRECTION || status == EntryStatus.LOCKED) {
                switch (stageEntry.kind) {
                    case RESIDENCE:
                        arrayList.add(new StageStep(StageType.COUNTRY_OF_RESIDENCE));
                        continue;
                    case EMPLOYMENT:
                        arrayList.add(new StageStep(StageType.EMPLOYMENT_STATUS));
                        continue;
                    case PHONE:
                        arrayList.add(new StageStep(StageType.PHONE));
                        continue;
                    case QUESTIONNAIRE:
                        arrayList.add(new StageStep(StageType.QUESTIONNAIRE_PAGE_1));
                        arrayList.add(new StageStep(StageType.QUESTIONNAIRE_PAGE_2));
                        continue;
                    case SOURCE_OF_FIAT_FUNDS:
                        arrayList.add(new StageStep(StageType.SOF_FIAT));
                        continue;
                    case SOURCE_OF_CRYPTO_FUNDS:
                        arrayList.add(new StageStep(StageType.SOF_CRYPTO));
                        continue;
                    case WITHDRAWAL_DESTINATION:
                        arrayList.add(new StageStep(StageType.SOF_WITHDRAWAL));
                        continue;
                    case IDENTITY_DOCUMENT:
                        // A correction always uses the full document path, even for a liveness
                        // check. Only a first pass with a liveness check puts the LIVENESS step in
                        // front and leaves out the selfie step.
                        if (!livenessCheck || stageInfo.status == StageStatus.CORRECTION) {
                            arrayList.add(new StageStep(StageType.IDENTITY_DOCUMENT_TYPE));
                            arrayList.add(new StageStep(StageType.IDENTITY_DOCUMENT_SCAN));
                            arrayList.add(new StageStep(StageType.IDENTITY_PERSONAL_INFO));
                            arrayList.add(new StageStep(StageType.IDENTITY_DOCUMENT_INFO));
                            SelfieConfig selfieConfig = dossier.selfieConfig;
                            // A dossier with no selfie config still gets the selfie step. It is
                            // skipped only when a config exists and its required flag is false.
                            if (selfieConfig == null || selfieConfig.required) {
                                arrayList.add(new StageStep(StageType.IDENTITY_SELFIE));
                            }
                        } else {
                            arrayList.add(new StageStep(StageType.LIVENESS));
                            arrayList.add(new StageStep(StageType.IDENTITY_DOCUMENT_TYPE));
                            arrayList.add(new StageStep(StageType.IDENTITY_DOCUMENT_SCAN));
                            arrayList.add(new StageStep(StageType.IDENTITY_PERSONAL_INFO));
                            arrayList.add(new StageStep(StageType.IDENTITY_DOCUMENT_INFO));
                        }
                        continue;
                    case SECONDARY_IDENTITY_DOCUMENT:
                        arrayList.add(new StageStep(StageType.SECONDARY_IDENTITY_DOCUMENT_TYPE));
                        arrayList.add(new StageStep(StageType.SECONDARY_IDENTITY_DOCUMENT_SCAN));
                        arrayList.add(new StageStep(StageType.SECONDARY_IDENTITY_PERSONAL_INFO));
                        arrayList.add(new StageStep(StageType.SECONDARY_IDENTITY_DOCUMENT_INFO));
                        arrayList.add(new StageStep(StageType.SECONDARY_IDENTITY_SELFIE));
                        continue;
                    case ADDRESS_DOCUMENT:
                        arrayList.add(new StageStep(StageType.ADDRESS_DOCUMENT_TYPE));
                        arrayList.add(new StageStep(StageType.ADDRESS_DOCUMENT_SCAN));
                        arrayList.add(new StageStep(StageType.ADDRESS_DOCUMENT_INFO));
                        continue;
                    case SOCIAL_PROFILES:
                        arrayList.add(new StageStep(StageType.SOCIAL_PROFILES));
                        continue;
                    case DECLARATION:
                        arrayList.add(new StageStep(StageType.DECLARATION));
                        continue;
                    case CLIENT_CATEGORIZATION:
                        // One step per section of that kind in the document type, numbered from
                        // zero. For example, three sections yield pages 0, 1 and 2.
                        int categorizationPages = documentType.getSections(UserDataSection.CLIENT_CATEGORIZATION).size();
                        for (int page = 0; page < categorizationPages; page++) {
                            arrayList.add(new StageStep(StageType.CLIENT_CATEGORIZATION, page));
                        }
                        continue;
                    case APPROPRIATENESS_TEST:
                        int testPages = documentType.getSections(UserDataSection.APPROPRIATENESS_TEST).size();
                        for (int page = 0; page < testPages; page++) {
                            arrayList.add(new StageStep(StageType.APPROPRIATENESS_TEST, page));
                        }
                        continue;
                    default:
                        continue;
                }
            }
        }
        // On an empty list there is nothing to flag, and the company step has no anchor to attach
        // to.
        if (!arrayList.isEmpty()) {
            // The last flag goes on whatever is last at this point. This happens before the
            // employment-company step may be inserted and before correction pruning removes steps.
            arrayList.get(arrayList.size() - 1).last = true;
            // Puts in the company step right after the employment-status step when the loaded
            // answers already say the user is employed.
            ensureEmploymentCompany(arrayList, stageData);
        }
        // Pruning runs after the company step is in place, so that step is also kept or dropped
        // according to the flagged fields.
        if (StageStatus.CORRECTION == stageInfo.status) {
            removeUnfilledSteps(arrayList, stageInfo.errors, stageInfo.status);
        }
        return arrayList;
    }

    private static void handlePhoneCode(List<StageStep> list, StageData stageData) {
        // PHONE_CODE is tied to the PHONE step. It is inserted just after PHONE while the number
        // is unverified, and it is dropped once the number is verified or when there is no PHONE
        // step.
        int indexOfStep = indexOfStep(list, StageType.PHONE);
        // The code reads the phone section of the data without a null check. That section is
        // created by buildStageData whenever a PHONE entry is pending and the profile exists.
        if (indexOfStep >= 0 && !stageData.phone.verified) {
            insertStep(list, indexOfStep, StageType.PHONE_CODE);
        } else {
            removeStep(list, StageType.PHONE_CODE);
        }
    }

    /**
     * Removes only the first step of the given type. The loop returns straight after the removal,
     * so it never goes on iterating over the changed list.
     */
    private static void removeStep(List<StageStep> list, StageType stageType) {
        for (StageStep stageStep : list) {
            if (stageStep.type == stageType) {
                list.remove(stageStep);
                return;
            }
        }
    }

    // In correction mode only the steps whose fields were flagged stay in the list.
    static void removeUnfilledSteps(List<StageStep> list, FieldSet errors, StageStatus stageStatus) {
        // Without an error set, nothing is pruned. Each rule below removes a step, or a pair of
        // steps, when none of its fields are flagged. List.remove(Object) uses equals against a
        // fresh step of that type and does nothing when there is no match.
        if (errors != null && stageStatus == StageStatus.CORRECTION) {
            if (!errors.containsAny(DocumentField.RESIDENCE_COUNTRY, DocumentField.RESIDENCE_REGION,
                    DocumentField.RESIDENCE_SUB_REGION)) {
                list.remove(new StageStep(StageType.COUNTRY_OF_RESIDENCE));
            }
            // PHONE_CODE leaves together with PHONE, so a correction that does not touch the phone
            // also skips the code screen.
            if (!errors.containsAny(DocumentField.PHONE_CODE, DocumentField.PHONE_NUMBER, DocumentField.PHONE_COUNTRY)) {
                list.remove(new StageStep(StageType.PHONE));
                list.remove(new StageStep(StageType.PHONE_CODE));
            }
            // The type and scan screens share one rule, so a flagged scan also brings back the
            // type choice.
            if (!errors.containsAny(DocumentField.IDENTITY_DOCUMENT_SCANS, DocumentField.IDENTITY_DOCUMENT_TYPE)) {
                list.remove(new StageStep(StageType.IDENTITY_DOCUMENT_TYPE));
                list.remove(new StageStep(StageType.IDENTITY_DOCUMENT_SCAN));
            }
            if (!errors.containsAny(DocumentField.IDENTITY_DOCUMENT_FIRST_NAME, DocumentField.IDENTITY_DOCUMENT_MIDDLE_NAME,
                    DocumentField.IDENTITY_DOCUMENT_LAST_NAME, DocumentField.IDENTITY_DOCUMENT_GENDER,
                    DocumentField.IDENTITY_DOCUMENT_NATIONALITY, DocumentField.IDENTITY_DOCUMENT_DATE_OF_BIRTH)) {
                list.remove(new StageStep(StageType.IDENTITY_PERSONAL_INFO));
            }
            if (!errors.containsAny(DocumentField.IDENTITY_DOCUMENT_SERIAL_NUMBER, DocumentField.IDENTITY_DOCUMENT_ISSUE_COUNTRY,
                    DocumentField.IDENTITY_DOCUMENT_EXPIRE_DATE, DocumentField.IDENTITY_DOCUMENT_HAS_EXPIRE_DATE)) {
                list.remove(new StageStep(StageType.IDENTITY_DOCUMENT_INFO));
            }
            if (!errors.containsAny(DocumentField.IDENTITY_DOCUMENT_SELFIE)) {
                list.remove(new StageStep(StageType.IDENTITY_SELFIE));
            }
            if (!errors.containsAny(DocumentField.ADDRESS_DOCUMENT_PAGES, DocumentField.ADDRESS_DOCUMENT_TYPE,
                    DocumentField.ADDRESS_DOCUMENT_TYPE_DETAILED)) {
                list.remove(new StageStep(StageType.ADDRESS_DOCUMENT_TYPE));
                list.remove(new StageStep(StageType.ADDRESS_DOCUMENT_SCAN));
            }
            if (!errors.containsAny(DocumentField.ADDRESS_DOCUMENT_COUNTRY, DocumentField.ADDRESS_DOCUMENT_ZIP_CODE,
                    DocumentField.ADDRESS_DOCUMENT_REGION, DocumentField.ADDRESS_DOCUMENT_COUNTY,
                    DocumentField.ADDRESS_DOCUMENT_CITY, DocumentField.ADDRESS_DOCUMENT_STREET,
                    DocumentField.ADDRESS_DOCUMENT_APT_SUITE)) {
                list.remove(new StageStep(StageType.ADDRESS_DOCUMENT_INFO));
            }
            if (!errors.containsAny(DocumentField.SOCIAL_PROFILES)) {
                list.remove(new StageStep(StageType.SOCIAL_PROFILES));
            }
            if (!errors.containsAny(DocumentField.SOURCE_OF_FIAT_FUNDS)) {
                list.remove(new StageStep(StageType.SOF_FIAT));
            }
            if (!errors.containsAny(DocumentField.SOURCE_OF_CRYPTO_FUNDS)) {
                list.remove(new StageStep(StageType.SOF_CRYPTO));
            }
            if (!errors.containsAny(DocumentField.WITHDRAWAL_DESTINATIONS)) {
                list.remove(new StageStep(StageType.SOF_WITHDRAWAL));
            }
            if (!errors.containsAny(DocumentField.SECOND_IDENTITY_DOCUMENT_SCANS, DocumentField.SECOND_IDENTITY_DOCUMENT_TYPE)) {
                list.remove(new StageStep(StageType.SECONDARY_IDENTITY_DOCUMENT_TYPE));
                list.remove(new StageStep(StageType.SECONDARY_IDENTITY_DOCUMENT_SCAN));
            }
            if (!errors.containsAny(DocumentField.SECOND_IDENTITY_DOCUMENT_FIRST_NAME,
                    DocumentField.SECOND_IDENTITY_DOCUMENT_MIDDLE_NAME, DocumentField.SECOND_IDENTITY_DOCUMENT_LAST_NAME,
                    DocumentField.SECOND_IDENTITY_DOCUMENT_GENDER, DocumentField.SECOND_IDENTITY_DOCUMENT_NATIONALITY,
                    DocumentField.SECOND_IDENTITY_DOCUMENT_DATE_OF_BIRTH)) {
                list.remove(new StageStep(StageType.SECONDARY_IDENTITY_PERSONAL_INFO));
            }
            if (!errors.containsAny(DocumentField.SECOND_IDENTITY_DOCUMENT_SERIAL_NUMBER,
                    DocumentField.SECOND_IDENTITY_DOCUMENT_ISSUE_COUNTRY, DocumentField.SECOND_IDENTITY_DOCUMENT_EXPIRE_DATE,
                    DocumentField.SECOND_IDENTITY_DOCUMENT_HAS_EXPIRE_DATE)) {
                list.remove(new StageStep(StageType.SECONDARY_IDENTITY_DOCUMENT_INFO));
            }
            if (!errors.containsAny(DocumentField.SECOND_IDENTITY_DOCUMENT_SELFIE)) {
                list.remove(new StageStep(StageType.SECONDARY_IDENTITY_SELFIE));
            }
            // EMPLOYMENT_STATUS is also the flag that keeps the company step below. So a corrected
            // status brings back both screens, and a flagged company field alone keeps only the
            // company screen.
            if (!errors.containsAny(DocumentField.EMPLOYMENT_STATUS, DocumentField.EMPLOYMENT_TAX_RESIDENCE,
                    DocumentField.EMPLOYMENT_TIN, DocumentField.EMPLOYMENT_POSITION,
                    DocumentField.EMPLOYMENT_POSITION_DETAILED, DocumentField.EMPLOYMENT_PERIOD,
                    DocumentField.SELF_EMPLOYMENT_TYPE, DocumentField.SELF_EMPLOYMENT_TYPE_DETAILED,
                    DocumentField.SELF_EMPLOYMENT_COMPANY_NAME, DocumentField.SELF_EMPLOYMENT_INDUSTRY,
                    DocumentField.SELF_EMPLOYMENT_INDUSTRY_DETAILED)) {
                list.remove(new StageStep(StageType.EMPLOYMENT_STATUS));
            }
            if (!errors.containsAny(DocumentField.EMPLOYMENT_STATUS, DocumentField.EMPLOYMENT_COMPANY_NAME,
                    DocumentField.EMPLOYMENT_COMPANY_COUNTRY, DocumentField.EMPLOYMENT_COMPANY_INDUSTRY,
                    DocumentField.EMPLOYMENT_COMPANY_INDUSTRY_DETAILED)) {
                list.remove(new StageStep(StageType.EMPLOYMENT_COMPANY));
            }
            if (!errors.containsAny(DocumentField.JURISDICTION, DocumentField.PURPOSE, DocumentField.PURPOSE_DETAILED,
                    DocumentField.TURNOVER)) {
                list.remove(new StageStep(StageType.QUESTIONNAIRE_PAGE_1));
            }
            if (!errors.containsAny(DocumentField.PEP, DocumentField.PEP_DETAILED, DocumentField.PEP_RELATIVE,
                    DocumentField.PEP_RELATIVE_DETAILED, DocumentField.PEP_CLOSE_ASSOCIATE,
                    DocumentField.PEP_CLOSE_ASSOCIATE_DETAILED, DocumentField.US_CITIZEN, DocumentField.US_RESIDENT,
                    DocumentField.US_TAX_PERSON)) {
                list.remove(new StageStep(StageType.QUESTIONNAIRE_PAGE_2));
            }
        }
    }

    /**
     * Builds one fresh section object per pending entry, in the same order of entries as
     * buildSteps. Each object is filled from the matching profile section if there is one. The
     * screens then edit copies and never the dossier's own objects.
     */
    static StageData buildStageData(Dossier dossier, StageInfo stageInfo) {
        StageData stageData = new StageData();
        // The error set is stored even when the function returns early, because findNextStep reads
        // it later to prune steps.
        stageData.errors = stageInfo.errors;
        // With no profile, every section stays null, even for entries that are pending.
        if (dossier.profile == null) {
            return stageData;
        }
        // Copied values are marked as correction input or manual input according to the stage
        // status.
        FieldSource fieldSource = StageStatus.CORRECTION == stageInfo.status ? FieldSource.CORRECTION : FieldSource.MANUAL;
        // Outside correction, null is passed to clearFields. In correction mode, the flagged
        // fields are passed, so the user enters those values again.
        ChangeSet errors = StageStatus.CORRECTION == stageInfo.status ? stageInfo.errors : null;
        for (StageEntry next : stageInfo.entries) {
            EntryStatus status = next.status;
            if (status == EntryStatus.DRAFT || status == EntryStatus.CORRECTION || status == EntryStatus.LOCKED) {
                switch (next.kind) {
                    case EMPLOYMENT:
                        // The section is created even when the profile lacks it, so a pending
                        // entry always leaves a non-null section once a profile exists.
                        stageData.employment = new EmploymentData();
                        EmploymentData employmentData = dossier.profile.employment;
                        if (employmentData != null) {
                            stageData.employment.copyFrom(employmentData, fieldSource);
                            stageData.employment.clearFields(errors);
                            break;
                        }
                        break;
                    case ADDRESS_DOCUMENT:
                        stageData.addressDocument = new AddressDocumentInfo();
                        AddressDocumentInfo addressDocumentInfo = dossier.profile.addressDocument;
                        if (addressDocumentInfo != null) {
                            stageData.addressDocument.copyFrom(addressDocumentInfo, fieldSource);
                            stageData.addressDocument.clearFields(errors);
                            break;
                        }
                        break;
                    case IDENTITY_DOCUMENT:
                        // The boolean marks the primary document session (false) as opposed to the
                        // secondary one built below (true).
                        stageData.identityDocument = new DocumentSession(false);
                        DocumentSession documentSession = dossier.profile.identityDocument;
                        if (documentSession != null) {
                            stageData.identityDocument.copyFrom(documentSession, fieldSource);
                            stageData.identityDocument.clearFields(errors);
                            break;
                        }
                        break;
                    case SECONDARY_IDENTITY_DOCUMENT:
                        stageData.secondaryIdentityDocument = new DocumentSession(true);
                        DocumentSession secondaryDocumentSession = dossier.profile.secondaryIdentityDocument;
                        if (secondaryDocumentSession != null) {
                            stageData.secondaryIdentityDocument.copyFrom(secondaryDocumentSession, fieldSource);
                            stageData.secondaryIdentityDocument.clearFields(errors);
                            break;
                        }
                        break;
                    case RESIDENCE:
                        stageData.residence = new ResidenceInfo();
                        ResidenceInfo residenceInfo = dossier.profile.residence;
                        if (residenceInfo != null) {
                            stageData.residence.copyFrom(residenceInfo, fieldSource);
                            stageData.residence.clearFields(errors);
                            break;
                        }
                        break;
                    case PHONE:
                        stageData.phone = new PhoneNumber();
                        PhoneNumber phoneNumber = dossier.profile.phone;
                        if (phoneNumber != null) {
                            stageData.phone.copyFrom(phoneNumber, fieldSource);
                            stageData.phone.clearFields(errors);
                            break;
                        }
                        break;
                    case QUESTIONNAIRE:
                        stageData.declarations = new ProfileDeclarations();
                        ProfileDeclarations profileDeclarations = dossier.profile.declarations;
                        if (profileDeclarations != null) {
                            stageData.declarations.copyFrom(profileDeclarations, fieldSource);
                            stageData.declarations.clearFields(errors);
                            break;
                        }
                        break;
                    case SOCIAL_PROFILES:
                        stageData.socialProfiles = new SocialProfilesData();
                        SocialProfilesData socialProfilesData = dossier.profile.socialProfiles;
                        if (socialProfilesData != null) {
                            stageData.socialProfiles.copyFrom(socialProfilesData, fieldSource);
                            stageData.socialProfiles.clearFields(errors);
                            break;
                        }
                        break;
                    case SOURCE_OF_FIAT_FUNDS:
                        stageData.fiatSource = new FiatSourceInfo();
                        FiatSourceInfo fiatSourceInfo = dossier.profile.fiatSource;
                        if (fiatSourceInfo != null) {
                            stageData.fiatSource.copyFrom(fiatSourceInfo, fieldSource);
                            stageData.fiatSource.clearFields(errors);
                            break;
                        }
                        break;
                    case SOURCE_OF_CRYPTO_FUNDS:
                        stageData.cryptoSource = new CryptoFundsInfo();
                        CryptoFundsInfo cryptoFundsInfo = dossier.profile.cryptoSource;
                        if (cryptoFundsInfo != null) {
                            stageData.cryptoSource.copyFrom(cryptoFundsInfo, fieldSource);
                            stageData.cryptoSource.clearFields(errors);
                            break;
                        }
                        break;
                    case WITHDRAWAL_DESTINATION:
                        stageData.withdrawal = new WithdrawalInfo();
                        WithdrawalInfo withdrawalInfo = dossier.profile.withdrawal;
                        if (withdrawalInfo != null) {
                            stageData.withdrawal.copyFrom(withdrawalInfo, fieldSource);
                            stageData.withdrawal.clearFields(errors);
                            break;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        return stageData;
    }

    /**
     * Keeps EMPLOYMENT_COMPANY in step with the current employment answer. The anchor is
     * EMPLOYMENT_STATUS, so the company screen always follows the status screen.
     */
    private static void ensureEmploymentCompany(List<StageStep> list, StageData stageData) {
        EmploymentKind employmentKind;
        if (stageData == null) {
            return;
        }
        // Without a status step, the list is left unchanged, including any company step already in
        // it.
        int indexOfStep = indexOfStep(list, StageType.EMPLOYMENT_STATUS);
        if (indexOfStep >= 0) {
            EmploymentData employmentData = stageData.employment;
            // A missing employment section or missing status gives a null kind, and a null kind
            // removes the company step.
            if (employmentData != null && employmentData.status != null) {
                employmentKind = stageData.employment.status.getKind();
            } else {
                employmentKind = null;
            }
            // insertStep does nothing if the step is already present, so this can run on every
            // navigation without adding duplicates.
            if (EmploymentKind.EMPLOYED == employmentKind) {
                insertStep(list, indexOfStep, StageType.EMPLOYMENT_COMPANY);
            } else {
                removeStep(list, StageType.EMPLOYMENT_COMPANY);
            }
        }
    }

    /**
     * Returns the step after the given one, or null once the given one is last; the caller takes
     * null as the end of the stage. A null current step means navigation is starting, so the first
     * step is returned with no syncing.
     */
    static StageStep findNextStep(List<StageStep> list, StageStep stageStep, StageData stageData, StageStatus stageStatus) {
        if (stageStep == null) {
            return list.get(0);
        }
        // The list is synced before the lookup so that a step added because of the answer just
        // given, such as the company or phone-code screen, comes next.
        ensureEmploymentCompany(list, stageData);
        handlePhoneCode(list, stageData);
        // Pruning runs on every step but removes steps only when the status is CORRECTION and the
        // data has an error set.
        removeUnfilledSteps(list, stageData.errors, stageStatus);
        // If the current step is no longer in the list, indexOf gives -1. That yields the first
        // step whenever the list is not empty.
        int indexOf = list.indexOf(stageStep);
        if (indexOf < list.size() - 1) {
            return list.get(indexOf + 1);
        }
        return null;
    }

    /**
     * Does nothing and returns anchor when a step of this type is anywhere in the list, so repeated
     * calls never duplicate it. Otherwise it inserts right after the anchor. For example, an
     * anchor at 2 puts the new step at 3 and shifts later steps by one.
     */
    private static int insertStep(List<StageStep> list, int anchor, StageType stageType) {
        // The list is scanned for the type itself, not only the slot after the anchor.
        Iterator<StageStep> it = list.iterator();
        while (it.hasNext()) {
            if (it.next().type == stageType) {
                return anchor;
            }
        }
        // An anchor of 2 places the step at index 3. The anchor must be a valid index, which
        // callers get from indexOfStep.
        list.add(anchor + 1, new StageStep(stageType));
        return anchor + 1;
    }

    /**
     * Returns the position of the first step of that type, or -1 when there is none.
     */
    private static int indexOfStep(List<StageStep> list, StageType stageType) {
        for (StageStep stageStep : list) {
            if (stageStep.type == stageType) {
                // list.indexOf uses equals, so the index returned is that of the first element
                // equal to the matched step.
                return list.indexOf(stageStep);
            }
        }
        return -1;
    }
}
