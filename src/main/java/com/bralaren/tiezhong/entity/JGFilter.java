/*
 * Generic envelope for server replies, with separate fields for the two reply shapes. Fields
 * absent from a reply stay zero or null, so callers must read the set that matches the endpoint.
 */
package com.bralaren.tiezhong.entity;

import java.util.List;

/**
 * 接口返回的外层: m8接口读stauts/msg/data, basedata接口读ErrorList/DATABASE/msg; T为数据类型
 */
public class JGFilter<T> {
	private int stauts;
	private String msg;
	private T data;
	private List<ErrorBean> ErrorList;
	private T DATABASE;

	public int getStauts() {
		return stauts;
	}

	public void setStauts(int stauts) {
		this.stauts = stauts;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}

	public T getDATABASE() {
		return DATABASE;
	}

	public List<ErrorBean> getErrorList() {
		return ErrorList;
	}
}
