// Stand-in for the Baidu location SDK's LocationClient (the device's location service is not
// rebuilt): only the members this app calls. The position comes from settings of the run.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * start() and each later requestLocation() deliver one fix to the registered listeners, posted to
 * the main looper; after start() a scan span of 1000 ms or more brings one more fix every span.
 * The fix is read from System properties when it is made:
 * luoluo.location.lat, luoluo.location.lng (default 39.915, 116.404), and, when the option asks for
 * the address, luoluo.location.city, luoluo.location.cityCode, luoluo.location.addr (default
 * 北京市, 131, 北京市东城区). Without setIsNeedAddress(true) city, city code and address are null.
 */
public class LocationClient {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
		deliver();
		handler.removeCallbacks(scan);
		if (option.getScanSpan() >= 1000) {
			handler.postDelayed(scan, option.getScanSpan());
		}
	}

	/** One more fix every scan span. */
	private final Runnable scan = new Runnable() {
		@Override
		public void run() {
			deliver();
			handler.postDelayed(this, option.getScanSpan());
		}
	};

	/** Asks for one more fix; ignored before start(). */
	public void requestLocation() {
		if (started) {
			deliver();
		}
	}

	private void deliver() {
		final boolean needAddress = option.isNeedAddress();
		handler.post(new Runnable() {
			@Override
			public void run() {
				BDLocation location = new BDLocation(
						number("luoluo.location.lat", 39.915),
						number("luoluo.location.lng", 116.404),
						needAddress ? System.getProperty("luoluo.location.city", "北京市") : null,
						needAddress ? System.getProperty("luoluo.location.cityCode", "131") : null,
						needAddress ? System.getProperty("luoluo.location.addr", "北京市东城区") : null);
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	private static double number(String key, double defaultValue) {
		try {
			return Double.parseDouble(System.getProperty(key, String.valueOf(defaultValue)));
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}
}
