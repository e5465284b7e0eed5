/*
 * Holds one failed upload entry; get_id returns the ID field, whose setter is named setID.
 */
package com.bralaren.tiezhong.entity;

/**
 * 上传失败的一条: ID为上传时送出的本地_id, msg为服务器给的原因
 */
public class UploadError {
	private String ID;
	private String msg;
	private Integer scanType;

	public String get_id() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setScanType(Integer scanType) {
		this.scanType = scanType;
	}
}
