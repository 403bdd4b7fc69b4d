package com.zentano.sdk;

import android.graphics.RectF;

/** What a scan looks for: the face and document frames in preview pixels, the words the document shows. */
public class ScanConfig {
    public RectF documentFrame;
    public RectF faceFrame;
    public String firstKeyword;
    public Object pictureRect;
    public String secondKeyword;
    public String thirdKeyword;
}
