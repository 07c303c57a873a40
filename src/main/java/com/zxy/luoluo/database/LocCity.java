/*
 * Bean for the chosen city: its name and numeric code plus the detailed address and coordinates of
 * the location fix.
 */
package com.zxy.luoluo.database;

/**
 * 定位城市（百度定位或手动选择的城市）
 */
public class LocCity {
	private String city; // 城市名
	private int code; // 百度城市代码
	private String addrStr; // 详细地址
	/**
	 * lat and lon are degrees held as doubles; lat runs from -90 to 90 and lon from -180 to 180.
	 */
	private double lat; // 纬度
	private double lon; // 经度

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public void setAddrStr(String addrStr) {
		this.addrStr = addrStr;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}
}
