/*
 * Plain, non-serializable holder for one waybill's guide values: billCode, blSignsMarking,
 * recipient address, soonPieceType, piece counts, weight, topayment, scan site and send site. It
 * has no table tag, key or toString. Every accessor reads or writes one field directly, and fields
 * are declared between accessors, which Java allows.
 */
package com.bralaren.tiezhong.entity;

public class YinDaoEnity
{

	/**
	 * 运单号
	 */
	private String	billCode;

	/**
	 * blSignsMarking is initialised to 0 explicitly, the same value an int field gets by default.
	 * Its note reads 0 as no marking, so a fresh object carries none.
	 */
	public int getBlSignsMarking()
	{
		return blSignsMarking;
	}

	public void setBlSignsMarking(int blSignsMarking)
	{
		this.blSignsMarking = blSignsMarking;
	}

	/**
	 * 导航标记 0 无 1 域内出发
	 */
	private int		blSignsMarking	= 0;

	/**
	 * 收件人地址
	 */
	private String	acceptManAddress;

	public String getSoonPieceType()
	{
		return soonPieceType;
	}

	public void setSoonPieceType(String soonPieceType)
	{
		this.soonPieceType = soonPieceType;
	}

	/**
	 * 快速件类型
	 */
	private String	soonPieceType;

	public int getPieceNumber()
	{
		return pieceNumber;
	}

	public void setPieceNumber(int pieceNumber)
	{
		this.pieceNumber = pieceNumber;
	}

	public int getSendPieceNumber()
	{
		return sendPieceNumber;
	}

	public void setSendPieceNumber(int sendPieceNumber)
	{
		this.sendPieceNumber = sendPieceNumber;
	}

	/**
	 * pieceNumber and sendPieceNumber are separate counts. Nothing checks that the sent count
	 * stays within the total, and both start at 0.
	 */
	private int		pieceNumber;
	private int		sendPieceNumber;

	public double getWeight()
	{
		return weight;
	}

	public void setWeight(double weight)
	{
		this.weight = weight;
	}

	public double getTopayment()
	{
		return topayment;
	}

	public void setTopayment(double topayment)
	{
		this.topayment = topayment;
	}

	private double	weight;

	private double	topayment;

	public String getAcceptManAddress()
	{
		return acceptManAddress;
	}

	public void setAcceptManAddress(String acceptManAddress)
	{
		this.acceptManAddress = acceptManAddress;
	}

	public String getBillCode()
	{
		return billCode;
	}

	public void setBillCode(String billCode)
	{
		this.billCode = billCode;
	}

	/**
	 * 扫描网点
	 */
	private String	ScanSite;

	/**
	 * 发件网点
	 */
	private String	sendSite;

	public String getScanSite()
	{
		return ScanSite;
	}

	/**
	 * The backing field is spelled ScanSite, differing from the parameter only in case, so the
	 * assignment needs no this qualifier. Renaming the field to scanSite would make this line
	 * assign the parameter to itself unless this is added.
	 */
	public void setScanSite(String scanSite)
	{
		ScanSite = scanSite;
	}

	public String getSendSite()
	{
		return sendSite;
	}

	public void setSendSite(String sendSite)
	{
		this.sendSite = sendSite;
	}

}
