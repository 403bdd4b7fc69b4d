/*
 * Converts text and bitmaps into printer raster bytes. Text is encoded as GB18030 and handed to
 * native converters from the library that the static block loads; whether that library loaded is
 * recorded in ServiceManager. Bitmaps are converted in Java into one-bit rows of ONELINE bytes,
 * with alignment, grey-level thresholding and trailing blank rows for line spacing. init queries
 * printer 0 and enlarges ONETIME for one printer type, so it should run before that value is read.
 */
package com.tormerix.print;

import android.graphics.Bitmap;

import com.tormerix.log.LogUtil;
import com.tormerix.printService.PrintParams;
import com.tormerix.services.ServiceManager;
import com.tormerix.utils.BCDHelper;
import com.tormerix.verify.DataVerify;
import com.pos.sdk.printer.PosPrinter;
import com.pos.sdk.printer.PosPrinterInfo;

import java.io.UnsupportedEncodingException;

public class DataCollecter {
    
    /**
     * Starts at 20. init multiplies it by 4 (to 80) when the printer reports type 5, and each
     * further init call multiplies it again.
     */
    public static int ONETIME = 20;
    //对齐方式
    public static final int LEFT = 0;	/*左对齐*/
    public static final int CENTER = 1;/*居中*/
    public static final int RIGHT = 2;	/*右对齐*/

    public static final int ZOOM_1X1 = 0;	/*1X1 原始大小*/
    public static final int ZOOM_1X2 = 1; /*1:2 高宽缩放*/
    public static final int ZOOM_2X1 = 2;	/*2:1 高宽缩放*/
    public static final int ZOOM_2X2 = 3;	/*双倍大小*/
    public static final int ZOOM_3X2 = 4; /*3:2 高宽缩放*/
    public static final int ZOOM_4X3 = 5;   /*4:3 高宽缩放*/
    public static final int FS = 1;
    public static final int ST = 0;
    public static final int KT = 2;
    /**
     * Dots per printed line. ONELINE turns this into 48 bytes per raster row, which is the row
     * stride getBmpPrintData uses.
     */
    public static final int ONEPIXS = 384;
    public static final int ONELINE = ONEPIXS/8;

    public static final int FONT_16x16 = 0;	/*16x16大小常规字体*/
    public static final int FONT_24x24 = 1;	/*24x24大小常规字体*/
    public static final int FONT_32x32 = 2;	/*32x32大小常规字体*/

    public static final int FONT_16x16_B = 10;	//16x16大小常规字体(加粗)
    public static final int FONT_24x24_B = 11;	/*24x24大小常规字体(加粗)*/
    public static final int FONT_32x32_B = 12;	/*32x32大小常规字体(加粗)*/

    static {
        // Any Throwable is caught so that a missing library does not fail class initialisation.
        // The outcome is recorded in ServiceManager instead, and the native methods below would
        // throw UnsatisfiedLinkError when called without it.
        try {
            System.loadLibrary("bw_printer_collecter");
            LogUtil.si(DataVerify.class, LogUtil.LOG_PRINT, "存在bw_printer_collecter库");
            LogUtil.si(DataVerify.class, LogUtil.LOG_PRINT, "Existing bw_printer_collecter library");
            ServiceManager.getInstence().setPrintLibExist(true);
        } catch (Throwable e) {
            LogUtil.si(DataVerify.class, LogUtil.LOG_PRINT, "无bw_printer_collecter库");
            LogUtil.si(DataVerify.class, LogUtil.LOG_PRINT, "No bw_printer_collecter library");
            ServiceManager.getInstence().setPrintLibExist(false);
        }
    }
    public static void init(){
        PosPrinterInfo info = new PosPrinterInfo();
        // Fills info for printer 0. This must run before ONETIME is read for the larger value to
        // take effect.
        PosPrinter.getPrinterInfo(0,info);
        //打印机类型5为底座打印机
        if(info!=null && info.mType==5){
            ONETIME*=4;
            LogUtil.se(DataCollecter.class,LogUtil.LOG_PRINT,"底座打印机，使用4k缓存");
        }
    }

    /**
     * Implemented in the native library loaded above. The text path passes the encoded bytes and
     * their length, the line space as nospace and the zoom as mul.
     */
    public static native byte[] GetPrintDataByFontType(int fomart,byte
            [] data,int datalen,int nospace,int align,int mul,int format);
    public static native byte[] GetPrintData(int fomart,byte[] data,int datalen,int nospace,int align,int mul);
    public static native byte[] GetBitmapPrintData(Bitmap bitmap,int nospace,int align);
    public static native byte[] GetPrintDataByFontTypeNoFeed(int format,byte[] data,int datalen,int nospace,int align,int mul,int format2);


