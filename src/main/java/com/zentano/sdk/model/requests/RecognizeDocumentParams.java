package com.zentano.sdk.model.requests;

import com.zentano.sdk.model.dao.RecognizeDocumentDAO;

public class RecognizeDocumentParams {

    public RecognizeDocumentParams(RecognizeDocumentDAO a0) {
    }
}
