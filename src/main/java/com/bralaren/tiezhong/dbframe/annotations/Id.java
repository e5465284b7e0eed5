/*
 * Marks the primary-key field of an entity; Table reads it at runtime, and autoIncrement adds
 * AUTOINCREMENT to that column.
 */
package com.bralaren.tiezhong.dbframe.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 主键字段; autoIncrement为true时插入不写该列, 由数据库生成
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Id {
	boolean autoIncrement() default false;
}
