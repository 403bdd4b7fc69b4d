package com.zentano.sdk.dto;

import com.zentano.sdk.model.enums.SelectionMode;
import java.util.List;

public class CategorizationAnswers implements java.io.Serializable {
    public List<Object> answers;
    public String key;
    public boolean optional;
    public SelectionMode selectionMode;
    public Object title;
}
