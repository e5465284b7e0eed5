/*
 * Entity for a shift, stored in shiftclass as an auto-increment _id plus a TEXT className column;
 * toString shows both.
 */
package com.bralaren.tiezhong.entity;

import com.bralaren.tiezhong.dbframe.annotations.Id;
import com.bralaren.tiezhong.dbframe.annotations.Table;

/**
 * 班次(m8/initClass.do), 存于shiftclass表
 */
@Table(name = "shiftclass")
public class ShiftClass {

	@Id(autoIncrement = true)
	private int _id;
	private String className;

	public String getClassName() {
		return className;
	}

	@Override
	public String toString() {
		return "ShiftClass [_id=" + _id + ", className=" + className + "]";
	}
}
