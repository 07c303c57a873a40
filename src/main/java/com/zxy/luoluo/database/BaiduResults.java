/*
 * One place from a search reply, holding its name, its address and a nested Location. Location is
 * a static nested class, so it is created without an outer BaiduResults instance.
 */
package com.zxy.luoluo.database;

/**
 * 百度地点检索的一个地点
 */
public class BaiduResults {
	private String name; // 名称
	private String address; // 地址
	private Location location; // 坐标

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public Location getLocation() {
		return location;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

	/**
	 * 地点坐标
	 */
	public static class Location {
		/**
		 * Plain doubles default to 0.0, so coordinates that are never set read as 0 rather than
		 * null.
		 */
		private double lat; // 纬度
		private double lng; // 经度

		public double getLat() {
			return lat;
		}

		public void setLat(double lat) {
			this.lat = lat;
		}

		public double getLng() {
			return lng;
		}

		public void setLng(double lng) {
			this.lng = lng;
		}
	}
}
