/*
 * Checks an object's annotated fields by reflection and returns one line per failing field, or an
 * empty string when all pass. A field fails when it is empty and marked checkEmpty. It also fails
 * when it is non-empty, typed Time and not an exact yyyy-MM-dd HH:mm:ss value. Only fields
 * declared on the object's own class are read, not inherited ones.
 */
package com.lib.utils;

import com.zxy.luoluo.database.EnumDbType;
import com.zxy.luoluo.database.FieldAnnotation;

import java.lang.reflect.Field;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;

/**
 * 按字段上的FieldAnnotation校验表单，返回所有不合格字段的说明，全部合格时返回""
 */
public class ValidationUtil {
	public static String checkValidation(Object obj) {
		StringBuilder sb = new StringBuilder();
		for (Field field : obj.getClass().getDeclaredFields()) {
			FieldAnnotation annotation = field.getAnnotation(FieldAnnotation.class);
			if (annotation == null) {
				continue;
			}
			Object value;
			try {
				field.setAccessible(true);
				value = field.get(obj);
			} catch (IllegalAccessException e) {
				// A field that cannot be read is skipped rather than reported.
				continue;
			}
			// 空：null、空白文字、数字0；Bool的0表示否，不算空
			boolean empty = value == null || value.toString().trim().length() == 0
					|| (annotation.type() != EnumDbType.Bool && value instanceof Number
							&& ((Number) value).doubleValue() == 0);
			// Example: an int field holding 0 with checkEmpty set adds "<name>：不能为空", while the
			// same 0 on a Bool-typed field counts as filled and passes.
			if (empty) {
				if (annotation.checkEmpty()) {
					sb.append(annotation.name()).append("：不能为空\n");
				}
			} else if (annotation.type() == EnumDbType.Time && !isTime(value.toString().trim())) {
				sb.append(annotation.name()).append("：时间格式不正确\n");
			}
		}
		return sb.toString();
	}

	/** 时间须为 yyyy-MM-dd HH:mm:ss，与时间选择器一致 */
	private static boolean isTime(String text) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		format.setLenient(false);
		ParsePosition position = new ParsePosition(0);
		// Non-lenient parsing rejects out-of-range parts such as month 13. The index check rejects
		// trailing text, which parse(String, ParsePosition) would otherwise ignore.
		return format.parse(text, position) != null && position.getIndex() == text.length();
	}
}
