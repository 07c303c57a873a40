/*
 * Describes an activity: name, category, address, coordinates, head count, per-person fees,
 * images, content, start and end times, sponsoring merchant, AA type and city code. Every field
 * carries a FieldAnnotation with a display label, a value kind and an empty-check flag, and
 * RUNTIME retention lets reflection read these. The getters and setters only copy values.
 */
package com.zxy.luoluo.database;

public class HuoDong {
	@FieldAnnotation(name = "活动名称", type = EnumDbType.String)
	private String activityname; // 活动名称
	@FieldAnnotation(name = "活动类别", type = EnumDbType.String)
	private int activitycategory; // 活动类别
	@FieldAnnotation(name = "活动地址", type = EnumDbType.String)
	private String activitylocation; // 活动地址
	/**
	 * Coordinates are Double objects, so an unset one is null, while the int fields here read 0
	 * when never set.
	 */
	@FieldAnnotation(name = "精度", type = EnumDbType.Num)
	private Double lng; // 经度
	@FieldAnnotation(name = "纬度", type = EnumDbType.Num)
	private Double lat; // 纬度

	@FieldAnnotation(name = "活动人数", type = EnumDbType.String)
	private int number; // 活动人数
	/**
	 * checkEmpty = false appears only on the children's fee, girls' fee, content image and AA
	 * type; every other field keeps the default true.
	 */
	@FieldAnnotation(checkEmpty = false, name = "儿童费用", type = EnumDbType.String)
	private int children_expense; // 儿童费用
	@FieldAnnotation(name = "成人费用", type = EnumDbType.String)
	private int old_expense; // 成人费用
	@FieldAnnotation(checkEmpty = false, name = "女生费用", type = EnumDbType.String)
	private int gril_expense; // 女生费用

	@FieldAnnotation(checkEmpty = false, name = "内容图片", type = EnumDbType.String)
	private String iconFile; // 内容图片
	@FieldAnnotation(name = "活动内容", type = EnumDbType.String)
	private String activitycontent; // 活动内容
	@FieldAnnotation(name = "封面图片", type = EnumDbType.String)
	private String apicture; // 封面图片
	/**
	 * Start and end times are text with kind Time here, while BMorder holds its times as ints.
	 */
	@FieldAnnotation(name = "开始时间", type = EnumDbType.Time)
	private String starttime; // 开始时间
	@FieldAnnotation(name = "结束时间", type = EnumDbType.Time)
	private String outtime; // 结束时间
	@FieldAnnotation(name = "主办方", type = EnumDbType.Num)
	private int sponsorid; // 主办方（归属商户）
	/**
	 * Left unset, type reads 0, the value its comment gives for 背面.
	 */
	@FieldAnnotation(checkEmpty = false, name = "AA类型", type = EnumDbType.Bool)
	private int type; // AA类型:正面(type=1),背面(type=0)
	@FieldAnnotation(name = "城市代码", type = EnumDbType.String)
	private String city;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public int getSponsorid() {
		return sponsorid;
	}

	public void setSponsorid(int sponsorid) {
		this.sponsorid = sponsorid;
	}

	public String getActivityname() {
		return activityname;
	}

	public void setActivityname(String activityname) {
		this.activityname = activityname;
	}

	public int getActivitycategory() {
		return activitycategory;
	}

	public void setActivitycategory(int activitycategory) {
		this.activitycategory = activitycategory;
	}

	public String getActivitylocation() {
		return activitylocation;
	}

	public void setActivitylocation(String activitylocation) {
		this.activitylocation = activitylocation;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public int getChildren_expense() {
		return children_expense;
	}

	public void setChildren_expense(int children_expense) {
		this.children_expense = children_expense;
	}

	public int getOld_expense() {
		return old_expense;
	}

	public void setOld_expense(int old_expense) {
		this.old_expense = old_expense;
	}

	/**
	 * These accessors name the bean property girl_expense, while the field and its annotation use
	 * gril_expense, so lookups by field name and by property name see different names.
	 */
	public int getGirl_expense() {
		return gril_expense;
	}

	public void setGirl_expense(int girl_expense) {
		this.gril_expense = girl_expense;
	}

	public String getActivitycontent() {
		return activitycontent;
	}

	public void setActivitycontent(String activitycontent) {
		this.activitycontent = activitycontent;
	}

	public String getApicture() {
		return apicture;
	}

	public void setApicture(String apicture) {
		this.apicture = apicture;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getOuttime() {
		return outtime;
	}

	public void setOuttime(String outtime) {
		this.outtime = outtime;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getIconFile() {
		return iconFile;
	}

	public void setIconFile(String iconFile) {
		this.iconFile = iconFile;
	}

	/**
	 * The getter can return null, and unboxing that into a double throws NullPointerException.
	 */
	public Double getLng() {
		return lng;
	}

	public void setLng(Double lng) {
		this.lng = lng;
	}

	public Double getLat() {
		return lat;
	}

	public void setLat(Double lat) {
		this.lat = lat;
	}
}
