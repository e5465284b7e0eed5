/*
 * Records one waybill scan as a row of the liucangjian table, with _id as the auto-increment key
 * marked by the dbframe @Id annotation. It carries the same scan, time and upload-result fields as
 * Fajian, without the next-site, piece, difference, weight and sub-code fields. It adds a remark,
 * a reason and a boolean telling whether the image has been uploaded. Every member is a plain
 * field behind a getter and setter; nothing is validated or derived, and the class never changes a
 * field on its own.
 */
package com.bralaren.tiezhong.entity;

import com.bralaren.tiezhong.dbframe.annotations.Id;
import com.bralaren.tiezhong.dbframe.annotations.Table;

import java.io.Serializable;

@Table(name = "liucangjian")
public class Liucangjian implements Serializable {
	/**
	 * Fixed version id for Java serialization; changing it makes previously serialized instances
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Auto-increment key; a new record holds 0 here until a value is assigned.
	 */
	@Id(autoIncrement = true)
	private int _id;
	private String waybill;
	private String scanSite;// 当前站点
	private String scanSiteCode;// 当前站点code
	private String channel;
	private String shiftNum;// 班次
	/**
	 * imagePath and imgIsUpload are independent: setting a path does not reset the upload flag,
	 * which starts false.
	 */
	private String imagePath;
	private String scanUserCode;
	private String scanUserName;
	/**
	 * timeStamps, dateTime and todayTime are not derived from each other here, so callers must
	 * keep them in step.
	 */
	private long timeStamps;
	private String dateTime;
	private int todayTime;
	private int uploadResultCode;
	private String uploadMsg;
	/**
	 * Int flags that start at 0 and accept any int value.
	 */
	private int isRetry;
	private int isRepeat;
	private int unEffective;
	private int scanType;// 0 正单，1错单
	private String remark;//备注
	/**
	 * reason and remark are free-text Strings with no length or content check.
	 */
	private String reason;//原因
	private boolean imgIsUpload;
	
	
	/**
	 * The boolean getter uses the is- prefix, so the accessor name is isImgIsUpload.
	 */
	public boolean isImgIsUpload() {
		return imgIsUpload;
	}

	public void setImgIsUpload(boolean imgIsUpload) {
		this.imgIsUpload = imgIsUpload;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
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

	/**
	 * Omits scanSite, scanSiteCode, remark, reason and imgIsUpload from the printed text.
	 */
	@Override
	public String toString() {
		return "Liucangjian [_id=" + _id + ", waybill=" + waybill + ", channel="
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
