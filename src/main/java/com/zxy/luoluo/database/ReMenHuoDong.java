/*
 * Bean for one hot activity in a paged list; it carries the same kind of data as JHuoDong under
 * other names, plus a count of those already signed up.
 */
package com.zxy.luoluo.database;

/**
 * 热门活动（时间为秒）
 */
public class ReMenHuoDong {
	private int id; // 活动标识
	private String activityname; // 活动名称
	private String activitylocation; // 活动地址
	private String cover; // 封面
	private int number; // 限制人数
	/**
	 * With number as the limit, the places left are number - bm_num, e.g. 20 - 15 = 5.
	 */
	private int bm_num; // 已报人数
	/**
	 * starttime and outtime are seconds; multiply by 1000 for TimeUtils.
	 */
	private long starttime; // 开始时间
	private long outtime; // 结束时间
	/**
	 * Distance as text, kept as received.
	 */
	private String mishu; // 距离

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getActivityname() {
		return activityname;
	}

	public void setActivityname(String activityname) {
		this.activityname = activityname;
	}

	public String getActivitylocation() {
		return activitylocation;
	}

	public void setActivitylocation(String activitylocation) {
		this.activitylocation = activitylocation;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public int getBm_num() {
		return bm_num;
	}

	public void setBm_num(int bm_num) {
		this.bm_num = bm_num;
	}

	public long getStarttime() {
		return starttime;
	}

	public void setStarttime(long starttime) {
		this.starttime = starttime;
	}

	public long getOuttime() {
		return outtime;
	}

	public void setOuttime(long outtime) {
		this.outtime = outtime;
	}

	public String getMishu() {
		return mishu;
	}

	public void setMishu(String mishu) {
		this.mishu = mishu;
	}
}
