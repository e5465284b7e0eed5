/*
 * Serializable record of one waybill scan at a site, tagged @Table(name = "xieche") with
 * @Id(autoIncrement = true) on _id. Besides the scan fields, it holds preSite and unloadSite, plus
 * the reply values uploadResultCode, uploadMsg, isRetry, isRepeat and unEffective that are filled
 * in after an upload. Accessors are plain reads and writes with no checks. Its core fields match
 * Zhuangche's, which uses loadSite and nextSite in place of preSite and unloadSite.
 */
package com.bralaren.tiezhong.entity;

import com.bralaren.tiezhong.dbframe.annotations.Id;
import com.bralaren.tiezhong.dbframe.annotations.Table;

import java.io.Serializable;

@Table(name = "xieche")
public class Xieche implements Serializable
{
	private static final long	serialVersionUID	= 1L;

	/**
	 * 运单号
	 */
	private String				waybill;

	/**
	 * ALL 全部  AIR 空运 HIGHWAY 陆运
	 */
	private String				channel;



	/**
	 * 班次号
	 */
	private String				shiftNum;


	/**
	 * 图片路径
	 */
	private String				imagePath;

	/**
	 * 扫描人编号
	 */
	private String				scanUserCode;

	/**
	 * 扫描人姓名
	 */
	private String				scanUserName;

	/**
	 * 系统时间戳
	 */
	private long				timeStamps;

	/**
	 * 日期时间(年月日时分秒)
	 */
	private String				dateTime;

	/**
	 * 当日编号
	 */
	private int					todayTime;

	/**
	 * 返回值, 是否写入系统数据库的标志
	 */
	private int					uploadResultCode;

	/**
	 * 返回值, 上传写入系统数据后的回复结果
	 */
	private String				uploadMsg;

	/**
	 * 客户端是否可以重试  0不能  1可以
	 */
	private int					isRetry;

	/**
	 * 是否重复扫描 1 重复扫描, 0 非重复扫描
	 */
	private int					isRepeat;

	/**
	 * 是否无效运单 1无效 0有效
	 */
	private int					unEffective;

	/**
	 * 扫描网点
	 */
	private String				scanSite;


	/**
	 * preSite has no note of its own. It is a free String set only through setPreSite, with no
	 * link to scanSite or unloadSite.
	 */
	private String				preSite;

	/**
	 * 扫描网点编码
	 */
	private String				scanSiteCode;

	/**
	 * 卸车网点
	 */
	private String				unloadSite;

	/**
	 * 扫描类型
	 */
	private int					scanType;



	public String getPreSite()
	{
		return preSite;
	}

	public void setPreSite(String preSite)
	{
		this.preSite = preSite;
	}

	public String getUnloadSite()
	{
		return unloadSite;
	}

	public void setUnloadSite(String unloadSite)
	{
		this.unloadSite = unloadSite;
	}

	/**
	 * The key is a primitive int declared mid-class, and it reads 0 until set.
	 */
	@Id(autoIncrement = true)
	private int	_id;

	public int get_id()
	{
		return _id;
	}

	public void set_id(int _id)
	{
		this._id = _id;
	}


	public String getScanSite()
	{
		return scanSite;
	}

	public void setScanSite(String scanSite)
	{
		this.scanSite = scanSite;
	}

	public String getScanSiteCode()
	{
		return scanSiteCode;
	}

	public void setScanSiteCode(String scanSiteCode)
	{
		this.scanSiteCode = scanSiteCode;
	}

	public String getWaybill()
	{
		return waybill;
	}

	public void setWaybill(String waybill)
	{
		this.waybill = waybill;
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

	public String getImagePath()
	{
		return imagePath;
	}

	public void setImagePath(String imagePath)
	{
		this.imagePath = imagePath;
	}

	public String getScanUserCode()
	{
		return scanUserCode;
	}

	public void setScanUserCode(String scanUserCode)
	{
		this.scanUserCode = scanUserCode;
	}

	public String getScanUserName()
	{
		return scanUserName;
	}

	public void setScanUserName(String scanUserName)
	{
		this.scanUserName = scanUserName;
	}

	/**
	 * timeStamps is a long and dateTime a String. They are set independently, and nothing checks
	 * that they describe the same moment.
	 */
	public long getTimeStamps()
	{
		return timeStamps;
	}

	public void setTimeStamps(long timeStamps)
	{
		this.timeStamps = timeStamps;
	}

	public String getDateTime()
	{
		return dateTime;
	}

	public void setDateTime(String dateTime)
	{
		this.dateTime = dateTime;
	}

	public int getUploadResultCode()
	{
		return uploadResultCode;
	}

	public void setUploadResultCode(int uploadResultCode)
	{
		this.uploadResultCode = uploadResultCode;
	}

	public String getUploadMsg()
	{
		return uploadMsg;
	}

	public void setUploadMsg(String uploadMsg)
	{
		this.uploadMsg = uploadMsg;
	}

	/**
	 * The three 0/1 flags start at 0. A record not yet updated from a reply therefore reads as
	 * retry not allowed, not a repeat scan and a valid waybill.
	 */
	public int getIsRetry()
	{
		return isRetry;
	}

	public void setIsRetry(int isRetry)
	{
		this.isRetry = isRetry;
	}

	public int getIsRepeat()
	{
		return isRepeat;
	}

	public void setIsRepeat(int isRepeat)
	{
		this.isRepeat = isRepeat;
	}

	public int getUnEffective()
	{
		return unEffective;
	}

	public void setUnEffective(int unEffective)
	{
		this.unEffective = unEffective;
	}

	public int getScanType()
	{
		return scanType;
	}

	public void setScanType(int scanType)
	{
		this.scanType = scanType;
	}

	/**
	 * todayTime is an int with no range check, and it reads 0 until set.
	 */
	public int getTodayTime()
	{
		return todayTime;
	}

	public void setTodayTime(int todayTime)
	{
		this.todayTime = todayTime;
	}



	/**
	 * Prints only _id and the fields from waybill through scanType. scanSite, scanSiteCode,
	 * preSite and unloadSite are left out, so this text cannot show which sites a scan involved.
	 */
	@Override
	public String toString()
	{
		return "Xieche [_id=" + _id + ", waybill=" + waybill + ", channel=" + channel + ", shiftNum=" + shiftNum + ", imagePath=" + imagePath + ", scanUserCode="
				+ scanUserCode + ", scanUserName=" + scanUserName + ", timeStamps=" + timeStamps + ", dateTime=" + dateTime + ", todayTime=" + todayTime + ", uploadResultCode="
				+ uploadResultCode + ", uploadMsg=" + uploadMsg + ", isRetry=" + isRetry + ", isRepeat=" + isRepeat + ", unEffective=" + unEffective + ", scanType=" + scanType + "]";
	}

}
