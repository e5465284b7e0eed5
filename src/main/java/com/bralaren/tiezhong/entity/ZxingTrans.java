/*
 * Serializable carrier for one waybill scan, with no table tag or key. It holds type, waybill,
 * channel, shiftNum, the route sites (preSite, nextSite, loadSite, unLoadSite, scanSite),
 * leaveCar, postMan, salesMan, reason and remark. Each accessor reads or writes one field
 * directly, with no checks.
 */
package com.bralaren.tiezhong.entity;

import java.io.Serializable;

public class ZxingTrans implements Serializable
{
	private static final long	serialVersionUID	= 1L;


	/**
	 * 1 上车 2 下车
	 */
	private int type;
	private String scanSite;


	public String getScanSite()
	{
		return scanSite;
	}

	public void setScanSite(String scanSite)
	{
		this.scanSite = scanSite;
	}

	public String getReason()
	{
		return reason;
	}

	public void setReason(String reason)
	{
		this.reason = reason;
	}

	public String getRemark()
	{
		return remark;
	}

	public void setRemark(String remark)
	{
		this.remark = remark;
	}

	/**
	 * reason and remark are declared after their accessors, which Java allows, and both start as
	 * null.
	 */
	private String reason;
	private String remark;

	/**
	 * 运单号
	 */
	private String				waybill;

	/**
	 * ALL 全部  AIR 空运 HIGHWAY 陆运
	 */
	private String				channel;

	/**
	 * 提货部门
	 */
	private String				postMan;

	/**
	 * 提货业务员
	 */
	private String				salesMan;

	/**
	 * 装车网点
	 */
	private String				loadSite;

	/**
	 * 卸车网点(到达网点)
	 */
	private String				unLoadSite;

	/**
	 * leaveCar has no note. It is a free String set only through setLeaveCar.
	 */
	private String				leaveCar;

	/**
	 * 出发站点
	 */
	private String				preSite;

	/**
	 * 下一站
	 */
	private String				nextSite;

	/**
	 * 班次号
	 */
	private String				shiftNum;

	public String getLeaveCar()
	{
		return leaveCar;
	}

	public void setLeaveCar(String leaveCar)
	{
		this.leaveCar = leaveCar;
	}

	public String getUnLoadSite()
	{
		return unLoadSite;
	}

	public void setUnLoadSite(String unLoadSite)
	{
		this.unLoadSite = unLoadSite;
	}

	public String getLoadSite()
	{
		return loadSite;
	}

	public void setLoadSite(String loadSite)
	{
		this.loadSite = loadSite;
	}

	public String getPostMan()
	{
		return postMan;
	}

	public void setPostMan(String postMan)
	{
		this.postMan = postMan;
	}

	public String getSalesMan()
	{
		return salesMan;
	}

	public void setSalesMan(String salesMan)
	{
		this.salesMan = salesMan;
	}

	/**
	 * type is a plain int with no check, so values other than the 1 and 2 in its note are stored
	 * as given. A new object holds 0, which matches neither.
	 */
	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}


	public String getChannel()
	{
		return channel;
	}

	public void setChannel(String channel)
	{
		this.channel = channel;
	}

	public String getShiftNum()
	{
		return shiftNum;
	}

	public void setShiftNum(String shiftNum)
	{
		this.shiftNum = shiftNum;
	}

	public String getNextSite()
	{
		return nextSite;
	}

	public void setNextSite(String nextSite)
	{
		this.nextSite = nextSite;
	}

	public String getPreSite()
	{
		return preSite;
	}

	public void setPreSite(String preSite)
	{
		this.preSite = preSite;
	}

	public String getWaybill()
	{
		return waybill;
	}

	public void setWaybill(String waybill)
	{
		this.waybill = waybill;
	}

	/**
	 * Prints only type, waybill, channel, shiftNum, nextSite and preSite. scanSite, loadSite,
	 * unLoadSite, leaveCar, postMan, salesMan, reason and remark are left out.
	 */
	@Override
	public String toString()
	{
		return "ZxingTrans [type=" + type + ", waybill=" + waybill + ", channel=" + channel + ", shiftNum=" + shiftNum + ", nextSite=" + nextSite + ", preSite=" + preSite + "]";
	}
}
