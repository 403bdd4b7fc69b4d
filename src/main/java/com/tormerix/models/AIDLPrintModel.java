/*
 * Turns one JSON print item into printer-ready values. Each key is read in its own try, so a
 * missing key only leaves that field at its default. For one- and two-dimension codes, the
 * constructor converts level numbers to pixel sizes and has QRUtil write a BMP, keeping the file
 * path in url; jpg items point at a fixed BMP path. The getters then map the stored strings onto
 * the int constants and choose either the text or the image path as content.
 */
package com.tormerix.models;

import com.tormerix.log.LogUtil;
import com.tormerix.zxing.utils.QRUtil;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class AIDLPrintModel {

    /**
     * FONT_SIZE1 to FONT_SIZE3 are the values getSize substitutes for text size levels 1, 2 and 3.
     */
    public static final int FONT_SIZE1 = 16;
    public static final int FONT_SIZE2 = 24;
    public static final int FONT_SIZE3 = 36;
    public static final int CONTENTTYPE_TXT = 1;
    public static final int CONTENTTYPE_JPG = 2;
    //一维码
    public static final int CONTENTTYPE_YWM = 3;
    //二维码
    public static final int CONTENTTYPE_EWM = 4;
    public static final int CONTENTTYPE_UNKOWN = 0;
    public static final int POSITION_UNKOWN = 8;
    public static final int LEFT = 5;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;
    //一维码大小计算基数
    public static final int ONE_SIZE = 128;
    /**
     * Two-dimension size at level 1; each level above 1 adds ONE_LELVEL_SIZE, as computed in
     * getBMPsize2.
     */
    public static final int ONE_SIZE2 = 120;
    //一维码高的计算基数
    public static final int ONE_HEIGHT = 70;
    //二维码大小计算基数
    public static final int ONE_LELVEL_SIZE = 40;
    /**
     * Added once per barcode height level above 1 in getBMPheight.
     */
    public static final int ONE_LELVEL_HEIGHT = 20;
    private String content_type;
    /**
     * Integer rather than int so that a missing "size" key stays null, which makes the constructor
     * skip both barcode branches.
     */
    private Integer size;
    private String content;
    private String url;
    private String position;
    private int offset;
    private int bold;
    private int italic;
    /**
     * Stays 0 when "height" is absent; getHeight substitutes 50 only for -1, not for 0.
     */
    private int height;

    /**
     * index is built into the generated file names ywm<index>.bmp and ewm<index>.bmp, so items
     * with different indexes write different files.
     */
    public AIDLPrintModel(JSONObject model, int index) {
        try {
            content_type = model.getString("content-type");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            size = model.getInt("size");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            content = model.getString("content");
            LogUtil.si(getClass(), "获取的content为 = " + content);
            LogUtil.si(getClass(), "the content is = " + content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            position = model.getString("position");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            offset = model.getInt("offset");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            bold = model.getInt("bold");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            italic = model.getInt("italic");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            height = model.getInt("height");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // url stays empty for text and unknown types, and also when writing a barcode image fails.
        url = "";
        if ("jpg".equals(content_type)) {
            url = getJPGUrlPath(content);
        } else if ("one-dimension".equals(content_type) && size != null) {

            // Example: size 2 becomes 2*128 = 256 and height 2 becomes 70+20 = 90 before the
            // barcode is written.
            size = getBMPsize(size);

            height = getBMPheight(height);

            LogUtil.si(getClass(), "一维码长度为:" + size);
            LogUtil.si(getClass(), "一维码高度为:" + height);
            LogUtil.si(getClass(), "One-dimension length is:" + size);
            LogUtil.si(getClass(), "One-dimension height is:" + height);
            url = getYWMUrlPath(content, size, height, index);
        } else if ("two-dimension".equals(content_type) && size != null) {

            // Example: size 3 becomes 120 + 2*40 = 200; values outside 1 to 6 are passed on
            // unchanged.
            size = getBMPsize2(size);

            url = getEWMUrlPath(content, size, index);
        }

        LogUtil.si(getClass(), "content_type:" + content_type);
        LogUtil.si(getClass(), "size:" + size);
        LogUtil.si(getClass(), "content:" + content);
        LogUtil.si(getClass(), "position:" + position);
        LogUtil.si(getClass(), "offset:" + offset);
        LogUtil.si(getClass(), "bold:" + bold);
        LogUtil.si(getClass(), "height:" + height);
        LogUtil.si(getClass(), "url:" + url);
    }

    /**
     * 内容类型
     */
    public int getContentType() {
        if (content_type == null) return CONTENTTYPE_UNKOWN;
        return content_type.equals("txt") ? CONTENTTYPE_TXT
                : content_type.equals("jpg") ? CONTENTTYPE_JPG
                : content_type.equals("one-dimension") ? CONTENTTYPE_YWM
                : content_type.equals("two-dimension") ? CONTENTTYPE_EWM : CONTENTTYPE_UNKOWN;
    }

    /**
     * 字体大小
     */
    public int getSize() {
        // A null size counts as 1. For txt, levels 1, 2 and 3 map to 16, 24 and 36 (so 2 gives 24)
        // and any other value is returned as is. For other types, the value already converted in
        // the constructor is returned.
        int s = size == null ? 1 : size;
        return content_type.equals("txt") ?
                (s == 1) ? FONT_SIZE1 : (s == 2) ? FONT_SIZE2 : (s == 3) ? FONT_SIZE3 : s : s;
    }

    /**
     * 填充内容(文本内容、图片路径、一维码、二维码)
     */
    public String getContent() {
        // All three image types return the generated path, which is empty if writing failed; text
        // and unknown types return the raw content.
        return content_type.equals("txt") ? content
                : content_type.equals("jpg") ? url
                : content_type.equals("one-dimension") ? url
                : content_type.equals("two-dimension") ? url : content;
    }

    /**
     * 打印位置
     */
    public int getPosition() {
        // Matching is by suffix, so any value ending in "center" gives CENTER; a missing or
        // unmatched value gives LEFT.
        if (position == null) return LEFT;
        return position.endsWith("left") ? LEFT
                : position.endsWith("center") ? CENTER
                : position.endsWith("right") ? RIGHT : LEFT;
    }

    /**
     * 打印偏移
     */
    public int getOffset() {
        return offset;
    }

    /**
     * 字体是否加粗
     */
    public boolean getBold() {
        // Only exactly 1 counts as bold; 0, a missing key or any other number gives false.
        return bold == 1;
    }

    /**
     * 字体是否斜体
     */
    public boolean getItalic() {
        return italic == 1;
    }

    /**
     * 填充文本内容时的高度
     */
    public int getHeight() {
        // -1 stands for the default height of 50; every other value, including 0, is returned
        // unchanged.
        return height == -1 ? 50 : height;
    }

    /**
     * 一维码
     */
    public String getYWMUrlPath(String model_position, int mSize, int Height, int index) {

        // The path uses the same ywm<index>.bmp name that is passed to QRUtil; on IOException the
        // method returns "" instead.
        String path = "/sdcard/com.android.cuppos_aidl/sign/sign/ywm" + index + ".bmp";
        try {
            QRUtil.getBarcodeWriteFile(model_position, mSize, Height, "ywm" + index + ".bmp");
        } catch (IOException e) {
            e.printStackTrace();
            path = "";
        }
        return path;
    }

    /**
     * 二维码
     */
    public String getEWMUrlPath(String model_position, int Level, int index) {
        String path = "/sdcard/com.android.cuppos_aidl/sign/sign/ewm" + index + ".bmp";
        try {
            QRUtil.getRQWriteFile(model_position, Level, "ewm" + index + ".bmp");
        } catch (IOException e) {
            e.printStackTrace();
            path = "";
        }
        return path;
    }

    /**
     * 图像
     */
    public String getJPGUrlPath(String model_position) {

        // The argument is ignored, so every jpg item gets this same fixed path.
        String path = "/sdcard/com.android.cuppos_aidl/sign/sign/jpg.bmp";

        return path;
    }

    /**
     * 一维码大小级别换算
     */
    public int getBMPsize(int size) {
        // Levels 1 to 3 are multiplied by 128 (1→128, 3→384); any other value is taken as a pixel
        // length already.
        switch (size) {
            case 1:
            case 2:
            case 3:
                size *= ONE_SIZE;
                break;
            default:
                break;
        }
        return size;
    }

    /**
     * 二维码大小级别换算
     */
    public int getBMPsize2(int size) {
        switch (size) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                size = ONE_SIZE2 + ((size - 1) * ONE_LELVEL_SIZE);
                break;
            default:
                break;
        }
        return size;
    }

    /**
     * 一维码高度级别换算
     */
    public int getBMPheight(int height) {
        // Levels map 1→70, 2→90, 3→110; any other value is kept as a literal height.
        switch (height) {
            case 1:
                height = ONE_HEIGHT;
                break;
            case 2:
                height = ONE_HEIGHT + ONE_LELVEL_HEIGHT;
                break;
            case 3:
                height = ONE_HEIGHT + (2 * ONE_LELVEL_HEIGHT);
                break;
            default:
                break;
        }
        return height;
    }
}
