/*
 * Builds CPCL print jobs for a label printer from the shipment fields of a PrintBean, as strings
 * or, for graphics, as bytes. Each text method first cuts long fields into lines by character
 * count. It then appends a label header, positioned TEXT, barcode and ruling commands, and closing
 * SETSP 0, FORM and PRINT lines. Callers get one complete label per call. The graphic path runs
 * getPrintImageData, which draws text onto a bitmap, into getCPCLDataOfBitmap, which adds a CG
 * header to the one-bit rows that bmp2bytes packs. bmp2bytes also logs those rows through
 * bytesToHexString.
 */
package com.bralaren.tiezhong.utils.cpclPrint;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;

import com.bralaren.tiezhong.entity.PrintBean;
import com.bralaren.tiezhong.utils.JGDateUtils;

import java.io.UnsupportedEncodingException;

public class PrintCpclTx {

    /**
     * Static, so each constructor call replaces the context that every instance of this class
     * sees.
     */
    private static Context mContext;

    /**
     * Stores the context in the shared static field; no other setup happens, so the builder
     * methods can be called straight after construction.
     */
    public PrintCpclTx(Context context) {
        mContext = context;
    }


    /**
     * Builds one 800-dot-wide, 640-dot-tall sub-label for a single piece of a shipment, with
     * origin, destination, receiver and both barcodes of the sub bill code. i feeds only the piece
     * counter near the bottom. Every getter used below must return a non-null string or
     * .length()/.equals will throw.
     */
    public String getPrintSub(PrintBean printData, int i) {
        String acceptAddr = printData.getACCEPT_MAN_ADDRESS();
        String firAddr;
        String secAddr;
        String thiAddr;
        // Receiver address is cut into up to three 20-character lines. For example, a 45-character
        // address gives 0–20, 20–40 and 40–45; a 12-character one stays whole on the first line
        // with the other two empty. A null address throws here.
        if (acceptAddr.length() >= 40) {
            firAddr = acceptAddr.substring(0, 20);
            secAddr = acceptAddr.substring(20, 40);
            thiAddr = acceptAddr.substring(40);
        } else if (acceptAddr.length() < 40 && acceptAddr.length() >= 20) {
            firAddr = acceptAddr.substring(0, 20);
            secAddr = acceptAddr.substring(20);
            thiAddr = "";
        } else {
            firAddr = acceptAddr;
            secAddr = "";
            thiAddr = "";
        }
        // 飞豹财务中心且有中转目的站时，打印中转目的站
        String destinationZT = "";
        // The literal goes first in neither comparison, so a null finance center or null transfer
        // destination throws instead of falling back to DESTINATION.
        if (printData.getDISPATCH_FINANCE_CENTER().equals("飞豹财务中心") && !printData.getDESTINATION_ZT().equals("")) {
            destinationZT = printData.getDESTINATION_ZT();
        } else {
            destinationZT = printData.getDESTINATION();
        }

        String secData = "";
        // Only the first five characters fit in the large destination font. A 7-character
        // destination prints 5 on the upper line and 2 on the line below; 5 or fewer leaves
        // secData empty.
        if (destinationZT.length() > 5) {
            secData = destinationZT.substring(5);
            destinationZT = destinationZT.substring(0, 5);
        }
        String beginSite = "";
        String beginSecSite = "";
        // Sending site splits after four characters across two rows; a 6-character site gives 4 +
        // 2, and 4 or fewer leaves the second row empty.
        if (printData.getSEND_SITE().length() > 4) {
            beginSite = printData.getSEND_SITE().substring(0, 4);
            beginSecSite = printData.getSEND_SITE().substring(4);
        } else {
            beginSite = printData.getSEND_SITE();
        }

        StringBuilder sbPrintText = new StringBuilder();
        // CPCL label header: no offset, 200 by 200 resolution, a 640-dot label height and one
        // copy, followed by an 800-dot page width and gap sensing so the printer aligns on the
        // label gap.
        sbPrintText.append("! 0 200 200 640 1\r\n");
        sbPrintText.append("PW 800 \r\n");
        sbPrintText.append("GAP-SENSE\r\n");
        // Print time goes at the top right, taken at build time, so two calls for the same piece
        // can show different times.
        sbPrintText.append("TEXT 16 0 500 0 " + JGDateUtils.convertString(System.currentTimeMillis()) + "\r\n");
        sbPrintText.append("TEXT 55 11 178 50 " + "始\r\n");
        sbPrintText.append("TEXT 55 11 178 85 " + "发\r\n");
        sbPrintText.append("TEXT 55 11 178 120 " + "站\r\n");
        sbPrintText.append("TEXT 55 11 232 82 " + beginSite + "\r\n");
        sbPrintText.append("TEXT 55 11 232 122 " + beginSecSite + "\r\n");
        sbPrintText.append("TEXT 55 11 383 50 " + "到\r\n");
        sbPrintText.append("TEXT 55 11 383 85 " + "达\r\n");
        sbPrintText.append("TEXT 55 11 383 120 " + "站\r\n");
        // Font size 33 makes the destination the largest text. This is why it was cut to five
        // characters, with the second row 70 dots lower.
        sbPrintText.append("TEXT 55 33 456 46 " + destinationZT + "\r\n");
        sbPrintText.append("TEXT 55 33 456 116 " + secData + "\r\n");
        sbPrintText.append("TEXT 55 11 27 221 " + "到达分拨\r\n");
        sbPrintText.append("TEXT 55 11 254 221 " + printData.getDESTINATION_CENTER() + "\r\n");
        sbPrintText.append("TEXT 55 11 572 221 " + printData.getDISPATCH_MODE() + "\r\n");
        sbPrintText.append("TEXT 55 11 59 317 " + "地址\r\n");
        sbPrintText.append("TEXT 24 0 170 300 " + firAddr + "\r\n");
        sbPrintText.append("TEXT 24 0 170 330 " + secAddr + "\r\n");
        sbPrintText.append("TEXT 24 0 170 360 " + thiAddr + "\r\n");
        sbPrintText.append("TEXT 55 11 43 397 " + "收货人\r\n");
        sbPrintText.append("TEXT 55 11 208 397 " + printData.getACCEPT_MAN() + "\r\n");
        sbPrintText.append("TEXT 55 11 372 397 " + "电话\r\n");
        sbPrintText.append("TEXT 55 11 480 397 " + printData.getACCEPT_MAN_PHONE() + "\r\n");
        sbPrintText.append("TEXT 55 11 35 461 " + "主单号\r\n");
        sbPrintText.append("TEXT 55 11 227 461 " + printData.getBILL_CODE() + "\r\n");
        sbPrintText.append("TEXT 55 11 458 461 " + "重量\r\n");
        sbPrintText.append("TEXT 55 11 579 461 " + printData.getSETTLEMENT_WEIGHT() + "\r\n");
        sbPrintText.append("TEXT 55 11 57 546 " + JGDateUtils.convertString_mm_dd(System.currentTimeMillis()) + "\r\n");

        // Horizontal Code 128 barcode of the sub bill code, with the same code printed as readable
        // text under it at y 596.
        sbPrintText.append("B 128 2 2 70 167 527 " + printData.getBILL_CODE_SUB() + "\r\n");
        sbPrintText.append("TEXT 55 11 236 596 " + printData.getBILL_CODE_SUB() + "\r\n");
        // Piece counter is i + 2 over the total piece count; for i = 0 and a PIECE_NUMBER of 5 it
        // prints "2/5".
        sbPrintText.append("TEXT 55 11 580 546 " + (i + 2) + "/" + printData.getPIECE_NUMBER() + "\r\n");
        // Vertical copy of the same Code 128 barcode near the right edge, at x 684.
        sbPrintText.append("VB 128 2 2 70 684 585 " + printData.getBILL_CODE_SUB() + "\r\n");

        sbPrintText.append("TEXT 24 0 35 617 是否补打：是\r\n");


        // Grid of the label table, drawn after the text. The rules at y 189, 285, 381, 445 and 509
        // and the columns at x 167, 361, 447, 534 and 674 frame the TEXT positions above, so
        // moving a field means moving its rules too.
        sbPrintText.append("DL 167 18 782 18 2 1 1\r\n");
        sbPrintText.append("DL 16 189 782 189 2 1 1\r\n");
        sbPrintText.append("DL 16 285 674 285 2 1 1\r\n");
        sbPrintText.append("DL 16 381 674 381 2 1 1\r\n");
        sbPrintText.append("DL 16 445 673 445 2 1 1\r\n");
        sbPrintText.append("DL 16 509 674 509 2 1 1\r\n");
        sbPrintText.append("DL 16 189 16 509 2 1 1\r\n");
        sbPrintText.append("DL 167 18 167 509 2 1 1\r\n");
        sbPrintText.append("DL 221 18 221 189 2 1 1\r\n");
        sbPrintText.append("DL 361 381 361 445 2 1 1\r\n");
        sbPrintText.append("DL 372 18 372 189 2 1 1\r\n");
        sbPrintText.append("DL 426 18 426 189 2 1 1\r\n");
        sbPrintText.append("DL 447 381 447 509 2 1 1\r\n");
        sbPrintText.append("DL 674 189 674 509 2 1 1\r\n");
        sbPrintText.append("DL 782 18 782 189 2 1 1\r\n");
        sbPrintText.append("DL 533 445 533 509 2 1 1\r\n");
        sbPrintText.append("DL 534 189 534 285 2 1 1\r\n");

        // Closes the label: SETSP 0 resets character spacing, FORM feeds to the next label top and
        // PRINT ends the job so the printer renders it.
        sbPrintText.append("SETSP 0\r\n");
        sbPrintText.append("FORM\r\n");
        sbPrintText.append("PRINT\r\n");

        return sbPrintText.toString();
    }







