/*
 * Record of one employee's account, site and department values, tagged @Table(name = "user") with
 * @Id(autoIncrement = true) on _id. Every member is a direct getter or setter over a String field,
 * except the int _id, and nothing validates, trims or derives any value. Unlike the other
 * @Table-tagged classes in this package, it does not implement Serializable.
 */
package com.bralaren.tiezhong.entity;

import com.bralaren.tiezhong.dbframe.annotations.Id;
import com.bralaren.tiezhong.dbframe.annotations.Table;

@Table(name = "user")
public class User
{

	/**
	 * The key is a primitive int, so a User that has never been given one reads 0, not null.
	 */
	@Id(autoIncrement = true)
	private int		_id;

	private String	siteName;

	private String	empCode;

	/**
	 * 用户名,
	 */
	private String	empName;

	private String	barPassword;

	/**
	 * 部门名称,
	 */
	private String	deptName;

	/**
	 * systemDate is kept as plain text. No format is enforced here, so any parsing or comparison
	 * of it is left to the caller.
	 */
	private String	systemDate;

	/**
	 * 网点类型,
	 */
	private String	siteType;

	private String	employeeType;

	/**
	 * operationFunction and userFun are independent Strings. No setter keeps one consistent with
	 * the other, so callers must update both when the allowed functions change.
	 */
	private String	operationFunction;

	private String	siteCode;

	/**
	 * 所有功能,
	 */
	private String	userFun;

	public int get_id()
	{
		return _id;
	}

	public void set_id(int _id)
	{
		this._id = _id;
	}

	public String getSiteCode()
	{
		return siteCode;
	}

	public void setSiteCode(String siteCode)
	{
		this.siteCode = siteCode;
	}

	public String getSiteName()
	{
		return siteName;
	}

	public void setSiteName(String siteName)
	{
		this.siteName = siteName;
	}

	public String getEmpCode()
	{
		return empCode;
	}

	public void setEmpCode(String empCode)
	{
		this.empCode = empCode;
	}

	public String getEmpName()
	{
		return empName;
	}

	public void setEmpName(String empName)
	{
		this.empName = empName;
	}

	public String getBarPassword()
	{
		return barPassword;
	}

	public void setBarPassword(String barPassword)
	{
		this.barPassword = barPassword;
	}

	public String getDeptName()
	{
		return deptName;
	}

	public void setDeptName(String deptName)
	{
		this.deptName = deptName;
	}

	public String getSiteType()
	{
		return siteType;
	}

	public void setSiteType(String siteType)
	{
		this.siteType = siteType;
	}

	public String getSystemDate()
	{
		return systemDate;
	}

	public void setSystemDate(String systemDate)
	{
		this.systemDate = systemDate;
	}

	public String getEmployeeType()
	{
		return employeeType;
	}

	public void setEmployeeType(String employeeType)
	{
		this.employeeType = employeeType;
	}

	public String getOperationFunction()
	{
		return operationFunction;
	}

	public void setOperationFunction(String operationFunction)
	{
		this.operationFunction = operationFunction;
	}

	public String getUserFun()
	{
		return userFun;
	}

	public void setUserFun(String userFun)
	{
		this.userFun = userFun;
	}

	/**
	 * Builds the text from every field in a fixed order, _id first and siteCode near the end,
	 * which differs from the order of declaration. A null field prints as "null".
	 */
	@Override
	public String toString()
	{
		return "User [_id=" + _id + ", siteName=" + siteName + ", empCode=" + empCode + ", empName=" + empName + ", barPassword=" + barPassword + ", deptName=" + deptName
				+ ", systemDate=" + systemDate + ", siteType=" + siteType + ", employeeType=" + employeeType + ", operationFunction=" + operationFunction + ", siteCode="
				+ siteCode + ", userFun=" + userFun + "]";
	}

}
