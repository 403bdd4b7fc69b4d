/*
 * Persists terminal ID, merchant ID and merchant name in the private SharedPreferences file
 * "term_file". The getters return fixed fallback values when a key is unset. Each setter writes
 * through a single shared Editor and commits synchronously. Setting the merchant name also copies
 * its GB2312 bytes into the EMV core's terminal parameters.
 */
package com.tormerix.define;

import android.content.Context;
import android.content.SharedPreferences;

import com.pos.sdk.emvcore.PosEmvCoreManager;
import com.pos.sdk.emvcore.PosEmvParam;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class TermParam {

	private Context mContext;
	private SharedPreferences mPrefs;
	private SharedPreferences.Editor mEditor;

	private static final String PREFERENCES = "term_file";
	private static final String TERM_ID = "termId";
	private static final String MERCHANT_ID = "MerchantID";
	private static final String MERCHANT_NAME = "MerchantName";

	public TermParam(Context context) {
		mContext = context;
		mPrefs = mContext.getSharedPreferences(PREFERENCES,
				Context.MODE_PRIVATE);
		mEditor = mPrefs.edit();
	}

	public String getTermId() {
		return mPrefs.getString(TERM_ID, "20151003");
	}

	public void setTermId(String termId) {
		mEditor.putString(TERM_ID, termId);
		mEditor.commit();
	}

	public String getMerchantId() {
		return mPrefs.getString(MERCHANT_ID, "812002510100001");
	}

	public void setMerchantId(String merchantId) {
		mEditor.putString(MERCHANT_ID, merchantId);
		mEditor.commit();
	}

	public String getMerchantName() {
		return mPrefs.getString(MERCHANT_NAME, "");
	}

	/**
	 * Initialises the EMV environment, reads the current terminal parameters, overwrites MerchName
	 * and writes them back. Only after that is the name saved to preferences. If the encoded name
	 * is longer than MerchName, arraycopy throws before anything is saved.
	 */
	public void setMerchantName(String MechName) {
		byte[] ptr = null;
		// also write the name into the EMV terminal parameters
		PosEmvCoreManager posEmv = PosEmvCoreManager.getDefault();
		posEmv.EmvEnvInit();
		PosEmvParam para = posEmv.EmvGetTermPara();
		try {
			ptr = (MechName.getBytes("gb2312"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Zero-filling first ensures no bytes from a longer earlier name remain after a shorter
		// one is copied in.
		Arrays.fill(para.MerchName, (byte) 0x00);
		System.arraycopy(ptr, 0, para.MerchName, 0, ptr.length);
		posEmv.EmvSetTermPara(para);

		mEditor.putString(MERCHANT_NAME, MechName);
		mEditor.commit();
	}

}
