/*
 * Holds eight label strings, Mylabela through Mylabelh, each paired by name with an int id,
 * Mylabelaid through Mylabelhid, plus a long user id. Every field is read and written through its
 * own getter and setter with no checks or derived values. Nothing keeps a label and its id in
 * step: setting one leaves the other as it was. Unset labels are null and unset ids are 0.
 */
package com.zxy.luoluo.database;

public class XuanZeLable2 {

    private String Mylabela;
    private String Mylabelb;
    private String Mylabelc;
    private String Mylabeld;
    private String Mylabele;
    private String Mylabelf;
    private String Mylabelg;
    private String Mylabelh;
    /**
     * The ids default to 0, so an id of 0 cannot be told apart from one that was never set.
     */
    private int Mylabelaid;
    private int Mylabelbid;
    private int Mylabelcid;
    private int Mylabeldid;
    private int Mylabeleid;
    private int Mylabelfid;
    private int Mylabelgid;
    /**
     * These accessors come before the Mylabelhid field; Java lets methods use an instance field
     * declared later in the class body.
     */
    public int getMylabelhid() {
		return Mylabelhid;
	}

	public void setMylabelhid(int mylabelhid) {
		Mylabelhid = mylabelhid;
	}

	/**
	 * An ordinary instance field despite being declared after its accessors; it is the id paired
	 * with Mylabelh.
	 */
	private int Mylabelhid;
    /**
     * A long, so assigning it to an int needs an explicit cast.
     */
    private long userid;
    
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

    public int getMylabelaid() {
        return Mylabelaid;
    }

    public void setMylabelaid(int mylabelaid) {
        Mylabelaid = mylabelaid;
    }

    public int getMylabelbid() {
        return Mylabelbid;
    }

    public void setMylabelbid(int mylabelbid) {
        Mylabelbid = mylabelbid;
    }

    public int getMylabelcid() {
        return Mylabelcid;
    }

    public void setMylabelcid(int mylabelcid) {
        Mylabelcid = mylabelcid;
    }

    public int getMylabeldid() {
        return Mylabeldid;
    }

    public void setMylabeldid(int mylabeldid) {
        Mylabeldid = mylabeldid;
    }

    public int getMylabeleid() {
        return Mylabeleid;
    }

    public void setMylabeleid(int mylabeleid) {
        Mylabeleid = mylabeleid;
    }

    public int getMylabelfid() {
        return Mylabelfid;
    }

    public void setMylabelfid(int mylabelfid) {
        Mylabelfid = mylabelfid;
    }

    public int getMylabelgid() {
        return Mylabelgid;
    }

    public void setMylabelgid(int mylabelgid) {
        Mylabelgid = mylabelgid;
    }
}
