/*
 * Builds the request URLs for the service endpoints. Each method only returns a string and sends
 * no request. It appends a fixed path to the base URL from getIP. getIP reads the stored server
 * host again on every call, so a changed host setting takes effect on the next URL without
 * creating a new object.
 */
package com.bralaren.tiezhong.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.bralaren.tiezhong.JGConfig;

public class RouteInterface {

    /**
     * Used only to open the shared preferences that hold the server host.
     */
    private Context activity;

    public RouteInterface(Context a) {
        activity = a;
    }

    public String getINIT_SITE() {
        return getIP() + "m8/initSite.do";
    }

    public String getLOGIN() {
        return getIP() + "m8/login.do";

    }

    // 上传采集的数据路径
    public String getUPLOAD_DATA() {
        return getIP() + "m8/uploadScanInfo.do";

    }

    public String getPROBLEM_TYPE() {
        return getIP() + "m8/initPType.do";
    }

    /**
     * Despite the name, this makes no check itself; it only returns the endpoint URL.
     */
    public String checkBillSubUsed() {
        return getIP() + "m8/checkBillSubUsed.do";
    }

    public String getDESTINATION() {
        return getIP() + "m8/initDest.do";
    }

    public String getEMPLOYEE() {
        return getIP() + "m8/initEmp.do";
    }

    public String getVERSIONCHECK() {
        return getIP() + "m8/checkVersion.do";
    }

    public String getDAZI() {
        return getIP() + "m8/qryDestinationKeyWord.do";
    }

    public String searchShouldComeInfo() {
        return getIP() + "m8/searchShouldComeInfo.do";
    }

    public String searchBillDetailInfo() {
        return getIP() + "m8/qryBill.do";
    }

    public String searchScanComeOrSendInfo() {
        return getIP() + "m8/searchScanComeOrSendInfo.do";
    }

    public String getDuibi() {
        return getIP() + "m8/countContrast.do";
    }

    public String getDaikuan() {
        return getIP() + "m8/countGoodsPayment.do";
    }

    public String getYundanFollow() {
        return getIP() + "m8/searchBill.do";
    }

    public String getYunDanDetail() {
        return getIP() + "m8/searchBillAuto.do";
    }

    public String getUploadInsert() {
        return getIP() + "m8/insertBill.do";
    }

    public String checkDestation() {
        return getIP() + "m8/checkDestination.do";
    }

    /**
     * The picture upload endpoints sit under the "pic/" path instead of "m8/".
     */
    public String getRecPIC() {
        return getIP() + "pic/uploadRecPic.do";
    }

    public String getPROBLEMPIC() {
        return getIP() + "pic/uploadProPic.do";
    }

    public String getLIUCANGPIC() {
        return getIP() + "pic/uploadOtherPic.do";
    }

    public String getSIGNPIC() {
        return getIP() + "pic/uploadSignPic.do";
    }

    public String getSIGNPICTWO() {
        return getIP() + "pic/uploadSignPicTwo.do";
    }

    public String getINITCLASSES() {
        return getIP() + "m8/initClass.do";
    }

    public String getINITCHANNEL() {
        return getIP() + "m8/initCanal.do";
    }

    public String getsearchLineCar() {
        return getIP() + "m8/searchLineCar.do";
    }

    public String getUpLoaEmp() {
        return getIP() + "m8/updateEmp.do";
    }

    public String getSignIsCan() {
        return getIP() + "m8/isDoScanCome.do";
    }

    public String QueryAuthCode() {
        return getIP() + "m8/qryAuthorizationCode.do";
    }

    public String QueryTopayment() {
        return getIP() + "m8/qryTopayment.do";
    }

    public String QuerySutongcodPay() {
        return getIP() + "m8/qrySutongcodPay.do";
    }

    public String getIsCanRecorderd() {
        return getIP() + "m8/checkSiteAccount.do";
    }

    public String checkBillProvide() {
        return getIP() + "m8/checkBillProvide.do";
    }

    /**
     * 根据参数查询运单
     *
     * @return
     */
    public String searchBillByCode() {
        return getIP() + "m8/searchBillByCode.do";
    }

    private String getIP() {

        // The preferences are read on every call rather than cached, so each URL reflects the
        // current saved host.
        SharedPreferences sp = activity.getSharedPreferences(
                JGConfig.SP_NAME, Context.MODE_PRIVATE);

        // When no host has been saved, the default from JGConfig.SERVER_IP is used.
        String mIP = sp.getString(JGConfig.SERVER_IP_NAME, JGConfig.SERVER_IP);
        String ip = "http://" + mIP + "/AndroidServiceTieZhong/";
        // This logs the full base URL each time any endpoint URL is built.
        Log.i("RouteInterface", "ip地址ggg:" + ip);
        return ip;
    }

}
