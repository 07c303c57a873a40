/*
 * Marks a field with a display label, a value kind and an empty-check flag, kept at runtime so
 * reflection can read them.
 */
package com.zxy.luoluo.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FieldAnnotation {

	public String name();

	public EnumDbType type();
	
	// 是否检查空
	public boolean checkEmpty() default true;

}
