package com.bralaren.tiezhong.utils;

/**
 * basedata接口的method名
 */
public enum SQLMethEnum {
	qryDATABASE_INTERFACE, // 执行查询SQL
	saveTAB_TABLES // 增删改表数据
}
