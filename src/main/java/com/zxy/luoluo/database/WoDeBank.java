/*
 * Bean for one saved bank card: its id, bank name and icon, and the card number.
 */
package com.zxy.luoluo.database;

/**
 * 我的银行卡
 */
public class WoDeBank {
	private int id; // 标识
	private String bankname; // 银行名称
	private String bankpic; // 银行图标
	/**
	 * Kept as a String, so leading zeros and any grouping spaces are preserved.
	 */
	private String cardnumber; // 卡号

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

	public String getBankpic() {
		return bankpic;
	}

	public void setBankpic(String bankpic) {
		this.bankpic = bankpic;
	}

	public String getCardnumber() {
		return cardnumber;
	}

	public void setCardnumber(String cardnumber) {
		this.cardnumber = cardnumber;
	}
}