    //两联单中，存根的打印
    public String getPrintCunGen(PrintBean printData) {
        // Builds the sender-side stub of a two-part waybill, with sender, receiver, goods,
        // settlement and a signature box headed by the collector label. Both addresses use two
        // lines of up to 25 characters.
        String acceptAddr = printData.getACCEPT_MAN_ADDRESS();
        String firAddr = "";
        String secAddr = "";
        // Only a single cut is made. A 30-character address gives 25 + 5, but a 70-character one
        // puts 45 characters on the second line, which can run past the 780-dot frame.
        if (acceptAddr.length() > 25) {
            firAddr = acceptAddr.substring(0, 25);
            secAddr = acceptAddr.substring(25);

        } else {
            firAddr = acceptAddr;
        }
        String sendAddr = printData.getSEND_MAN_ADDRESS();
        String sendfirAddr = "";
        String sendSecAddr = "";
        if (sendAddr.length() > 25) {
            sendfirAddr = sendAddr.substring(0,25);
            sendSecAddr = sendAddr.substring(25);
        } else {
            sendfirAddr = sendAddr;
        }

        // Goods name, piece count, weight and volume share one line at y 390. A long goods name
        // pushes the rest to the right instead of wrapping.
        String goodsInfo = "货物名称:"+printData.getGOODS_NAME()+" "+"件数:"+printData.getPIECE_NUMBER()+" "+
                "重量:"+printData.getSETTLEMENT_WEIGHT()+" "+"体积:"+printData.getVOLUME();
        String packMode = "送货方式:"+printData.getDISPATCH_MODE()+"   "+"发货日期:"+printData.getREGISTER_DATE();
        String payTypeData = "";

        // Exact match on the collect-on-delivery payment type selects the amount due at delivery;
        // any other value, including an empty one, shows the freight amount. The result is printed
        // with the yuan suffix.
        if (printData.getPAYMENT_TYPE().equals("到付")) {
            payTypeData +=printData.getTOPAYMENT();
        } else {
            payTypeData +=printData.getFREIGHT();
        }

        StringBuilder sbPrintText = new StringBuilder();
        sbPrintText.append("! 0 200 200 640 1\r\n");
        sbPrintText.append("PW 800 \r\n");
        sbPrintText.append("GAP-SENSE\r\n");
        // Two-row title at the top left in font 24 size 11, with the keep-copy marker under it.
        sbPrintText.append("TEXT 24 11 220 10 "+"寄 件\r\n");
        sbPrintText.append("TEXT 24 11 220 80 "+"客 户\r\n");
        sbPrintText.append("TEXT 24 0 250 140 "+"-留存-\r\n");
        // Code 128 barcode of the main bill code, 80 dots high at (420, 10), with the readable
        // code printed at y 100 beneath it.
        sbPrintText.append("B 128 2 30 80 420 10 "+printData.getBILL_CODE()+"\r\n");
        sbPrintText.append("TEXT 24 0 480 100 "+printData.getBILL_CODE()+"\r\n");
        sbPrintText.append("TEXT 24 0 390 140 "+"打印时间："+JGDateUtils.convertString(System.currentTimeMillis())+"\r\n");

        // Outer frame of the body from (20, 170) to (780, 590). The LINE rules further down split
        // it into sender, receiver, goods and settlement bands.
        sbPrintText.append("BOX 20 170 780 590 2\r\n");
        sbPrintText.append("TEXT 55 11 35 210 "+"寄件人\r\n");
        sbPrintText.append("TEXT 55 11 35 310 "+"收件人\r\n");
        sbPrintText.append("TEXT 55 11 45 390 "+"货物\r\n");
        sbPrintText.append("TEXT 55 11 45 435 "+"信息\r\n");
        sbPrintText.append("TEXT 55 11 45 495 "+"结算\r\n");
        sbPrintText.append("TEXT 55 11 45 540 "+"方式\r\n");

        // Sender name and phone on one line, with the two address lines following at 30-dot steps.
        sbPrintText.append("TEXT 24 0 160 180 "+printData.getSEND_MAN()+"  "+printData.getSEND_MAN_PHONE()+"\r\n");
        sbPrintText.append("TEXT 24 0 160 210 "+sendfirAddr+"\r\n");
        sbPrintText.append("TEXT 24 0 160 240 " + sendSecAddr + "\r\n");

        sbPrintText.append("TEXT 24 0 160 285 "+printData.getACCEPT_MAN()+"  "+printData.getACCEPT_MAN_PHONE()+"\r\n");
        sbPrintText.append("TEXT 24 0 160 315 "+firAddr+"\r\n");
        sbPrintText.append("TEXT 24 0 160 345 " + secAddr + "\r\n");

        sbPrintText.append("TEXT 24 0 160 390 "+goodsInfo+"\r\n");
        sbPrintText.append("TEXT 24 0 160 420 "+packMode+"\r\n");
        sbPrintText.append("TEXT 24 0 160 450 "+"签回单:"+printData.getR_BILLCODE()+"\r\n");

        sbPrintText.append("TEXT 24 0 160 505 "+"保价金额:"+printData.getINSURE_VALUE()+"\r\n");
        sbPrintText.append("TEXT 24 0 160 535 "+"付款方式:"+printData.getPAYMENT_TYPE()+":"+payTypeData+"元\r\n");
        sbPrintText.append("TEXT 24 0 625 490 "+"揽收员：\r\n");

        // Horizontal rules at y 275, 380 and 485 separate the four bands. The vertical rule at x
        // 150 splits headings from values, and the one at x 620 marks the signature box in the
        // settlement band.
        sbPrintText.append("LINE 20 275 780 275 1\r\n");
        sbPrintText.append("LINE 20 380 780 380 1\r\n");
        sbPrintText.append("LINE 20 485 780 485 1\r\n");
        sbPrintText.append("LINE 150 170 150 590 1\r\n");

        sbPrintText.append("LINE 620 485 620 590 1\r\n");

        sbPrintText.append("SETSP 0\r\n");
        sbPrintText.append("FORM\r\n");
        sbPrintText.append("PRINT\r\n");

        return sbPrintText.toString();
    }

