/*
 * Holds one activity's details together with its sign-up records, photo list and per-group charges
 * as a plain bean. Every field is private and reached only through a getter and setter pair that
 * stores or returns the value unchanged, with no checks, defaults or derived values. It implements
 * Serializable with a fixed serialVersionUID, and the RenShu entries it lists are Serializable
 * too, so an instance can go through Java serialization. The two lists are held as the references
 * passed to their setters, so changes made through a getter's result show up in this object.
 */
package com.zxy.luoluo.database;

import java.io.Serializable;
import java.util.List;

public class HuoDongRenShu_List implements Serializable {
    /**
     * Keeping this at 1L lets data serialized earlier still load after compatible field changes;
     * changing it makes older serialized forms fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private int id;			//返回的活动id
    /**
     * zhuangttai, chenggong and join are plain ints set only through their setters; when never set
     * they read as 0, so a stored 0 cannot be told apart from a missing value.
     */
    private int zhuangttai;
    private int chenggong;
    private int join;
    /**
     * Stays null until setArrays is called, so callers of getArrays must allow for null.
     */
    private List<RenShu> arrays;
    private List<String> imgs;
    /**
     * size is set on its own and nothing keeps it equal to the length of arrays or imgs.
     */
    private int size;
    /**
     * lat and lng take any double with no range check and read 0.0 when unset.
     */
    private double lat;
    private double lng;
    private int sponsorid;//发起人id
    private String sponuserphone;//发起人手机
    /**
     * bm_num, number and the size of arrays are separate values; no code here keeps them
     * consistent.
     */
    private int bm_num;//报名人数
    /**
     * starttime, outtime and nowforetime are longs with no order enforced between them, so an
     * outtime later than starttime is stored as given.
     */
    private long starttime;//活动开始时间
    private long outtime;//报名截止时间
    private String cover;//封面
    private String activitynumber;//活动编号
    private int activitycategory; //活动类别
    private String activityname;//活动名称
    private int type; //类型
    private String activitylocation;//活动地点
    private long nowforetime;//当前时间;
    private int number;//人数
    /**
     * The three expense fields are ints here, while RenShu keeps its head counts as Strings.
     */
    private int children_expense;//儿童费用
    private int old_expense;//成人费用
    private int gril_expense;//女生费用
    private String activitycontent;//活动内容
    public double getLat() {
		return lat;
	}
	public void setLat(double lat) {
		this.lat = lat;
	}
	public double getLng() {
		return lng;
	}
	public void setLng(double lng) {
		this.lng = lng;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getSponuserphone() {
		return sponuserphone;
	}
	public void setSponuserphone(String sponuserphone) {
		this.sponuserphone = sponuserphone;
	}
	public int getBm_num() {
		return bm_num;
	}
	public void setBm_num(int bm_num) {
		this.bm_num = bm_num;
	}
	public long getNowforetime() {
        return nowforetime;
    }
    public void setNowforetime(long nowforetime) {
        this.nowforetime = nowforetime;
    }
    public void setId(int id) {
        this.id = id;
    }
    public int getId() {
        return id;
    }
    public void setSponsorid(int sponsorid) {
        this.sponsorid = sponsorid;
    }
    public int getSponsorid() {
        return sponsorid;
    }
    public void setCover(String cover) {
        this.cover = cover;
    }
    public String getCover() {
        return cover;
    }
    public void setActivitynumber(String activitynumber) {
        this.activitynumber = activitynumber;
    }
    public String getActivitynumber() {
        return activitynumber;
    }
    public void setActivitycategory(int activitycategory) {
        this.activitycategory = activitycategory;
    }
    public int getActivitycategory() {
        return activitycategory;
    }
    public void setActivityname(String activityname) {
        this.activityname = activityname;
    }
    public String getActivityname() {
        return activityname;
    }
    public void setActivitylocation(String activitylocation) {
        this.activitylocation = activitylocation;
    }
    public String getActivitylocation() {
        return activitylocation;
    }
    public void setNumber(int number) {
        this.number = number;
    }
    public int getNumber() {
        return number;
    }
    public void setChildren_expense(int children_expense) {
        this.children_expense = children_expense;
    }
    public int getChildren_expense() {
        return children_expense;
    }
    public void setOld_expense(int old_expense) {
        this.old_expense = old_expense;
    }
    public int getOld_expense() {
        return old_expense;
    }
    public void setGril_expense(int gril_expense) {
        this.gril_expense = gril_expense;
    }
    public int getGril_expense() {
        return gril_expense;
    }
    public void setActivitycontent(String activitycontent) {
        this.activitycontent = activitycontent;
    }
    public String getActivitycontent() {
        return activitycontent;
    }
    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }
    public long getStarttime() {
        return starttime;
    }
    public void setOuttime(long outtime) {
        this.outtime = outtime;
    }
    public long getOuttime() {
        return outtime;
    }
    /**
     * Stores the given list itself, null included, replacing any earlier list.
     */
    public void setArrays(List<RenShu> arrays) {
        this.arrays = arrays;
    }
    public List<RenShu> getArrays() {
        return arrays;
    }
    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }
    public List<String> getImgs() {
        return imgs;
    }
    public void setSize(int size) {
        this.size = size;
    }
    public int getSize() {
        return size;
    }
    public int getZhuangttai() {
        return zhuangttai;
    }
    public void setZhuangttai(int zhuangttai) {
        this.zhuangttai = zhuangttai;
    }
    public int getChenggong() {
        return chenggong;
    }
    public void setChenggong(int chenggong) {
        this.chenggong = chenggong;
    }
    public int getJoin() {
        return join;
    }
    public void setJoin(int join) {
        this.join = join;
    }


}
