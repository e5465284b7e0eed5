/*
 * Mutable holder for one tracking entry: its text and its scan date, kept as an unparsed string.
 */
package com.bralaren.tiezhong.entity;

/**
 * 运单跟踪的一条扫描记录
 */
public class YundanFollow {
	private String content;
	private String scanDate;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getScanDate() {
		return scanDate;
	}

	public void setScanDate(String scanDate) {
		this.scanDate = scanDate;
	}
}