    /**
     * Builds the origin-site copy of the waybill. It shows the sending site, the destination site
     * and the destination distribution center in bold size-22 text in the upper right, with a
     * receiver address of up to three lines and a remark.
     */
    public String getPrintCunGen2(PrintBean printData) {
        String acceptAddr = printData.getACCEPT_MAN_ADDRESS();
        String firAddr = "";
        String secAddr = "";
        String thiAddr = "";
        // Receiver address lines are 14 characters wide. A length of 30 gives 0–14, 14–28 and
        // 28–30; exactly 14 characters falls to the else branch and stays on one line, because the
        // first test needs more than 14.
        if (acceptAddr.length() > 14 && acceptAddr.length() < 28) {
            firAddr = acceptAddr.substring(0, 14);
            secAddr = acceptAddr.substring(14);

        }else if (acceptAddr.length() >= 28) {
            firAddr = acceptAddr.substring(0, 14);
            secAddr = acceptAddr.substring(14,28);
            thiAddr = acceptAddr.substring(28);
        } else {
            firAddr = acceptAddr;
        }
        String sendAddr = printData.getSEND_MAN_ADDRESS();
        String sendfirAddr = "";
        String sendSecAddr = "";
        // Sender address is split here but the two pieces are not printed on this copy; the sender
        // band shows the site and REC_PHONE instead.
        if (sendAddr.length() > 14) {
            sendfirAddr = sendAddr.substring(0,14);
            sendSecAddr = sendAddr.substring(14);
        } else {
            sendfirAddr = sendAddr;
        }

        String goodsInfo = "货物名称:"+printData.getGOODS_NAME()+" "+"件数:"+printData.getPIECE_NUMBER()+" "+
                "重量:"+printData.getSETTLEMENT_WEIGHT()+" "+"体积:"+printData.getVOLUME();
        String packMode = "送货方式:"+printData.getDISPATCH_MODE()+"   "+"发货日期:"+printData.getREGISTER_DATE();
        String payTypeData = "";

        if (printData.getPAYMENT_TYPE().equals("到付")) {
            payTypeData +=printData.getTOPAYMENT();
        } else {
            payTypeData +=printData.getFREIGHT();
        }
        String remarkData = printData.getREMARK();
        // Remark is cut to its first 15 characters so it fits beside the return-bill code on the
        // same row.
        if (printData.getREMARK().length() > 15)
        {
            remarkData = printData.getREMARK().substring(0,15);
        }
        String beginSite = "";
        String beginSecSite = "";
        // The DESTINATION value is split after four characters into two bold rows at y 180 and 230
        // in the destination-site cell; 4 or fewer leaves the second row empty.
        if (printData.getDESTINATION().length() > 4) {
            beginSite = printData.getDESTINATION().substring(0, 4);
            beginSecSite = printData.getDESTINATION().substring(4);
        } else {
            beginSite = printData.getDESTINATION();
        }
        String beginCenter = "";
        String beginSecCenter = "";
        // Destination center is split the same way, after four characters, into rows at y 280 and
        // 330 beside the heading drawn at x 505.
        if (printData.getDESTINATION_CENTER().length() > 4) {
            beginCenter = printData.getDESTINATION_CENTER().substring(0,4);
            beginSecCenter = printData.getDESTINATION_CENTER().substring(4);
        } else {
            beginCenter = printData.getDESTINATION_CENTER();
        }
        StringBuilder sbPrintText = new StringBuilder();
        sbPrintText.append("! 0 200 200 640 1\r\n");
        sbPrintText.append("PW 800 \r\n");
        sbPrintText.append("GAP-SENSE\r\n");
        sbPrintText.append("TEXT 24 11 220 10 "+"始 发\r\n");
        sbPrintText.append("TEXT 24 11 220 80 "+"网 点\r\n");
        sbPrintText.append("TEXT 24 0 250 140 "+"-留存-\r\n");
        sbPrintText.append("B 128 2 30 80 420 10 "+printData.getBILL_CODE()+"\r\n");
        // SETBOLD 1 stays on until the next SETBOLD 0, so only the bill code number between these
        // two lines is bold here.
        sbPrintText.append("SETBOLD 1\r\n");
        sbPrintText.append("TEXT 55 22 440 95 "+printData.getBILL_CODE()+"\r\n");
        sbPrintText.append("SETBOLD 0\r\n");
        sbPrintText.append("TEXT 24 0 390 140 "+"打印时间："+JGDateUtils.convertString(System.currentTimeMillis())+"\r\n");


        sbPrintText.append("BOX 20 170 780 590 2\r\n");
        sbPrintText.append("TEXT 55 11 25 210 "+"寄件网点\r\n");
        sbPrintText.append("TEXT 55 11 450 210 "+"目的网点\r\n");
        sbPrintText.append("TEXT 55 11 50 310 "+"地址\r\n");
        sbPrintText.append("TEXT 55 11 45 390 "+"货物\r\n");
        sbPrintText.append("TEXT 55 11 45 435 "+"信息\r\n");
        sbPrintText.append("TEXT 55 11 45 495 "+"结算\r\n");
        sbPrintText.append("TEXT 55 11 45 540 "+"方式\r\n");

        // Bold is switched on for the site name, phone, receiver block and destination site. It is
        // switched off just before the destination-center headings, so the bold state at any line
        // depends on the order of these appends.
        sbPrintText.append("SETBOLD 1\r\n");
        sbPrintText.append("TEXT 55 22 170 180 "+printData.getSEND_SITE()+"\r\n");
        sbPrintText.append("TEXT 24 0 170 245 "+printData.getREC_PHONE()+"\r\n");

        sbPrintText.append("TEXT 24 0 160 285 "+printData.getACCEPT_MAN()+"  "+printData.getACCEPT_MAN_PHONE()+"\r\n");
        sbPrintText.append("TEXT 24 0 160 315 "+firAddr+"\r\n");
        sbPrintText.append("TEXT 24 0 160 345 " + secAddr + "\r\n");
        sbPrintText.append("TEXT 24 0 160 370 " + thiAddr + "\r\n");

        sbPrintText.append("TEXT 55 22 590 180 "+beginSite+"\r\n");
        sbPrintText.append("TEXT 55 22 590 230 "+beginSecSite+"\r\n");
        sbPrintText.append("SETBOLD 0\r\n");
        sbPrintText.append("TEXT 55 11 505 290 "+"目的\r\n");
        sbPrintText.append("TEXT 55 11 505 335 "+"分拨\r\n");
        sbPrintText.append("SETBOLD 1\r\n");
        sbPrintText.append("TEXT 55 22 590 280 "+beginCenter+"\r\n");
        sbPrintText.append("TEXT 55 22 590 330 "+beginSecCenter+"\r\n");
        sbPrintText.append("SETBOLD 0\r\n");
        sbPrintText.append("TEXT 24 0 160 390 "+goodsInfo+"\r\n");
        sbPrintText.append("TEXT 24 0 160 420 "+packMode+"\r\n");
        sbPrintText.append("TEXT 24 0 160 450 "+"签回单:"+printData.getR_BILLCODE()+"\r\n");
        sbPrintText.append("TEXT 24 0 420 450 "+"备注:"+remarkData+"\r\n");
        sbPrintText.append("TEXT 24 0 160 505 "+"保价金额:"+printData.getINSURE_VALUE()+"\r\n");
        sbPrintText.append("TEXT 24 0 160 535 "+"付款方式:"+printData.getPAYMENT_TYPE()+":"+payTypeData+"元\r\n");
        sbPrintText.append("TEXT 24 0 625 490 "+"寄件人：\r\n");

        // Besides the shared rules, x 440 divides the sending and destination cells in the top
        // band. x 500 and x 580 box the destination-center heading and value, and x 620 marks the
        // sender signature box.
        sbPrintText.append("LINE 20 275 780 275 1\r\n");
        sbPrintText.append("LINE 20 380 780 380 1\r\n");
        sbPrintText.append("LINE 20 485 780 485 1\r\n");
        sbPrintText.append("LINE 150 170 150 590 1\r\n");
        sbPrintText.append("LINE 440 170 440 275 1\r\n");
        sbPrintText.append("LINE 500 275 500 380 1\r\n");
        sbPrintText.append("LINE 580 170 580 380 1\r\n");
        sbPrintText.append("LINE 620 485 620 590 1\r\n");

        sbPrintText.append("SETSP 0\r\n");
        sbPrintText.append("FORM\r\n");
        sbPrintText.append("PRINT\r\n");

        return sbPrintText.toString();
    }

