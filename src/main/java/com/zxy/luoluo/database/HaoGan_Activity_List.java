package com.zxy.luoluo.database;

/**
 * 好感活动（AppData.haogan_activity_list 的类型；程序未读取其中的字段）
 */
public class HaoGan_Activity_List {
}
