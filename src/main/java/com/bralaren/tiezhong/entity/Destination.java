/*
 * Holds one destination site: its name and code, a modify date kept as text, the center
 * organization's name and code and the first-level accounting center. It is annotated with @Table
 * naming destination and has @Id(autoIncrement = true) on _id, and it does not implement
 * Serializable.
 */
package com.bralaren.tiezhong.entity;

import com.bralaren.tiezhong.dbframe.annotations.Id;
import com.bralaren.tiezhong.dbframe.annotations.Table;

@Table(name = "destination")
public class Destination {
	
	/**
	 * _id is public, so code can assign it directly and bypass set_id; the other fields are
	 * private and reached only through their accessors.
	 */
	@Id(autoIncrement = true)
	public int _id;
	private String destinationName;// 目的站名
	private String siteCode;// 站点代码
	/**
	 * modifyDate is a String with no format enforced, so comparing dates means parsing whatever
	 * text the caller stored.
	 */
	private String modifyDate;// 修改日期
	private String destinationCenter;// 目的站中心机构名称
	private String destCenterCode;// 中心机构代码
    private String superiorFinanceCenter;//目的地一级核算中心
	public String getSuperiorFinanceCenter() {
		return superiorFinanceCenter;
	}

	public void setSuperiorFinanceCenter(String superiorFinanceCenter) {
		this.superiorFinanceCenter = superiorFinanceCenter;
	}

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public String getDestinationName() {
		return destinationName;
	}

	public void setDestinationName(String destinationName) {
		this.destinationName = destinationName;
	}

	public String getSiteCode() {
		return siteCode;
	}

	public void setSiteCode(String siteCode) {
		this.siteCode = siteCode;
	}

	public String getModifyDate() {
		return modifyDate;
	}

	public void setModifyDate(String modifyDate) {
		this.modifyDate = modifyDate;
	}

	public String getDestinationCenter() {
		return destinationCenter;
	}

	public void setDestinationCenter(String destinationCenter) {
		this.destinationCenter = destinationCenter;
	}

	public String getDestCenterCode() {
		return destCenterCode;
	}

	public void setDestCenterCode(String destCenterCode) {
		this.destCenterCode = destCenterCode;
	}

	/**
	 * Prints all seven fields; a null field prints as null.
	 */
	@Override
	public String toString() {
		return "Destination [_id=" + _id + ", destinationName=" + destinationName + ", siteCode=" + siteCode
				+ ", modifyDate=" + modifyDate + ", destinationCenter=" + destinationCenter + ", destCenterCode="
				+ destCenterCode + ", superiorFinanceCenter=" + superiorFinanceCenter + "]";
	}
	
	

}