    //两联单中，签收单的打印
    public String getPrintQianshou2(PrintBean printData) {
        // Builds the delivery-site copy: sender details with a three-line address, the sending
        // site and its phone in a right-hand cell, receiver details, goods, a 15-character remark
        // and a receiver signature box.
        String acceptAddr = printData.getACCEPT_MAN_ADDRESS();
        String firAddr = "";
        String secAddr = "";
        if (acceptAddr.length() > 25) {
            firAddr = acceptAddr.substring(0, 25);
            secAddr = acceptAddr.substring(25);

        } else {
            firAddr = acceptAddr;
        }
        String sendAddr = printData.getSEND_MAN_ADDRESS();
        String sendfirAddr = "";
        String sendSecAddr = "";
        String sendthiAddr = "";
        // Sender address uses 17-character lines. A 40-character address gives 0–17, 17–34 and
        // 34–40. Exactly 17 stays on one line, and exactly 34 takes the second branch with an
        // empty third line.
        if (sendAddr.length() > 17&&sendAddr.length() < 34) {
            sendfirAddr = sendAddr.substring(0,17);
            sendSecAddr = sendAddr.substring(17);
        } else if(sendAddr.length() >= 34){
            sendfirAddr = sendAddr.substring(0,17);
            sendSecAddr = sendAddr.substring(17,34);
            sendthiAddr = sendAddr.substring(34);
        }else {
            sendfirAddr = sendAddr;
        }

        String goodsInfo = "货物名称:"+printData.getGOODS_NAME()+" "+"件数:"+printData.getPIECE_NUMBER()+" "+
                "重量:"+printData.getSETTLEMENT_WEIGHT()+" "+"体积:"+printData.getVOLUME();
        String packMode = "送货方式:"+printData.getDISPATCH_MODE()+"   "+"发货日期:"+printData.getREGISTER_DATE();
        String payTypeData = "";

        if (printData.getPAYMENT_TYPE().equals("到付")) {
            payTypeData +=printData.getTOPAYMENT();
        } else {
            payTypeData +=printData.getFREIGHT();
        }
        // Same 15-character cut as the origin copy, so remarks longer than that are dropped rather
        // than wrapped.
        String remarkData = printData.getREMARK();
        if (printData.getREMARK().length() > 15)
        {
            remarkData = printData.getREMARK().substring(0,15);
        }
        String beginSite = "";
        String beginSecSite = "";
        if (printData.getSEND_SITE().length() > 5) {
            beginSite = printData.getSEND_SITE().substring(0, 5);
            beginSecSite = printData.getSEND_SITE().substring(5);
        } else {
            beginSite = printData.getSEND_SITE();
        }

        StringBuilder sbPrintText = new StringBuilder();
        sbPrintText.append("! 0 200 200 640 1\r\n");
        sbPrintText.append("PW 800 \r\n");
        sbPrintText.append("GAP-SENSE\r\n");
        sbPrintText.append("TEXT 24 11 220 10 "+"派 送\r\n");
        sbPrintText.append("TEXT 24 11 220 80 "+"网 点\r\n");
        sbPrintText.append("TEXT 24 0 250 140 "+"-留存-\r\n");
        sbPrintText.append("B 128 2 30 80 420 10 "+printData.getBILL_CODE()+"\r\n");
        sbPrintText.append("TEXT 24 0 480 100 "+printData.getBILL_CODE()+"\r\n");
        sbPrintText.append("TEXT 24 0 390 140 "+"打印时间："+JGDateUtils.convertString(System.currentTimeMillis())+"\r\n");


        sbPrintText.append("BOX 20 170 780 590 2\r\n");
        sbPrintText.append("TEXT 55 11 35 210 "+"寄件人\r\n");
        sbPrintText.append("TEXT 55 11 35 310 "+"收件人\r\n");
        sbPrintText.append("TEXT 55 11 45 390 "+"货物\r\n");
        sbPrintText.append("TEXT 55 11 45 435 "+"信息\r\n");
        sbPrintText.append("TEXT 55 11 45 495 "+"结算\r\n");
        sbPrintText.append("TEXT 55 11 45 540 "+"方式\r\n");

        sbPrintText.append("TEXT 24 0 160 180 "+printData.getSEND_MAN()+"  "+printData.getSEND_MAN_PHONE()+"\r\n");
        sbPrintText.append("TEXT 24 0 160 210 "+sendfirAddr+"\r\n");
        sbPrintText.append("TEXT 24 0 160 240 " + sendSecAddr + "\r\n");
        sbPrintText.append("TEXT 24 0 160 265 " + sendthiAddr + "\r\n");

        // Sending site and its phone sit right of the vertical rule at x 580, which only runs
        // through the top band from y 170 to 275.
        sbPrintText.append("TEXT 24 0 585 175 "+"寄件网点：\r\n");
        sbPrintText.append("TEXT 55 11 585 210 " + printData.getSEND_SITE() + "\r\n");
        sbPrintText.append("TEXT 55 11 585 245 " + printData.getREC_PHONE()  + "\r\n");
        sbPrintText.append("TEXT 24 0 160 285 "+printData.getACCEPT_MAN()+"  "+printData.getACCEPT_MAN_PHONE()+"\r\n");
        sbPrintText.append("TEXT 24 0 160 315 "+firAddr+"\r\n");
        sbPrintText.append("TEXT 24 0 160 345 " + secAddr + "\r\n");

        sbPrintText.append("TEXT 24 0 160 390 "+goodsInfo+"\r\n");
        sbPrintText.append("TEXT 24 0 160 420 "+packMode+"\r\n");
        sbPrintText.append("TEXT 24 0 160 450 "+"签回单:"+printData.getR_BILLCODE()+"\r\n");
        sbPrintText.append("TEXT 24 0 420 450 "+"备注:"+remarkData+"\r\n");
        sbPrintText.append("TEXT 24 0 160 505 "+"保价金额:"+printData.getINSURE_VALUE()+"\r\n");
        sbPrintText.append("TEXT 24 0 160 535 "+"付款方式:"+printData.getPAYMENT_TYPE()+":"+payTypeData+"元\r\n");
        sbPrintText.append("TEXT 24 0 625 490 "+"收件人：\r\n");

        // Same band layout as the other copies, with the extra x 580 rule boxing the sending-site
        // cell.
        sbPrintText.append("LINE 20 275 780 275 1\r\n");
        sbPrintText.append("LINE 20 380 780 380 1\r\n");
        sbPrintText.append("LINE 20 485 780 485 1\r\n");
        sbPrintText.append("LINE 150 170 150 590 1\r\n");
        sbPrintText.append("LINE 580 170 580 275 1\r\n");
        sbPrintText.append("LINE 620 485 620 590 1\r\n");

        sbPrintText.append("SETSP 0\r\n");
        sbPrintText.append("FORM\r\n");
        sbPrintText.append("PRINT\r\n");

        return sbPrintText.toString();
    }

