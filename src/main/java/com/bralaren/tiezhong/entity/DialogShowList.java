/*
 * Serializable holder pairing a bill code with an int data type, exposed only through getters and
 * setters.
 */
package com.bralaren.tiezhong.entity;

import java.io.Serializable;

public class DialogShowList implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private String billCode;
	/**
	 * Defaults to 0 until setDataType is called.
	 */
	private int dataType;
	public String getBillCode() {
		return billCode;
	}
	public void setBillCode(String billCode) {
		this.billCode = billCode;
	}
	public int getDataType() {
		return dataType;
	}
	public void setDataType(int dataType) {
		this.dataType = dataType;
	}
	

}
