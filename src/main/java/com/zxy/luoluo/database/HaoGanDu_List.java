/*
 * Wraps a list of HaoGanDu records that starts empty; getArrays returns the live list, so callers'
 * edits change it.
 */
package com.zxy.luoluo.database;

import java.util.ArrayList;

/**
 * 好感度列表
 * */
public class HaoGanDu_List {
  private ArrayList<HaoGanDu> arrays = new ArrayList<HaoGanDu>();

	public ArrayList<HaoGanDu> getArrays() {
		return arrays;
	}

	public void setArrays(ArrayList<HaoGanDu> arrays) {
		this.arrays = arrays;
	}
}
