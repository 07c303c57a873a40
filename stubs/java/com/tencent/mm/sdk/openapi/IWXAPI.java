// Stand-in for the WeChat SDK's IWXAPI (the WeChat payment client is not rebuilt): only the members
// this app calls.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {
	/** Hands the request to the WeChat client; false when it was not sent. */
	boolean sendReq(PayReq req);
}
