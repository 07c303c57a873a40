/*
 * Holds one merchant order: the person who signed up and an emergency contact, head counts, fees
 * and payouts, order number and payment or refund state, and a copy of the activity's details,
 * times and location. Each private field has a public get/set pair that only copies the value.
 * Nothing is checked or derived here, so any null String or negative int is stored as given.
 * Fields never set keep Java defaults, 0 for ints and null for Strings, and several coded fields
 * treat 0 as a real value.
 */
package com.zxy.luoluo.database;

/**
 * 商户我的订单
 * */
public class BMorder {
	/**
	 * An unset id reads 0, which callers cannot tell apart from a real id of 0.
	 */
	private int id; // 标识
	private String name; // 报名名称
	private String phone; // 报名电话
	private String emergencyphone; // 紧急联系人电话
	private String emergencyname; // 紧急联系人名称
	/**
	 * The three head counts are Strings while the per-person fees further down are ints, so a
	 * total such as 2 adults at old_expense 50 = 100 needs the count parsed first, and an unset
	 * count is null rather than 0.
	 */
	private String oldboy; // 成人数
	private String grilexpense; // 女生数
	private String chindenboy; // 儿童数
	private int monely; // 报名费用
	private String mood; // 备注
	/**
	 * Codes outside 1 to 4 are stored unchecked, and a type never set reads 0, which is none of
	 * the listed codes.
	 */
	private int type; // 类型（1：商户、2：好干、3：非会员、4：客服）
	private String insure; // 保险
	private String insurenName;
	/**
	 * sponsorld and myld are spelled with a lowercase l, and their accessors follow that spelling,
	 * which is the spelling of the bean properties too.
	 */
	private int sponsorld; // 发起者ID
	private int myld; // 自己ID
	private int actualamount; // 活动费用
	private int counterFee; // 商户得的钱
	private String ordernumber; // 订单号
	/**
	 * A typeOrder never set reads 0, which is the refund code in its comment, so an order built
	 * without setting it appears refunded.
	 */
	private int typeOrder; // 是否退款（0：退款、1：支付、2：到店，扣款）
	/**
	 * typeMonely has no listed codes and no code here ties it to typeOrder.
	 */
	private int typeMonely;
    /**
     * The order, start, end and current times are ints, whereas HuoDong keeps start and end times
     * as Strings, so moving times between the two classes needs a conversion.
     */
    private int newtime; // 下单时间
	private String cover;
	private String activitynumber; // 活动编号
	private int activitycategory; // 活动类别
	private String activityname; // 活动名称
	private String activitylocation; // 活动地址
	private int number; // 原来活动人数
	private int children_expense; // 儿童费用
	private int old_expense; // 成人费用
	private int gril_expense; // 女孩费用
	private String activitycontent; // 活动内容
	private int starttime; // 开始时间
	private int outtime; // 结束时间
	private int nowforetime; // 当前时间
    /**
     * Coordinates are kept as text here but as Double in HuoDong; an unset one is null, and
     * parsing it yields a number only when the text is numeric.
     */
    private String lat;
    private String lng;
	private String mishu;
	public void setId(int id) {
		this.id = id;
	}
	public int getId() {
		return id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getPhone() {
		return phone;
	}
	public void setEmergencyphone(String emergencyphone) {
		this.emergencyphone = emergencyphone;
	}
	public String getEmergencyphone() {
		return emergencyphone;
	}
	public void setEmergencyname(String emergencyname) {
		this.emergencyname = emergencyname;
	}
	public String getEmergencyname() {
		return emergencyname;
	}
	public void setOldboy(String oldboy) {
		this.oldboy = oldboy;
	}
	public String getOldboy() {
		return oldboy;
	}

	public void setGrilexpense(String grilexpense) {
		this.grilexpense = grilexpense;
	}
	public String getGrilexpense() {
		return grilexpense;
	}
	public void setChindenboy(String chindenboy) {
		this.chindenboy = chindenboy;
	} 
	public String getChindenboy() {
		return chindenboy;
	}
	/**
	 * setMonely and the other int setters accept negative values as they are.
	 */
	public void setMonely(int monely) {
		this.monely = monely;
	}
	public int getMonely() {
		return monely;
	}
	public void setMood(String mood) {
		this.mood = mood;
	}
	public String getMood() {
		return mood;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getType() {
		return type;
	} 
	public void setInsure(String insure) {
		this.insure = insure;
	}
	public String getInsure() {
		return insure;
	}
	public void setInsurenName(String insurenName) {
		this.insurenName = insurenName;
	}
	public String getInsurenName() {
		return insurenName;
	}
	public void setSponsorld(int sponsorld) {
		this.sponsorld = sponsorld;
	}
	public int getSponsorld() {
		return sponsorld;
	}
	public void setMyld(int myld) {
		this.myld = myld;
	}
	public int getMyld() {
		return myld;
	}
	public void setActualamount(int actualamount) {
		this.actualamount = actualamount;
	}
	public int getActualamount() {
		return actualamount;
	}
	public void setCounterFee(int counterFee) {
		this.counterFee = counterFee;
	}
	public int getCounterFee() {
		return counterFee;
	}
	public void setOrdernumber(String ordernumber) {
		this.ordernumber = ordernumber;
	}
	public String getOrdernumber() {
		return ordernumber;
	}
	public void setTypeMonely(int typeMonely) {
		this.typeMonely = typeMonely;
	}
	public int getTypeMonely() {
		return typeMonely;
	}
	/**
	 * setTypeOrder does not check its argument against the 0, 1 and 2 codes.
	 */
	public void setTypeOrder(int typeOrder) {
		this.typeOrder = typeOrder;
	}
	public int getTypeOrder() {
		return typeOrder;
	}
	public void setNewtime(int newtime) {
		this.newtime = newtime;
	}
	public int getNewtime() {
		return newtime;
	}
	public void setCover(String cover) {
		this.cover = cover;
	}
	public String getCover() {
		return cover;
	} 
	public void setActivitynumber(String activitynumber) {
		this.activitynumber = activitynumber;
	}
	public String getActivitynumber() {
		return activitynumber;
	}
	public void setActivitycategory(int activitycategory) {
		this.activitycategory = activitycategory;
	}
	public int getActivitycategory() {
		return activitycategory;
	}
	public void setActivityname(String activityname) {
		this.activityname = activityname;
	}
	public String getActivityname() {
		return activityname;
	}
	public void setActivitylocation(String activitylocation) {
		this.activitylocation = activitylocation;
	}
	public String getActivitylocation() {
		return activitylocation;
	}
	public void setNumber(int number) {
		this.number = number;
	}
	public int getNumber() {
		return number;
	}
	public void setChildren_expense(int children_expense) {
		this.children_expense = children_expense;
	}
	public int getChildren_expense() {
		return children_expense;
	}
	public void setOld_expense(int old_expense) {
		this.old_expense = old_expense;
	}
	public int getOld_expense() {
		return old_expense;
	}
	public void setGril_expense(int gril_expense) {
		this.gril_expense = gril_expense;
	}
	public int getGril_expense() {
		return gril_expense;
	}
	public void setActivitycontent(String activitycontent) {
		this.activitycontent = activitycontent;
	}
	public String getActivitycontent() {
		return activitycontent;
	}
	public void setStarttime(int starttime) {
		this.starttime = starttime;
	}
	public int getStarttime() {
		return starttime;
	}
	public void setOuttime(int outtime) {
		this.outtime = outtime;
	}
	public int getOuttime() {
		return outtime;
	}
	public void setNowforetime(int nowforetime) {
		this.nowforetime = nowforetime;
	}
	public int getNowforetime() {
		return nowforetime;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	public String getLat() {
		return lat;
	}
	public void setLng(String lng) {
		this.lng = lng;
	}
	public String getLng() {
		return lng;
	}
	/**
	 * @return the mishu
	 */
	public String getMishu() {
		return mishu;
	}
	/**
	 * @param mishu the mishu to set
	 */
	public void setMishu(String mishu) {
		this.mishu = mishu;
	}
}
