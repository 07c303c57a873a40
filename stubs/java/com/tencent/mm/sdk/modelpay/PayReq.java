// Stand-in for the WeChat SDK's PayReq (the WeChat payment client is not rebuilt): only the members
// this app calls.
package com.tencent.mm.sdk.modelpay;

/** A payment request for the WeChat client: the fields of a prepaid order. */
public class PayReq {
	public String appId;
	public String partnerId;
	public String prepayId;
	public String nonceStr;
	public String timeStamp;
	public String packageValue;
	public String sign;
	public String extData;
}
