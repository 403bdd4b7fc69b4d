package com.zentano.sdk.dto;

import com.zentano.sdk.data.dto.DocumentInfo;
import com.zentano.sdk.data.dto.SelfieConfig;
import com.zentano.sdk.model.enums.ResubmitReason;
import java.util.List;

public class Dossier {
    public boolean allSubmitted;
    public Object check;
    public DocumentInfo documentInfo;
    public List<Object> errors;
    public Object missingDocuments;
    public Object profile;
    public SelfieConfig selfieConfig;
    public Object settings;
    public Object stage;
    public List<Object> stages;
    public Object stepMessages;
    public Object summary;

    public Object getStage(ResubmitReason a0) {
        return null;
    }

    public Object getStepMessages() {
        return stepMessages;
    }

    public boolean isAllSubmitted() {
        return allSubmitted;
    }
}
