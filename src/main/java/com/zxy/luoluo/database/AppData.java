/*
 * Process-wide static fields readable and writable by any code in the app, holding the login flag,
 * the user id and phone, and cached lists from the server. The values live only as long as the
 * process and start at their defaults when it restarts.
 */
package com.zxy.luoluo.database;

/**
 * 应用数据
 * */
public class AppData {
	public static boolean nLogin = false;
	// 用户标识
	public static String id;
	// 电话
	public static String phone;
	// 用户信息列表
	public static User_List user_list = null;
	// 消息列表
	public static Message_List message_List = null;
	// 注册信息
	public static Register register = null;
	// 好感度标签
	public static HaoGanDu_List haogandu_list = null;
	// 选择的标签
	public static XuanZeLable xuanzelable = null;
	// 未选标签
	public static WeiXuanLable_List weixuanlable_list = null;
	// 活动人数
	public static long renshu = 0;
	// 活动人数
	public static HuoDongRenShu_List huodongrenshu_list = null;
	// 热门活动
	public static ReMenHuoDong_List remenhuodong_list = null;
	// 好感活动
	public static HaoGan_Activity_List haogan_activity_list = null;
}
