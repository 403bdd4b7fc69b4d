/*
 * An option of an answer; toString returns its text.
 */
package com.zentano.sdk.dto;

import java.io.Serializable;

public class AnswerOption implements Serializable {
    public String id;
    public String text;
    public boolean selected;
    public boolean checked;

    @Override
    public String toString() {
        return text;
    }
}
