/*
 * Holds one record as plain string fields behind matching getters and setters, with no logic of
 * its own: each setter stores its argument as given, null included, and each getter hands it back
 * unchanged. Dates, codes and paths are all String, so nothing here parses or checks their format.
 * Unlike ProblemType, Qianshoujian and Shoujian, this class carries no @Table annotation and no
 * @Id key field. It implements Serializable without declaring serialVersionUID, so the runtime
 * derives one from the class shape, and adding, removing or retyping a field changes it.
 */
package com.bralaren.tiezhong.entity;

import java.io.Serializable;

public class ProblemEntity implements Serializable {

    /**
     * Field names are upper case with underscores, and every accessor repeats its field name
     * exactly (setBILL_CODE for BILL_CODE). A rename therefore has to change the field and both
     * accessors together.
     */
    private String TYPE; // 问题件类型
    private String BILL_CODE; // 运单号
    private String SEND_SITE;   // 发件网点
    private String REGISTER_SITE;// 录入网点
    private String REGISTER_DATE;// 录入时间
    private String REGISTER_MAN;// 录入人

    private String PROBLEM_CAUSE;// 问题件原因
    private String REVERSION;// 处置问题件
    private String REVERSION_MAN;//处置人工号
    private String REVERSION_DATE; //  处置时间
    private String DATA_FROM;//   数据来源

    /**
     * REGISTER_SAVE_DATE and REGISTER_DATE are separate strings; nothing in this class fills one
     * from the other or keeps them in order.
     */
    private String REGISTER_SAVE_DATE;//   保存时间
    private String PROVIDE_SITE; //      揽件网点
    private String REGISTER_MAN_DEPARTMENT;//   录入人部门
    private String TELEPHONE; //  录入人联系方式
    private String  GUID; //  GUID
    private String  REMARK; //  备注

    // 文件路径
    private String FILE_PATH;
    /**
     * There are five fixed attachment path slots rather than a list, and FILE_PATH is the first of
     * them. Storing a sixth path means adding a new field with its own accessor pair.
     */
    private String FILE_PATH2;
    private String FILE_PATH3;
    private String FILE_PATH4;
    private String FILE_PATH5;

    /**
     * Setters keep the reference they are given. Strings are immutable, so a stored value cannot
     * change afterwards behind this object.
     */
    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }
    public String getTYPE() {
        return TYPE;
    }

    public void setBILL_CODE(String BILL_CODE) {
        this.BILL_CODE = BILL_CODE;
    }
    public String getBILL_CODE() {
        return BILL_CODE;
    }

    public void setSEND_SITE(String SEND_SITE) {
        this.SEND_SITE = SEND_SITE;
    }
    public String getSEND_SITE() {
        return SEND_SITE;
    }

    public void setREGISTER_SITE(String REGISTER_SITE) {
        this.REGISTER_SITE = REGISTER_SITE;
    }
    public String getREGISTER_SITE() {
        return REGISTER_SITE;
    }

    public void setREGISTER_DATE(String REGISTER_DATE) {
        this.REGISTER_DATE = REGISTER_DATE;
    }
    public String getREGISTER_DATE() {
        return REGISTER_DATE;
    }

    public void setREGISTER_MAN(String REGISTER_MAN) {
        this.REGISTER_MAN = REGISTER_MAN;
    }
    public String getREGISTER_MAN() {
        return REGISTER_MAN;
    }

    public void setPROBLEM_CAUSE(String PROBLEM_CAUSE) {
        this.PROBLEM_CAUSE = PROBLEM_CAUSE;
    }
    public String getPROBLEM_CAUSE() {
        return PROBLEM_CAUSE;
    }

    public void setREVERSION(String REVERSION) {
        this.REVERSION = REVERSION;
    }
    public String getREVERSION() {
        return REVERSION;
    }

    public void setREVERSION_MAN(String REVERSION_MAN) {
        this.REVERSION_MAN = REVERSION_MAN;
    }
    public String getREVERSION_MAN() {
        return REVERSION_MAN;
    }

    public void setREVERSION_DATE(String REVERSION_DATE) {
        this.REVERSION_DATE = REVERSION_DATE;
    }
    public String getREVERSION_DATE() {
        return REVERSION_DATE;
    }

    public void setPROVIDE_SITE(String PROVIDE_SITE) {
        this.PROVIDE_SITE = PROVIDE_SITE;
    }
    public String getPROVIDE_SITE() {
        return PROVIDE_SITE;
    }

    public void setREGISTER_SAVE_DATE(String REGISTER_SAVE_DATE) {
        this.REGISTER_SAVE_DATE = REGISTER_SAVE_DATE;
    }
    public String getREGISTER_SAVE_DATE() {
        return REGISTER_SAVE_DATE;
    }

    public void setREGISTER_MAN_DEPARTMENT(String REGISTER_MAN_DEPARTMENT) {
        this.REGISTER_MAN_DEPARTMENT = REGISTER_MAN_DEPARTMENT;
    }
    public String getREGISTER_MAN_DEPARTMENT() {
        return REGISTER_MAN_DEPARTMENT;
    }

    public void setTELEPHONE(String TELEPHONE) {
        this.TELEPHONE = TELEPHONE;
    }
    public String getTELEPHONE() {
        return TELEPHONE;
    }
    public void setFILE_PATH(String FILE_PATH) {
        this.FILE_PATH = FILE_PATH;
    }
    public String getFILE_PATH() {
        return FILE_PATH;
    }
    public void setFILE_PATH2(String FILE_PATH2) {
        this.FILE_PATH2 = FILE_PATH2;
    }
    public String getFILE_PATH2() {
        return FILE_PATH2;
    }
    public void setFILE_PATH3(String FILE_PATH3) {
        this.FILE_PATH3 = FILE_PATH3;
    }
    public String getFILE_PATH3() {
        return FILE_PATH3;
    }
    public void setFILE_PATH4(String FILE_PATH4) {
        this.FILE_PATH4 = FILE_PATH4;
    }
    public String getFILE_PATH4() {
        return FILE_PATH4;
    }
    public void setFILE_PATH5(String FILE_PATH5) {
        this.FILE_PATH5 = FILE_PATH5;
    }
    public String getFILE_PATH5() {
        return FILE_PATH5;
    }
    public void setREMARK(String REMARK) {
        this.REMARK = REMARK;
    }
    public String getREMARK() {
        return REMARK;
    }
    public void setDATA_FROM(String DATA_FROM) {
        this.DATA_FROM = DATA_FROM;
    }
    public String getDATA_FROM() {
        return DATA_FROM;
    }
    /**
     * GUID is just another settable string here; the class neither generates it nor checks that it
     * is unique.
     */
    public void setGUID(String GUID) {
        this.GUID = GUID;
    }
    public String getGUID() {
        return GUID;
    }
}
