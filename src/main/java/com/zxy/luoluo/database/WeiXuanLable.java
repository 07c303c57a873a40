/*
 * Bean for one label: a long id and its text.
 */
package com.zxy.luoluo.database;

/**
 * 标签
 */
public class WeiXuanLable {
	private long id; // 标识
	private String label; // 标签名

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}
