package com.zentano.sdk.ui.custom.magnifierView;

public class MagnifierView {
    public String fileImage;
    public String fileImageWithEdges;

    public void setFileImage(String a0) {
        this.fileImage = a0;
    }

    public Object setFileImageWithEdges(String a0, float[] a1) {
        return null;
    }
}
