/*
 * Holds one scan record for a waybill, with the site, operator, time and upload-outcome values of
 * that scan, plus annotations for the project's dbframe table layer. Callers fill it through the
 * setters and read it back through the matching getters. No method checks or derives a value, so
 * every rule about codes and flags is left to the callers.
 */
package com.bralaren.tiezhong.entity;

import com.bralaren.tiezhong.dbframe.annotations.Id;
import com.bralaren.tiezhong.dbframe.annotations.Table;

import java.io.Serializable;

/**
 * The table name given here is metadata only; nothing in this class reads it.
 */
@Table(name = "paijian")
public class Paijian implements Serializable {

	/**
	 * A fixed serialVersionUID lets stored or sent copies still deserialize after compatible field
	 * edits, instead of failing on a UID computed from the class shape; change it only when old
	 * serialized forms must stop loading.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * On a newly constructed record this int is 0 until set_id assigns a value.
	 */
	@Id(autoIncrement = true)
	private int _id;
	private String waybill;// 运单号
	private String scanSite;// 扫描部门
	private String scanSiteCode; // 扫描部门代码
	private String preSite;// 上一集散地
	private String salesMan;// 业务员
	private String shiftNum;// 班次号
	private String channel; // 所属流向
	private String imagePath;
	private String scanUserCode;// 扫码员
	private String scanUserName;
	private String dateTime; // 扫描时间

	/**
	 * Kept as a long beside the text dateTime; the two are set separately, so nothing keeps them
	 * in agreement.
	 */
	private long timeStamps; // 扫描时间

	private int todayTime; // 今日次数
	/**
	 * The status and flag fields from here on are plain ints, so any int is accepted; only the
	 * callers keep them to the coded values.
	 */
	private int uploadResultCode; // 上传结果0:成功 1:失败

	private String uploadMsg; // 上传结果信息
	private int isRetry;// 1:是失败重传 0 否

	private int isRepeat; // 重复扫描 0 否 1 是
	private int unEffective;// 1:无效扫描  0 否

	private int scanType; // 0 排件 1 长留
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
	
	public String getSalesMan() {
		return salesMan;
	}
	public void setSalesMan(String salesMan) {
		this.salesMan = salesMan;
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
	/**
	 * Returns the raw int, so a check must compare it with 1 rather than treat it as a boolean.
	 */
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
	
	/**
	 * The text leaves out scanSite, scanSiteCode, preSite and salesMan, so a log of it cannot tell
	 * records apart by those; a new field appears here only if it is added to this concatenation.
	 */
	@Override
	public String toString() {
		return "Paijian [_id=" + _id + ", waybill=" + waybill + ", channel=" + channel + ", shiftNum=" + shiftNum + ", imagePath=" + imagePath + ", scanUserCode="
				+ scanUserCode + ", scanUserName=" + scanUserName + ", timeStamps=" + timeStamps + ", dateTime=" + dateTime + ", todayTime=" + todayTime + ", uploadResultCode="
				+ uploadResultCode + ", uploadMsg=" + uploadMsg + ", isRetry=" + isRetry + ", isRepeat=" + isRepeat + ", unEffective=" + unEffective + ", scanType=" + scanType
				+ "]";
	}
	
}
