/*
 * Pairs a list of Monlyjournal entries with an int balance, both stored and returned unchanged.
 */
package com.zxy.luoluo.database;

import java.util.List;

public class Monlyjournal_list {
	/**
	 * Being an int, it holds whole units only and reads 0 until set.
	 */
	private int personalMany;//余额
	private List<Monlyjournal> arrays;
	public void setPersonalMany(int personalMany) {
		this.personalMany = personalMany;
	}
	public int getPersonalMany() {
		return personalMany;
	}
	public void setArrays(List<Monlyjournal> arrays) {
		this.arrays = arrays;
	}
	public List<Monlyjournal> getArrays() {
		return arrays;
	}
	
	

}
