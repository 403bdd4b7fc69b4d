/*
 * Carries the scan screen's layout settings across a process boundary: frame position and size,
 * line and frame colours, text above and below the frame, and an open map of extras.
 * QuickScannerZbar sends it to the scan activity as an Intent extra. It is built either from all
 * fourteen values or from a Parcel through CREATOR. writeToParcel and the Parcel constructor
 * handle the fields in one fixed order, so a new field must go into both at the same position. The
 * getters and setters change single fields without any checks.
 */
package com.dralero.smartzbar.aidl.qrscan;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class ScanUiBeanZbar implements Parcelable {
    /**
     * ScanUiBean是描述扫码框界面的一个实体bean
     * @param scanToTop      扫码框(非全屏扫码的那一个框框)在垂直方向上距离屏幕顶部的距离
     * @param scanWidth     非全屏扫码的那一个框框的宽度
     * @param scanHeight    非全屏扫码的那一个框框的高度
     * @param lightIcon   灯光图标标识
     * @param runFrequence  扫码识别频率
     * @param scanLineColor  动态游走线的颜色
     * @param scanSquareColor 非全屏扫码的那一个框框的颜色
     * @param textStringUp 扫码框框上方的文字内容
     * @param textStringDown 扫码框框下方的文字内容
     * @param upTextToTop 扫码框框上方的文字到顶部的距离
     * @param downTextToScan 扫码框框下方的文字到扫码框的距离
     * @param textColor 框框上下方文字的颜色
     * @param textSize  框框上下方文字的大小
     * @param textBold  框框上下方文字是否加粗
     */
    public ScanUiBeanZbar(int scanToTop, int scanWidth, int scanHeight, boolean lightIcon, int runFrequence, int scanLineColor, int scanSquareColor,
                          String textStringUp, String textStringDown, int upTextToTop, int downTextToScan, int textColor, int textSize,
                          boolean textBold){
        // externalMap is not set in this constructor, so it keeps its empty-map initial value.
        this.scanToTop = scanToTop;
        this.scanWidth = scanWidth;
        this.scanHeight = scanHeight;
        this.lightIcon = lightIcon;
        this.runFrequence = runFrequence;
        this.scanLineColor = scanLineColor;
        this.scanSquareColor = scanSquareColor;
        this.textStringUp = textStringUp;
        this.textStringDown = textStringDown;
        this.upTextToTop = upTextToTop;
        this.downTextToScan = downTextToScan;
        this.textColor = textColor;
        this.textSize = textSize;
        this.textBold = textBold;
    }

    /**
     * Reads must follow the order of writeToParcel exactly; a Parcel carries no field names, so a
     * shifted read puts values into the wrong fields.
     */
    public ScanUiBeanZbar(Parcel in) {
        this.scanToTop = in.readInt();
        this.scanWidth = in.readInt();
        this.scanHeight = in.readInt();
        // writeValue stores a type tag before the boolean, and readValue uses it to rebuild a
        // Boolean, which the cast then unboxes.
        this.lightIcon = (boolean) in.readValue(Boolean.class.getClassLoader());
        this.runFrequence = in.readInt();
        this.scanLineColor = in.readInt();
        this.scanSquareColor = in.readInt();
        // Strings may be null; writeString and readString carry null through unchanged.
        this.textStringUp = in.readString();
        this.textStringDown = in.readString();
        this.upTextToTop = in.readInt();
        this.downTextToScan = in.readInt();
        this.textColor = in.readInt();
        this.textSize = in.readInt();
        this.textBold = (boolean) in.readValue(Boolean.class.getClassLoader());
        // Replaces the initial empty map with whatever was written; a value of a type that
        // Parcel's writeValue cannot handle makes writeToParcel throw a RuntimeException.
        this.externalMap = in.readHashMap(HashMap.class.getClassLoader());
    }

    /**
     * Android uses this to rebuild instances from a Parcel and to allocate arrays of them.
     */
    public static final Creator<ScanUiBeanZbar> CREATOR = new Creator<ScanUiBeanZbar>() {
        @Override
        public ScanUiBeanZbar createFromParcel(Parcel in) {
            return new ScanUiBeanZbar(in);
        }

        @Override
        public ScanUiBeanZbar[] newArray(int size) {
            return new ScanUiBeanZbar[size];
        }
    };

    public int getScanToTop() {
        return scanToTop;
    }

    public void setScanToTop(int scanToTop) {
        this.scanToTop = scanToTop;
    }

    public int getScanWidth() {
        return scanWidth;
    }

    public void setScanWidth(int scanWidth) {
        this.scanWidth = scanWidth;
    }

    public int getScanHeight() {
        return scanHeight;
    }

    public void setScanHeight(int scanHeight) {
        this.scanHeight = scanHeight;
    }

    public boolean isLightIcon() {
        return lightIcon;
    }

    public void setLightIcon(boolean lightIcon) {
        this.lightIcon = lightIcon;
    }

    public int getRunFrequence() {
        return runFrequence;
    }

    public void setRunFrequence(int runFrequence) {
        this.runFrequence = runFrequence;
    }

    public int getScanLineColor() {
        return scanLineColor;
    }

    public void setScanLineColor(int scanLineColor) {
        this.scanLineColor = scanLineColor;
    }

    public int getScanSquareColor() {
        return scanSquareColor;
    }

    public void setScanSquareColor(int scanSquareColor) {
        this.scanSquareColor = scanSquareColor;
    }

    public String getTextStringUp() {
        return textStringUp;
    }

    public void setTextStringUp(String textStringUp) {
        this.textStringUp = textStringUp;
    }

    public String getTextStringDown() {
        return textStringDown;
    }

    public void setTextStringDown(String textStringDown) {
        this.textStringDown = textStringDown;
    }

    public int getUpTextToTop() {
        return upTextToTop;
    }

    public void setUpTextToTop(int upTextToTop) {
        this.upTextToTop = upTextToTop;
    }

    public int getDownTextToScan() {
        return downTextToScan;
    }

    public void setDownTextToScan(int downTextToScan) {
        this.downTextToScan = downTextToScan;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public boolean getTextBold() {
        return textBold;
    }

    public void setTextBold(boolean textBold) {
        this.textBold = textBold;
    }

    /**
     * Returns the live map rather than a copy, so changes made by the caller show up in the next
     * parcel write.
     */
    public HashMap<String, Object> getExternalMap() {
        return externalMap;
    }

    /**
     * Stores the given map by reference, so later changes the caller makes to it reach this
     * object.
     */
    public void setExternalMap(HashMap<String, Object> externalMap) {
        this.externalMap = externalMap;
    }

    // 扫码框(非全屏扫码的那一个框框)在垂直方向上距离屏幕顶部的距离
    private int scanToTop;
    // 非全屏扫码的那一个框框的宽度
    private int scanWidth;
    //非全屏扫码的那一个框框的高度
    private int scanHeight;
    //灯光图标标识
    private boolean lightIcon;
    // 扫码识别频率
    private int runFrequence;
    //动态游走线的颜色
    private int scanLineColor;
    //非全屏扫码的那一个框框的颜色
    private int scanSquareColor;

    //扫码框框上方的文字内容
    private String textStringUp;
    //扫码框框下方的文字内容
    private String textStringDown;
    //扫码框框上方的文字到顶部的距离
    private int upTextToTop;
    //扫码框框下方的文字到扫码框的距离
    private int downTextToScan;

    //框框上下方文字的颜色
    private int textColor;
    //框框上下方文字的大小
    private int textSize;
    //框框上下方文字是否加粗
    private boolean textBold ;

    /**
     * Starts empty so that beans built by the value constructor still write a map; only the setter
     * or the Parcel constructor replaces it.
     */
    private HashMap<String,Object> externalMap = new HashMap<>();
    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order defines the layout the Parcel constructor reads back: three ints, a
        // boxed boolean, three ints, two strings, four ints, a boxed boolean, then the map.
        out.writeInt(this.scanToTop);
        out.writeInt(this.scanWidth);
        out.writeInt(this.scanHeight);
        out.writeValue(this.lightIcon);
        out.writeInt(this.runFrequence);
        out.writeInt(this.scanLineColor);
        out.writeInt(this.scanSquareColor);
        out.writeString(this.textStringUp);
        out.writeString(this.textStringDown);

        out.writeInt(this.upTextToTop);
        out.writeInt(this.downTextToScan);
        out.writeInt(this.textColor);
        out.writeInt(this.textSize);
        out.writeValue(this.textBold);
        // writeMap writes the entry count and then each key and value through writeValue, which is
        // what readHashMap expects on the other side.
        out.writeMap(this.externalMap);
    }
}
