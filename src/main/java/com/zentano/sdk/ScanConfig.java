package com.zentano.sdk;

import android.graphics.RectF;

public class ScanConfig {
    public RectF documentFrame;
    public RectF faceFrame;
    public String firstKeyword;
    public String firstName;
    public String lastName;
    public Object leftArea;
    public String middleName;
    public Object pictureRect;
    public Object rightArea;
    public String secondKeyword;
    public String thirdKeyword;
}
