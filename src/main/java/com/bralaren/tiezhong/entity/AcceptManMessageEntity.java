/*
 * Holds one recipient record as plain mutable state: an integer key plus nine text fields for the
 * recipient's name, company, phone and address, the site using the vehicle, a remark, the
 * destination, the dispatch site and a GUID. Every text field starts as an empty string, so a
 * fresh instance returns "" rather than null until a setter stores something else, and each setter
 * stores what it is given, null included. The class is Serializable and annotated with @Table
 * naming tab_accept_man, with @Id(autoIncrement = true) on _id.
 */
package com.bralaren.tiezhong.entity;

import com.bralaren.tiezhong.dbframe.annotations.Id;
import com.bralaren.tiezhong.dbframe.annotations.Table;

import java.io.Serializable;

@Table(name = "tab_accept_man")
public class AcceptManMessageEntity implements Serializable{

    /**
     * The fixed value keeps earlier serialized streams readable after fields change; a field
     * absent from an old stream comes back as null, not as the "" its initializer gives, because
     * deserialization does not run field initializers.
     */
    private static final long serialVersionUID = 1L;
    @Id(autoIncrement = true)
    private int _id;
    private String ACCEPT_MAN="";  //收件人姓名
    private String ACCEPT_MAN_COMPANY="";//收件人公司
    private String ACCEPT_MAN_PHONE="";//电话
    private String ACCEPT_MAN_ADDRESS="";//地址
    private String USE_SITE="";//用车的网点
    private String REMARK="";//备注
    private String DESTINATION="";//目的地
    private String DISPATCH_SITE="";//派送场地
    /**
     * GUID is the one field that toString leaves out.
     */
    private String GUID="";


    public String getGUID() {
        return GUID;
    }

    public void setGUID(String GUID) {
        this.GUID = GUID;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getACCEPT_MAN() {
        return ACCEPT_MAN;
    }

    public void setACCEPT_MAN(String ACCEPT_MAN) {
        this.ACCEPT_MAN = ACCEPT_MAN;
    }

    public String getACCEPT_MAN_COMPANY() {
        return ACCEPT_MAN_COMPANY;
    }

    public void setACCEPT_MAN_COMPANY(String ACCEPT_MAN_COMPANY) {
        this.ACCEPT_MAN_COMPANY = ACCEPT_MAN_COMPANY;
    }

    public String getACCEPT_MAN_PHONE() {
        return ACCEPT_MAN_PHONE;
    }

    public void setACCEPT_MAN_PHONE(String ACCEPT_MAN_PHONE) {
        this.ACCEPT_MAN_PHONE = ACCEPT_MAN_PHONE;
    }

    public String getACCEPT_MAN_ADDRESS() {
        return ACCEPT_MAN_ADDRESS;
    }

    public void setACCEPT_MAN_ADDRESS(String ACCEPT_MAN_ADDRESS) {
        this.ACCEPT_MAN_ADDRESS = ACCEPT_MAN_ADDRESS;
    }

    public String getUSE_SITE() {
        return USE_SITE;
    }

    public void setUSE_SITE(String USE_SITE) {
        this.USE_SITE = USE_SITE;
    }

    public String getREMARK() {
        return REMARK;
    }

    public void setREMARK(String REMARK) {
        this.REMARK = REMARK;
    }

    public String getDESTINATION() {
        return DESTINATION;
    }

    public void setDESTINATION(String DESTINATION) {
        this.DESTINATION = DESTINATION;
    }

    public String getDISPATCH_SITE() {
        return DISPATCH_SITE;
    }

    public void setDISPATCH_SITE(String DISPATCH_SITE) {
        this.DISPATCH_SITE = DISPATCH_SITE;
    }

    /**
     * Wraps each text field in single quotes, so an empty value prints as '' and a null prints as
     * 'null'.
     */
    @Override
    public String toString() {
        return "AcceptManMessageEntity{" +
                "_id=" + _id +
                ", ACCEPT_MAN='" + ACCEPT_MAN + '\'' +
                ", ACCEPT_MAN_COMPANY='" + ACCEPT_MAN_COMPANY + '\'' +
                ", ACCEPT_MAN_PHONE='" + ACCEPT_MAN_PHONE + '\'' +
                ", ACCEPT_MAN_ADDRESS='" + ACCEPT_MAN_ADDRESS + '\'' +
                ", USE_SITE='" + USE_SITE + '\'' +
                ", REMARK='" + REMARK + '\'' +
                ", DESTINATION='" + DESTINATION + '\'' +
                ", DISPATCH_SITE='" + DISPATCH_SITE + '\'' +
                '}';
    }
}
