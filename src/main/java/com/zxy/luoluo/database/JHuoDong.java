/*
 * Bean for one row of the activity list, holding what a list cell shows plus the id used to open
 * the activity.
 */
package com.zxy.luoluo.database;

/**
 * 活动列表项（时间为秒）
 */
public class JHuoDong {
	private int id; // 活动标识
	private String name; // 活动名称
	private String address; // 活动地址
	private String cover; // 封面
	private int number; // 限制人数
	/**
	 * Distance arrives as text and is kept as received; nothing here computes it.
	 */
	private String range; // 距离
	/**
	 * Seconds, so pass startTime * 1000 to TimeUtils, which takes milliseconds; keeping it long
	 * means that product does not overflow.
	 */
	private long startTime; // 开始时间
	private long endTime; // 结束时间
	/**
	 * For example "1,4" splits on the comma into codes 1 and 4, the official and weekend tags.
	 */
	private String span; // 标签代码，逗号分隔（1官方 2多图 3多妹子 4周末）

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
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

	public String getRange() {
		return range;
	}

	public void setRange(String range) {
		this.range = range;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public String getSpan() {
		return span;
	}

	public void setSpan(String span) {
		this.span = span;
	}
}