    /**
     * Returns null when either argument is null. Otherwise the text is encoded as GB18030 and
     * given to one of the two native font-type converters, and their byte array is returned
     * unchanged.
     */
    public static byte[] getTextPrintData(String content, PrintParams printParams){
        if(content==null || printParams==null){
            return null;
        }
        byte[] data_byte = null;
        try {
            data_byte = content.getBytes("GB18030");
            LogUtil.se(DataCollecter.class,LogUtil.LOG_PRINT, "GBK字符数据为 "
                    + BCDHelper.hex2DebugHexString(data_byte,data_byte.length));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        LogUtil.se(DataCollecter.class,LogUtil.LOG_PRINT,"准备获取TEXT数据！！！！");
        LogUtil.se(DataCollecter.class,LogUtil.LOG_PRINT,"Get ready to get the TEXT data！！！！");

        byte[] msg;
        // The NoFeed and regular variants take the same arguments in the same order; only the
        // native entry point differs.
        if(printParams.isNoFeed()){
            LogUtil.se(DataCollecter.class,LogUtil.LOG_PRINT,"NoFeed！！！！");
            msg = GetPrintDataByFontTypeNoFeed(printParams.getFormat(),data_byte,data_byte.length
                    ,printParams.getLinespace(),printParams.getAlign(),printParams.getZoom(),printParams.getFontType());
        }else{
            msg = GetPrintDataByFontType(printParams.getFormat(),data_byte,data_byte.length
                    ,printParams.getLinespace(),printParams.getAlign(),printParams.getZoom(),printParams.getFontType());
        }

        return msg;

    }

    /**
     * Builds the raster in Java: one 48-byte row per bitmap row, followed by max(0, linespace)
     * all-zero rows, so a negative line space adds no rows. Pixels set to 1 are dark dots, packed
     * most significant bit first.
     */
    public static byte[] getBmpPrintData(Bitmap bm, PrintParams printParams){
        //获取打印数据
        byte[] msg = new byte[ONELINE*(bm.getHeight()+Math.max(0,printParams.getLinespace()))];

        int alginStart = 0;
        int pixwidth = bm.getWidth();
        int pixheight = bm.getHeight();
        // Bytes needed for the bitmap width, rounded up: a 200-pixel width gives (200+7)/8 = 25
        // bytes.
        int linewidth = (pixwidth+7)/8;

        LogUtil.si(DataCollecter.class,LogUtil.LOG_PRINT, "pixwidth "+pixwidth);
        LogUtil.si(DataCollecter.class,LogUtil.LOG_PRINT, "pixheight "+pixheight);
        LogUtil.si(DataCollecter.class,LogUtil.LOG_PRINT, "linewidth "+linewidth);
        //对齐处理
        switch (printParams.getAlign()){
            case LEFT:
                alginStart = 0;
                break;
            case CENTER:
                // For a 25-byte-wide bitmap this is (48-25)/2 = 11 bytes, which is 88 blank dots
                // on the left.
                alginStart = (ONELINE-linewidth)/2;
                break;
            case RIGHT:
                alginStart = (ONELINE-linewidth);
                break;
        }
        // A bitmap wider than 384 dots gives a negative start for CENTER or RIGHT. Clamping pins
        // it to the left edge, and the loop below clips the overflow. An align value outside 0..2
        // leaves the start at 0.
        if(alginStart<0){
            alginStart = 0;
        }

        for(int y=0;y<pixheight;y++){
            for(int x=0;x<pixwidth;x++){
                // Stops at the first pixel whose byte column would fall past the row, clipping the
                // right side instead of writing into the next row.
                if(alginStart+x/8>=ONELINE){
                    break;
                }
                int grey = bm.getPixel(x,y);

                // Alpha is blended over white paper, so a transparent pixel prints as white.
                int alpha = (grey >>> 24);
                int red = ((grey  & 0x00FF0000 ) >> 16);
                int green = ((grey & 0x0000FF00) >> 8);
                int blue = (grey & 0x000000FF);
                // Weighted luminance in 0..255; an opaque pure red pixel gives 255*30/100 = 76.
                grey = (red * 30 + green * 59 + blue * 11) / 100;
                grey = (grey * alpha + 255 * (255 - alpha)) / 255;
                // A blended grey of 95 or less prints as a dot. The red example (76) prints, while
                // a fully transparent pixel blends to 255 and stays blank.
                if(grey<=95){
                    grey = 1;
                }else {
                    grey = 0;
                }

                // Pixel x goes into byte x/8 after the alignment offset, at bit 7-x%8; for example
                // x=10 sets bit 5 of byte alginStart+1. OR keeps the bits from earlier pixels of
                // the same byte.
                msg[y*ONELINE+alginStart+x/8] |=(grey<<(7-x%8));

            }
        }

        return msg;

    }

}
