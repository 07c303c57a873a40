/*
 * Slideshow entry parsed from JSON; HttpLib.setADImg prefixes icon with HttpApi.IMG to load the
 * image.
 */
package com.zxy.luoluo.database;

/**
 * 轮播图
 */
public class AdvInfo {
	private String icon; // 图片
	private String url; // 链接

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
