// Stand-in for the FlowTagLayout library's OnTagSelectListener (com.hhl.library): only the members
// this app calls.
package com.hhl.library;

import java.util.List;

public interface OnTagSelectListener {
	/** selectedList: the adapter positions now selected, empty when none is. */
	void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
