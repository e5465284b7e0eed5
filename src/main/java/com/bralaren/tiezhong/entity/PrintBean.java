/*
 * Carries the text of one waybill for printing: register, sender and receiver details, goods and
 * charge figures, summary values, and a list of child entries. Every field has a plain getter and
 * setter with no logic, so the object is a set of values that a caller fills and a printing step
 * reads. Most fields start as the empty string, FREIGHT starts as "0", the Double fields as 0.0
 * and the int fields as 0. An unset field therefore reads as a value rather than null, unless a
 * setter has stored null.
 */
package com.bralaren.tiezhong.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike Paijian, this class does not implement Serializable and carries no table annotations.
 */
public class PrintBean {

	/**
	 * Starting each String at "" lets callers print or concatenate a field without a null check,
	 * as long as no setter has passed null.
	 */
	private String REGISTER_SITE = "";
	private String SEND_SITE = "";
	private String REGISTER_DATE = "";
	private String REGISTER_MAN = "";
	private String DESTINATION = "";
	private String DESTINATION_CODE = "";
	private String SEND_MAN = "";
	private String SEND_MAN_COMPANY = "";
	private String SEND_MAN_PHONE = "";
	private String SEND_MAN_MOBILE = "";
	private String SEND_PROVINCE = "";
	private String SEND_CITY = "";
	private String SEND_COUNTY = "";
	private String SEND_TOWN = "";
	private String SEND_ADDRESS = "";

	private String ACCEPT_MAN_PHONE = "";
	private String ACCEPT_MAN_MOBILE = "";
	private String ACCEPT_MAN = "";
	private String ACCEPT_MAN_COMPANY = "";
	private String ACCEPT_PROVINCE = "";
	private String ACCEPT_CITY = "";
	private String ACCEPT_TOWN = "";
	private String ACCEPT_ADDRESS = "";
	/**
	 * Weight, cube, piece count and freight are kept as text, so their format is whatever the
	 * filler supplied, and any arithmetic must parse the string first.
	 */
	private String SETTLEMENT_WEIGHT = "";

	private String CUBE = "";
	private String GOODS_NAME = "";
	private String PIECE_NUMBER = "";
	private String GOODS_NO = "";
	private String CUSTOMS_DECLARATION = "";

	private String CUSTOMS_DECLARATION_YN = "";
	private String BILL_CODE = "";
	/**
	 * FREIGHT is the only String that defaults to "0" instead of "", so an unset charge prints as
	 * zero while an unset FREIGHT_SUM prints as nothing.
	 */
	private String FREIGHT = "0";

	private String BILL_CODE_SUB = "";
	private String PAYMENT_TYPE = "";

	/**
	 * The _SUM fields are never computed here: no method adds up the per-item values or the childs
	 * entries, so they hold only what their setters stored.
	 */
	private String BILL_CODE_SUM = "";
	private String GOODS_NAME_SUM = "";
	private String PIECE_NUMBER_SUM = "";
	private String SETTLEMENT_WEIGHT_SUM = "";
	private String CUBE_SUM = "";
	private String FREIGHT_SUM = "";

	/**
	 * Boxed Double rather than double, so the field can hold null; reading a null into a primitive
	 * double throws NullPointerException through auto-unboxing.
	 */
	private Double GOODS_PAYMENT = 0d;

	/**
	 * These int fields default to 0 and accept any value; no range is enforced.
	 */
	private int PRINT_NUM = 0;
	private int POST_FLAG = 0;
	private String CUSTOMER_NAME = "";

	private String SEND_MAN_ADDRESS = "";
	private String ACCEPT_MAN_ADDRESS = "";
	private String DESTINATION_CENTER = "";
	private String KY_INST_CODE = "";
	private String PHONE = "";
	private String REC_PHONE = "";
	private String R_BILLCODE = "";