    //两联单中，签收单的打印
    public String getPrintQianshou(PrintBean printData) {
        // Builds the receiver-side copy with the same layout as getPrintCunGen: 25-character
        // two-line addresses for both parties, no remark, and a delivery-person signature box
        // instead of the collector box.
        String acceptAddr = printData.getACCEPT_MAN_ADDRESS();
        String firAddr = "";
        String secAddr = "";
        if (acceptAddr.length() > 25) {
            firAddr = acceptAddr.substring(0, 25);
            secAddr = acceptAddr.substring(25);

        } else {
            firAddr = acceptAddr;
        }
        String sendAddr = printData.getSEND_MAN_ADDRESS();
        String sendfirAddr = "";
        String sendSecAddr = "";
        // Single cut at 25 characters; everything after it lands on the second sender line at y
        // 240.
        if (sendAddr.length() > 25) {
             sendfirAddr = sendAddr.substring(0,25);
            sendSecAddr = sendAddr.substring(25);
        } else {
            sendfirAddr = sendAddr;
        }

        String goodsInfo = "货物名称:"+printData.getGOODS_NAME()+" "+"件数:"+printData.getPIECE_NUMBER()+" "+
                "重量:"+printData.getSETTLEMENT_WEIGHT()+" "+"体积:"+printData.getVOLUME();
        String packMode = "送货方式:"+printData.getDISPATCH_MODE()+"   "+"发货日期:"+printData.getREGISTER_DATE();
        String payTypeData = "";

        if (printData.getPAYMENT_TYPE().equals("到付")) {
            payTypeData +=printData.getTOPAYMENT();
        } else {
            payTypeData +=printData.getFREIGHT();
        }

        StringBuilder sbPrintText = new StringBuilder();
        sbPrintText.append("! 0 200 200 640 1\r\n");
        sbPrintText.append("PW 800 \r\n");
        sbPrintText.append("GAP-SENSE\r\n");
        sbPrintText.append("TEXT 24 11 220 10 "+"收 件\r\n");
        sbPrintText.append("TEXT 24 11 220 80 "+"客 户\r\n");
        sbPrintText.append("TEXT 24 0 250 140 "+"-留存-\r\n");
        sbPrintText.append("B 128 2 30 80 420 10 "+printData.getBILL_CODE()+"\r\n");
        sbPrintText.append("TEXT 24 0 480 100 "+printData.getBILL_CODE()+"\r\n");
        sbPrintText.append("TEXT 24 0 390 140 "+"打印时间："+JGDateUtils.convertString(System.currentTimeMillis())+"\r\n");


        sbPrintText.append("BOX 20 170 780 590 2\r\n");
        sbPrintText.append("TEXT 55 11 35 210 "+"寄件人\r\n");
        sbPrintText.append("TEXT 55 11 35 310 "+"收件人\r\n");
        sbPrintText.append("TEXT 55 11 45 390 "+"货物\r\n");
        sbPrintText.append("TEXT 55 11 45 435 "+"信息\r\n");
        sbPrintText.append("TEXT 55 11 45 495 "+"结算\r\n");
        sbPrintText.append("TEXT 55 11 45 540 "+"方式\r\n");

        sbPrintText.append("TEXT 24 0 160 180 "+printData.getSEND_MAN()+"  "+printData.getSEND_MAN_PHONE()+"\r\n");
        sbPrintText.append("TEXT 24 0 160 210 "+sendfirAddr+"\r\n");
        sbPrintText.append("TEXT 24 0 160 240 " + sendSecAddr + "\r\n");

        sbPrintText.append("TEXT 24 0 160 285 "+printData.getACCEPT_MAN()+"  "+printData.getACCEPT_MAN_PHONE()+"\r\n");
        sbPrintText.append("TEXT 24 0 160 315 "+firAddr+"\r\n");
        sbPrintText.append("TEXT 24 0 160 345 " + secAddr + "\r\n");

        sbPrintText.append("TEXT 24 0 160 390 "+goodsInfo+"\r\n");
        sbPrintText.append("TEXT 24 0 160 420 "+packMode+"\r\n");
        sbPrintText.append("TEXT 24 0 160 450 "+"签回单:"+printData.getR_BILLCODE()+"\r\n");

        sbPrintText.append("TEXT 24 0 160 505 "+"保价金额:"+printData.getINSURE_VALUE()+"\r\n");
        sbPrintText.append("TEXT 24 0 160 535 "+"付款方式:"+printData.getPAYMENT_TYPE()+":"+payTypeData+"元\r\n");
        // Only the signature heading and the title text differ from getPrintCunGen; the frame,
        // rules and field positions match.
        sbPrintText.append("TEXT 24 0 625 490 "+"派送员：\r\n");

        sbPrintText.append("LINE 20 275 780 275 1\r\n");
        sbPrintText.append("LINE 20 380 780 380 1\r\n");
        sbPrintText.append("LINE 20 485 780 485 1\r\n");
        sbPrintText.append("LINE 150 170 150 590 1\r\n");
        sbPrintText.append("LINE 620 485 620 590 1\r\n");

        sbPrintText.append("SETSP 0\r\n");
        sbPrintText.append("FORM\r\n");
        sbPrintText.append("PRINT\r\n");

        return sbPrintText.toString();
    }



