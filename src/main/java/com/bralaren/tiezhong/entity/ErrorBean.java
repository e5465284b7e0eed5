/*
 * Plain holder for one error record: ten String fields, each with a getter and a setter and no
 * checks, so every field stays null until it is set. It is the element type of the error list
 * carried by HttpFilter in this package.
 */
package com.bralaren.tiezhong.entity;

public class ErrorBean {
	
	/**
	 * Field names keep their capitalised and underscore spelling, while the accessors use get/set
	 * forms such as getResult_sql and getBILL_CODE; renaming a field does not rename its accessor.
	 */
	private String Code;
	private String ErrorCode;
	private String ErrorFields;
	private String ErrorMsg;
	private String Field;
	private String Obj;
	private String Result_sql;
	private String TableName;
	private String UUIDS;
	private String BILL_CODE;
	
	public String getCode() {
		return Code;
	}
	public void setCode(String code) {
		Code = code;
	}
	public String getErrorCode() {
		return ErrorCode;
	}
	public void setErrorCode(String errorCode) {
		ErrorCode = errorCode;
	}
	public String getErrorFields() {
		return ErrorFields;
	}
	public void setErrorFields(String errorFields) {
		ErrorFields = errorFields;
	}
	public String getErrorMsg() {
		return ErrorMsg;
	}
	public void setErrorMsg(String errorMsg) {
		ErrorMsg = errorMsg;
	}
	public String getField() {
		return Field;
	}
	public void setField(String field) {
		Field = field;
	}
	public String getObj() {
		return Obj;
	}
	public void setObj(String obj) {
		Obj = obj;
	}
	public String getResult_sql() {
		return Result_sql;
	}
	public void setResult_sql(String result_sql) {
		Result_sql = result_sql;
	}
	public String getTableName() {
		return TableName;
	}
	public void setTableName(String tableName) {
		TableName = tableName;
	}
	public String getUUIDS() {
		return UUIDS;
	}
	public void setUUIDS(String uUIDS) {
		UUIDS = uUIDS;
	}
	public String getBILL_CODE() {
		return BILL_CODE;
	}
	public void setBILL_CODE(String bILL_CODE) {
		BILL_CODE = bILL_CODE;
	}
	
	
	
	
}
