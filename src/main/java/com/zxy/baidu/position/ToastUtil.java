/*
 * Shows a one-off toast with the platform's short or long display time, building a new Toast on
 * every call.
 */
package com.zxy.baidu.position;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
	public static void shortToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void longToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

}
