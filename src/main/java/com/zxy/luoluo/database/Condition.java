/*
 * Serializable holder of the five filter codes for the activity list, so one instance can be
 * passed whole as an Intent or Bundle extra.
 */
package com.zxy.luoluo.database;

import java.io.Serializable;

/**
 * 活动筛选条件（各项为选中标签的代码，空为不限）
 */
public class Condition implements Serializable {
	/**
	 * Fixed, so the serialized form stays readable when fields are added to the class.
	 */
	private static final long serialVersionUID = 1L;
	private String categoryId;
	private String area;
	private String days;
	private String time;
	private String span;

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getDays() {
		return days;
	}

	public void setDays(String days) {
		this.days = days;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getSpan() {
		return span;
	}

	public void setSpan(String span) {
		this.span = span;
	}
}