	private String DISPATCH_MODE = "";
	/**
	 * VOLUME is a Double while CUBE above is a String; each is set on its own and nothing keeps
	 * them in step.
	 */
	private Double TOPAYMENT = 0d;
	private Double VOLUME = 0d;
	private String SUPERIOR_SITE = "";
	private String DISPATCH_FINANCE_CENTER = "";
	private String DESTINATION_ZT = "";
	private String INSURE_VALUE = "";
	private String REMARK = "";
	private int BL_ELE_MAIN = 0;

	/**
	 * Created empty with the object, so getChilds returns an empty list rather than null until
	 * setChilds replaces it.
	 */
	private List<SubCodeEntry> childs = new ArrayList<SubCodeEntry>();

	public int getBL_ELE_MAIN() {
		return BL_ELE_MAIN;
	}

	public void setBL_ELE_MAIN(int bL_ELE_MAIN) {
		BL_ELE_MAIN = bL_ELE_MAIN;
	}

	public String getREMARK() {
		return REMARK;
	}

	public void setREMARK(String rEMARK) {
		REMARK = rEMARK;
	}

	public String getINSURE_VALUE() {
		return INSURE_VALUE;
	}

	public void setINSURE_VALUE(String iNSURE_VALUE) {
		INSURE_VALUE = iNSURE_VALUE;
	}

	public String getSUPERIOR_SITE() {
		return SUPERIOR_SITE;
	}

	public void setSUPERIOR_SITE(String sUPERIOR_SITE) {
		SUPERIOR_SITE = sUPERIOR_SITE;
	}

	public String getDISPATCH_FINANCE_CENTER() {
		return DISPATCH_FINANCE_CENTER;
	}

	public void setDISPATCH_FINANCE_CENTER(String dISPATCH_FINANCE_CENTER) {
		DISPATCH_FINANCE_CENTER = dISPATCH_FINANCE_CENTER;
	}

	public String getDESTINATION_ZT() {
		return DESTINATION_ZT;
	}

	public void setDESTINATION_ZT(String dESTINATION_ZT) {
		DESTINATION_ZT = dESTINATION_ZT;
	}

	public String getDISPATCH_MODE() {
		return DISPATCH_MODE;
	}

	public void setDISPATCH_MODE(String dISPATCH_MODE) {
		DISPATCH_MODE = dISPATCH_MODE;
	}

	public String getR_BILLCODE() {
		return R_BILLCODE;
	}

	public void setR_BILLCODE(String r_BILLCODE) {
		R_BILLCODE = r_BILLCODE;
	}

	public String getSEND_MAN_ADDRESS() {
		return SEND_MAN_ADDRESS;
	}

	public void setSEND_MAN_ADDRESS(String sEND_MAN_ADDRESS) {
		SEND_MAN_ADDRESS = sEND_MAN_ADDRESS;
	}

	public String getACCEPT_MAN_ADDRESS() {
		return ACCEPT_MAN_ADDRESS;
	}

	public void setACCEPT_MAN_ADDRESS(String aCCEPT_MAN_ADDRESS) {
		ACCEPT_MAN_ADDRESS = aCCEPT_MAN_ADDRESS;
	}

	public String getDESTINATION_CENTER() {
		return DESTINATION_CENTER;
	}

	public void setDESTINATION_CENTER(String dESTINATION_CENTER) {
		DESTINATION_CENTER = dESTINATION_CENTER;
	}

	public String getKY_INST_CODE() {
		return KY_INST_CODE;
	}

	public void setKY_INST_CODE(String kY_INST_CODE) {
		KY_INST_CODE = kY_INST_CODE;
	}

	public String getPHONE() {
		return PHONE;
	}

	public void setPHONE(String pHONE) {
		PHONE = pHONE;
	}

	public String getREC_PHONE() {
		return REC_PHONE;
	}

	public void setREC_PHONE(String rEC_PHONE) {
		REC_PHONE = rEC_PHONE;
	}

	public Double getTOPAYMENT() {
		return TOPAYMENT;
	}

	public void setTOPAYMENT(Double tOPAYMENT) {
		TOPAYMENT = tOPAYMENT;
	}

