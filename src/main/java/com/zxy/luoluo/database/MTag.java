/*
 * Code and label pair for one filter choice; toString exposes the label.
 */
package com.zxy.luoluo.database;

/**
 * 筛选标签（code 为发送的代码，name 为显示的文字）
 */
public class MTag {
	private String code;
	private String name;

	/**
	 * No-argument form for bean parsers that build the object before setting its fields.
	 */
	public MTag() {
	}

	public MTag(String code, String name) {
		this.code = code;
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
