/*
 * Gathers server endpoints in one place. SERVER has no trailing slash and every path constant
 * starts with a slash, so callers join them as SERVER plus path. IMG ends with a slash and is
 * prefixed to relative image names. Helper methods build complete URLs from a parameter, and
 * getJson fetches a server file synchronously through xUtils.
 */
package com.zxy.luoluo.utils;

public class HttpApi {
	// http服务器
	public static final String SERVER = "https://app.service.example:8080";

	// 图片服务器
    public static final String IMG = "https://img.service.example:8080/";

	/* ********************轮播图****************************************************** */
	public static final String INDEX_IMGS = "/api/common/slideshow/list?type=1";// 轮播图

	/* ********************登录****************************************************** */
	public static final String REGISTER = "/api/user/regist_user";// 注册
	public static final String LOGIN = "/api/user/user_login";// 登录
	public static final String CUNZAI = "/api/user/val_phone";// 判断是否存在
	public static final String RESET_PASSWORD = "/api/user/reset_password";// 重置密码
	public static final String YANZHENG = "/api/user/sendsms_for_forget_password";// 验证
	public static final String LABLE_ALL = "/api/personal/personal_list";// 查询所有标签
	public static final String LABLE_UPDATE = "/api/mypress/mylableupdate";// 更新标签
	public static final String HAOGAN_SELECT = "/api/myimp/user_myimpression";// 查询好感星星
	public static final String LABLE_SELECT = "/api/mypress/userlistid";// 查询某人已选标签
	public static final String HAOGAN_ADD = "/api/myimp/add";// 增加好感星星
	public static final String USER_LIST = "/api/user/user_list";// 查询所有用户
	public static final String USER_LISTID = "/api/user/user_listid";// 查询个人信息
	/**
	 * Same path as HAOGAN_SELECT, so both constants reach the same endpoint.
	 */
	public static final String SHOW_HAOGAN = "/api/myimp/user_myimpression";// 查看印象
	public static final String JUBAO_CONTEXT = "/api/repor/add";// 评论或举报
	public static final String SYSTEM_MESSAGE = "/api/widen/widen_list";// 系统消息
	public static final String UPDATA_PASSWORD = "/api/user/chage_pwd";// 修改密码
	public static final String ISBAOMI = "/api/picture/billcancel";// 是否保密照片
	public static final String BAOMING = "/api/picture/add";// 照片报名
	/**
	 * Same path as HAOGAN_ADD.
	 */
	public static final String ADD_HAOGAN = "/api/myimp/add";// 增加好感
	public static final String UPDATA_USER = "/api/user/update_data";// 修改个人信息
	public static final String UPDATA_YINSHEN = "/api/user/user_one";// 修改个人信息隐私设置所需信息
	public static final String UPDATA_TOUXIANG = "/api/user/change_user_img";// 修改头像
	public static final String SPONS_ONE_USERID = "/api/spons/listone";


	/* *****************发表活动*********** */
	public static final String HUDOFENLEI = "/api/cassifcation/cassifcation_listAll";// 查询活动领域分类列表
	public static final String HUDOFABU = "/api/activi/activi_addsave";// 发布活动
	
	/* *****************热门活动*********** */
	public static String HUODONGRENSHU(long id) {// 查询热门活动参加人数列表
		// The id is appended as the activiid query value. For id 42 the result is SERVER followed
		// by /api/activi/activi_seleone?activiid=42.
		return SERVER + "/api/activi/activi_seleone?activiid=" + id;
	}
	public static String getJson(String name) throws Exception {// 服务器上的json文件
		try {
			// getSync blocks the calling thread until the response body arrives and is converted
			// to a String.
			return org.xutils.x.http().getSync(new org.xutils.http.RequestParams(SERVER + "/" + name), String.class);
		} catch (Throwable e) {
			// getSync declares Throwable, so any failure is rewrapped as a checked Exception with
			// the original as its cause.
			throw new Exception(e);
		}
	}
	public static String OTHER(String name) {// 帮助页面
		// name is appended unencoded after the help path.
		return SERVER + "/api/common/help/"+name;
	}
	public static final String REMENHUODONG_FENLEI_SELECT = "/api/activi/activi_activitycategory";// 查询热门活动分类
	public static final String ACTIVI_LIST = "/api/activi/activi_list";// 热门活动上拉加载，下拉刷新
}
