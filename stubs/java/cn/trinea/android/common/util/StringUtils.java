// Stand-in for the cn.trinea android-common library's StringUtils: only the members this app calls.
package cn.trinea.android.common.util;

public class StringUtils {

	private StringUtils() {
	}

	/** True for null or text of whitespace only. */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	/** True for null or "". */
	public static boolean isEmpty(CharSequence str) {
		return str == null || str.length() == 0;
	}
}
