/*
 * Splits the raw string on semicolons and keeps the text inside the braces for two keys.
 */
package com.zxy.zhifubao;

/**
 * 支付宝返回结果：resultStatus={..};memo={..};result={..}，这里取resultStatus与result
 */
public class PayResult {
	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		for (String item : rawResult.split(";")) {
			// resultStatus is tested first because it also starts with "result".
			if (item.startsWith("resultStatus")) {
				resultStatus = gatValue(item, "resultStatus");
			} else if (item.startsWith("result")) {
				result = gatValue(item, "result");
			}
		}
	}

	private String gatValue(String content, String key) {
		String prefix = key + "={";
		int end = content.lastIndexOf("}");
		// Takes the text between key={ and the last }, e.g. "result={ok}" gives "ok"; a malformed
		// item gives "".
		return content.startsWith(prefix) && end >= prefix.length() ? content.substring(prefix.length(), end) : "";
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
