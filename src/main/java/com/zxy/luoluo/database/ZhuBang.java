/*
 * Bean for an organizer profile that covers both kinds of organizer; type selects which group of
 * fields applies, the leader fields for a person or the company fields for a business.
 */
package com.zxy.luoluo.database;

/**
 * 主办方
 */
public class ZhuBang {
	/**
	 * Other values have no stated meaning here; test for 1 and 2 explicitly rather than treating
	 * anything but 1 as a company.
	 */
	private int type; // 类型（1：个人、2：企业）
	private String name; // 主办方名字
	private String userpicture; // 头像
	private String username; // 领队姓名
	private String usernowlive; // 常驻地
	/**
	 * Phone numbers are strings, so formatting and leading zeros are kept.
	 */
	private String userphone; // 领队手机
	/**
	 * A JSON array held as text; parse it before use, e.g. ["a.jpg","b.jpg"] yields two image
	 * entries.
	 */
	private String userinformation; // 领队身份证图片（JSON数组）
	private String entintroduction; // 介绍
	private String companyname; // 公司名称
	private String telephone; // 公司电话
	private String usertelephone; // 公司负责人手机
	private String responname; // 公司负责人姓名
	/**
	 * Same format as userinformation: a JSON array string of company images.
	 */
	private String responsibility; // 公司信息图片（JSON数组）

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUserpicture() {
		return userpicture;
	}

	public void setUserpicture(String userpicture) {
		this.userpicture = userpicture;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUsernowlive() {
		return usernowlive;
	}

	public void setUsernowlive(String usernowlive) {
		this.usernowlive = usernowlive;
	}

	public String getUserphone() {
		return userphone;
	}

	public void setUserphone(String userphone) {
		this.userphone = userphone;
	}

	public String getUserinformation() {
		return userinformation;
	}

	public void setUserinformation(String userinformation) {
		this.userinformation = userinformation;
	}

	public String getEntintroduction() {
		return entintroduction;
	}

	public void setEntintroduction(String entintroduction) {
		this.entintroduction = entintroduction;
	}

	public String getCompanyname() {
		return companyname;
	}

	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getUsertelephone() {
		return usertelephone;
	}

	public void setUsertelephone(String usertelephone) {
		this.usertelephone = usertelephone;
	}

	public String getResponname() {
		return responname;
	}

	public void setResponname(String responname) {
		this.responname = responname;
	}

	public String getResponsibility() {
		return responsibility;
	}

	public void setResponsibility(String responsibility) {
		this.responsibility = responsibility;
	}
}
