/*
 * Holds eight label strings, Mylabela through Mylabelh, and a long user id, each read and written
 * through its own getter and setter with no checks. Nothing ties the labels to one another or to
 * the user id, and unset labels are null.
 */
package com.zxy.luoluo.database;

public class XuanZeLable {
	/**
	 * The field names start with a capital, so the setters assign them without this.; the
	 * lowercase parameter names do not shadow them.
	 */
	private String Mylabela;
	private String Mylabelb;
	private String Mylabelc;
	private String Mylabeld;
	private String Mylabele;
	private String Mylabelf;
	private String Mylabelg;
	private String Mylabelh;
	/**
	 * A long, so an int id widens into it, but reading it back into an int needs an explicit cast.
	 */
	private long userid;
	public String getMylabela() {
		return Mylabela;
	}
	public void setMylabela(String mylabela) {
		Mylabela = mylabela;
	}

	public String getMylabelb() {
		return Mylabelb;
	}

	public void setMylabelb(String mylabelb) {
		Mylabelb = mylabelb;
	}

	public String getMylabelc() {
		return Mylabelc;
	}

	public void setMylabelc(String mylabelc) {
		Mylabelc = mylabelc;
	}

	public String getMylabeld() {
		return Mylabeld;
	}

	public void setMylabeld(String mylabeld) {
		Mylabeld = mylabeld;
	}

	public String getMylabele() {
		return Mylabele;
	}

	public void setMylabele(String mylabele) {
		Mylabele = mylabele;
	}

	public String getMylabelf() {
		return Mylabelf;
	}

	public void setMylabelf(String mylabelf) {
		Mylabelf = mylabelf;
	}

	public String getMylabelg() {
		return Mylabelg;
	}

	public void setMylabelg(String mylabelg) {
		Mylabelg = mylabelg;
	}

	public String getMylabelh() {
		return Mylabelh;
	}

	public void setMylabelh(String mylabelh) {
		Mylabelh = mylabelh;
	}

	public long getUserid() {
		return userid;
	}

	public void setUserid(long userid) {
		this.userid = userid;
	}
}
