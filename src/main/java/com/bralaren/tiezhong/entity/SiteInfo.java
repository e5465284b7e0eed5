/*
 * Entity for a site stored in siteinfo; Table makes _id an INTEGER PRIMARY KEY AUTOINCREMENT
 * column and the four string fields TEXT columns. There are getters only, so values are set by
 * reflection.
 */
package com.bralaren.tiezhong.entity;

import com.bralaren.tiezhong.dbframe.annotations.Id;
import com.bralaren.tiezhong.dbframe.annotations.Table;

/**
 * 站点(m8/initSite.do), 存于siteinfo表; type如"中心"、"二级网点", 二级网点的发件站为superiorSite
 */
@Table(name = "siteinfo")
public class SiteInfo {

	@Id(autoIncrement = true)
	private int _id;
	private String siteCode;
	private String siteName;
	private String superiorSite;
	private String type;

	public String getSiteCode() {
		return siteCode;
	}

	public String getSiteName() {
		return siteName;
	}

	public String getSuperiorSite() {
		return superiorSite;
	}

	public String getType() {
		return type;
	}

	@Override
	public String toString() {
		return "SiteInfo [_id=" + _id + ", siteCode=" + siteCode + ", siteName=" + siteName + ", superiorSite="
				+ superiorSite + ", type=" + type + "]";
	}
}
