/*
 * Holds one sorting rule: a name, value and description, an insured starting price and a
 * multi-condition expression, with no annotations and no Serializable.
 */
package com.bralaren.tiezhong.entity;

public class BillRule {
	private int _id; 
	private String SHARE_NAME; //分拣名称
	private String SHARE_VALUE;//分站值
	private String SHARE_DESC; //描述

	/**
	 * INSURED is a boxed Double starting at 0.0; setINSURED accepts null, after which unboxing the
	 * getter's result throws NullPointerException.
	 */
	private Double INSURED =  0.0; //保价起步价
	private String EXPRESSION = "" ;//多条件分拣

public Double getINSURED() {
	return INSURED;
}
public void setINSURED(Double iNSURED) {
	INSURED = iNSURED;
}
public String getEXPRESSION() {
	return EXPRESSION;
}
public void setEXPRESSION(String eXPRESSION) {
	EXPRESSION = eXPRESSION;
}
		public int get_id() {
		return _id;
	}
	public void set_id(int _id) {
		this._id = _id;
	}
		public String getSHARE_NAME() {
		return SHARE_NAME;
	}
	public void setSHARE_NAME(String sHARE_NAME) {
		SHARE_NAME = sHARE_NAME;
	}
		public String getSHARE_VALUE() {
		return SHARE_VALUE;
	}
	public void setSHARE_VALUE(String sHARE_VALUE) {
		SHARE_VALUE = sHARE_VALUE;
	}
		public String getSHARE_DESC() {
		return SHARE_DESC;
	}
	public void setSHARE_DESC(String sHARE_DESC) {
		SHARE_DESC = sHARE_DESC;
	}

}
