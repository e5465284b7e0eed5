/*
 * Serializable, with serialVersionUID fixed at 1, so it can travel in an Intent extra; version and
 * url have no setters, while code, msg and from can be set.
 */
package com.bralaren.tiezhong.entity;

import java.io.Serializable;

/**
 * 版本检查结果: version/url来自m8/checkVersion.do, code/msg/from在本地填写后随广播发出
 */
public class VersionEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String version;
	private String url;
	private int code;
	private String msg;
	private int from;

	public String getVersion() {
		return version;
	}

	public String getUrl() {
		return url;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int getFrom() {
		return from;
	}

	public void setFrom(int from) {
		this.from = from;
	}
}
