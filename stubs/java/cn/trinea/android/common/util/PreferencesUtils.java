// Stand-in for the cn.trinea android-common library's PreferencesUtils: only the members this app calls.
package cn.trinea.android.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Keeps strings in one private preferences file of the app. */
public class PreferencesUtils {

	public static final String PREFERENCE_NAME = "common_preferences";

	private PreferencesUtils() {
	}

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	/** Returns whether the value was written. */
	public static boolean putString(Context context, String key, String value) {
		return preferences(context).edit().putString(key, value).commit();
	}

	/** The stored value, or "" when the key was never put. */
	public static String getString(Context context, String key) {
		return preferences(context).getString(key, "");
	}
}
