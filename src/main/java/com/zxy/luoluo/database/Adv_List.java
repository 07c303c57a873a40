/*
 * Wraps a list of AdvInfo that starts empty; getArrays hands out the live list, and setArrays
 * replaces it outright.
 */
package com.zxy.luoluo.database;

import java.util.ArrayList;

public class Adv_List {
	private ArrayList<AdvInfo> arrays = new ArrayList<AdvInfo>();

	public ArrayList<AdvInfo> getArrays() {
		return arrays;
	}

	public void setArrays(ArrayList<AdvInfo> arrays) {
		this.arrays = arrays;
	}
}
