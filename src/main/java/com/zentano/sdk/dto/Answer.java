package com.zentano.sdk.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** An answer of a questionnaire page; some ask for one of their options (sub-items) too. */
public class Answer implements Serializable {
    public String id;
    public String key;
    public String text;
    public String value;
    public boolean selected;
    public boolean answered;
    public List<AnswerOption> options = new ArrayList<>();
    public List<AnswerOption> subItems = new ArrayList<>();

    /** The answer asks for one of its sub-items to be chosen as well. */
    public boolean isSet() {
        return !subItems.isEmpty();
    }
}
