package com.zentano.sdk.model.dao;

import java.util.List;

/** What the server asks to correct in a stage. */
public class SmartCorrectionDAO {
    public List<MistakeDAO> mistakes;
    public String correctionComment;
}
