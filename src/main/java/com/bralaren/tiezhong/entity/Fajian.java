/*
 * Records one waybill scan as a row of the fajian table, with the @Table and @Id annotations from
 * the dbframe package binding the class to that table and marking _id as its auto-increment key.
 * Scan context (current and next site, channel, shift, user), timing, upload outcome, piece
 * counts, weight and sub-code data are all plain fields behind getters and setters. Nothing is
 * validated or derived, and the class never changes a field on its own. A fixed serialVersionUID
 * lets instances pass through Java serialization.
 */
package com.bralaren.tiezhong.entity;

import com.bralaren.tiezhong.dbframe.annotations.Id;
import com.bralaren.tiezhong.dbframe.annotations.Table;

import java.io.Serializable;

@Table(name = "fajian")
public class Fajian implements Serializable {
	/**
	 * Fixed version id for Java serialization; changing it makes previously serialized instances
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Key column, marked auto-increment; a new record holds the int default 0 here until a value
	 * is assigned.
	 */
	@Id(autoIncrement = true)
	private int _id;
	private String waybill;
	private String nextSite;// 下一站点
	private String scanSite;// 当前站点
	private String scanSiteCode;// 当前站点code
	private String channel;
	private String shiftNum;
	private String imagePath;
	private String scanUserCode;
	private String scanUserName;
	/**
	 * timeStamps, dateTime and todayTime are independent fields; nothing here derives one from
	 * another, so callers must set each one to keep them consistent.
	 */
	private long timeStamps;
	private String dateTime;
	private int todayTime;
	/**
	 * Upload outcome starts as 0 and null and only changes through the setters.
	 */
	private int uploadResultCode;
	private String uploadMsg;
	/**
	 * isRetry, isRepeat and unEffective are int flags rather than booleans, so any int value is
	 * accepted; all start at 0.
	 */
	private int isRetry;
	private int isRepeat;
	private int unEffective;
	private int scanType;// 区分正单和错单扫描 0 正单，1错单
	/**
	 * pieceNum and scanPiece are stored separately and never compared here; a caller counting
	 * scans updates scanPiece itself, e.g. a 3-piece bill after two scans holds pieceNum 3 and
	 * scanPiece 2.
	 */
	private int pieceNum;// 此单件数
	private int scanPiece;// 已扫描件数
	/**
	 * Not derived in this class; it holds whatever setDifference was given.
	 */
	private int difference;
	/**
	 * Kept as a String, so no numeric parsing or rounding happens here.
	 */
	private String settlementWeight;
	/**
	 * isSubCode is an int set independently of subCode; nothing ensures subCode is non-null when
	 * the flag is set.
	 */
	private int isSubCode;//是否有子单号
	private String subCode;//子单号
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

	public String getNextSite() {
		return nextSite;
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

	public void setNextSite(String nextSite) {
		this.nextSite = nextSite;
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

	public String getSettlementWeight() {
		return settlementWeight;
	}

	public void setSettlementWeight(String settlementWeight) {
		this.settlementWeight = settlementWeight;
	}
	
	public int getIsSubCode() {
		return isSubCode;
	}

	public void setIsSubCode(int isSubCode) {
		this.isSubCode = isSubCode;
	}

	public String getSubCode() {
		return subCode;
	}

	public void setSubCode(String subCode) {
		this.subCode = subCode;
	}

	/**
	 * nextSite, scanSite, scanSiteCode, the piece counts, difference, settlementWeight, isSubCode
	 * and subCode do not appear in this output.
	 */
	@Override
	public String toString() {
		return "Fajian [_id=" + _id + ", waybill=" + waybill + ", channel="
				+ channel + ", shiftNum=" + shiftNum + ", imagePath="
				+ imagePath + ", scanUserCode=" + scanUserCode
				+ ", scanUserName=" + scanUserName + ", timeStamps="
				+ timeStamps + ", dateTime=" + dateTime + ", todayTime="
				+ todayTime + ", uploadResultCode=" + uploadResultCode
				+ ", uploadMsg=" + uploadMsg + ", isRetry=" + isRetry
				+ ", isRepeat=" + isRepeat + ", unEffective=" + unEffective
				+ ", scanType=" + scanType + "]";
	}

}
