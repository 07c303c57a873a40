/*
 * Starts an Activity by class; no new-task flag is set, so context should be an Activity.
 */
package com.zxy.luoluo.utils;

import android.content.Context;
import android.content.Intent;

/**
 * 打开页面
 */
public class SetIntent {

	public static void getIntents(Class<?> cls, Context context) {
		context.startActivity(new Intent(context, cls));
	}
}
