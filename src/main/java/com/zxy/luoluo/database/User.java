/*
 * Bean for one user's profile; the same type is embedded in login replies (Register) and in
 * sign-up entries (BaoMingArray).
 */
package com.zxy.luoluo.database;

/**
 * 用户信息
 */
public class User {
	/**
	 * Kept as long; do not narrow it to int when passing it on.
	 */
	private long id; // 用户标识
	private String phone; // 电话
	private String nameNick; // 昵称
	private String namePic; // 头像
	/**
	 * Only 0 has a stated meaning (male).
	 */
	private int sex; // 性别（0：男）
	private int age; // 年龄
	private String constellation; // 星座
	private String marriage; // 婚姻
	private String signature; // 签名
	/**
	 * One field with two uses: check which list the user came from before reading it, since a
	 * value of 1 means different things.
	 */
	private int type; // 类型（隐身设置；好感列表中 1 为已加好感）

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getNameNick() {
		return nameNick;
	}

	public void setNameNick(String nameNick) {
		this.nameNick = nameNick;
	}

	public String getNamePic() {
		return namePic;
	}

	public void setNamePic(String namePic) {
		this.namePic = namePic;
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

	public String getConstellation() {
		return constellation;
	}

	public void setConstellation(String constellation) {
		this.constellation = constellation;
	}

	public String getMarriage() {
		return marriage;
	}

	public void setMarriage(String marriage) {
		this.marriage = marriage;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
