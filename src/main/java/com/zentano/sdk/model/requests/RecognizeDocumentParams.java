/*
 * Wraps one RecognizeDocumentDAO, whose fileIds list starts empty rather than null.
 */
package com.zentano.sdk.model.requests;

import com.zentano.sdk.model.dao.RecognizeDocumentDAO;

public class RecognizeDocumentParams {
    public final RecognizeDocumentDAO document;

    public RecognizeDocumentParams(RecognizeDocumentDAO document) {
        this.document = document;
    }
}
