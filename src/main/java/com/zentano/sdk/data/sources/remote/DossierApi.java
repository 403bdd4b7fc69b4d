package com.zentano.sdk.data.sources.remote;

import com.zentano.sdk.VerificationMode;
import com.zentano.sdk.domain.dto.RecognizeDocument;
import com.zentano.sdk.dto.Dossier;
import com.zentano.sdk.model.dao.PhoneDAO;
import com.zentano.sdk.model.dao.RecognizeDocumentDAO;
import com.zentano.sdk.model.dao.StageDataDAO;
import com.zentano.sdk.model.dao.StageMetaDataDAO;
import com.zentano.sdk.model.enums.DocumentType;
import java.util.List;

public class DossierApi {
    public Dossier dossier;
    public Object dossierByType;
    public Object onetimeKeys;

    public Object fetchDossierStage(String a0, Object a1, VerificationMode a2) {
        return null;
    }

    public Dossier getDossier(String a0, VerificationMode a1) {
        return null;
    }

    public Object getDossierByType(String a0, String a1, VerificationMode a2) {
        return null;
    }

    public Object getOnetimeKeys() {
        return onetimeKeys;
    }

    public RecognizeDocument recognizeDocument(DocumentType a0, RecognizeDocumentDAO a1) {
        return null;
    }

    public Object recurrentSaveDossierStage(String a0, String a1, StageDataDAO a2, StageMetaDataDAO a3, String a4, VerificationMode a5) {
        return null;
    }

    public Flowable<Long> requestPhoneCode(PhoneDAO a0) {
        return null;
    }

    public Object saveDossierStage(String a0, String a1, StageDataDAO a2, StageMetaDataDAO a3, String a4, VerificationMode a5) {
        return null;
    }

    public Flowable<Boolean> submitData(List<String> a0, float a1, String a2) {
        return null;
    }

    public Object validatePhoneCode(PhoneDAO a0, String a1) {
        return null;
    }
}
