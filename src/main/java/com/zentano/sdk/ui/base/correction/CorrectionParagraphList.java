package com.zentano.sdk.ui.base.correction;

public class CorrectionParagraphList {
    public Object paragraphs;

    public void setParagraphs(Object a0) {
        this.paragraphs = a0;
    }
}
