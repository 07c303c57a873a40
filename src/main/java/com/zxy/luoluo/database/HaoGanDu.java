package com.zxy.luoluo.database;

/**
 * 好感度（HaoGanDu_List 的元素；程序未读取其中的字段）
 */
public class HaoGanDu {
}
