/*
 * Mutable holder for one home-screen tile: icon, title and an int type used for ordering; every
 * field stays zero or null until set.
 */
package com.bralaren.tiezhong.entity;

/**
 * 首页功能格子: 图标、标题、功能类型(排序用)
 */
public class HomeScan {
	private int icon;
	private String title;
	private int type;
	private String typeStr;

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setTypeStr(String typeStr) {
		this.typeStr = typeStr;
	}
}