	public Double getVOLUME() {
		return VOLUME;
	}

	public void setVOLUME(Double vOLUME) {
		VOLUME = vOLUME;
	}

	public String getCUSTOMER_NAME() {
		return CUSTOMER_NAME;
	}

	public void setCUSTOMER_NAME(String cUSTOMER_NAME) {
		CUSTOMER_NAME = cUSTOMER_NAME;
	}

	public Double getGOODS_PAYMENT() {
		return GOODS_PAYMENT;
	}

	/**
	 * Accepts null, which replaces the 0.0 default and makes later unboxing of getGOODS_PAYMENT
	 * throw.
	 */
	public void setGOODS_PAYMENT(Double gOODS_PAYMENT) {
		GOODS_PAYMENT = gOODS_PAYMENT;
	}

	public String getBILL_CODE_SUM() {
		return BILL_CODE_SUM;
	}

	public void setBILL_CODE_SUM(String bILL_CODE_SUM) {
		BILL_CODE_SUM = bILL_CODE_SUM;
	}

	public String getGOODS_NAME_SUM() {
		return GOODS_NAME_SUM;
	}

	public void setGOODS_NAME_SUM(String gOODS_NAME_SUM) {
		GOODS_NAME_SUM = gOODS_NAME_SUM;
	}

	public String getPIECE_NUMBER_SUM() {
		return PIECE_NUMBER_SUM;
	}

	public void setPIECE_NUMBER_SUM(String pIECE_NUMBER_SUM) {
		PIECE_NUMBER_SUM = pIECE_NUMBER_SUM;
	}

	public String getSETTLEMENT_WEIGHT_SUM() {
		return SETTLEMENT_WEIGHT_SUM;
	}

	public void setSETTLEMENT_WEIGHT_SUM(String sETTLEMENT_WEIGHT_SUM) {
		SETTLEMENT_WEIGHT_SUM = sETTLEMENT_WEIGHT_SUM;
	}

	public String getCUBE_SUM() {
		return CUBE_SUM;
	}

	public void setCUBE_SUM(String cUBE_SUM) {
		CUBE_SUM = cUBE_SUM;
	}

	public String getFREIGHT_SUM() {
		return FREIGHT_SUM;
	}

	public void setFREIGHT_SUM(String fREIGHT_SUM) {
		FREIGHT_SUM = fREIGHT_SUM;
	}

	public String getPAYMENT_TYPE() {
		return PAYMENT_TYPE;
	}

	public void setPAYMENT_TYPE(String pAYMENT_TYPE) {
		PAYMENT_TYPE = pAYMENT_TYPE;
	}

	/**
	 * Returns the sender text exactly as set; no trimming, joining with SEND_MAN_COMPANY or phone
	 * formatting happens here.
	 */
	public String getSEND_MAN() {
		return SEND_MAN;
	}

	public void setSEND_MAN(String sEND_MAN) {
		SEND_MAN = sEND_MAN;
	}

	public int getPOST_FLAG() {
		return POST_FLAG;
	}

	public void setPOST_FLAG(int pOST_FLAG) {
		POST_FLAG = pOST_FLAG;
	}

	/**
	 * Returns the bean's own list, not a copy, so adding to or clearing the result changes what
	 * this object holds.
	 */
	public List<SubCodeEntry> getChilds() {
		return childs;
	}

	/**
	 * Stores the given list reference, so later changes the caller makes to that list show up
	 * here; passing null makes getChilds return null.
	 */
	public void setChilds(List<SubCodeEntry> childs) {
		this.childs = childs;
	}

	/**
	 * PRINT_NUM is only stored and returned; nothing in this class increments it.
	 */
	public int getPRINT_NUM() {
		return PRINT_NUM;
	}

	public void setPRINT_NUM(int pRINT_NUM) {
		PRINT_NUM = pRINT_NUM;
	}

	public String getBILL_CODE_SUB() {
		return BILL_CODE_SUB;
	}

