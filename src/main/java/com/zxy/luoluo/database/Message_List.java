/*
 * One page of messages plus totalPages, the count of pages, so a loader knows when to stop asking
 * for more.
 */
package com.zxy.luoluo.database;

import java.util.ArrayList;

/**
 * 消息分页列表
 */
public class Message_List {
	private int totalPages; // 总页数
	private ArrayList<Messages> arrays;

	public int getTotalPages() {
		return totalPages;
	}

	public void setTotalPages(int totalPages) {
		this.totalPages = totalPages;
	}

	public ArrayList<Messages> getArrays() {
		return arrays;
	}

	public void setArrays(ArrayList<Messages> arrays) {
		this.arrays = arrays;
	}
}
