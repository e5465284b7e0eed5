/*
 * Holds one waybill's base record as a flat mutable bean: an integer key, a text id, sender and
 * recipient details, destination and company, piece count and type, payment type, weight, volume,
 * sub-bill and return-bill codes, goods details, dispatch settings and site data. Nearly every
 * field starts as an empty string, so getters return "" until set; goodsPayment and dispatchMode
 * have no initializer and start as null. The class is Serializable and carries @Table naming
 * billnumber, with @Id(autoIncrement = true) on _id. Values are stored exactly as passed; no
 * setter trims, validates or converts.
 */
package com.bralaren.tiezhong.entity;

import com.bralaren.tiezhong.dbframe.annotations.Id;
import com.bralaren.tiezhong.dbframe.annotations.Table;

import java.io.Serializable;

/**
 *运单基础表类
 *
 */
@Table(name = "billnumber")
public class BillNumbel implements Serializable {

	/**
	 * Kept fixed so serialized instances stay readable across member changes; a field missing from
	 * an older stream deserializes as null rather than "", since field initializers do not run
	 * then.
	 */
	private static final long serialVersionUID = 1L;
	
	@Id(autoIncrement = true)
	private int _id;

	/**
	 * The text id and the integer _id are separate fields; setting one does not affect the other.
	 */
	private String id = "";// 运单表id
	private String billCode = "";// 运单多条单号
	private String sendManCompany = "";// 从发件人公司
	private String sendManPhone = "";// 从发件人电话
	private String sendMan = "";// 从发件人姓名
	private String sendManAddress = "";// 从发件人地址
	private String acceptMan = "";// 收件人姓名
	private String acceptManPhone = "";// 收件人电话
	private String acceptManAddress = "";// 收件人地址
	private String destination = "";// 目的地
	/**
	 * Piece count, weight and volume are all text, so any arithmetic on them needs parsing by the
	 * caller, and an unset value is "" rather than a number.
	 */
	private String pieceNumber = "";// 件数
	private String paymenType = "";// 付款类型
	private String settlementWeight = "";// 重量
	private String volume = "";// 体积
	private String rBillcode = "";// 子单号
	/**
	 * Under the rule stated beside it, the default "" is not "0" and so falls in the other-value
	 * case.
	 */
	private String topayment = "";// 到付款标签,值为0 正常标签 ,其它值到付标签
	/**
	 * goodsPayment and dispatchMode start as null, not "", so they need a null check where the
	 * other fields do not.
	 */
	private String goodsPayment;// 货款
	private String dispatchMode;// 派送方式
	private String billCodeSub = "";// 运单子表单号
	private String goodName = "";// 货物名称
	private String sendManCustomer = "";// 从发件人客户

	private String acceptManCompany = "";// 收件人公司

	private String billBack = "";// 运单回单条码

	private String superiorSite = "";// 上级网点

	private String startStation = "";// 出发网点

	/**
	 * spatchMode is a separate field from dispatchMode despite the matching comment; each has its
	 * own accessors, neither setter touches the other, and this one defaults to "".
	 */
	private String spatchMode = "";// 派送方式

	private String soonPieceType ="";//件数类型
	private String destinationZT = "";//目的公司

	private String dispatchFinanceCenter = "";// 所属财务中心

	public String getDispatchFinanceCenter() {
		return dispatchFinanceCenter;
	}

	public void setDispatchFinanceCenter(String dispatchFinanceCenter) {
		this.dispatchFinanceCenter = dispatchFinanceCenter;
	}

	public String getDestinationZT() {
		return destinationZT;
	}

	public void setDestinationZT(String destinationZT) {
		this.destinationZT = destinationZT;
	}
	public String getSendManCustomer() {
		return sendManCustomer;
	}

	public void setSendManCustomer(String sendManCustomer) {
		this.sendManCustomer = sendManCustomer;
	}

	public String getAcceptManCompany() {
		return acceptManCompany;
	}