    /**
     * Returns a short job that sends ENDML, the CPCL close of a multi-line text block, then resets
     * spacing and issues FORM and PRINT so the printer finishes and feeds.
     */
    public String getSendEnd() {
        StringBuilder sbPrintText = new StringBuilder();
        sbPrintText.append("ENDML\r\n");

        sbPrintText.append("SETSP 0\r\n");

        sbPrintText.append("FORM\r\n");
        sbPrintText.append("PRINT\r\n");

        return sbPrintText.toString();
    }


    /**
     * Renders the receiver company name and a wrapped receiver address onto a 580 by 300 bitmap.
     * It then returns that image as a CPCL CG graphic placed at x 0, y 455, for use where text
     * commands are not enough.
     */
    public byte[] getPrintImageData(PrintBean printData) {
        Bitmap bitmap = Bitmap.createBitmap(580, 300,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A new ARGB_8888 bitmap starts transparent, which is not equal to Color.WHITE. Without
        // this fill, bmp2bytes would turn every untouched pixel into a printed dot.
        canvas.drawColor(Color.WHITE);
        Paint pText = new Paint();
        pText.setColor(Color.BLACK);
        pText.setTextSize(32.0f);
        pText.setFakeBoldText(false);

        // Names of up to 9 characters start at x 180 and longer ones at x 65, so longer names get
        // more of the 580-dot width. Text is not wrapped, so a very long name is clipped at the
        // right edge.
        if (printData.getACCEPT_MAN_COMPANY().length() <= 9) {
            canvas.drawText(printData.getACCEPT_MAN_COMPANY(), 180, 40,
                    pText);
        } else {
            canvas.drawText(printData.getACCEPT_MAN_COMPANY(), 65, 40,
                    pText);
        }

        TextPaint textPaint_push = new TextPaint();
        textPaint_push.setTextSize(23.0f);
        textPaint_push.setFakeBoldText(false);
        String pushAddr = "【地址】" + printData.getACCEPT_ADDRESS();
        // StaticLayout wraps the address at the bitmap width less the 30-dot indent so long
        // addresses break onto several lines instead of running off one line.
        StaticLayout layout_push = new StaticLayout(pushAddr, textPaint_push, canvas.getWidth() - 30, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
        // Shifts the origin to (30, 100) so the wrapped address starts below the company name; the
        // layout width already subtracts the 30-dot indent.
        canvas.translate(30, 100);
        layout_push.draw(canvas);

        // The 300-dot-tall image placed at y 455 spans down to y 755 in the label's coordinates.
        return getCPCLDataOfBitmap(0, 455, bitmap);

    }

    /**
     * Wraps a bitmap as one CPCL CG command: an ASCII header giving the row width in bytes, the
     * height in dots and the x/y position, followed directly by the packed rows.
     */
    public byte[] getCPCLDataOfBitmap(int xPosition, int yPosition, Bitmap bitmap) {
        int mWidth = bitmap.getWidth();
        int mHeight = bitmap.getHeight();

        int widthOffset = 0;

        // Each byte holds 8 dots, so the width is rounded up. A 580-dot width gives 580 / 8 = 72
        // with remainder 4, so 73 bytes per row.
        if (mWidth % 8 == 0) {
            widthOffset = mWidth / 8;
        } else {
            widthOffset = mWidth / 8 + 1;
        }
        byte[] command = null;

        // For the 580 by 300 image at (0, 455) the header is "CG 73 300 0 455 ", with the trailing
        // space separating it from the binary data.
        String CG_head = "CG " + widthOffset + " " + mHeight + " " + xPosition + " " + yPosition + " ";

        try {
            // The header is plain ASCII digits and letters, so GBK encoding yields one byte per
            // character.
            command = CG_head.getBytes("gbk");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Packing reads every pixel with getPixel, so its cost grows with width times height; 580
        // by 300 means 174,000 reads.
        byte[] bytes_bitmap = bmp2bytes(bitmap);

        // Header bytes first, then the raster copied right after them, so the printer sees the
        // data immediately after the trailing space.
        byte[] Cpcl_bitmapData = new byte[command.length + bytes_bitmap.length];

        System.arraycopy(command, 0, Cpcl_bitmapData, 0, command.length);
        System.arraycopy(bytes_bitmap, 0, Cpcl_bitmapData, command.length, bytes_bitmap.length);

        return Cpcl_bitmapData;
    }

    /**
     * 把bmp转换成byte数组
     */
    public static byte[] bmp2bytes(Bitmap bitmap) {

        // mWidth holds the bitmap height and mHeight the width. They are used below for the buffer
        // length and for the index of the partial last byte's columns.
        int mWidth = bitmap.getHeight();
        int mHeight = bitmap.getWidth();

        int widthOffset = 0;
        int bitOffset = 0;
        int[] bytes;

        if (bitmap.getWidth() % 8 != 0) {
            widthOffset = bitmap.getWidth() / 8 + 1;
        } else {
            widthOffset = bitmap.getWidth() / 8;
        }
        // Buffer length is rows times bytes per row; the 580 by 300 image gives 300 * 73 = 21,900
        // bytes.
        int mLength = mWidth * widthOffset;
        bytes = new int[8];
        byte[] datas = new byte[mLength];
        bitOffset = bitmap.getWidth() % 8;
        for (int i = 0; i < bitmap.getHeight(); i++) {
            byte[] bmpData = new byte[widthOffset];
            // Packs each full group of 8 pixels left to right. A pixel that is exactly Color.WHITE
            // becomes 0 and anything else becomes 1, so grey anti-aliased edges also print as
            // dots.
            for (int ii = 0; ii < bitmap.getWidth() / 8; ii++) {
                for (int iii = 0; iii < 8; iii++) {
                    if (bitmap.getPixel(ii * 8 + iii, i) == Color.WHITE) {
                        bytes[iii] = 0;
                    } else {
                        bytes[iii] = 1;
                    }
                }
                // 合并为一个byte
                bmpData[ii] = (byte) (bytes[0] * 128 + bytes[1] * 64 + bytes[2] * 32 + bytes[3] * 16 + bytes[4] * 8 + bytes[5] * 4 + bytes[6] * 2 + bytes[7]);
            }
            // When the width is not a multiple of 8, the leftover columns fill the high bits of
            // the last byte. For 580 dots, columns 576–579 set bits 7 to 4 and the low four bits
            // stay 0.
            if (bitOffset != 0) {
                int tail = 0;
                for (int m = 0; m < bitOffset; m++) {
                    // Math.pow returns a double, so the conditional sum is widened and narrowed
                    // back to int. For m = 0, a dark pixel adds 128.
                    tail += bitmap.getPixel(mHeight - bitOffset + m, i) == Color.WHITE ? 0 : Math.pow(2, 7 - m);
                }
                bmpData[widthOffset - 1] = (byte) tail;
            }
            // Row i lands at offset i * widthOffset, giving a contiguous top-to-bottom raster with
            // no padding between rows.
            System.arraycopy(bmpData, 0, datas, i * widthOffset, widthOffset);

        }
        // 打印日志，原始位图数据
        Log.i("clyzs", "bytesToHexString=" + bytesToHexString(datas, datas.length));

        // Returns rows only, without a header; getCPCLDataOfBitmap adds the CG prefix.
        return datas;
    }

    /**
     * Formats the first length bytes as two-digit lowercase hex values, each followed by a space.
     * For example, {5, -1} gives "05 ff ".
     */
    public static String bytesToHexString(final byte[] bytes, int length) {
        StringBuilder stringBuilder = new StringBuilder("");
        // Returns null, not an empty string, for a null or empty array. A length larger than
        // bytes.length throws when the loop reads past the end.
        if (bytes == null || bytes.length <= 0) {
            return null;
        }
        for (int i = 0; i < length; i++) {
            // Masking with 0xFF turns a negative byte such as -1 into 255, so toHexString gives
            // "ff" and not a sign-extended "ffffffff".
            int v = bytes[i] & 0xFF;
            String hv = Integer.toHexString(v);
            // Values below 16 produce a single hex digit, so a leading 0 keeps every entry two
            // characters wide.
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
            stringBuilder.append(" ");
        }
        return stringBuilder.toString();
    }

}
