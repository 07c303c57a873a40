/*
 * Holds one activity category: its id, name, icon, display order, large icon and an int named
 * procedures, each with a plain get/set pair.
 */
package com.zxy.luoluo.database;

/**
 * 活动分类
 * */
public class HuoDongFenLei {
	private int id; // 标识
	private String claName; // 分类名称
	private String claImg; // 分类图标
	/**
	 * An unset order reads 0; no method here sorts by it or rejects duplicates.
	 */
	private int seqn; // 顺序
	private String bigImg; // 大图标
	private int procedures;
	public void setId(int id) {
		this.id = id;
	}
	public int getId() {
		return id;
	}
	public void setClaName(String claName) {
		this.claName = claName;
	}
	public String getClaName() {
		return claName;
	}
	public void setClaImg(String claImg) {
		this.claImg = claImg;
	}
	public String getClaImg() {
		return claImg;
	}
	public void setSeqn(int seqn) {
		this.seqn = seqn;
	}
	public int getSeqn() {
		return seqn;
	}
	public void setBigImg(String bigImg) {
		this.bigImg = bigImg;
	}
	public String getBigImg() {
		return bigImg;
	}
	public void setProcedures(int procedures) {
		this.procedures = procedures;
	}
	public int getProcedures() {
		return procedures;
	}
}
