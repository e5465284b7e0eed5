/*
 * Maps one row of the qianshoujian table through the dbframe @Table and @Id annotations, holding
 * one scan record. It stores the waybill, channel and shift, two image paths, who scanned it and
 * at which site, when, how its upload went, several int flags, and sign and amount details. Every
 * accessor just reads or writes its field, so any consistency between fields is left to callers.
 * It shares most fields with Shoujian and adds imagePath2, signMan, distination, payCollction and
 * collecAmount. Primitive fields start at Java defaults (0, 0.0, false), so an unset value cannot
 * be told apart from a stored zero.
 */
package com.bralaren.tiezhong.entity;

import com.bralaren.tiezhong.dbframe.annotations.Id;
import com.bralaren.tiezhong.dbframe.annotations.Table;

import java.io.Serializable;

@Table(name = "qianshoujian")
public class Qianshoujian implements Serializable {

    /**
     * Fixed at 1L so the serialized form keeps one identity when fields are added. A field whose
     * type changes can still fail to read back older serialized objects.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Auto-increment key per the annotation; it is 0 until a value is assigned.
     */
    @Id(autoIncrement = true)
    private int _id;

    private String waybill;

    private String channel;

    private String shiftNum;

    private String imagePath;


    /**
     * This second image path is independent of imagePath. imgIsUpload is a single boolean for the
     * whole record, not one per path.
     */
    private String imagePath2;


    private String scanUserCode;

    private String scanUserName;

    private String scanSite;

    private String scanSiteCode;

    /**
     * timeStamps (a long) and dateTime (a string) are set separately; no code here derives one
     * from the other or keeps them equal.
     */
    private long timeStamps;

    private String dateTime;

    private int todayTime;

    /**
     * uploadResultCode and uploadMsg are stored exactly as given; the class gives no meaning to
     * any code value.
     */
    private int uploadResultCode;

    private String uploadMsg;

    /**
     * isRetry, isRepeat and unEffective are int rather than boolean, and their setters accept any
     * int, so callers decide which values count as set.
     */
    private int isRetry;

    private int isRepeat;

    private int unEffective;

    private int scanType;
    private String signMan;
    private String distination;
    private double payCollction;
    private double collecAmount;
    /**
     * No constructor sets this field, so it starts false by Java default. That is the same
     * starting value Shoujian gives it explicitly.
     */
    private boolean imgIsUpload;

    /**
     * The is-prefixed getter together with setImgIsUpload forms the JavaBeans boolean property
     * imgIsUpload.
     */
    public boolean isImgIsUpload() {
        return imgIsUpload;
    }

    public void setImgIsUpload(boolean imgIsUpload) {
        this.imgIsUpload = imgIsUpload;
    }

    public String getSignMan() {
        return signMan;
    }

    public void setSignMan(String signMan) {
        this.signMan = signMan;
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

    public String getDistination() {
        return distination;
    }

    public void setDistination(String distination) {
        this.distination = distination;
    }

    public double getPayCollction() {
        return payCollction;
    }

    public void setPayCollction(double payCollction) {
        this.payCollction = payCollction;
    }

    public double getCollecAmount() {
        return collecAmount;
    }

    public void setCollecAmount(double collecAmount) {
        this.collecAmount = collecAmount;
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

    public String getImagePath2() {
        return imagePath2;
    }

    public void setImagePath2(String imagePath2) {
        this.imagePath2 = imagePath2;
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
        // Lists all 24 instance fields, with string values in single quotes and numbers and the
        // boolean left bare. A null string prints as 'null' inside the quotes.
        return "Qianshoujian{" +
                "_id=" + _id +
                ", waybill='" + waybill + '\'' +
                ", channel='" + channel + '\'' +
                ", shiftNum='" + shiftNum + '\'' +
                ", imagePath='" + imagePath + '\'' +
                ", imagePath2='" + imagePath2 + '\'' +
                ", scanUserCode='" + scanUserCode + '\'' +
                ", scanUserName='" + scanUserName + '\'' +
                ", scanSite='" + scanSite + '\'' +
                ", scanSiteCode='" + scanSiteCode + '\'' +
                ", timeStamps=" + timeStamps +
                ", dateTime='" + dateTime + '\'' +
                ", todayTime=" + todayTime +
                ", uploadResultCode=" + uploadResultCode +
                ", uploadMsg='" + uploadMsg + '\'' +
                ", isRetry=" + isRetry +
                ", isRepeat=" + isRepeat +
                ", unEffective=" + unEffective +
                ", scanType=" + scanType +
                ", signMan='" + signMan + '\'' +
                ", distination='" + distination + '\'' +
                ", payCollction=" + payCollction +
                ", collecAmount=" + collecAmount +
                ", imgIsUpload=" + imgIsUpload +
                '}';
    }
}
