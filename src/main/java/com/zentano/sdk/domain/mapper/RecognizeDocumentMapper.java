/*
 * Builds the request to read a document: the applicant, the code of the document kind and the
 * server ids of its attachments.
 */
package com.zentano.sdk.domain.mapper;

import com.zentano.sdk.domain.dto.RecognizeDocument;
import com.zentano.sdk.dto.DocumentAttachment;
import com.zentano.sdk.dto.DocumentType;
import com.zentano.sdk.model.dao.RecognizeDocumentDAO;

public class RecognizeDocumentMapper {
    private final DocumentType dictionary;

    public RecognizeDocumentMapper(DocumentType dictionary) {
        this.dictionary = dictionary;
    }

    public RecognizeDocumentDAO toDao(RecognizeDocument request) {
        RecognizeDocumentDAO dao = new RecognizeDocumentDAO();
        dao.applicantId = request.applicantId;
        // When no document kind is set, documentType is null.
        dao.documentType = request.info == null ? null : request.info.code;
        for (DocumentAttachment attachment : request.documents) {
            // Attachments not yet uploaded have no id and are left out of fileIds.
            if (attachment.id != null) dao.fileIds.add(attachment.id);
        }
        return dao;
    }
}
