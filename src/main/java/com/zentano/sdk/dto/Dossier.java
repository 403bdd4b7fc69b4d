package com.zentano.sdk.dto;

import com.zentano.sdk.data.dto.CheckInfo;
import com.zentano.sdk.data.dto.DocumentInfo;
import com.zentano.sdk.data.dto.SelfieConfig;
import com.zentano.sdk.domain.dto.DossierStage;
import com.zentano.sdk.model.enums.ResubmitReason;
import com.zentano.sdk.model.enums.StageStatus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** An applicant's dossier as the screens see it: its stages, the profile filled so far, settings. */
public class Dossier implements Serializable {
    public String id;
    public List<StageInfo> stages = new ArrayList<>();
    public StageData profile;
    /** The same profile, as the server last held it. */
    public DocumentInfo documentInfo;
    public ApplicantInfo applicant;
    public Settings settings = new Settings();
    public Summary summary = new Summary();
    public List<String> errors = new ArrayList<>();
    public HashMap<String, String> stepMessages;
    public CheckInfo check;
    public SelfieConfig selfieConfig;
    public DossierStage stage;
    public List<String> missingDocuments;

    /** The dossier's settings from the server. */
    public static class Settings implements Serializable {
        public String identSequence;
        public String documentType = "jpg";
        public boolean continueAllowed = true;
        public boolean showCountryInfo;
    }

    /** The dossier's headline. */
    public static class Summary implements Serializable {
        public String title;
    }

    public StageInfo findStage(ResubmitReason type) {
        for (StageInfo stage : stages) {
            if (stage.stageType == type) return stage;
        }
        return null;
    }

    public HashMap<String, String> getStepMessages() {
        return stepMessages;
    }

    /** True when no stage waits for the applicant (none is a draft or a correction). */
    public boolean isAllSubmitted() {
        for (StageInfo stage : stages) {
            if (stage.status == StageStatus.DRAFT || stage.status == StageStatus.CORRECTION) return false;
        }
        return true;
    }
}
