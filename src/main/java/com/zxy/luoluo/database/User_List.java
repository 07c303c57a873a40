/*
 * Holds a list of User entries with a total page count, each stored and returned unchanged.
 */
package com.zxy.luoluo.database;

import java.util.ArrayList;

public class User_List {

	public int getTotalPages() {
		return totalPages;
	}

	public void setTotalPages(int totalPages) {
		this.totalPages = totalPages;
	}

	private int totalPages;

	public ArrayList<User> getArrays() {
		return arrays;
	}

	/**
	 * Replaces the list with the one given, null included, dropping the initial empty list.
	 */
	public void setUser(ArrayList<User> arrays) {
		this.arrays = arrays;
	}

	/**
	 * Starts as an empty list, so getArrays returns null only after setUser was given null.
	 */
	private ArrayList<User> arrays = new ArrayList<User>();

}
