/*
 * Entity for an employee row in employee; Table makes _id an INTEGER auto-increment key and the
 * three string fields TEXT columns.
 */
package com.bralaren.tiezhong.entity;

import com.bralaren.tiezhong.dbframe.annotations.Id;
import com.bralaren.tiezhong.dbframe.annotations.Table;

/**
 * 员工(m8/initEmp.do), 存于employee表; ownerSite为所属站点名
 */
@Table(name = "employee")
public class Employee {

	/**
	 * _id has no getter and appears only in toString.
	 */
	@Id(autoIncrement = true)
	private int _id;
	private String employeeCode;
	private String employeeName;
	private String ownerSite;

	public String getEmployeeCode() {
		return employeeCode;
	}

	public String getEmployeeName() {
		return employeeName;
	}

	public String getOwnerSite() {
		return ownerSite;
	}

	@Override
	public String toString() {
		return "Employee [_id=" + _id + ", employeeCode=" + employeeCode + ", employeeName=" + employeeName
				+ ", ownerSite=" + ownerSite + "]";
	}
}
