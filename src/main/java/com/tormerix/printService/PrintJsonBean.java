/*
 * Reads one element of a print job's JSON array and turns its strings and level numbers into codes
 * and dot sizes. Each key is read on its own, so a missing key leaves only that field at its
 * default. content-type is read before height because a one-dimension height level is converted to
 * dots during construction. The getters map type names, position suffixes and size levels to
 * constants. The path helpers ask QRUtil to write barcode images and return fixed file paths.
 */
package com.tormerix.printService;

import com.tormerix.log.LogUtil;
import com.tormerix.zxing.utils.QRUtil;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class PrintJsonBean {

    /**
     * Fields stay at their defaults (null or 0) when a JSON key is missing or has the wrong type,
     * because each key is read in its own try block.
     */
    private String content_type;
    private int offset;
    private int bold;
    private int italic;
    private String content;
    private String position;
    /**
     * Boxed so that a missing size stays null, which getSize treats as level 1.
     */
    private Integer size;
    private int height;

    public static final int CONTENTTYPE_UNKOWN = 0;
    public static final int CONTENTTYPE_TXT = 1;
    public static final int CONTENTTYPE_JPG = 2;
    public static final int CONTENTTYPE_YWM = 3;
    public static final int CONTENTTYPE_EWM = 4;
    /**
     * Base width for one-dimension barcodes, multiplied by the size level 1 to 3.
     */
    public static final int ONE_SIZE = 128;
    /**
     * Two-dimension sizes are 118 plus 38 for each level above 1.
     */
    public static final int ONE_SIZE2 = 118;
    public static final int ONE_LELVEL_SIZE = 38;
    /**
     * Base barcode height of 70, plus 20 for each level above 1 at levels 2 and 3.
     */
    public static final int ONE_HEIGHT = 70;
    public static final int ONE_LELVEL_HEIGHT = 20;

    /**
     * Position codes 5 to 8 are separate from DataCollecter's 0 to 2; the factory maps between
     * them.
     */
    public static final int POSITION_UNKOWN = 8;
    public static final int LEFT = 5;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;

    /**
     * Pixel heights for text size levels 1 to 3.
     */
    public static final int FONT_SIZE1 = 16;
    public static final int FONT_SIZE2 = 24;
    public static final int FONT_SIZE3 = 36;


    public PrintJsonBean(JSONObject model){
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
            LogUtil.si(this.getClass(),LogUtil.LOG_PRINT,"获取的content为 = "+content);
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
            // content-type has already been read above, so this check sees it. A one-dimension
            // height level is converted here to dots (level 2 becomes 90), so getHeight later
            // returns dots rather than the level.
            if("one-dimension".equals(content_type)){
                height = getBMPheight(height);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtil.si(this.getClass(),LogUtil.LOG_PRINT,"content_type:"+content_type);
        LogUtil.si(this.getClass(),LogUtil.LOG_PRINT,"size:"+size);
        LogUtil.si(this.getClass(),LogUtil.LOG_PRINT,"content:"+content);
        LogUtil.si(this.getClass(),LogUtil.LOG_PRINT,"position:"+position);
        LogUtil.si(this.getClass(),LogUtil.LOG_PRINT,"offset:"+offset);
        LogUtil.si(this.getClass(),LogUtil.LOG_PRINT,"bold:"+bold);
        LogUtil.si(this.getClass(),LogUtil.LOG_PRINT,"height:"+height);


    }

    public int getContentType(){
        if(content_type == null) return CONTENTTYPE_UNKOWN;
        // Exact, case-sensitive match; any other string gives CONTENTTYPE_UNKOWN.
        return  content_type.equals("txt")?CONTENTTYPE_TXT:
                content_type.equals("jpg")?CONTENTTYPE_JPG:
                        content_type.equals("one-dimension")?CONTENTTYPE_YWM:
                                content_type.equals("two-dimension")?CONTENTTYPE_EWM:CONTENTTYPE_UNKOWN;
    }

    public int getSize(){
        // A missing size means level 1. For txt, levels 1 to 3 become 16, 24 and 36 and any other
        // value passes through as is. Barcode types map through the getBMPsize helpers, and other
        // types return the raw value.
        int s = size==null?1:size;
        return content_type.equals("txt")?(s==1?FONT_SIZE1:s==2?FONT_SIZE2:s==3?FONT_SIZE3:s):
                content_type.equals("one-dimension")?getBMPsize(s):
                        content_type.equals("two-dimension")?getBMPsize2(s):s;
    }

    public String getContent(){
        return content;
    }

    public int getPosition(){
        if(position == null) return LEFT;
        // Matches by suffix, so "align-center" counts as CENTER. Null or no match falls back to
        // LEFT, so the result is always LEFT, CENTER or RIGHT.
        return  position.endsWith("left")?LEFT:
                position.endsWith("center")?CENTER:
                        position.endsWith("right")?RIGHT:LEFT;
    }

    public int getOffset(){
        return offset;
    }

    public boolean getBold(){
        // Only the value 1 counts as true; a missing key leaves 0.
        return bold==1?true:false;
    }
    public boolean getItalic(){
        return italic==1?true:false;
    }

    public int getHeight(){
        // -1 means 50 dots. For one-dimension the constructor has already converted -1 to 70, so
        // 50 applies only to other types. A missing key returns 0.
        return height==-1?50:height;
    }

    /**
     * Returns the indexed path whether or not QRUtil threw; an IOException is only printed.
     */
    public String getYWMUrlPath(String ywm_url,int height,int padding,int index){
        String path = "/sdcard/com.android.cuppos_aidl/sign/sign/ywm"+index+".bmp";
        File isFile = new File(path);
        try {
            QRUtil.getBarcodeWriteFile(ywm_url,height,padding,"ywm"+index+".bmp");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return path;
    }

    public int getBMPheight(int height){
        // Level 2 gives 90 and level 3 gives 110; every other value, including 1 and -1, gives 70.
        return  height==2?ONE_HEIGHT+ONE_LELVEL_HEIGHT:
                height==3?ONE_HEIGHT+ONE_LELVEL_HEIGHT*2:
                        ONE_HEIGHT;
    }

    public int getBMPsize(int size){
        // Levels 1 to 3 give 128, 256 and 384; anything else gives 128.
        return  size==1?ONE_SIZE:
                size==2?ONE_SIZE*2:
                        size==3?ONE_SIZE*3:
                                ONE_SIZE;
    }

    public int getBMPsize2(int size){
        // Levels 1 to 8 give 118 + 38*(level-1), so level 3 gives 194 and level 8 gives 384;
        // anything else gives 118.
        return  size==1?ONE_SIZE2:
                size==2?ONE_SIZE2+ONE_LELVEL_SIZE:
                        size==3?ONE_SIZE2+ONE_LELVEL_SIZE*2:
                                size==4?ONE_SIZE2+ONE_LELVEL_SIZE*3:
                                        size==5?ONE_SIZE2+ONE_LELVEL_SIZE*4:
                                                size==6?ONE_SIZE2+ONE_LELVEL_SIZE*5:
                                                        size==7?ONE_SIZE2+ONE_LELVEL_SIZE*6:
                                                                size==8?ONE_SIZE2+ONE_LELVEL_SIZE*7:
                                                                        ONE_SIZE2;
    }

    /**
     * Same pattern as getYWMUrlPath without a height: the path is returned even if writing failed.
     */
    public String getEWMUrlPath(String ewm_url,int padding,int index){
        String path = "/sdcard/com.android.cuppos_aidl/sign/sign/ewm"+index+".bmp";
        File isFile = new File(path);
        try {
            QRUtil.getRQWriteFile(ewm_url,padding,"ewm"+index+".bmp");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Returns one fixed path for any jpg_url and writes no file.
     */
    public String getJPGUrlPath(String jpg_url){
        String path = "/sdcard/com.android.cuppos_aidl/sign/sign/jpg.bmp";
        File isFile = new File(path);
        return path;
    }





}
