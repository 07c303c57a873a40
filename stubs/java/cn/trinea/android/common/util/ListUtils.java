// Stand-in for the cn.trinea android-common library's ListUtils: only the members this app calls.
package cn.trinea.android.common.util;

import java.util.List;

public class ListUtils {

	private ListUtils() {
	}

	/** True for null or a list without elements. */
	public static <V> boolean isEmpty(List<V> list) {
		return list == null || list.isEmpty();
	}

	/**
	 * True when both lists hold equal elements in the same order; null counts as an empty list.
	 */
	public static <V> boolean isEquals(List<V> a, List<V> b) {
		int size = a == null ? 0 : a.size();
		if (size != (b == null ? 0 : b.size())) {
			return false;
		}
		for (int i = 0; i < size; i++) {
			V x = a.get(i);
			V y = b.get(i);
			if (x == null ? y != null : !x.equals(y)) {
				return false;
			}
		}
		return true;
	}
}
