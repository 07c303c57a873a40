/*
 * Plain pair bean; icard is a String, so leading zeros and a trailing letter are kept.
 */
package com.zxy.luoluo.ui;

/**
 * 报名时填写的一位投保人：姓名和身份证号
 */
public class insures {
	private String name;
	private String icard;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcard() {
		return icard;
	}

	public void setIcard(String icard) {
		this.icard = icard;
	}
}
