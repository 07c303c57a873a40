/*
 * One row of balance history: when it happened, a note, and the amount.
 */
package com.zxy.luoluo.database;

/**
 * 余额流水（时间为秒）
 */
public class Monlyjournal {
	/**
	 * Seconds; times 1000 gives the milliseconds that TimeUtils expects.
	 */
	private long newtime; // 时间
	private String remark; // 说明
	private double monly; // 金额

	public long getNewtime() {
		return newtime;
	}

	public void setNewtime(long newtime) {
		this.newtime = newtime;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public double getMonly() {
		return monly;
	}

	public void setMonly(double monly) {
		this.monly = monly;
	}
}
