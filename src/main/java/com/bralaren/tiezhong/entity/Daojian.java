/*
 * Records one arrival scan as mutable state: the waybill, scanned and previous site, channel,
 * shift, image path, scanning user, time as both a long and formatted text, counters, an upload
 * result and message, flags for repeats and validity, scan type, piece and weight data, and
 * unscanned sub-codes. Each value is set separately through its setter; nothing here derives one
 * field from another. The class is Serializable, annotated with @Table naming daojian, and has
 * @Id(autoIncrement = true) on _id.
 */
package com.bralaren.tiezhong.entity;

import com.bralaren.tiezhong.dbframe.annotations.Id;
import com.bralaren.tiezhong.dbframe.annotations.Table;

import java.io.Serializable;

@Table(name = "daojian")
public class Daojian implements Serializable {

	/**
	 * Fixed so earlier serialized scans stay readable; fields added since come back at default
	 * values 0 or null.
	 */
	private static final long serialVersionUID = 1L;

	@Id(autoIncrement = true)
	private int _id;
	/**
	 * All text fields start as null and all numeric fields at 0, so an unset isRetry, unEffective
	 * or isSubCode reads as 0, the first value its comment lists, while an unset scanType reads as
	 * 0, which matches neither 1 nor 2.
	 */
	private String waybill;// 运单号
	private String scanSite; // 当前已扫描的目的站点名称
	private String scanSiteCode; // 当前已扫描的目的站点编号
	private String preSite;//前站点名称
	private String channel; // 扫描渠道
	private String shiftNum; // 班次号
	private String imagePath; // 图片路径
	private String scanUserCode; // 扫描用户
	private String scanUserName; // 扫描用户名
	/**
	 * timeStamps and dateTime are stored independently; neither setter updates the other, so a
	 * caller that needs both must set both.
	 */
	private long timeStamps; // 时间戳
	private String dateTime; // 上传时间"yyyy-MM-dd HH:mm:ss"
	private int todayTime; // 扫描次数
	/**
	 * uploadResultCode holds whatever int the caller stores and is 0 until then; uploadMsg sits
	 * beside it as text.
	 */
	private int uploadResultCode;
	private String uploadMsg; // 服务端返回信息
	private int isRetry; // 是否运单重复0否1是
	private int isRepeat; // 件日期是否相同
	private int unEffective;//无效单号：0有效1无效
	private int scanType;//扫描类型：1运单2件号
	/**
	 * The piece counts are not kept in step: with pieceNum 5 and scanPiece 3, difference stays at
	 * its last set value, 0 by default, rather than becoming 2.
	 */
	private int pieceNum; //件数
	/**
	 * settlementWeight is text here, unlike the int piece counts around it.
	 */
	private String settlementWeight;//重量
	private int scanPiece;//已经扫描的件
	private int difference;//未扫描件数
	/**
	 * subCode is one String; whatever format carries several sub-codes is set by the caller.
	 */
	private String subCode;//未扫描件号
	private int isSubCode;//0普通运单1蓝单

	public String getSubCode() {
		return subCode;
	}

	public void setSubCode(String subCode) {
		this.subCode = subCode;
	}

	public int getIsSubCode() {
		return isSubCode;
	}

	public void setIsSubCode(int isSubCode) {
		this.isSubCode = isSubCode;
	}

	public String getSettlementWeight() {
		return settlementWeight;
	}

	public void setSettlementWeight(String settlementWeight) {
		this.settlementWeight = settlementWeight;
	}

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public String getWaybill() {
		return waybill;
	}

	public void setWaybill(String waybill) {
		this.waybill = waybill;
	}

	public String getScanSite() {
		return scanSite;
	}

	public void setScanSite(String scanSite) {
		this.scanSite = scanSite;
	}

	public String getScanSiteCode() {
		return scanSiteCode;
	}

	public void setScanSiteCode(String scanSiteCode) {
		this.scanSiteCode = scanSiteCode;
	}

	public String getPreSite() {
		return preSite;
	}

	public void setPreSite(String preSite) {
		this.preSite = preSite;
	}


	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getShiftNum() {
		return shiftNum;
	}

	public void setShiftNum(String shiftNum) {
		this.shiftNum = shiftNum;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getScanUserCode() {
		return scanUserCode;
	}

	public void setScanUserCode(String scanUserCode) {
		this.scanUserCode = scanUserCode;
	}

	public String getScanUserName() {
		return scanUserName;
	}

	public void setScanUserName(String scanUserName) {
		this.scanUserName = scanUserName;
	}

	public long getTimeStamps() {
		return timeStamps;
	}

	public void setTimeStamps(long timeStamps) {
		this.timeStamps = timeStamps;
	}

	public String getDateTime() {
		return dateTime;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	public int getUploadResultCode() {
		return uploadResultCode;
	}

	public void setUploadResultCode(int uploadResultCode) {
		this.uploadResultCode = uploadResultCode;
	}

	public String getUploadMsg() {
		return uploadMsg;
	}

	public void setUploadMsg(String uploadMsg) {
		this.uploadMsg = uploadMsg;
	}

	public int getIsRetry() {
		return isRetry;
	}

	public void setIsRetry(int isRetry) {
		this.isRetry = isRetry;
	}

	public int getIsRepeat() {
		return isRepeat;
	}

	public void setIsRepeat(int isRepeat) {
		this.isRepeat = isRepeat;
	}

	public int getUnEffective() {
		return unEffective;
	}

	public void setUnEffective(int unEffective) {
		this.unEffective = unEffective;
	}

	public int getScanType() {
		return scanType;
	}

	public void setScanType(int scanType) {
		this.scanType = scanType;
	}

	public int getTodayTime() {
		return todayTime;
	}

	public void setTodayTime(int todayTime) {
		this.todayTime = todayTime;
	}

	public int getPieceNum() {
		return pieceNum;
	}

	public void setPieceNum(int pieceNum) {
		this.pieceNum = pieceNum;
	}

	public int getScanPiece() {
		return scanPiece;
	}

	public void setScanPiece(int scanPiece) {
		this.scanPiece = scanPiece;
	}

	public int getDifference() {
		return difference;
	}

	public void setDifference(int difference) {
		this.difference = difference;
	}

	/**
	 * Output begins with the class name. It leaves out the site fields,
	 * piece counts, weight and subCode.
	 */
	@Override
	public String toString() {
		return "Daojian [_id=" + _id + ", waybill=" + waybill + ", channel=" + channel + ", shiftNum=" + shiftNum
				+ ", imagePath=" + imagePath + ", scanUserCode=" + scanUserCode + ", scanUserName=" + scanUserName
				+ ", timeStamps=" + timeStamps + ", dateTime=" + dateTime + ", todayTime=" + todayTime
				+ ", uploadResultCode=" + uploadResultCode + ", uploadMsg=" + uploadMsg + ", isRetry=" + isRetry
				+ ", isRepeat=" + isRepeat + ", unEffective=" + unEffective + ", scanType=" + scanType + "]";
	}

}
