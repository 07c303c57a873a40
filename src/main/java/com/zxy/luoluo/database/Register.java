package com.zxy.luoluo.database;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 登录、注册的返回信息
 */
public class Register {
	private String succ; // "true"：成功
	private String msg; // 提示信息
	private User user; // 登录的用户

	/**
	 * succ is a String read with isSucc(); the annotation keeps the JSON key "succ" when the bean is
	 * written out (fastjson only takes is-getters of boolean type on its own).
	 */
	@JSONField(name = "succ")
	public String isSucc() {
		return succ;
	}

	public void setSucc(String succ) {
		this.succ = succ;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}
}
