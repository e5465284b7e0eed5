/*
 * Maps a line car's code, name, sending site and dispatch site to the lineCar table through the
 * dbframe annotations.
 */
package com.bralaren.tiezhong.entity;

import com.bralaren.tiezhong.dbframe.annotations.Id;
import com.bralaren.tiezhong.dbframe.annotations.Table;

import java.io.Serializable;

@Table(name = "lineCar")
public class LineCar implements Serializable {

	private String LINECAR_CODE;
	private String LINECAR_NAME;
	private String SEND_SITE;
	private String DISPATCH_SITE;
	/**
	 * _id is public, unlike the other fields, and is the auto-increment key; it can be changed
	 * directly or through set_id.
	 */
	@Id(autoIncrement=true)
	public int _id;
	
	
	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public String getLINECAR_CODE() {
		return LINECAR_CODE;
	}

	public void setLINECAR_CODE(String lINECAR_CODE) {
		LINECAR_CODE = lINECAR_CODE;
	}

	public String getLINECAR_NAME() {
		return LINECAR_NAME;
	}

	public void setLINECAR_NAME(String lINECAR_NAME) {
		LINECAR_NAME = lINECAR_NAME;
	}

	public String getSEND_SITE() {
		return SEND_SITE;
	}

	public void setSEND_SITE(String sEND_SITE) {
		SEND_SITE = sEND_SITE;
	}

	public String getDISPATCH_SITE() {
		return DISPATCH_SITE;
	}

	public void setDISPATCH_SITE(String dISPATCH_SITE) {
		DISPATCH_SITE = dISPATCH_SITE;
	}

	/**
	 * Leaves out _id, so two rows with the same code, name and sites print identically.
	 */
	@Override
	public String toString() {
		return "LineCar [LINECAR_CODE=" + LINECAR_CODE + ", LINECAR_NAME="
				+ LINECAR_NAME + ", SEND_SITE=" + SEND_SITE
				+ ", DISPATCH_SITE=" + DISPATCH_SITE + "]";
	}

	

}
