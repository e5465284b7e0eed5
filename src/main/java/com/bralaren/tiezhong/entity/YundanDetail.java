/*
 * Serializable bag of one waybill's attributes whose fields are all public, so callers can read
 * and write them without the accessors. Several accessors are named unlike their fields:
 * getFeeWeight and setFeeWeight use weight, getDispatchDate and setDispatchDate use scanDate, and
 * getPieceNumber and setPieceNumber use number. No serialVersionUID is declared, so the Java
 * runtime derives one from the class structure, and adding or changing a field changes that value.
 */
package com.bralaren.tiezhong.entity;

import java.io.Serializable;

/**
 * 运单属性
 *
 */
public class YundanDetail implements Serializable
{

	/**
	 * 计费重量
	 */
	public double				weight;




	/**
	 * 扫描网点
	 */
	public String				dispSite;


	/**
	 * 登记日期
	 */
	public String				registerDate;

	/**
	 * 派件日期
	 */
	public String				scanDate;

	/**
	 * 代收货款
	 */
	public double				goodsPayment;

	/**
	 * 发件网点
	 */
	public String				sendSite;

	/**
	 * 运单号
	 */
	public String				billCode;

	/**
	 * 总件数
	 */
	public int					number;

	/**
	 * 到达网点
	 */
	public String				destination;

	/**
	 * 现付金额
	 */
	public double				topayment;


	public double getFeeWeight()
	{
		return weight;
	}

	public void setFeeWeight(double feeWeight)
	{
		this.weight = feeWeight;
	}

	public String getDispSite()
	{
		return dispSite;
	}

	public void setDispSite(String dispSite)
	{
		this.dispSite = dispSite;
	}

	public String getRegisterDate()
	{
		return registerDate;
	}

	public void setRegisterDate(String registerDate)
	{
		this.registerDate = registerDate;
	}

	public String getDispatchDate()
	{
		return scanDate;
	}

	public void setDispatchDate(String dispatchDate)
	{
		this.scanDate = dispatchDate;
	}

	public double getGoodsPayment()
	{
		return goodsPayment;
	}

	public void setGoodsPayment(double goodsPayment)
	{
		this.goodsPayment = goodsPayment;
	}

	public String getSendSite()
	{
		return sendSite;
	}

	public void setSendSite(String sendSite)
	{
		this.sendSite = sendSite;
	}



	public String getBillCode()
	{
		return billCode;
	}

	public void setBillCode(String billCode)
	{
		this.billCode = billCode;
	}

	public int getPieceNumber()
	{
		return number;
	}

	public void setPieceNumber(int pieceNumber)
	{
		this.number = pieceNumber;
	}

	public String getDestination()
	{
		return destination;
	}

	public void setDestination(String destination)
	{
		this.destination = destination;
	}




	public double getTopayment()
	{
		return topayment;
	}

	public void setTopayment(double topayment)
	{
		this.topayment = topayment;
	}

	/**
	 * Labels values with the accessor-style names feeWeight, dispatchDate and pieceNumber rather
	 * than the field names weight, scanDate and number. Searching this text for a field name will
	 * therefore not find those three.
	 */
	@Override
	public String toString()
	{
		return "YundanDetail [feeWeight=" + weight + ", dispSite=" + dispSite + ", registerDate=" + registerDate + ", dispatchDate=" + scanDate + ", goodsPayment="
				+ goodsPayment + ", sendSite=" + sendSite + ", billCode=" + billCode + ", pieceNumber=" + number + ", destination=" + destination + ", topayment=" + topayment
				+ "]";
	}
}
