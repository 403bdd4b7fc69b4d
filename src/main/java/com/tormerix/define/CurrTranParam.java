/*
 * Holds the state of the card transaction in progress (type, card number, amounts, IC/EMV results,
 * retry count and more) as a mutable bean that other code fills in and reads back. Most accessors
 * store or return a field without any check. setIcResultRsp is the exception: it also forwards the
 * code to the Pboc object held by the ServiceManager singleton. The constructor ignores its
 * Context, so a new instance starts from the declared defaults.
 */
package com.tormerix.define;

import android.content.Context;

import com.tormerix.services.ServiceManager;

public class CurrTranParam {

	/**
	 * The type field defaults to 0, which equals TRAN_TYPE_SALE, so a fresh instance reads as a
	 * sale until setType is called.
	 */
	static public int TRAN_TYPE_SALE = 0;
	static public int TRAN_TYPE_BALANCE_INQUIRY = 1;

	private int type = 0;
	private String rspCode;
	private String cardNumber = "";
	/**
	 * Amounts are kept as text and start as "0.00"; the setters store whatever string they get,
	 * with no parsing or format check.
	 */
	private String amt = "0.00";
	private String otheramt= "0.00";
	/**
	 * media starts as ConstParam.BUSI_MAG until setMedia changes it.
	 */
	private int media = ConstParam.BUSI_MAG;
	private String creditCode;
	private String icResult;
	private boolean bForceOnline = false;
	private byte[] IssuerScript;
	private boolean bSupportEc = false;
	private boolean bNeedAmt = true;
	private String cardSeqNo;
	private int icResultRsp;
	private boolean bTransfer =false;
	private boolean bEcBusiness = false;
	
	
	///重刷
	private int readcount=1;
	
	
	private boolean merchant_queryIsSuccess = false;
	public boolean isMerchant_queryIsSuccess() {
		return merchant_queryIsSuccess;
	}

	public void setMerchant_queryIsSuccess(boolean merchant_queryIsSuccess) {
		this.merchant_queryIsSuccess = merchant_queryIsSuccess;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getRspCode() {
		return rspCode;
	}

	public void setRspCode(String rspCode) {
		this.rspCode = rspCode;
	}


	public String getCardNumber() {
		return cardNumber;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public String getAmt() {
		return amt;
	}
	public void setAmt(String amt) {
		this.amt = amt;
	}
	public String getOtherAmt() {
		return otheramt;
	}
	
	public void setOtherAmt(String amt) {
		this.otheramt=amt;
	}
	public int getMedia() {
		return media;
	}

	public void setMedia(int media) {
		this.media = media;
	}

	public String getCreditCode() {
		return creditCode;
	}

	public void setCreditCode(String creditCode) {
		this.creditCode = creditCode;
	}

	public String getIcResult() {
		return icResult;
	}

	public void setIcResult(String icResult) {
		this.icResult = icResult;
	}

	public boolean isbForceOnline() {
		return bForceOnline;
	}

	public void setbForceOnline(boolean bForceOnline) {
		this.bForceOnline = bForceOnline;
	}

	public byte[] getIssuerScript() {
		return IssuerScript;
	}

	/**
	 * Only the array reference is stored, not a copy, so later changes the caller makes to the
	 * array are seen here.
	 */
	public void setIssuerScript(byte[] issuerScript) {
		IssuerScript = issuerScript;
	}

	public boolean isbSupportEc() {
		return bSupportEc;
	}

	public void setbSupportEc(boolean bSupportEc) {
		this.bSupportEc = bSupportEc;
	}

	public boolean isbNeedAmt() {
		return bNeedAmt;
	}

	public void setbNeedAmt(boolean bNeedAmt) {
		this.bNeedAmt = bNeedAmt;
	}

	public String getCardSeqNo() {
		return cardSeqNo;
	}

	public void setCardSeqNo(String strCardSeqNo) {
		this.cardSeqNo = strCardSeqNo;
	}

	public int getIcResultRsp() {
		return icResultRsp;
	}

	/**
	 * The field is assigned first, then pushed to Pboc as the last error code. Any exception from
	 * that call is printed and swallowed, so the stored value holds even when forwarding fails.
	 */
	public void setIcResultRsp(int icResultRsp) {
		this.icResultRsp = icResultRsp;
		try {
			ServiceManager.getInstence().getPboc().setLastErrCode(icResultRsp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean isbTransfer() {
		return bTransfer;
	}

	public void setbTransfer(boolean bTransfer) {
		this.bTransfer = bTransfer;
	}

	public boolean isbEcBusiness() {
		return bEcBusiness;
	}

	public void setbEcBusiness(boolean bEcBusiness) {
		this.bEcBusiness = bEcBusiness;
	}

	public int getReadcount() {
		return readcount;
	}

	public void setReadcount(int readcount) {
		this.readcount = readcount;
	}

	private String F39RetCode;

	public String getF39RetCode() {
		return F39RetCode;
	}

	public void setF39RetCode(String f39retCode) {
		F39RetCode = f39retCode;
	}
	
	private int qpbocStep;

	public int getQpbocStep() {
		return qpbocStep;
	}

	public void setQpbocStep(int qpbocStep) {
		this.qpbocStep = qpbocStep;
	}

	public int getQpbocRet() {
		return qpbocRet;
	}

	public void setQpbocRet(int qpbocRet) {
		this.qpbocRet = qpbocRet;
	}

	private int qpbocRet;
	
	/**
	 * The Context is not kept; every field takes its declared default.
	 */
	public CurrTranParam(Context context) {
	}
	/**
	 * Null until setCardDevice is called, so getCardDevice may return null.
	 */
	private InputPBOCInitData card_device = null;

	public InputPBOCInitData getCardDevice() {
		return card_device;
	}

	public void setCardDevice(InputPBOCInitData CardDevice) {
		card_device = CardDevice;
	}
	
}
