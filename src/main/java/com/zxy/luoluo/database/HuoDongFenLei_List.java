/*
 * Wraps the full list of activity categories; unlike the paged lists it carries no totalPages.
 */
package com.zxy.luoluo.database;

import java.util.List;

/**
 * 活动分类列表
 */
public class HuoDongFenLei_List {
	private List<HuoDongFenLei> arrays;

	public List<HuoDongFenLei> getArrays() {
		return arrays;
	}

	public void setArrays(List<HuoDongFenLei> arrays) {
		this.arrays = arrays;
	}
}
