// Stand-in for the Baidu map SDK's SDKInitializer (the device's map/location service is not
// rebuilt): only the members this app calls.
package com.baidu.mapapi;

import android.content.Context;

/** The stand-in location service needs no set-up, so there is nothing to initialize. */
public class SDKInitializer {

	private SDKInitializer() {
	}

	public static void initialize(Context context) {
	}
}
