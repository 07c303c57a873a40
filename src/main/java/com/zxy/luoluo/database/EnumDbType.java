package com.zxy.luoluo.database;

/**
 * Value kinds for FieldAnnotation.type.
 */
public enum EnumDbType {
	String, Num, Time, Bool
}
