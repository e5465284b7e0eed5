/*
 * Holds one count row for a waybill: bill and sub-bill code, weight as text, the piece count due
 * at a site, scan type and the scanned sub-codes. It is Serializable, annotated with @Table naming
 * daojianAndFajianCount, and has @Id(autoIncrement = true) on _id.
 */
package com.bralaren.tiezhong.entity;

import com.bralaren.tiezhong.dbframe.annotations.Id;
import com.bralaren.tiezhong.dbframe.annotations.Table;

import java.io.Serializable;

@Table(name = "daojianAndFajianCount")
public class DaojianAndFajianCount implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id(autoIncrement = true)
	private int _id;
	private String billCode; // 运单
	private String billCodeSub;

	private String settlementWeight; // 重量
	/**
	 * pieceNum and scanType are 0 until set; the text fields start as null.
	 */
	private int pieceNum; // 应收到某站件数
	private int scanType; // 运单/件号
	/**
	 * saveBillCodeSub is free text; nothing here appends to it or checks it against pieceNum, so
	 * recording each scanned sub-code is left to the caller.
	 */
	private String saveBillCodeSub; // 扫描过的子单号(运单只要扫描过一个件时为1)
	public int get_id() {
		return _id;
	}
	public void set_id(int _id) {
		this._id = _id;
	}
	public String getBillCode() {
		return billCode;
	}
	public void setBillCode(String billCode) {
		this.billCode = billCode;
	}
	public int getScanType() {
		return scanType;
	}
	public void setScanType(int scanType) {
		this.scanType = scanType;
	}
	public String getBillCodeSub() {
		return billCodeSub;
	}
	public void setBillCodeSub(String billCodeSub) {
		this.billCodeSub = billCodeSub;
	}
	public int getPieceNum() {
		return pieceNum;
	}
	public void setPieceNum(int pieceNum) {
		this.pieceNum = pieceNum;
	}
	public String getSettlementWeight() {
		return settlementWeight;
	}
	public void setSettlementWeight(String settlementWeight) {
		this.settlementWeight = settlementWeight;
	}
	public String getSaveBillCodeSub() {
		return saveBillCodeSub;
	}
	public void setSaveBillCodeSub(String saveBillCodeSub) {
		this.saveBillCodeSub = saveBillCodeSub;
	}

}
