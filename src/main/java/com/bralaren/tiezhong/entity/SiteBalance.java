/*
 * Holds one site's balance record: names, money values, int settings, dates and modifier details,
 * each behind a plain setter and getter with no checks or derived values. CUR_MONEY and
 * CONFIRM_MONEY are double, while WATCH_MONEY and CLOSE_MONEY are int, so callers must convert
 * values of the other type themselves. Dates are kept as unparsed strings. It implements
 * Serializable without a serialVersionUID, so the runtime derives one from the class shape and any
 * field change alters it.
 */
package com.bralaren.tiezhong.entity;

import java.io.Serializable;

public class SiteBalance implements Serializable {

    private String SITE_NAME;
    private String CENTER_NAME;
    private double CUR_MONEY;
    private double CONFIRM_MONEY;
    /**
     * This field is int, unlike the double money fields above. A fractional value must be cast by
     * the caller, which truncates it, so 12.9 becomes 12.
     */
    private int WATCH_MONEY;
    /**
     * BL_OPEN, BL_NOT_NOTICE and BL_LOCK are int, not boolean, and their setters accept any int;
     * each starts at 0.
     */
    private int BL_OPEN;
    private String START_DATE;
    private String MODIFIER;

    private String MODIFIER_CODE;
    private String MODIFY_SITE;
    private String REMARK;
    private int CLOSE_MONEY;
    private int BL_NOT_NOTICE;

    /**
     * ABATE_TIME, MODIFY_DATE and START_DATE are plain strings, and no format is enforced.
     */
    private String ABATE_TIME;
    private String MODIFY_DATE;
    private String SITE_ALIAS;
    private int BL_LOCK;


    /**
     * Each property has its setter placed before its getter. There is no toString, equals or
     * hashCode, so comparisons use object identity.
     */
    public void setCENTER_NAME(String CENTER_NAME) {
        this.CENTER_NAME = CENTER_NAME;
    }

    public String getCENTER_NAME() {
        return CENTER_NAME;
    }

    public void setSITE_NAME(String SITE_NAME) {
        this.SITE_NAME = SITE_NAME;
    }

    public String getSITE_NAME() {
        return SITE_NAME;
    }

    public void setCUR_MONEY(double CUR_MONEY) {
        this.CUR_MONEY = CUR_MONEY;
    }

    public double getCUR_MONEY() {
        return CUR_MONEY;
    }

    public void setCONFIRM_MONEY(double CONFIRM_MONEY) {
        this.CONFIRM_MONEY = CONFIRM_MONEY;
    }

    public double getCONFIRM_MONEY() {
        return CONFIRM_MONEY;
    }

    public void setWATCH_MONEY(int WATCH_MONEY) {
        this.WATCH_MONEY = WATCH_MONEY;
    }

    public int getWATCH_MONEY() {
        return WATCH_MONEY;
    }

    public void setBL_OPEN(int BL_OPEN) {
        this.BL_OPEN = BL_OPEN;
    }

    public int getBL_OPEN() {
        return BL_OPEN;
    }

    public void setSTART_DATE(String START_DATE) {
        this.START_DATE = START_DATE;
    }

    public String getSTART_DATE() {
        return START_DATE;
    }

    public void setMODIFIER(String MODIFIER) {
        this.MODIFIER = MODIFIER;
    }

    public String getMODIFIER() {
        return MODIFIER;
    }

    public void setMODIFIER_CODE(String MODIFIER_CODE) {
        this.MODIFIER_CODE = MODIFIER_CODE;
    }

    public String getMODIFIER_CODE() {
        return MODIFIER_CODE;
    }

    public void setMODIFY_SITE(String MODIFY_SITE) {
        this.MODIFY_SITE = MODIFY_SITE;
    }

    public String getMODIFY_SITE() {
        return MODIFY_SITE;
    }

    public void setREMARK(String REMARK) {
        this.REMARK = REMARK;
    }

    public String getREMARK() {
        return REMARK;
    }

    public void setCLOSE_MONEY(int CLOSE_MONEY) {
        this.CLOSE_MONEY = CLOSE_MONEY;
    }

    public int getCLOSE_MONEY() {
        return CLOSE_MONEY;
    }

    public void setBL_NOT_NOTICE(int BL_NOT_NOTICE) {
        this.BL_NOT_NOTICE = BL_NOT_NOTICE;
    }

    public int getBL_NOT_NOTICE() {
        return BL_NOT_NOTICE;
    }

    public void setABATE_TIME(String ABATE_TIME) {
        this.ABATE_TIME = ABATE_TIME;
    }

    public String getABATE_TIME() {
        return ABATE_TIME;
    }

    public void setMODIFY_DATE(String MODIFY_DATE) {
        this.MODIFY_DATE = MODIFY_DATE;
    }

    public String getMODIFY_DATE() {
        return MODIFY_DATE;
    }

    public void setSITE_ALIAS(String SITE_ALIAS) {
        this.SITE_ALIAS = SITE_ALIAS;
    }

    public String getSITE_ALIAS() {
        return SITE_ALIAS;
    }

    public void setBL_LOCK(int BL_LOCK) {
        this.BL_LOCK = BL_LOCK;
    }

    public int getBL_LOCK() {
        return BL_LOCK;
    }


}
