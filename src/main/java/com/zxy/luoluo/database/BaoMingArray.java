/*
 * One sign-up entry that only wraps the User who signed up.
 */
package com.zxy.luoluo.database;

/**
 * 报名记录（报名人）
 */
public class BaoMingArray {
	private User user; // 报名人

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}
}
