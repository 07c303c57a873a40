package com.zxy.luoluo.database;

/**
 * Value kinds for FieldAnnotation.type; the constant String is unrelated to java.lang.String.
 */
public enum EnumDbType {
	String, Num, Time, Bool
}
