package com.zentano.sdk.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** What the server says about a stage to correct: title, comment and the paragraphs to fix. */
public class CorrectionData2 implements Serializable {
    public String title;
    public String commentTitle;
    public String comment;
    public List<String> paragraphs = new ArrayList<>();
    public List<String> items = new ArrayList<>();
}
