/*
 * Plain mutable bean for one record's upload fields. Every field is private, with a getter that
 * returns it and a setter that stores the argument as given, with no validation, trimming or
 * conversion. No field is derived from another, so setters can be called in any order and a field
 * that is never set keeps its default. Reference fields start as null, while the int and double
 * fields start at zero.
 */
package com.bralaren.tiezhong.upload;

/**
 * 封装上传参数
 */
public class DataUpload {

    /**
     * Primitive int, so a new instance reports 0 until setID is called, and "unset" cannot be told
     * apart from an id of 0.
     */
    private int ID;                // 编号
    private String MACHINE_CODE;                // 设备编号
    private String BILL_CODE ;                // 运单号
    private String LC_TYPE ;                // 签收类型
    private String SCAN_DATE ;                // 操作时间
    private String SCAN_MAN ;                // 操作员
    private String SCAN_MAN_CODE ;                // 操作员工号
    private String SCAN_TYPE ;                // 操作类型
    private String SCAN_SITE;                // 操作网点名称
    private String PRE_OR_NEXT_STATION ;        // 上站或下站(网点)
    private String DISPATCH_MAN ;                // 送货员
    private String FILETYPE ;              // 上传图片格式
    private String IMGSTR ;                // 图片流
    private String TYPE ;                // 图片名称
    private String REC_SITE ;               // 收件网点
    private String SEND_SITE ;               // 发件网点
    private String CLASS1 ;               //  类别
    private String CANAL ;                  // 渠道

    /**
     * Primitive double: an amount that was never set reads 0.0, not null.
     */
    private double GOODS_PAYMENT;  //实收货款
    private String SIGN_NAME;         //签收人
    private String AGENT;            //代理人
    private String SHIPPING_TYPE;   // 运输方式

    private String TRUCK_NUM ;         //车牌号
    /**
     * Kept as a String, so no numeric parsing or unit handling happens in this class.
     */
    private String WEIGHT;
    private String DESTINATION;
    /**
     * Primitive double like GOODS_PAYMENT, so it also defaults to 0.0 rather than null.
     */
    private double TOPAYMENT;
    private String REMARK;
    private String LEAVE_REASON;
    /**
     * The only lower-case field name, with its own getter and setter pair like the rest.
     */
    private String guid;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getLC_TYPE() {
        return LC_TYPE;
    }

    public void setLC_TYPE(String value) {
        this.LC_TYPE = value;
    }

    public String getSHIPPING_TYPE() {
        return SHIPPING_TYPE;
    }

    public void setSHIPPING_TYPE(String value) {
        this.SHIPPING_TYPE = value;
    }

    public String getAGENT() {
        return AGENT;
    }

    public void setAGENT(String value) {
        this.AGENT = value;
    }

    public double getTOPAYMENT() {
        return TOPAYMENT;
    }

    public void setTOPAYMENT(double value) {
        this.TOPAYMENT = value;
    }

    public String getDESTINATION() {
        return DESTINATION;
    }

    public String getSIGN_NAME() {
        return SIGN_NAME;
    }

    /**
     * Passing null stores null; no setter here rejects or replaces null.
     */
    public void setSIGN_NAME(String sIGN_NAME) {
        this.SIGN_NAME = sIGN_NAME;
    }

    public double getGOODS_PAYMENT() {
        return GOODS_PAYMENT;
    }

    public void setGOODS_PAYMENT(double gOODS_PAYMENT) {
        this.GOODS_PAYMENT = gOODS_PAYMENT;
    }

    public void setDESTINATION(String value) {
        this.DESTINATION = value;
    }


    public String getLEAVE_REASON() {
        return LEAVE_REASON;
    }

    public void setLEAVE_REASON(String lEAVE_REASON) {
        this.LEAVE_REASON = lEAVE_REASON;
    }

    public String getREMARK() {
        return REMARK;
    }

    public void setREMARK(String rEMARK) {
        this.REMARK = rEMARK;
    }

    public String getDISPATCH_MAN() {
        return DISPATCH_MAN;
    }

    public void setDISPATCH_MAN(String value) {
        this.DISPATCH_MAN = value;
    }


    public String getTYPE() {
        return TYPE;
    }

    public void setTYPE(String tYPE) {
        this.TYPE = tYPE;
    }


    public String getREC_SITE() {
        return REC_SITE;
    }

    public String getIMGSTR() {
        return IMGSTR;
    }

    public void setIMGSTR(String iMGSTR) {
        this.IMGSTR = iMGSTR;
    }

    public void setREC_SITE(String value) {
        this.REC_SITE = value;
    }

    public String getSCAN_MAN() {
        return SCAN_MAN;
    }

    public void setSCAN_MAN(String value) {
        this.SCAN_MAN = value;
    }

    public String getSCAN_SITE() {
        return SCAN_SITE;
    }

    public void setSCAN_SITE(String value) {
        this.SCAN_SITE = value;
    }

    public String getSCAN_MAN_CODE() {
        return SCAN_MAN_CODE;
    }

    public void setSCAN_MAN_CODE(String value) {
        this.SCAN_MAN_CODE = value;
    }

    public String getCLASS1() {
        return CLASS1;
    }

    public void setCLASS1(String value) {
        this.CLASS1 = value;
    }

    public String getCANAL() {
        return CANAL;
    }

    public void setCANAL(String value) {
        this.CANAL = value;
    }

    public String getTRUCK_NUM() {
        return TRUCK_NUM;
    }

    /**
     * The parameter shadows the field, so the this. qualifier is what makes the assignment reach
     * the field; without it the parameter would be assigned to itself.
     */
    public void setTRUCK_NUM(String TRUCK_NUM) {
        this.TRUCK_NUM = TRUCK_NUM;
    }

    public String getSEND_SITE() {
        return SEND_SITE;
    }

    public void setSEND_SITE(String value) {
        this.SEND_SITE = value;
    }

    public String getWEIGHT() {
        return WEIGHT;
    }

    /**
     * The parameter has the same name as the field, so this. is required here too.
     */
    public void setWEIGHT(String WEIGHT) {
        this.WEIGHT = WEIGHT;
    }

    public int getID() {
        return ID;
    }

    public void setID(int id) {
        this.ID = id;
    }

    public String getMACHINE_CODE() {
        return MACHINE_CODE;
    }

    public void setMACHINE_CODE(String value) {
        this.MACHINE_CODE = value;
    }

    public String getBILL_CODE() {
        return BILL_CODE;
    }

    public void setBILL_CODE(String value) {
        this.BILL_CODE = value;
    }

    public String getSCAN_DATE() {
        return SCAN_DATE;
    }

    /**
     * The date is stored as a plain String; no format is checked or enforced here.
     */
    public void setSCAN_DATE(String scanDate) {
        this.SCAN_DATE = scanDate;
    }

    public String getSCAN_TYPE() {
        return SCAN_TYPE;
    }

    public void setSCAN_TYPE(String sCAN_TYPE) {
        this.SCAN_TYPE = sCAN_TYPE;
    }

    public String getPRE_OR_NEXT_STATION() {
        return PRE_OR_NEXT_STATION;
    }

    public void setPRE_OR_NEXT_STATION(String pRE_OR_NEXT_STATION) {
        this.PRE_OR_NEXT_STATION = pRE_OR_NEXT_STATION;
    }

    public String getFILETYPE() {
        return FILETYPE;
    }

    /**
     * The parameter again shadows the field; keep the this. qualifier if this setter is edited.
     */
    public void setFILETYPE(String FILETYPE) {
        this.FILETYPE = FILETYPE;
    }
}
