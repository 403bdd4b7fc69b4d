package com.zentano.sdk.dto;

import com.zentano.sdk.model.enums.SelectionMode;
import java.util.List;

public class CategorizationAnswers {
    public List<Object> answers;
    public Object key;
    public boolean optional;
    public SelectionMode selectionMode;
    public Object title;
}
