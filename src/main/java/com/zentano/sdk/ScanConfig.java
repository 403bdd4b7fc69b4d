package com.zentano.sdk;

public class ScanConfig {
    public Object documentFrame;
    public Object faceFrame;
    public String firstKeyword;
    public Object firstName;
    public Object lastName;
    public Object leftArea;
    public Object middleName;
    public Object pictureRect;
    public Object rightArea;
    public String secondKeyword;
    public String thirdKeyword;
}
