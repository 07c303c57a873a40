/*
 * Wraps a list of Bank records; the list stays null until setArrays is called.
 */
package com.zxy.luoluo.database;

import java.util.List;

/**
 * 银行列表
 * */
public class BankArray {
  private List<Bank> arrays;
	public void setArrays(List<Bank> arrays) {
		this.arrays = arrays;
	}
	public List<Bank> getArrays() {
		return arrays;
	}
}