	public void setBILL_CODE_SUB(String bILL_CODE_SUB) {
		BILL_CODE_SUB = bILL_CODE_SUB;
	}

	public String getREGISTER_SITE() {
		return REGISTER_SITE;
	}

	public void setREGISTER_SITE(String rEGISTER_SITE) {
		REGISTER_SITE = rEGISTER_SITE;
	}

	public String getSEND_SITE() {
		return SEND_SITE;
	}

	public void setSEND_SITE(String sEND_SITE) {
		SEND_SITE = sEND_SITE;
	}

	public String getREGISTER_DATE() {
		return REGISTER_DATE;
	}

	public void setREGISTER_DATE(String rEGISTER_DATE) {
		REGISTER_DATE = rEGISTER_DATE;
	}

	public String getREGISTER_MAN() {
		return REGISTER_MAN;
	}

	public void setREGISTER_MAN(String rEGISTER_MAN) {
		REGISTER_MAN = rEGISTER_MAN;
	}

	public String getDESTINATION() {
		return DESTINATION;
	}

	public void setDESTINATION(String dESTINATION) {
		DESTINATION = dESTINATION;
	}

	public String getDESTINATION_CODE() {
		return DESTINATION_CODE;
	}

	public void setDESTINATION_CODE(String dESTINATION_CODE) {
		DESTINATION_CODE = dESTINATION_CODE;
	}

	public String getSEND_MAN_COMPANY() {
		return SEND_MAN_COMPANY;
	}

	public void setSEND_MAN_COMPANY(String sEND_MAN_COMPANY) {
		SEND_MAN_COMPANY = sEND_MAN_COMPANY;
	}

	public String getSEND_MAN_PHONE() {
		return SEND_MAN_PHONE;
	}

	public void setSEND_MAN_PHONE(String sEND_MAN_PHONE) {
		SEND_MAN_PHONE = sEND_MAN_PHONE;
	}

	public String getSEND_MAN_MOBILE() {
		return SEND_MAN_MOBILE;
	}

	public void setSEND_MAN_MOBILE(String sEND_MAN_MOBILE) {
		SEND_MAN_MOBILE = sEND_MAN_MOBILE;
	}

	public String getSEND_PROVINCE() {
		return SEND_PROVINCE;
	}

	public void setSEND_PROVINCE(String sEND_PROVINCE) {
		SEND_PROVINCE = sEND_PROVINCE;
	}

	public String getSEND_CITY() {
		return SEND_CITY;
	}

	public void setSEND_CITY(String sEND_CITY) {
		SEND_CITY = sEND_CITY;
	}

	public String getSEND_COUNTY() {
		return SEND_COUNTY;
	}

	public void setSEND_COUNTY(String sEND_COUNTY) {
		SEND_COUNTY = sEND_COUNTY;
	}

	public String getSEND_TOWN() {
		return SEND_TOWN;
	}

	public void setSEND_TOWN(String sEND_TOWN) {
		SEND_TOWN = sEND_TOWN;
	}

	/**
	 * SEND_ADDRESS and SEND_MAN_ADDRESS are separate fields with separate setters, so filling one
	 * leaves the other unchanged, and a printer must read whichever one its caller filled.
	 */
	public String getSEND_ADDRESS() {
		return SEND_ADDRESS;
	}

	public void setSEND_ADDRESS(String sEND_ADDRESS) {
		SEND_ADDRESS = sEND_ADDRESS;
	}

	public String getACCEPT_MAN_PHONE() {
		return ACCEPT_MAN_PHONE;
	}

	public void setACCEPT_MAN_PHONE(String aCCEPT_MAN_PHONE) {
		ACCEPT_MAN_PHONE = aCCEPT_MAN_PHONE;
	}

	public String getACCEPT_MAN_MOBILE() {
		return ACCEPT_MAN_MOBILE;
	}

	public void setACCEPT_MAN_MOBILE(String aCCEPT_MAN_MOBILE) {
		ACCEPT_MAN_MOBILE = aCCEPT_MAN_MOBILE;
	}

