/*
 * Wraps one response as a message, a text, an int state that starts at 1 and a nested Provinces
 * result. Provinces holds a site's center, sending-station and area names and IDs, plus several If
 * flags kept as strings. Both the outer object and Provinces only store and return values; nothing
 * here fills or validates them. Provinces is a non-static inner class, so each instance is tied to
 * an enclosing TheProvinceBean.
 */
package com.bralaren.tiezhong.entity;

import java.io.Serializable;

/**
 * Describe :查询省份。
 */
public class TheProvinceBean implements Serializable{

    private String Msg;
    private Provinces Result;
    private String Text;
    /**
     * State starts at 1 rather than 0, so a bean whose state is never set reports 1.
     */
    private int State = 1;

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public String getText() {
        return Text;
    }

    public void setText(String Text) {
        this.Text = Text;
    }

    public Provinces getResult() {
        return Result;
    }

    public void setResult(Provinces Result) {
        this.Result = Result;
    }

    /**
     * As an inner class, Provinces holds a hidden reference to its outer bean and is created as
     * outer.new Provinces(). Serializing it also serializes that outer object, so both classes
     * must stay Serializable.
     */
    public class Provinces implements Serializable{

        private String CenterName;
        private String CenterID;
        private String SendStationName;
        /**
         * IfDF, IfSend, IfGet and IfReturn are strings, not booleans, and this class does not say
         * which values mean yes.
         */
        private String IfDF;
        private String SendStationID;
        private String IfSend;
        private String IfGet;
        private String IfReturn;
        private String AreaName;

        /**
         * AddRemark alone starts as an empty string; every other Provinces field starts null.
         */
        private String AddRemark = "";

        public String getSendStationName() {
            return SendStationName;
        }

        public void setSendStationName(String sendStationName) {
            SendStationName = sendStationName;
        }

        public String getSendStationID() {
            return SendStationID;
        }

        public void setSendStationID(String sendStationID) {
            SendStationID = sendStationID;
        }

        public String getCenterName() {
            return CenterName;
        }

        public void setCenterName(String centerName) {
            CenterName = centerName;
        }

        public String getCenterID() {
            return CenterID;
        }

        public void setCenterID(String centerID) {
            CenterID = centerID;
        }

        public String getIfDF() {
            return IfDF;
        }

        public void setIfDF(String ifDF) {
            IfDF = ifDF;
        }

        public String getIfSend() {
            return IfSend;
        }

        public void setIfSend(String ifSend) {
            IfSend = ifSend;
        }

        public String getIfGet() {
            return IfGet;
        }

        public void setIfGet(String ifGet) {
            IfGet = ifGet;
        }

        public String getIfReturn() {
            return IfReturn;
        }

        public void setIfReturn(String ifReturn) {
            IfReturn = ifReturn;
        }

        public String getAreaName() {
            return AreaName;
        }

        public void setAreaName(String areaName) {
            AreaName = areaName;
        }

        public String getAddRemark() {
            return AddRemark;
        }

        public void setAddRemark(String addRemark) {
            AddRemark = addRemark;
        }
    }

}
