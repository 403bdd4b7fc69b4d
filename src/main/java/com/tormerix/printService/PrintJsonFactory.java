/*
 * Turns a JSON print job into entries in PrintService's current cache. The constructor parses the
 * string and keeps the caller's bitmaps. AddToPrintService clears the cache, builds a
 * PrintJsonBean for every element of the "spos" array, then feeds them in order to AddData.
 * AddData sets format and alignment on one shared PrintParams, passes each element's height to
 * DataVerify and adds text, a supplied bitmap, or a generated barcode or QR bitmap. Supplied
 * bitmaps are consumed in order through bitmapIndex.
 */
package com.tormerix.printService;

import android.graphics.Bitmap;

import com.tormerix.log.LogUtil;
import com.tormerix.print.DataCollecter;
import com.tormerix.verify.DataVerify;
import com.tormerix.zxing.utils.QRUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrintJsonFactory {
	
	/**
	 * Stays null if the constructor's string is not valid JSON, and bitmaps then also stays null.
	 */
	private JSONObject Jpaser = null;
	private List<PrintJsonBean> printJsonBeans = null;
	private Bitmap[] bitmaps = null;
	/**
	 * Next unused entry in bitmaps; each jpg element consumes one, in array order.
	 */
	private int bitmapIndex = 0;
	
	public PrintJsonFactory(String string,Bitmap[] bitmaps) {
		try {
			this.Jpaser = new JSONObject(string);
			this.bitmaps = bitmaps;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Clears the print cache first, so a failed parse or a missing spos array leaves the cache
	 * empty. All elements are parsed into beans before any is added; they are then added in array
	 * order using the same printParams object.
	 */
	public void AddToPrintService(PrintParams printParams){
		PrintService.getInstance().cleanCache();
		if (Jpaser == null) {
			return;
		}
		try {
			printJsonBeans = new ArrayList<PrintJsonBean>();
			JSONArray printArray = Jpaser.getJSONArray("spos");
			for (int i = 0; i < printArray.length(); i++) {
				LogUtil.si(this.getClass(),LogUtil.LOG_PRINT,"获取第"+(i+1)+"JSON数据");
				LogUtil.si(this.getClass(),LogUtil.LOG_PRINT,"Get the "+(i+1)+" JSON data");
				// Each element must be a JSON object for this cast to succeed.
				printJsonBeans.add(new PrintJsonBean((JSONObject) printArray.opt(i)));
			}
			// Reset so that a repeated call starts again from bitmaps[0].
			bitmapIndex = 0;
			for (int i = 0; i < printJsonBeans.size(); i++) {
				//创建PrintData
				AddData(printJsonBeans.get(i),printParams);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Changes printParam in place, so the format and alignment set for one element carry over to
	 * later ones; a bitmap keeps the text format set before it. Each branch passes the element's
	 * height in dots to verifyPrint before adding it.
	 */
	private void AddData(PrintJsonBean model,PrintParams printParam){
		
		switch (model.getContentType()) {
		case PrintJsonBean.CONTENTTYPE_TXT:
			LogUtil.si(this.getClass(), LogUtil.LOG_PRINT, "-------增加文本打印数据------");
			LogUtil.si(this.getClass(), LogUtil.LOG_PRINT, "-------Add text print data------");
			//字体大小选择
			switch (model.getSize()){
				case PrintJsonBean.FONT_SIZE1:
					if(model.getBold()){
						printParam.setFormat(DataCollecter.FONT_16x16_B);
					}else{
						printParam.setFormat(DataCollecter.FONT_16x16);
					}
					// Font height plus the shared line space, for example 16 + 4 = 20.
					DataVerify.getInstance().verifyPrint(16+printParam.getLinespace());
					break;
				case PrintJsonBean.FONT_SIZE2:
					if(model.getBold()){
						printParam.setFormat(DataCollecter.FONT_24x24_B);
					}else{
						printParam.setFormat(DataCollecter.FONT_24x24);
					}
					DataVerify.getInstance().verifyPrint(24+printParam.getLinespace());
					break;
				case PrintJsonBean.FONT_SIZE3:
					if(model.getBold()){
						printParam.setFormat(DataCollecter.FONT_32x32_B);
					}else {
						printParam.setFormat(DataCollecter.FONT_32x32);
					}
					DataVerify.getInstance().verifyPrint(32+printParam.getLinespace());
					break;
				default:
					if(model.getBold()){
						printParam.setFormat(DataCollecter.FONT_24x24_B);
					}else{
						printParam.setFormat(DataCollecter.FONT_24x24);
					}
					DataVerify.getInstance().verifyPrint(24+printParam.getLinespace());
					break;

			}
			//对齐方式选择

			switch (model.getPosition()){
				case PrintJsonBean.LEFT:
					printParam.setAlign(DataCollecter.LEFT);
					break;
				case PrintJsonBean.CENTER:
					printParam.setAlign(DataCollecter.CENTER);
					break;
				case PrintJsonBean.RIGHT:
					printParam.setAlign(DataCollecter.RIGHT);
					break;
			}

			//增加文本数据
			PrintService.getInstance().addTextToCurCache(model.getContent(),printParam);
			break;
			
		case PrintJsonBean.CONTENTTYPE_JPG:
			LogUtil.si(this.getClass(), LogUtil.LOG_PRINT, "-------增加JPG打印数据------");
			LogUtil.si(this.getClass(), LogUtil.LOG_PRINT, "-------Adding JPG to print data------");
			//对齐方式选择
			switch (model.getPosition()){
				case PrintJsonBean.LEFT:
					printParam.setAlign(DataCollecter.LEFT);
					break;
				case PrintJsonBean.CENTER:
					printParam.setAlign(DataCollecter.CENTER);
					break;
				case PrintJsonBean.RIGHT:
					printParam.setAlign(DataCollecter.RIGHT);
					break;
			}

			// Needs at least as many bitmaps as jpg elements; otherwise this indexing throws.
			DataVerify.getInstance().verifyPrint(bitmaps[bitmapIndex].getHeight());

			//增加JPG数据
			PrintService.getInstance().addBmpToCurCache(bitmaps[bitmapIndex++],printParam);
			break;
			
		case PrintJsonBean.CONTENTTYPE_YWM:
			LogUtil.si(this.getClass(), LogUtil.LOG_PRINT, "-------增加一维码打印数据------");
			LogUtil.si(this.getClass(), LogUtil.LOG_PRINT, "-------Adding one-dimensional print data------");
			//对齐方式选择
			switch (model.getPosition()){
				case PrintJsonBean.LEFT:
					printParam.setAlign(DataCollecter.LEFT);
					break;
				case PrintJsonBean.CENTER:
					printParam.setAlign(DataCollecter.CENTER);
					break;
				case PrintJsonBean.RIGHT:
					printParam.setAlign(DataCollecter.RIGHT);
					break;
			}

			// The height here is already in dots (70, 90 or 110) from the constructor's
			// conversion.
			DataVerify.getInstance().verifyPrint(model.getHeight());

			//获取bmp使用代码
			Bitmap bmp = QRUtil.getBarcodeBMP(model.getContent(),model.getSize(),model.getHeight());

			//增加YWMBmp数据
			PrintService.getInstance().addBmpToCurCache(bmp,printParam);
			break;
			
		case PrintJsonBean.CONTENTTYPE_EWM:
			LogUtil.si(this.getClass(), LogUtil.LOG_PRINT, "-------增加二维码打印数据------");
			LogUtil.si(this.getClass(), LogUtil.LOG_PRINT, "-------Adding two-dimensional print data------");
			//对齐方式选择
			switch (model.getPosition()){
				case PrintJsonBean.LEFT:
					printParam.setAlign(DataCollecter.LEFT);
					break;
				case PrintJsonBean.CENTER:
					printParam.setAlign(DataCollecter.CENTER);
					break;
				case PrintJsonBean.RIGHT:
					printParam.setAlign(DataCollecter.RIGHT);
					break;
			}

			// The two-dimension size (118 to 384) is passed as the height.
			DataVerify.getInstance().verifyPrint(model.getSize());

			//获取bmp使用代码
			 Bitmap bmp2 = QRUtil.createQRCode(model.getContent(),model.getSize());

			//增加EWMBmp数据
			PrintService.getInstance().addBmpToCurCache(bmp2,printParam);
			break;
			
		default:
			// An unknown or missing content-type adds nothing and leaves bitmapIndex unchanged.
			LogUtil.si(this.getClass(), LogUtil.LOG_PRINT, "-------增加未知打印数据------");
			LogUtil.si(this.getClass(), LogUtil.LOG_PRINT, "-------Adding unknown print data------");
			break;
		}
	}
}
