package com.zentano.sdk.dto;

import com.zentano.sdk.data.dto.CheckInfo;
import com.zentano.sdk.data.dto.DocumentInfo;
import com.zentano.sdk.data.dto.SelfieConfig;
import com.zentano.sdk.model.dao.DossierDAO;
import com.zentano.sdk.model.enums.ResubmitReason;
import java.util.List;

public class Dossier implements java.io.Serializable {
    public boolean allSubmitted;
    public CheckInfo check;
    public DocumentInfo documentInfo;
    public List<Object> errors;
    public Object missingDocuments;
    public Object profile;
    public SelfieConfig selfieConfig;
    public Object settings;
    public StageInfo stage;
    public List<Object> stages;
    public HashMap<String,String> stepMessages;
    public Object summary;

    public static void compose(FlowableTransformer<DossierDAO,Dossier> a0) {
        
    }

    public StageInfo getStage(ResubmitReason a0) {
        return null;
    }

    public HashMap<String,String> getStepMessages() {
        return stepMessages;
    }

    public boolean isAllSubmitted() {
        return allSubmitted;
    }
}
