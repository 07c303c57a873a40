/*
 * Bean for one person's sign-up form: who they are and how to reach them, how many adults,
 * children and girls they bring, the fee, an emergency contact, the insurance choice and a free
 * note.
 */
package com.zxy.luoluo.database;

/**
 * 报名的人
 */
public class JoinPerson {
	private String name; // 姓名
	/**
	 * Only 0 is given a meaning here (male); any other value is stored as received.
	 */
	private int sex; // 性别（0：男）
	private int age; // 年龄
	/**
	 * Phone numbers are strings, so leading zeros and separators are kept.
	 */
	private String tel; // 电话
	private String image; // 头像
	/**
	 * man, child and girl are independent counts; nothing here checks them against each other or
	 * against an activity's limit.
	 */
	private int man; // 成人数
	private int child; // 儿童数
	private int girl; // 女生数
	/**
	 * Held as a double; format it before display, since a fraction such as 0.1 is not exact in
	 * binary.
	 */
	private double money; // 费用
	private String linkman; // 紧急联系人
	private String linktel; // 紧急联系人电话
	private String insureName; // 保险人
	private String insure; // 保险
	private String info; // 备注

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public int getMan() {
		return man;
	}

	public void setMan(int man) {
		this.man = man;
	}

	public int getChild() {
		return child;
	}

	public void setChild(int child) {
		this.child = child;
	}

	public int getGirl() {
		return girl;
	}

	public void setGirl(int girl) {
		this.girl = girl;
	}

	public double getMoney() {
		return money;
	}

	public void setMoney(double money) {
		this.money = money;
	}

	public String getLinkman() {
		return linkman;
	}

	public void setLinkman(String linkman) {
		this.linkman = linkman;
	}

	public String getLinktel() {
		return linktel;
	}

	public void setLinktel(String linktel) {
		this.linktel = linktel;
	}

	public String getInsureName() {
		return insureName;
	}

	public void setInsureName(String insureName) {
		this.insureName = insureName;
	}

	public String getInsure() {
		return insure;
	}

	public void setInsure(String insure) {
		this.insure = insure;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}
}
