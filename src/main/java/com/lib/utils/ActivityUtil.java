/*
 * Starts the app's screens, the phone dialer and the login gate from anywhere, including code that
 * holds no Activity. Most helpers build an Intent against the application context from x.app() and
 * put in the extras the target screen reads back ("id", "name", "position", "urls"). They then go
 * through the private startActivity(Intent), which adds the new-task flag that launching from a
 * non-Activity context needs.
 */
package com.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zxy.luoluo.activity.activity.Activity_about;
import com.zxy.luoluo.activity.activity.Activity_detail;
import com.zxy.luoluo.activity.activity.Activity_imageBrower;
import com.zxy.luoluo.activity.activity.Activity_user;
import com.zxy.luoluo.activity.before.LoginActivity;
import com.zxy.luoluo.activity.before.UserApplication;

import org.xutils.x;

/**
 * 页面跳转
 */
public class ActivityUtil {

	/** 无上下文时用应用启动页面 */
	public static void startActivity(Class<?> cls) {
		// Overload resolution picks the private Intent version, so the new-task flag is added here
		// too.
		startActivity(new Intent(x.app(), cls));
	}

	public static void startActivity(Context context, Class<?> cls) {
		context.startActivity(new Intent(context, cls));
	}

	public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
		activity.startActivityForResult(intent, requestCode);
	}

	/** 活动详情 */
	public static void startActivity_detail(long id) {
		Intent intent = new Intent(x.app(), Activity_detail.class);
		intent.putExtra("id", id);
		startActivity(intent);
	}

	/** 个人主页 */
	public static void startActivity_user(long id) {
		Intent intent = new Intent(x.app(), Activity_user.class);
		intent.putExtra("id", id);
		startActivity(intent);
	}

	/** 帮助页面 */
	public static void startActivity_about(String name) {
		Intent intent = new Intent(x.app(), Activity_about.class);
		intent.putExtra("name", name);
		startActivity(intent);
	}

	/** 查看大图 */
	public static void imageBrower(int position, String[] urls) {
		Intent intent = new Intent(x.app(), Activity_imageBrower.class);
		intent.putExtra("position", position);
		intent.putExtra("urls", urls);
		startActivity(intent);
	}

	/** 拨打电话 */
	public static void callTelphone(String number) {
		// ACTION_DIAL only opens the dialer with the number filled in, so the user still places
		// the call and no call permission is needed.
		startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
	}

	/** 未登录时先去登录页面 */
	public static boolean isLogin(UserApplication userApplication, Activity activity) {
		// When this returns false the login screen has already been launched, so callers should
		// stop what they were doing.
		if (userApplication.isLogin()) {
			return true;
		}
		activity.startActivity(new Intent(activity, LoginActivity.class));
		return false;
	}

	private static void startActivity(Intent intent) {
		// Android refuses to start an activity from the application context unless this flag is
		// set.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		x.app().startActivity(intent);
	}
}
