/*
 * Wraps a list of WeiXuanLable entries that starts empty and can be replaced through its setter.
 */
package com.zxy.luoluo.database;

import java.util.ArrayList;

public class WeiXuanLable_List {
	/**
	 * Initialised empty, so getArrays is non-null unless setArrays was passed null.
	 */
	private ArrayList<WeiXuanLable> arrays=new ArrayList<WeiXuanLable>();

	public ArrayList<WeiXuanLable> getArrays() {
		return arrays;
	}

	public void setArrays(ArrayList<WeiXuanLable> arrays) {
		this.arrays = arrays;
	}
	
}
