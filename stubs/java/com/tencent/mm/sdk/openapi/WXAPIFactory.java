// Stand-in for the WeChat SDK's WXAPIFactory (the WeChat payment client is not rebuilt): only the
// members this app calls.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * No WeChat client is installed where this stand-in runs: the api sends nothing and nothing is
 * paid, so every sendReq answers false.
 */
public class WXAPIFactory {

	private WXAPIFactory() {
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean sendReq(PayReq req) {
				return false;
			}
		};
	}
}
