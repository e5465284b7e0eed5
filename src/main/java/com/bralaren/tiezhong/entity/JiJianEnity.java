/*
 * Serializable holder for one waybill's details: bill code, piece count, destination, registration
 * date, volume, amount payable by the receiver, sender and receiver contacts, and a remark. Fields
 * keep upper-case names with underscores and are reached only through matching getters and
 * setters. It carries no @Table annotation, so unlike Fajian or LineCar it is not bound to a table
 * by the dbframe annotations.
 */
package com.bralaren.tiezhong.entity;

import java.io.Serializable;

public class JiJianEnity implements Serializable{

	private String BILL_CODE;// 运单号码
	/**
	 * Piece count is an int starting at 0; nothing checks that it is positive.
	 */
	private int PIECE_NUMBER;//件数
	private String DESTINATION;//目的地
	/**
	 * Registration date is stored as a String; no format is parsed or checked.
	 */
	private String REGISTER_DATE;//开单日期
	/**
	 * Volume and receiver payment are doubles defaulting to 0.0, so an unset amount cannot be told
	 * apart from a real zero.
	 */
	private double VOLUME_WEIGHT;//体积
	private double TOPAYMENT;//收货人付款
	private String SEND_MAN;//发货人
	private String SEND_MAN_PHONE;//发货人电话
	private String ACCEPT_MAN;//收货人
	private String ACCEPT_MAN_PHONE;//收货人电话
	private String ACCEPT_MAN_ADDRESS;//收货人地址
	private String BL_SIGNS_MARKING;//备注
	public String getBILL_CODE() {
		return BILL_CODE;
	}
	public void setBILL_CODE(String bILL_CODE) {
		BILL_CODE = bILL_CODE;
	}
	public int getPIECE_NUMBER() {
		return PIECE_NUMBER;
	}
	public void setPIECE_NUMBER(int pIECE_NUMBER) {
		PIECE_NUMBER = pIECE_NUMBER;
	}
	public String getDESTINATION() {
		return DESTINATION;
	}
	public void setDESTINATION(String dESTINATION) {
		DESTINATION = dESTINATION;
	}
	public String getREGISTER_DATE() {
		return REGISTER_DATE;
	}
	public void setREGISTER_DATE(String rEGISTER_DATE) {
		REGISTER_DATE = rEGISTER_DATE;
	}
	public double getVOLUME_WEIGHT() {
		return VOLUME_WEIGHT;
	}
	public void setVOLUME_WEIGHT(double vOLUME_WEIGHT) {
		VOLUME_WEIGHT = vOLUME_WEIGHT;
	}
	public double getTOPAYMENT() {
		return TOPAYMENT;
	}
	public void setTOPAYMENT(double tOPAYMENT) {
		TOPAYMENT = tOPAYMENT;
	}
	public String getSEND_MAN() {
		return SEND_MAN;
	}
	public void setSEND_MAN(String sEND_MAN) {
		SEND_MAN = sEND_MAN;
	}
	public String getSEND_MAN_PHONE() {
		return SEND_MAN_PHONE;
	}
	public void setSEND_MAN_PHONE(String sEND_MAN_PHONE) {
		SEND_MAN_PHONE = sEND_MAN_PHONE;
	}
	public String getACCEPT_MAN() {
		return ACCEPT_MAN;
	}
	public void setACCEPT_MAN(String aCCEPT_MAN) {
		ACCEPT_MAN = aCCEPT_MAN;
	}
	public String getACCEPT_MAN_PHONE() {
		return ACCEPT_MAN_PHONE;
	}
	public void setACCEPT_MAN_PHONE(String aCCEPT_MAN_PHONE) {
		ACCEPT_MAN_PHONE = aCCEPT_MAN_PHONE;
	}
	public String getACCEPT_MAN_ADDRESS() {
		return ACCEPT_MAN_ADDRESS;
	}
	public void setACCEPT_MAN_ADDRESS(String aCCEPT_MAN_ADDRESS) {
		ACCEPT_MAN_ADDRESS = aCCEPT_MAN_ADDRESS;
	}
	public String getBL_SIGNS_MARKING() {
		return BL_SIGNS_MARKING;
	}
	public void setBL_SIGNS_MARKING(String bL_SIGNS_MARKING) {
		BL_SIGNS_MARKING = bL_SIGNS_MARKING;
	}
	
	
	
	
}
