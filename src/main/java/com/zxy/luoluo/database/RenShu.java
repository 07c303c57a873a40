/*
 * Serializable bean for one sign-up entry, holding two int ids and three String fields, each
 * stored and returned unchanged through its own getter and setter.
 */
package com.zxy.luoluo.database;

import java.io.Serializable;

public class RenShu implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * id and myid are separate ints with nothing linking them; both read 0 until their setters are
     * called.
     */
    private int id;
    private int myid;
    /**
     * These three head counts are Strings, unlike the int expense fields of HuoDongRenShu_List.
     */
    private String chindenboy;
    private String grilexpense;
    private String oldboy;
    public void setOldboy(String oldboy) {
        this.oldboy = oldboy;
    }
    public String getOldboy() {
        return oldboy;
    }
    public void setGrilexpense(String grilexpense) {
        this.grilexpense = grilexpense;
    }
    public String getGrilexpense() {
        return grilexpense;
    }
    public void setChindenboy(String chindenboy) {
        this.chindenboy = chindenboy;
    }
    public String getChindenboy() {
        return chindenboy;
    }
    public void setId(int id) {
        this.id = id;
    }
    public int getId() {
        return id;
    }
    public void setMyid(int myid) {
        this.myid = myid;
    }
    public int getMyid() {
        return myid;
    }
    
    
}
