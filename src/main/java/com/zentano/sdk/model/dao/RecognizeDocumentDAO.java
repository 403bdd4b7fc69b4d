package com.zentano.sdk.model.dao;

import java.util.ArrayList;
import java.util.List;

/** The request to read uploaded document pictures: the applicant, the document kind, the file ids. */
public class RecognizeDocumentDAO {
    public String applicantId;
    public String documentType;
    public List<String> fileIds = new ArrayList<>();
}
