/*
 * Generic response wrapper: a payload of type T held in two separate slots (data and DATABASE), an
 * int status, a message, a success string and a list of ErrorBean records, all set and read
 * through plain accessors.
 */
package com.bralaren.tiezhong.entity;

import java.io.Serializable;
import java.util.List;

public class HttpFilter<T> implements Serializable {
	public static final int SUCCESS = 4;// 上传成功
	public static final int FAILED = 5;// 上传失败
	public static final int JsonSyntaxException = 111;// json转化有异常
	public static final int Exception = 112;// 出现未知异常
	public static final int RequestException = 114;// request 异常
	T data;
	/**
	 * Read and written through getStuast and setStuast; 0 until set, and the class never assigns
	 * any of the constants above to it.
	 */
	int stauts;
	/**
	 * getMsg returns this default prompt until setMsg replaces it.
	 */
	String msg = "请编辑完成，再上传";
	String success;
	private List<ErrorBean> ErrorList;
	private T DATABASE;
	

	public T getData() {
		return data;
	}

	public int getStuast() {
		return stauts;
	}

	public void setStuast(int stuast) {
		this.stauts = stuast;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setData(T data) {
		this.data = data;
	}

	public String getSuccess() {
		return success;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	public List<ErrorBean> getErrorList() {
		return ErrorList;
	}

	public void setErrorList(List<ErrorBean> errorList) {
		ErrorList = errorList;
	}

	public T getDATABASE() {
		return DATABASE;
	}

	public void setDATABASE(T dATABASE) {
		DATABASE = dATABASE;
	}

}
