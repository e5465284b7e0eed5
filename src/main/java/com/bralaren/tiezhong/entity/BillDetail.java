/*
 * Holds one waybill's details as plain mutable fields: sender and recipient names and phones, send
 * address and site, destination, dispatch site, piece count, two money fields, two weights and the
 * bill code. It does no parsing or checking; every value is stored as given, and all fields start
 * as null except settlementWeight, which starts at 0.0.
 */
package com.bralaren.tiezhong.entity;

import java.io.Serializable;

/**
 * Serializable without a declared serialVersionUID, so any change to the class's members changes
 * the computed id and breaks reading earlier streams.
 */
public class BillDetail implements Serializable {
	private String accMan;
	/**
	 * weight is text while settlementWeight is a double; the two are independent and nothing here
	 * converts or compares them.
	 */
	private String weight;
	private String accManPhone;
	private String sendAddress;
	/**
	 * The piece count is text, so a value like "3" must be parsed by whoever needs it as a number.
	 */
	private String number; // 件数
	private String sendSite;
	/**
	 * money1 and money2 are kept as text with no format enforced.
	 */
	private String money1;
	private String money2;
	private String destination;
	private String sendMan;
	private String dispSite;
	private double settlementWeight;
	private String sendManPhone;
	private String billCode;


	public String getAccMan() {
		return accMan;
	}

	public void setAccMan(String accMan) {
		this.accMan = accMan;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getAccManPhone() {
		return accManPhone;
	}

	public void setAccManPhone(String accManPhone) {
		this.accManPhone = accManPhone;
	}

	public String getSendAddress() {
		return sendAddress;
	}

	public void setSendAddress(String sendAddress) {
		this.sendAddress = sendAddress;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getSendSite() {
		return sendSite;
	}

	public void setSendSite(String sendSite) {
		this.sendSite = sendSite;
	}

	public String getMoney1() {
		return money1;
	}

	public void setMoney1(String money1) {
		this.money1 = money1;
	}

	public String getMoney2() {
		return money2;
	}

	public void setMoney2(String money2) {
		this.money2 = money2;
	}

	public String getDestination() {
		return destination;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public String getSendMan() {
		return sendMan;
	}

	public void setSendMan(String sendMan) {
		this.sendMan = sendMan;
	}

	public String getDispSite() {
		return dispSite;
	}

	public void setDispSite(String dispSite) {
		this.dispSite = dispSite;
	}

	public double getSettlementWeight() {
		return settlementWeight;
	}

	public void setSettlementWeight(double settlementWeight) {
		this.settlementWeight = settlementWeight;
	}

	public String getSendManPhone() {
		return sendManPhone;
	}

	public void setSendManPhone(String sendManPhone) {
		this.sendManPhone = sendManPhone;
	}


	public String getBillCode() {
		return billCode;
	}

	public void setBillCode(String billCode) {
		this.billCode = billCode;
	}


	/**
	 * Lists all fourteen fields in declaration order; settlementWeight prints without quotes, e.g.
	 * 2.5, while a null text field prints as 'null'.
	 */
	@Override
	public String toString() {
		return "BillDetail{" +
				"accMan='" + accMan + '\'' +
				", weight='" + weight + '\'' +
				", accManPhone='" + accManPhone + '\'' +
				", sendAddress='" + sendAddress + '\'' +
				", number='" + number + '\'' +
				", sendSite='" + sendSite + '\'' +
				", money1='" + money1 + '\'' +
				", money2='" + money2 + '\'' +
				", destination='" + destination + '\'' +
				", sendMan='" + sendMan + '\'' +
				", dispSite='" + dispSite + '\'' +
				", settlementWeight=" + settlementWeight +
				", sendManPhone='" + sendManPhone + '\'' +
				", billCode='" + billCode + '\'' +
				'}';
	}
}
