/*
 * One page of sign-up entries plus totalPages, which lets paging stop after the last page.
 */
package com.zxy.luoluo.database;

import java.util.List;

/**
 * 已报名人员分页列表
 */
public class BaoMingPerson_list {
	private int totalPages; // 总页数
	/**
	 * This page's entries; null until set.
	 */
	private List<BaoMingArray> arrays;

	public int getTotalPages() {
		return totalPages;
	}

	public void setTotalPages(int totalPages) {
		this.totalPages = totalPages;
	}

	public List<BaoMingArray> getArrays() {
		return arrays;
	}

	public void setArrays(List<BaoMingArray> arrays) {
		this.arrays = arrays;
	}
}
