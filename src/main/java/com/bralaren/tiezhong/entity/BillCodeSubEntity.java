/*
 * Carries one sub-bill row as mutable bean state: bill code, sub-bill code, piece count, class,
 * settlement weight as text, a label state flag and a payment type.
 */
package com.bralaren.tiezhong.entity;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, Java computes one from the class shape, so adding or removing
 * a member makes older serialized instances unreadable.
 */
public class BillCodeSubEntity implements Serializable {
	/**
	 * BILL_CODE, CLASS, SETTLEMENT_WEIGHT and BILL_CODE_SUB start as null, unlike PAYMENT_TYPE,
	 * which starts as ""; callers reading them must allow for null.
	 */
	private String BILL_CODE;
	private int PIECE_NUMBER;
	private String CLASS;
	private String SETTLEMENT_WEIGHT;
	private String BILL_CODE_SUB;

	// 标签状态
	private int BL_ALLOW_TOPAYMENT=0;

	public int getBL_ALLOW_TOPAYMENT() {
		return BL_ALLOW_TOPAYMENT;
	}

	public void setBL_ALLOW_TOPAYMENT(int BL_ALLOW_TOPAYMENT) {
		this.BL_ALLOW_TOPAYMENT = BL_ALLOW_TOPAYMENT;
	}

	// 付款方式
	private String PAYMENT_TYPE="";

	public String getPAYMENT_TYPE() {
		return PAYMENT_TYPE;
	}

	public void setPAYMENT_TYPE(String PAYMENT_TYPE) {
		this.PAYMENT_TYPE = PAYMENT_TYPE;
	}

	public String getBILL_CODE() {
		return BILL_CODE;
	}

	public void setBILL_CODE(String BILL_CODE) {
		this.BILL_CODE = BILL_CODE;
	}

	public int getPIECE_NUMBER() {
		return PIECE_NUMBER;
	}

	public void setPIECE_NUMBER(int PIECE_NUMBER) {
		this.PIECE_NUMBER = PIECE_NUMBER;
	}

	public String getCLASS() {
		return CLASS;
	}

	public void setCLASS(String CLASS) {
		this.CLASS = CLASS;
	}

	public String getSETTLEMENT_WEIGHT() {
		return SETTLEMENT_WEIGHT;
	}

	public void setSETTLEMENT_WEIGHT(String SETTLEMENT_WEIGHT) {
		this.SETTLEMENT_WEIGHT = SETTLEMENT_WEIGHT;
	}

	public String getBILL_CODE_SUB() {
		return BILL_CODE_SUB;
	}

	public void setBILL_CODE_SUB(String BILL_CODE_SUB) {
		this.BILL_CODE_SUB = BILL_CODE_SUB;
	}

}
