package com.zentano.sdk.dto;

import com.zentano.sdk.model.enums.SelectionMode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One page of a questionnaire: a question, how many answers it takes, and the answers. */
public class CategorizationAnswers implements Serializable {
    public String key;
    public String title;
    public boolean optional;
    public SelectionMode selectionMode = SelectionMode.SINGLE_SELECT;
    public List<Answer> answers = new ArrayList<>();
}
