/*
 * Plain bean for one bank: a numeric id plus the name shown to the user, set and read through its
 * accessors.
 */
package com.zxy.luoluo.database;

/**
 * 银行
 */
public class Bank {
	private int id; // 标识
	private String bankname; // 银行名称

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getBankname() {
		return bankname;
	}

	public void setBankname(String bankname) {
		this.bankname = bankname;
	}
}
