/*
 * Turns the server's DossierDAO into the Dossier the screens use. The dictionary given at
 * construction goes to a new StageDataMapper for the user data, so country and region codes
 * resolve against it. Stages are converted one by one through stage(). profile, documentInfo and
 * selfieConfig.documentInfo all refer to the same DocumentInfo, so a change made through one is
 * seen through the others.
 */
package com.zentano.sdk.domain.mapper;

import com.zentano.sdk.data.dto.CheckInfo;
import com.zentano.sdk.data.dto.DocumentInfo;
import com.zentano.sdk.data.dto.SelfieConfig;
import com.zentano.sdk.dto.ApplicantInfo;
import com.zentano.sdk.dto.ChangeEntry;
import com.zentano.sdk.dto.ChangeSet;
import com.zentano.sdk.dto.DocumentType;
import com.zentano.sdk.dto.Dossier;
import com.zentano.sdk.dto.StageEntry;
import com.zentano.sdk.dto.StageInfo;
import com.zentano.sdk.model.dao.BlockStatusDAO;
import com.zentano.sdk.model.dao.DossierDAO;
import com.zentano.sdk.model.dao.MistakeDAO;
import com.zentano.sdk.model.dao.StageDAO;
import com.zentano.sdk.model.enums.ActionType.DocumentField;
import com.zentano.sdk.model.enums.BlockStatus;
import com.zentano.sdk.model.enums.CheckType;
import com.zentano.sdk.model.enums.EntryStatus;
import com.zentano.sdk.model.enums.ResubmitReason;
import com.zentano.sdk.model.enums.StageStatus;
import com.zentano.sdk.model.enums.UserDataSection;

import java.util.ArrayList;

/** The server's dossier into the screens' one. */
public class DossierMapper {
    private final DocumentType dictionary;

    public DossierMapper(DocumentType dictionary) {
        this.dictionary = dictionary;
    }

    public Dossier fromDao(DossierDAO dao) {
        Dossier dossier = new Dossier();
        dossier.id = dao.id;
        dossier.summary.title = dao.comment;
        // An ApplicantInfo is built only when the server sent an email.
        if (dao.email != null) {
            dossier.applicant = new ApplicantInfo();
            dossier.applicant.email = dao.email;
        }
        if (dao.stages != null) {
            for (StageDAO stageDao : dao.stages) dossier.stages.add(stage(stageDao));
        }
        // When userData is null, StageDataMapper returns the fresh DocumentInfo unchanged.
        dossier.documentInfo = new StageDataMapper(dictionary).fromDao(dao.userData, new DocumentInfo());
        dossier.profile = dossier.documentInfo;
        if (dao.abTesting != null && dao.abTesting.liveness != null) {
            dossier.check = new CheckInfo();
            dossier.check.checkType = CheckType.fromValue(dao.abTesting.liveness);
        }
        dossier.selfieConfig = new SelfieConfig();
        // A selfie is required when merchantFeatures is absent; otherwise the selfieWithIdentity
        // flag decides.
        dossier.selfieConfig.required = dao.merchantFeatures == null || dao.merchantFeatures.selfieWithIdentity;
        dossier.selfieConfig.selfieMode = dossier.selfieConfig.required;
        dossier.selfieConfig.documentInfo = dossier.documentInfo;
        return dossier;
    }

    private StageInfo stage(StageDAO dao) {
        StageInfo stage = new StageInfo();
        stage.stageType = ResubmitReason.fromApiName(dao.id);
        stage.status = StageStatus.getById(dao.status);
        // completed is true only for ACCEPTED, and attempts is 0 when the queue number is missing.
        stage.completed = stage.status == StageStatus.ACCEPTED;
        stage.attempts = dao.queueNumber == null ? 0 : dao.queueNumber;
        // This is the time of mapping, not a time sent by the server.
        stage.timestamp = System.currentTimeMillis();
        // entries, nextStages and errors are always set, and each is empty when the server sent
        // nothing for it.
        stage.entries = new ArrayList<>();
        if (dao.blocks != null) {
            for (BlockStatusDAO block : dao.blocks) {
                StageEntry entry = new StageEntry();
                entry.kind = UserDataSection.fromValue(block.section);
                BlockStatus status = BlockStatus.fromApiName(block.status);
                // Block statuses carry over by constant name, so each BlockStatus name must also
                // exist in EntryStatus, or valueOf throws IllegalArgumentException; when
                // fromApiName gives null, the status becomes DRAFT.
                entry.status = status == null ? EntryStatus.DRAFT : EntryStatus.valueOf(status.name());
                stage.entries.add(entry);
            }
        }
        stage.nextStages = new ArrayList<>();
        if (dao.resubmit != null) {
            for (String next : dao.resubmit) stage.nextStages.add(ResubmitReason.fromApiName(next));
        }
        stage.errors = new ChangeSet();
        if (dao.smartCorrection != null) {
            stage.reason = dao.smartCorrection.correctionComment;
            if (dao.smartCorrection.mistakes != null) {
                for (MistakeDAO mistake : dao.smartCorrection.mistakes) {
                    ChangeEntry change = new ChangeEntry();
                    change.field = DocumentField.fromApiName(mistake.field);
                    change.comment = mistake.comment;
                    // Mistakes for which fromApiName gives null are dropped. Each kept mistake
                    // goes into changes with its comment and into the field set.
                    if (change.field != null) {
                        stage.errors.changes.add(change);
                        stage.errors.fields.add(change.field);
                    }
                }
            }
        }
        return stage;
    }
}
