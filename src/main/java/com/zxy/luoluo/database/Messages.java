/*
 * Serializable bean for one message, so it can be passed whole as an Intent or Bundle extra.
 */
package com.zxy.luoluo.database;

import java.io.Serializable;

/**
 * 消息（时间为秒）
 */
public class Messages implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id; // 标识
	private String syTitle; // 标题
	/**
	 * Holds HTML markup, so render it with an HTML-aware view rather than as plain text.
	 */
	private String sycontent; // 内容（HTML）
	private String syimages; // 图片
	/**
	 * Seconds; multiply by 1000 before passing to TimeUtils, which takes milliseconds.
	 */
	private long sytime; // 时间

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getSyTitle() {
		return syTitle;
	}

	public void setSyTitle(String syTitle) {
		this.syTitle = syTitle;
	}

	public String getSycontent() {
		return sycontent;
	}

	public void setSycontent(String sycontent) {
		this.sycontent = sycontent;
	}

	public String getSyimages() {
		return syimages;
	}

	public void setSyimages(String syimages) {
		this.syimages = syimages;
	}

	public long getSytime() {
		return sytime;
	}

	public void setSytime(long sytime) {
		this.sytime = sytime;
	}
}
