/*
 * One page of hot activities with totalPages, so paging can stop once the last page has been
 * fetched.
 */
package com.zxy.luoluo.database;

import java.util.List;

/**
 * 热门活动分页列表
 */
public class ReMenHuoDong_List {
	private int totalPages; // 总页数
	private List<ReMenHuoDong> arrays;

	public int getTotalPages() {
		return totalPages;
	}

	public void setTotalPages(int totalPages) {
		this.totalPages = totalPages;
	}

	public List<ReMenHuoDong> getArrays() {
		return arrays;
	}

	public void setArrays(List<ReMenHuoDong> arrays) {
		this.arrays = arrays;
	}
}
