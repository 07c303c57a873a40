/*
 * Application subclass holding process-wide state: login flag, user, id, phone and password, and
 * the current location. onCreate sets up xUtils, the image loader and the Baidu map SDK, then
 * starts the Baidu location client. Location fixes are then delivered to MyLocationListener every
 * 30 seconds. The listener updates locCity in place and, while logged in, posts the coordinates to
 * the server. getLocCity returns sdlocCity when one has been set and the located city otherwise.
 * Phone and password are cached in fields and persisted in preferences.
 */
package com.zxy.luoluo.activity.before;

import android.app.Application;
import android.app.Service;
import android.os.Vibrator;
import android.widget.TextView;

import cn.trinea.android.common.util.PreferencesUtils;
import cn.trinea.android.common.util.StringUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zxy.luoluo.R;
import com.zxy.luoluo.database.LocCity;
import com.zxy.luoluo.database.User;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UserApplication extends Application {

	/**
	 * An empty string means the value has not been loaded yet. The getters then read it from
	 * preferences.
	 */
	private String phone = "";
	private String password = "";
	private String id = "";
	private boolean login = false;

	private User user;

	/**
	 * Updated in place by the listener on each fix. setLocCity swaps in a different object, which
	 * later fixes then fill.
	 */
	private LocCity locCity = new LocCity();
	/**
	 * When non-null, this city overrides the located one in getLocCity.
	 */
	private LocCity sdlocCity = null;

	public LocCity getSdlocCity() {
		return sdlocCity;
	}

	public void setSdlocCity(LocCity sdlocCity) {
		this.sdlocCity = sdlocCity;
	}

	private boolean splash = false;
	private boolean pre_act = false;

	public LocationClient mLocationClient;
	public MyLocationListener mMyLocationListener;

	/**
	 * Public views that other code may assign. Each use checks mLocationResult for null first.
	 */
	public TextView mLocationResult, logMsg, trigger, exit;
	public Vibrator mVibrator;

	@Override
	public void onCreate() {
		super.onCreate();
		// xUtils must be initialised before any x.http() call, including the position upload made
		// by the listener.
		x.Ext.init(this);
		x.Ext.setDebug(true);
		// imageloader初始化
		// 启用内存缓存 // 启用外存缓存 //创建默认的ImageLoader配置参数
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.defaut_loading)
				.showImageForEmptyUri(R.drawable.defaut_loading)
				.showImageOnLoading(R.drawable.defaut_loading)
				.cacheInMemory(true).cacheOnDisk(true).build();
		// 创建ImageLoaderConfiguration configuration
		ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(
				getApplicationContext())
				.defaultDisplayImageOptions(defaultOptions)
				.diskCacheFileCount(100)
				// 缓存一百张图片
				.build();
		// Initialize ImageLoader with configuration
		ImageLoader.getInstance().init(configuration);
		/***
		 * 使用SDK各组间之前初始化context信息，传入ApplicationContext
		 */
		SDKInitializer.initialize(this);
		/***
		 * 百度定位
		 */
		mLocationClient = new LocationClient(getApplicationContext());  //声明LocationClient类
		mMyLocationListener = new MyLocationListener();
		mLocationClient.registerLocationListener(mMyLocationListener);    //注册监听函数

		mVibrator = (Vibrator) getApplicationContext().getSystemService(
				Service.VIBRATOR_SERVICE);

		// Options are applied before start. requestLocation asks for a fix right away instead of
		// waiting for the first 30-second interval.
		initLocation();
		mLocationClient.start();
		mLocationClient.requestLocation();
	}

	/**
	 * Shows str in mLocationResult only if a view has been assigned. Exceptions are printed, not
	 * rethrown.
	 */
	public void logMsg(String str) {
		try {
			if (mLocationResult != null)
				mLocationResult.setText(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/***
	 * 
	 * 实现定位回调监听
	 * 
	 */

	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			locCity.setCity(location.getCity());
			// A null city code becomes 0. A non-numeric code would throw NumberFormatException out
			// of this callback before the remaining fields are set.
			locCity.setCode(location.getCityCode() != null ? Integer
					.parseInt(location.getCityCode()) : 0);
			locCity.setAddrStr(location.getAddrStr());
			locCity.setLat(location.getLatitude());
			locCity.setLon(location.getLongitude());
			try {
				if (mLocationResult != null)
					mLocationResult.setText(getLocCity().getCity());
			} catch (Exception e) {
			}
			// Uploads only while login is true. Numbers are sent as text, so a longitude of 116.4
			// is posted as "116.4". All four callbacks are empty, so the result is never checked.
			if (login) {
				RequestParams params = new RequestParams("https://server.example:8080/api/user/latitude");
				params.addBodyParameter("lng", locCity.getLon() + "");
				params.addBodyParameter("lat", locCity.getLat() + "");
				x.http().post(params, new Callback.CommonCallback<String>() {
					@Override
					public void onSuccess(String json) {
					}
					@Override
					public void onError(Throwable throwable, boolean b) {
					}
					@Override
					public void onCancelled(Callback.CancelledException e) {
					}
					@Override
					public void onFinished() {
					}
				});
			}
		}
	}

	private void initLocation() {
		LocationClientOption option = new LocationClientOption();

		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式为高精度
		option.setCoorType("bd09ll");// 设置返回的定位结果坐标系
		// 30000 ms means the listener, and with it the position upload, runs about every 30
		// seconds while the client is started.
		option.setScanSpan(30000);// 设置发起连续定位请求的间隔

		option.setIsNeedAddress(true);// 设置需要地址信息

		option.setOpenGps(true);// 设置使用gps

		option.setLocationNotify(false);// 设置gps有效时不按照1S1次频率输出GPS结果

		option.setIgnoreKillProcess(true);// 设置在stop的时候不杀死定位进程

		mLocationClient.setLocOption(option);
	}

	public User getLoginUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	/**
	 * Returns the cached value when it is non-empty. Otherwise it reloads the "password"
	 * preference and caches that. setPassword writes both copies, so the two stay in step.
	 */
	public String getPassword() {
		if (!StringUtils.isEmpty(password))
			return password;
		password = PreferencesUtils.getString(getApplicationContext(),
				"password");
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
		PreferencesUtils.putString(getApplicationContext(), "password",
				password);
	}

	public String getPhone() {
		if (!StringUtils.isEmpty(phone))
			return phone;
		phone = PreferencesUtils.getString(getApplicationContext(), "phone");
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
		PreferencesUtils.putString(getApplicationContext(), "phone", phone);
	}

	/**
	 * Unlike phone and password, id is kept only in memory and is lost when the process restarts.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public boolean isLogin() {
		return login;
	}

	public void setLogin(boolean nLogin) {
		login = nLogin;
	}

	public boolean isSplash() {
		return splash;
	}

	public void setSplash(boolean splash) {
		this.splash = splash;
	}

	/**
	 * Prefers the city set through setSdlocCity. The located locCity is used only while sdlocCity
	 * is null.
	 */
	public LocCity getLocCity() {
		return sdlocCity == null ? locCity : sdlocCity;
	}

	public void setLocCity(LocCity locCity) {
		this.locCity = locCity;
	}

	public boolean isPre_act() {
		return pre_act;
	}

	public void setPre_act(boolean pre_act) {
		this.pre_act = pre_act;
	}

}
