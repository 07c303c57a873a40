// Stand-in for the wheel date-time picker library's ScreenInfo (com.gghl.view.wheelview): only the
// members this app calls.
package com.gghl.view.wheelview;

import android.app.Activity;

/** The size of the activity's display, in pixels. */
public class ScreenInfo {

	private final Activity activity;

	public ScreenInfo(Activity activity) {
		this.activity = activity;
	}

	public int getHeight() {
		return activity.getResources().getDisplayMetrics().heightPixels;
	}
}