	public String getACCEPT_MAN() {
		return ACCEPT_MAN;
	}

	public void setACCEPT_MAN(String aCCEPT_MAN) {
		ACCEPT_MAN = aCCEPT_MAN;
	}

	public String getACCEPT_MAN_COMPANY() {
		return ACCEPT_MAN_COMPANY;
	}

	public void setACCEPT_MAN_COMPANY(String aCCEPT_MAN_COMPANY) {
		ACCEPT_MAN_COMPANY = aCCEPT_MAN_COMPANY;
	}

	public String getACCEPT_PROVINCE() {
		return ACCEPT_PROVINCE;
	}

	public void setACCEPT_PROVINCE(String aCCEPT_PROVINCE) {
		ACCEPT_PROVINCE = aCCEPT_PROVINCE;
	}

	public String getACCEPT_CITY() {
		return ACCEPT_CITY;
	}

	public void setACCEPT_CITY(String aCCEPT_CITY) {
		ACCEPT_CITY = aCCEPT_CITY;
	}

	public String getACCEPT_TOWN() {
		return ACCEPT_TOWN;
	}

	public void setACCEPT_TOWN(String aCCEPT_TOWN) {
		ACCEPT_TOWN = aCCEPT_TOWN;
	}

	/**
	 * Independent of ACCEPT_MAN_ADDRESS in the same way that SEND_ADDRESS is independent of
	 * SEND_MAN_ADDRESS.
	 */
	public String getACCEPT_ADDRESS() {
		return ACCEPT_ADDRESS;
	}

	public void setACCEPT_ADDRESS(String aCCEPT_ADDRESS) {
		ACCEPT_ADDRESS = aCCEPT_ADDRESS;
	}

	public String getSETTLEMENT_WEIGHT() {
		return SETTLEMENT_WEIGHT;
	}

	public void setSETTLEMENT_WEIGHT(String sETTLEMENT_WEIGHT) {
		SETTLEMENT_WEIGHT = sETTLEMENT_WEIGHT;
	}

	public String getCUBE() {
		return CUBE;
	}

	public void setCUBE(String cUBE) {
		CUBE = cUBE;
	}

	public String getGOODS_NAME() {
		return GOODS_NAME;
	}

	public void setGOODS_NAME(String gOODS_NAME) {
		GOODS_NAME = gOODS_NAME;
	}

	public String getPIECE_NUMBER() {
		return PIECE_NUMBER;
	}

	public void setPIECE_NUMBER(String pIECE_NUMBER) {
		PIECE_NUMBER = pIECE_NUMBER;
	}

	public String getGOODS_NO() {
		return GOODS_NO;
	}

	public void setGOODS_NO(String gOODS_NO) {
		GOODS_NO = gOODS_NO;
	}

	public String getCUSTOMS_DECLARATION() {
		return CUSTOMS_DECLARATION;
	}

	public void setCUSTOMS_DECLARATION(String cUSTOMS_DECLARATION) {
		CUSTOMS_DECLARATION = cUSTOMS_DECLARATION;
	}

	public String getCUSTOMS_DECLARATION_YN() {
		return CUSTOMS_DECLARATION_YN;
	}

	public void setCUSTOMS_DECLARATION_YN(String cUSTOMS_DECLARATION_YN) {
		CUSTOMS_DECLARATION_YN = cUSTOMS_DECLARATION_YN;
	}

	public String getBILL_CODE() {
		return BILL_CODE;
	}

	public void setBILL_CODE(String bILL_CODE) {
		BILL_CODE = bILL_CODE;
	}

	/**
	 * Returns "0" when never set, unlike the other String getters, which return "".
	 */
	public String getFREIGHT() {
		return FREIGHT;
	}

	/**
	 * Any string is kept as is, including null or non-numeric text, so a caller that parses
	 * FREIGHT must handle both.
	 */
	public void setFREIGHT(String fREIGHT) {
		FREIGHT = fREIGHT;
	}

}
