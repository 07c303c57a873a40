/*
 * Immutable slide data; ViewPager_Main prefixes icon with HttpApi.IMG and parses url as a numeric
 * id.
 */
package com.zxy.luoluo.utils;

/**
 * 首页轮播的一项：图片、标题、点击打开的链接
 */
public class AdvInfo {
	private String icon; // 图片
	private String title; // 标题
	private String url; // 链接

	public AdvInfo(String icon, String title, String url) {
		this.icon = icon;
		this.title = title;
		this.url = url;
	}

	public String getIcon() {
		return icon;
	}

	public String getUrl() {
		return url;
	}
}
