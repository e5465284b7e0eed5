/*
 * Maps one row of the shoujian table through the dbframe @Table and @Id annotations, holding one
 * scan record. It stores the waybill, channel, shift, one image path, the scanning user and site,
 * the time as both a long and a string, the upload result and message, int flags and the
 * image-upload flag. Its fields are a subset of Qianshoujian's, without the second image path,
 * signMan, distination and amount fields. All accessors plainly read or write their field, and the
 * explicit constructor only sets imgIsUpload to false.
 */
package com.bralaren.tiezhong.entity;

import com.bralaren.tiezhong.dbframe.annotations.Id;
import com.bralaren.tiezhong.dbframe.annotations.Table;

import java.io.Serializable;

@Table(name = "shoujian")
public class Shoujian implements Serializable {

    /**
     * Fixed at 1L so the serialized identity does not shift when fields are added.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Auto-increment key per the annotation; 0 until assigned.
     */
    @Id(autoIncrement = true)
    private int _id;

    private String waybill;

    private String channel;

    private String shiftNum;

    private String imagePath;

    private String scanUserCode;

    private String scanUserName;

    private String scanSite;

    private String scanSiteCode;

    /**
     * timeStamps and dateTime are separate fields; nothing here keeps them describing the same
     * moment.
     */
    private long timeStamps;

    private String dateTime;

    private int todayTime;

    /**
     * uploadResultCode and uploadMsg are stored verbatim; no code here ties a message to a code.
     */
    private int uploadResultCode;

    private String uploadMsg;

    /**
     * isRetry, isRepeat and unEffective are ints with no range check, and each starts at 0.
     */
    private int isRetry;

    private int isRepeat;

    private int unEffective;

    private int scanType;

    /**
     * Starts false both by Java default and by the constructor's explicit assignment.
     */
    private boolean imgIsUpload;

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

    public boolean isImgIsUpload() {
        return imgIsUpload;
    }

    public void setImgIsUpload(boolean imgIsUpload) {
        this.imgIsUpload = imgIsUpload;
    }

    /**
     * This no-argument constructor is the only one. Any code creating a Shoujian therefore gets
     * imgIsUpload false and every other field at its Java default.
     */
    public Shoujian() {
        imgIsUpload = false;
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

    @Override
    public String toString() {
        // Covers 16 fields but leaves out scanSite, scanSiteCode and imgIsUpload, so the printed
        // text does not show those values.
        return "Shoujian [_id=" + _id + ", waybill=" + waybill + ", channel="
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