	public void setAcceptManCompany(String acceptManCompany) {
		this.acceptManCompany = acceptManCompany;
	}

	public String getGoodName() {
		return goodName;
	}

	public void setGoodName(String goodName) {
		this.goodName = goodName;
	}

	public String getBillBack() {
		return billBack;
	}

	public void setBillBack(String billBack) {
		this.billBack = billBack;
	}

	public String getBillCodeSub() {
		return billCodeSub;
	}

	public void setBillCodeSub(String billCodeSub) {
		this.billCodeSub = billCodeSub;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBillCode() {
		return billCode;
	}

	public void setBillCode(String billCode) {
		this.billCode = billCode;
	}

	public String getSendManCompany() {
		return sendManCompany;
	}

	public void setSendManCompany(String sendManCompany) {
		this.sendManCompany = sendManCompany;
	}

	public String getSendManPhone() {
		return sendManPhone;
	}

	public void setSendManPhone(String sendManPhone) {
		this.sendManPhone = sendManPhone;
	}

	public String getSendMan() {
		return sendMan;
	}

	public void setSendMan(String sendMan) {
		this.sendMan = sendMan;
	}

	public String getSendManAddress() {
		return sendManAddress;
	}

	public void setSendManAddress(String sendManAddress) {
		this.sendManAddress = sendManAddress;
	}

	public String getAcceptMan() {
		return acceptMan;
	}

	public void setAcceptMan(String acceptMan) {
		this.acceptMan = acceptMan;
	}

	public String getAcceptManPhone() {
		return acceptManPhone;
	}

	public void setAcceptManPhone(String acceptManPhone) {
		this.acceptManPhone = acceptManPhone;
	}

	public String getAcceptManAddress() {
		return acceptManAddress;
	}

	public void setAcceptManAddress(String acceptManAddress) {
		this.acceptManAddress = acceptManAddress;
	}

	public String getDestination() {
		return destination;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public String getPieceNumber() {
		return pieceNumber;
	}

	public void setPieceNumber(String pieceNumber) {
		this.pieceNumber = pieceNumber;
	}

	public String getPaymenType() {
		return paymenType;
	}

	public void setPaymenType(String paymenType) {
		this.paymenType = paymenType;
	}

	public String getSettlementWeight() {
		return settlementWeight;
	}

	public void setSettlementWeight(String settlementWeight) {
		this.settlementWeight = settlementWeight;
	}

	public String getVolume() {
		return volume;
	}

	public void setVolume(String volume) {
		this.volume = volume;
	}
	/**
	 * The accessor names keep the lowercase r after get and set, matching the field name
	 * rBillcode.
	 */
	public String getrBillcode() {
		return rBillcode;
	}

	public void setrBillcode(String rBillcode) {
		this.rBillcode = rBillcode;
	}

	public String getTopayment() {
		return topayment;
	}

	public void setTopayment(String topayment) {
		this.topayment = topayment;
	}

	public String getGoodsPayment() {
		return goodsPayment;
	}

	public void setGoodsPayment(String goodsPayment) {
		this.goodsPayment = goodsPayment;
	}

	public String getDispatchMode() {
		return dispatchMode;
	}

	public void setDispatchMode(String dispatchMode) {
		this.dispatchMode = dispatchMode;
	}

	/**
	 * The int key defaults to 0 on a new instance; set_id overwrites it with no check.
	 */
	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public String getSuperiorSite() {
		return superiorSite;
	}

	public void setSuperiorSite(String superiorSite) {
		this.superiorSite = superiorSite;
	}

	public String getStartStation() {
		return startStation;
	}

	public void setStartStation(String startStation) {
		this.startStation = startStation;
	}

	public String getSpatchMode() {
		return spatchMode;
	}

	public void setSpatchMode(String spatchMode) {
		this.spatchMode = spatchMode;
	}

	public String getSoonPieceType() {
		return soonPieceType;
	}

	public void setSoonPieceType(String soonPieceType) {
		this.soonPieceType = soonPieceType;
	}
}
