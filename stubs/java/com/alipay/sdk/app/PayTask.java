// Stand-in for the Alipay SDK's PayTask (the Alipay payment client is not rebuilt): only the
// members this app calls.
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * The Alipay client. It answers unpaid, in Alipay's result form:
 * resultStatus={6001};memo={用户中途取消};result={}. Only a test may change the answer, with
 * answerForTests("9000"): the payment then succeeds and result echoes the order with
 * &success="true". An order string without its RSA signature is refused (4000).
 */
public class PayTask {

	private static final String UNPAID = "6001";
	private static volatile String resultStatus = UNPAID;

	public PayTask(Activity activity) {
	}

	/** For tests only: the resultStatus later payments answer; null restores the unpaid answer. */
	public static void answerForTests(String status) {
		resultStatus = status == null ? UNPAID : status;
	}

	public String pay(String orderInfo, boolean showLoading) {
		if (!orderInfo.matches(".*&sign=\"[^\"]+\".*")) {
			return "resultStatus={4000};memo={订单未签名};result={}";
		}
		String status = resultStatus;
		if ("9000".equals(status)) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={" + status + "};memo={" + (UNPAID.equals(status) ? "用户中途取消" : "") + "};result={}";
	}
}
