/*
 * Builds and prints a 100 mm shipping label for one piece of a waybill through the printer SDK's
 * page API. doPrint refuses a bill whose sub-bill code is empty, sets up the page, and calls init.
 * init divides the usable area into a grid: column edges are integer shares of 71 of the width
 * left after margins, and row edges are shares of 57 of the height left after margins. init passes
 * the grid to drawRowContent as two parallel point arrays, and drawRowContent draws the rules,
 * captions, bill fields, piece counter and two CODE128 barcodes onto the page. doPrint then sends
 * the page, and all drawing is shifted by top_left_x/top_left_y so grid coordinates count from the
 * margin corner.
 */
package com.bralaren.tiezhong.print.utils;

import android.content.Context;
import android.widget.Toast;

import com.printer.sdk.PrinterConstants;
import com.printer.sdk.PrinterInstance;
import com.bralaren.tiezhong.entity.BillNumbel;
import com.bralaren.tiezhong.utils.JGDateUtils;

import java.util.List;

/**
 * One instance describes one label: the bill, the zero-based piece index, the list of piece codes
 * and the reprint flag are fixed at construction and read while drawing.
 */
public class PrintLabel100New0323 {
    /**
     * Scale factor applied to every size below, so page_width is 100 * 8 = 800 and page_height is
     * 80 * 8 = 640.
     */
    private static int MULTIPLE = 8;
    private static final int page_width = 100 * MULTIPLE;
    private static final int page_height = 80 * MULTIPLE;
    /**
     * With MULTIPLE at 8 this is 16, and it is also top_left_x; init subtracts it on both sides,
     * leaving 800 - 32 = 768 of usable width.
     */
    private static final int margin_horizontal =  2 * MULTIPLE;// 向右移动的像素
    private static final int top_left_x =margin_horizontal;
    /**
     * This is 8 here; init subtracts four times this from the page height, leaving 640 - 32 = 608
     * of usable height.
     */
    private static final int margin_vertical = 1 * MULTIPLE;//向下移动像素
    private static final int top_left_y = margin_vertical;
    /**
     * Stroke width that vectorDrawLine passes to every drawLine call.
     */
    private static final int line_width_border = 2 ;//线宽
    /**
     * line_width and hight are assigned in init and hold their values (768 and 608 with the
     * constants above) only after it runs.
     */
    int line_width;
    int hight ;
    private BillNumbel billNumbel;
    private List<String> billCodeList;
    /**
     * Zero-based piece index: both barcodes and the text under the first barcode use
     * billCodeList.get(pieceNum), so it must be a valid index into that list; the counter prints
     * it as pieceNum + 1, so 0 out of 3 shows 1/3.
     */
    private int pieceNum;
    private PrinterInstance iPrinter;
    private Context mContext;
    /**
     * Filled from a primitive boolean in the constructor and never reassigned, so unboxing it in
     * drawRowContent always sees a value.
     */
    private Boolean isReprint;
    public PrintLabel100New0323(Context context, PrinterInstance printer, BillNumbel billNumbel, int pieceNum,
                                List<String> billCodeList, boolean isReprint){
        this.mContext = context;
        this.iPrinter = printer;
        this.billNumbel = billNumbel;
        this.pieceNum = pieceNum;
        this.billCodeList = billCodeList;
        this.isReprint = isReprint;
    }

    //开始打印
    public void doPrint(PrinterInstance instance) {
        // getBillCodeSub must not return null, since equals is called on it; an empty value shows
        // a short toast and nothing is sent to the printer.
        if(billNumbel.getBillCodeSub().equals("")){
            Toast.makeText(mContext,"子单列表长度异常",Toast.LENGTH_SHORT).show();
            return;
        }
        // The page size has to be set before any drawing, because init draws straight onto this
        // page.
        instance.pageSetup(PrinterConstants.LablePaperType.Size_100mm, page_width, page_height);
        // init both computes the grid and draws every line and field.
        init(instance);
        // Sends the finished page once, with no rotation.
        instance.print(PrinterConstants.PRotate.Rotate_0, 1);

    }

    //初始化数据坐标
    public void init(PrinterInstance instance){
        //宽度
        line_width = page_width -  margin_horizontal *2;
        //高度
        hight = page_height - margin_vertical*4;
        //初始化固定部分页边框内容
        //初始化X轴坐标
        int y1 = line_width * 14 / 71 + 0;
        // Each column edge adds a share of 71 to the previous edge using integer division, so
        // rounding accumulates: y1 = 768*14/71 = 151, y2 = 151 + 54 = 205, y3 = 356, y4 = 410, and
        // y5 = 410 + 356 = 766, close to the 768 width.
        int y2 = line_width * 5 / 71 + y1;
        int y3 = line_width * 14 / 71 + y2;
        int y4 = line_width * 5 / 71 + y3;
        int y5 = line_width * 33 / 71 + y4;
        // Each later chain restarts from 0 to describe the column edges of another band; y6..y12
        // run 151, 205, 356, 410, 518, 658, 766 and end on the same right edge as y5.
        int y6 = line_width * 14 / 71 + 0;
        int y7 = line_width * 5 / 71 + y6;
        int y8 = line_width * 14 / 71 + y7;
        int y9 = line_width * 5 / 71 + y8;
        int y10 = line_width * 10 / 71 + y9;
        int y11 = line_width * 13 / 71 + y10;
        int y12 = line_width * 10 / 71 + y11;
        // This band has 151, 518 (151 + 367) and 658 as its edges.
        int y13 = line_width * 14 / 71 + 0;
        int y14 = line_width * 34 / 71 + y13;

        int y15 = line_width * 13 / 71 + y14;
        int y16 = line_width * 14 / 71 + 0;
        int y17 = line_width * 18 / 71 + y16;
        int y18 = line_width * 8 / 71 + y17;
        int y19 = line_width * 21 / 71 + y18;
        int y20 = line_width * 14 / 71 + 0;
        int y21 = line_width * 18 / 71 + y20;
        int y22 = line_width * 8 / 71 + y21;
        int y23 = line_width * 8 / 71 + y22;
        int y24 = line_width * 13 / 71 + y23;
        int y25 = line_width * 14 / 71 + 0;
        int y26 = line_width * 15 / 71 + y25;
        int y27 = line_width * 11 / 71 + y26;
        int y28 = line_width * 8 / 71 + y27;
        // y28 and y29 both count from y27, so they are two separate edges after the same column
        // rather than successive ones.
        int y29 = line_width * 21 / 71 + y27;
        int y30 = line_width * 10 / 71 + y29;
        int y31 = line_width * 15 / 71 + 0;
        int y32 = line_width * 31 / 71 + y31;
        int y33 = line_width * 15 / 71 + y32;
        int y34 = line_width * 15 / 71 + 0;
        int y35 = line_width * 30 / 71 + y34;
        int y36 = line_width * 30 / 71 + y35;
        // Lookup table of column edges: entry i pairs with ypoint[i] to form grid point i. Both
        // arrays must keep the same length (44) and order, because drawRowContent addresses points
        // only by these indices.
        int[] xpoint = {0,y1,y2,y3,y4,y5,0,y6,y7,y8,y9,y11,0,y13,y15,0,y16,y17,y18,y19,0,y20,y21,y22,y24,0,y25,y27,y29,0,y32,y33,y26,y31,y12,y30,0,y34,y35,y36,y23,y28,y10,y14};
        //初始化Y轴坐标
        int x1 = hight * 17 / 57;
        // Rows are shares of 57 of the usable height: x1 = 608*17/57 = 181, and x2..x8 repeat that
        // value so every point on this rule has the same y.
        int x2 = x1;
        int x3 = x1;
        int x4 = x1;
        int x5 = x1;
        int x6 = x1;
        int x7 = x1;
        int x8 = x1;

        // The following bands add 9, 9, 6, 6 and 10 shares, giving x9 = 181 + 96 = 277, x13 = 373,
        // x18 = 437, x24 = 501 and x31 = 607.
        int x9 = x1 + hight * 9 / 57;
        int x10  =x1  + hight * 9 / 57;
        int x11  =x1 + hight * 9 / 57;
        int x12  =x1 + hight * 9 / 57;
        int x13 = x9 + hight * 9 / 57;
        int x14 = x9 + hight * 9 / 57;
        int x15 = x9 + hight * 9 / 57;
        int x16 = x9 + hight * 9 / 57;
        int x17 = x9 + hight * 9 / 57;

        int x18 = x13 + hight * 6 / 57;
        int x19 = x13 + hight * 6 / 57;
        int x20 = x13 + hight * 6 / 57;
        int x21 = x13 + hight * 6 / 57;
        int x22 = x13 + hight * 6 / 57;
        int x23 = x13 + hight * 6 / 57;
        int x24 = x18 + hight * 6 / 57;
        int x25 = x18 + hight * 6 / 57;
        int x26 = x18 + hight * 6 / 57;
        int x27 = x18 + hight * 6 / 57;
        int x28 = x18 + hight * 6 / 57;
        int x29 = x18 + hight * 6 / 57;
        int x30 = x18 + hight * 6 / 57;

        int x31  =x24  + hight * 10 / 57;
        int x32  =x24  + hight * 10 / 57;
        int x33  =x24  + hight * 10 / 57;
        int x34  =x24  + hight * 10 / 57;

        // x35 and x38 step back from the last rule by a fixed 35 and 30 rather than a share, which
        // gives 572 and 577 with the usual sizes; ypoint adds one more 64 share on top of x38.
        int x35 = x34 - 35;
        int x36  =x35  + hight * 6 / 57;
        int x37  =x35  + hight * 6 / 57;
        int x38  =x34  - 30;

        // Indices 0-5 sit on the top edge (y = 0) and match xpoint[0..5]; this order must mirror
        // xpoint entry for entry.
        int[] ypoint={0,0,0,0,0,0,x1,x2,x3,x4,x5,x7,x9,x10,x12,x13,x14,x15,x16,x17,x18,x19,x20,x21,x23,x24,x25,x27,x29,x31,x33,x34,x26,x32,x8,x30,x36,x37,x38 + hight * 6 / 57,x38 + hight * 6 / 57,x22,x28,x6,x11};
        // init is public and draws, so calling it directly also writes onto whatever page is
        // current.
        drawRowContent(instance, xpoint,ypoint);
    }

    //以下开始载入数据
    private void drawRowContent(PrinterInstance instance, int[] xpoint, int[] ypoint) {
        mContext.getSharedPreferences("Print", Context.MODE_PRIVATE);
        // The loop runs exactly once, and row is not used in any coordinate.
        int row = 0;
        // Lines that start on the top edge are lowered by this amount; the timestamp text sits in
        // the absolute band y 0 to 10.
        int spaceY = 10;
        for (row = 0; row < 1; row++) {
            // 边框线
            int y0 = 1;
            // Points are chosen as y0 + k, so with y0 = 1 this joins point 1 (151, 10) to point 5
            // (766, 10), a top rule starting at the first column edge; vectorDrawLine then adds
            // the 16/8 margin offset.
            vectorDrawLine(instance, xpoint[y0], ypoint[y0] + spaceY, xpoint[y0 + 4], ypoint[y0 + 4] + spaceY);
            // Joins point 6 (0, 181) to point 34 (766, 181), a full-width rule under the first
            // band.
            vectorDrawLine(instance, xpoint[y0 + 5], ypoint[y0 + 5], xpoint[y0 + 33], ypoint[y0 + 33]);
            vectorDrawLine(instance, xpoint[y0 + 11], ypoint[y0 + 11], xpoint[y0 + 13], ypoint[y0 + 13]);
            vectorDrawLine(instance, xpoint[y0 + 14], ypoint[y0 + 14], xpoint[y0 + 18], ypoint[y0 + 18]);
            vectorDrawLine(instance, xpoint[y0 + 19], ypoint[y0 + 19], xpoint[y0 + 23], ypoint[y0 + 23]);
            vectorDrawLine(instance, xpoint[y0 + 24], ypoint[y0 + 24], xpoint[y0 + 27], ypoint[y0 + 27]);
            vectorDrawLine(instance, xpoint[y0 + 5], ypoint[y0 + 5], xpoint[y0 + 24], ypoint[y0 + 24]);
            // Joins point 1 to point 26 (151, 501), the vertical rule at the first column edge,
            // running from the lowered top down through several bands.
            vectorDrawLine(instance,xpoint[y0], ypoint[y0] + spaceY , xpoint[y0 + 25],ypoint[y0 + 25]);
            vectorDrawLine(instance,xpoint[y0 + 1], ypoint[y0 + 1] + spaceY, xpoint[y0 + 7], ypoint[y0 + 7]);
            vectorDrawLine(instance,xpoint[y0 + 16], ypoint[y0 + 16] + spaceY, xpoint[y0 + 21], ypoint[y0 + 21]);
            vectorDrawLine(instance,xpoint[y0 + 2], ypoint[y0 + 2] + spaceY, xpoint[y0 + 8], ypoint[y0 + 8]);
            vectorDrawLine(instance,xpoint[y0 + 3], ypoint[y0 + 3] + spaceY, xpoint[y0 + 9], ypoint[y0 + 9]);
            vectorDrawLine(instance,xpoint[y0 + 17], ypoint[y0 + 17], xpoint[y0 + 26], ypoint[y0 + 26]);
            vectorDrawLine(instance,xpoint[y0 + 10 ], ypoint[y0 + 10] , xpoint[y0 + 27], ypoint[y0 + 27]);
            vectorDrawLine(instance,xpoint[y0 + 4], ypoint[y0 + 4] + spaceY, xpoint[y0 + 33], ypoint[y0 + 33]);
            vectorDrawLine(instance,xpoint[y0 + 39], ypoint[y0 + 39], xpoint[y0 + 40], ypoint[y0 + 40]);
            vectorDrawLine(instance,xpoint[y0 + 41], ypoint[y0 + 41], xpoint[y0 + 42], ypoint[y0 + 42]);

            //打印时间
            String mTime = JGDateUtils.convertString(System.currentTimeMillis());
            // Drawn in absolute page coordinates without the top_left offsets, in the box x
            // 500..800, y 0..10 at the top right.
            instance.drawText(500 , 0 , 800 ,  10 , PrinterConstants.PAlign.START, PrinterConstants.PAlign.START, mTime,
                    PrinterConstants.LableFontSize.Size_16,   0, 0, 0, 0, PrinterConstants.PRotate.Rotate_0);

            // Each text box takes two grid points as opposite corners plus the margin offset; this
            // caption uses points 1 and 8, spanning x 151..205 and y 0..181 before the offset, and
            // is centred both ways.
            instance.drawText(top_left_x + xpoint[1] , top_left_y +  ypoint[1] ,top_left_x + xpoint[8],top_left_y+ypoint[8],PrinterConstants.PAlign.CENTER, PrinterConstants.PAlign.CENTER, "始发站",
                    PrinterConstants.LableFontSize.Size_32,   5, 0, 0, 0, PrinterConstants.PRotate.Rotate_0);
            // The station value fills the next column, from point 2 to point 9.
            instance.drawText(top_left_x + xpoint[2] , top_left_y + ypoint[2], top_left_x + xpoint[9] , top_left_y + ypoint[9], PrinterConstants.PAlign.CENTER, PrinterConstants.PAlign.CENTER, billNumbel.getStartStation(),
                    PrinterConstants.LableFontSize.Size_32,   5, 0, 0, 0, PrinterConstants.PRotate.Rotate_0);
            instance.drawText(top_left_x + xpoint[3] , top_left_y + ypoint[3], top_left_x + xpoint[10] , top_left_y +  ypoint[10], PrinterConstants.PAlign.CENTER, PrinterConstants.PAlign.CENTER, "到达站",
                    PrinterConstants.LableFontSize.Size_32,   5, 0, 0, 0, PrinterConstants.PRotate.Rotate_0);

            //到达站名称
            String destinationName = billNumbel.getDestination();
            // For this one finance-center name, a non-empty destinationZT replaces the
            // destination; getDispatchFinanceCenter must not return null because equals is called
            // on it.
            if(billNumbel.getDispatchFinanceCenter().equals("飞豹财务中心") && !billNumbel.getDestinationZT().equals("")){
                destinationName = billNumbel.getDestinationZT();
            }
            // The destination uses the largest font here, Size_64, in the wide box from point 4 to
            // point 34.
            instance.drawText(top_left_x + xpoint[4] , top_left_y + ypoint[4], top_left_x + xpoint[34] , top_left_y + ypoint[34], PrinterConstants.PAlign.CENTER, PrinterConstants.PAlign.CENTER,destinationName,
                    PrinterConstants.LableFontSize.Size_64,  5, 0, 0, 0, PrinterConstants.PRotate.Rotate_0);

            //到达分拨
            instance.drawText(top_left_x + xpoint[6] , top_left_y + ypoint[6], top_left_x + xpoint[13] , top_left_y +  ypoint[13], PrinterConstants.PAlign.CENTER, PrinterConstants.PAlign.CENTER, "到达分拨",
                    PrinterConstants.LableFontSize.Size_32,   1, 0, 0, 0, PrinterConstants.PRotate.Rotate_0);
            // The box ends at point 43, which pairs column y14 (518) with row x11 (277).
            instance.drawText(top_left_x + xpoint[7] , top_left_y + ypoint[7], top_left_x + xpoint[43] , top_left_y + ypoint[43], PrinterConstants.PAlign.CENTER, PrinterConstants.PAlign.CENTER,billNumbel.getSuperiorSite(),
                    PrinterConstants.LableFontSize.Size_32,   1, 0, 0, 0, PrinterConstants.PRotate.Rotate_0);
            // 运输方式
            instance.drawText(top_left_x + xpoint[42] , top_left_y + ypoint[42], top_left_x + xpoint[14] , top_left_y + ypoint[14], PrinterConstants.PAlign.CENTER, PrinterConstants.PAlign.CENTER, billNumbel.getDispatchMode(),
                    PrinterConstants.LableFontSize.Size_32,   1, 0, 0, 0, PrinterConstants.PRotate.Rotate_0);
            //地址
            instance.drawText(top_left_x + xpoint[12] , top_left_y+ypoint[12] ,top_left_x + xpoint[16],top_left_y + ypoint[16],PrinterConstants.PAlign.CENTER, PrinterConstants.PAlign.CENTER, "地址",
                    PrinterConstants.LableFontSize.Size_32,   1, 0, 0, 0, PrinterConstants.PRotate.Rotate_0);
            // The address value spans point 13 to point 19, beside its caption.
            instance.drawText(top_left_x + xpoint[13] , top_left_y + ypoint[13], top_left_x + xpoint[19] , top_left_y + ypoint[19], PrinterConstants.PAlign.CENTER, PrinterConstants.PAlign.CENTER, billNumbel.getAcceptManAddress(),
                    PrinterConstants.LableFontSize.Size_32,   1, 0, 0, 0, PrinterConstants.PRotate.Rotate_0);
            // 此处填写联系人姓名
            instance.drawText(top_left_x + xpoint[15] , top_left_y + ypoint[15], top_left_x + xpoint[21] , top_left_y + ypoint[21], PrinterConstants.PAlign.CENTER, PrinterConstants.PAlign.CENTER, "收货人",
                    PrinterConstants.LableFontSize.Size_32,   1, 0, 0, 0, PrinterConstants.PRotate.Rotate_0);
            // Value box from point 16 to point 22, in the same band as the caption above it.
            instance.drawText(top_left_x + xpoint[16] , top_left_y + ypoint[16], top_left_x + xpoint[22] , top_left_y + ypoint[22], PrinterConstants.PAlign.CENTER, PrinterConstants.PAlign.CENTER, billNumbel.getAcceptMan(),
                    PrinterConstants.LableFontSize.Size_32,  1, 0, 0, 0, PrinterConstants.PRotate.Rotate_0);


            instance.drawText(top_left_x + xpoint[17] , top_left_y + ypoint[17], top_left_x + xpoint[23] , top_left_y + ypoint[23], PrinterConstants.PAlign.CENTER, PrinterConstants.PAlign.CENTER, "电话",
                    PrinterConstants.LableFontSize.Size_32,   1, 0, 0, 0, PrinterConstants.PRotate.Rotate_0);
            //此处填写联系人电话
            instance.drawText(top_left_x + xpoint[18] , top_left_y + ypoint[18], top_left_x + xpoint[24] , top_left_y + ypoint[24], PrinterConstants.PAlign.CENTER, PrinterConstants.PAlign.CENTER, billNumbel.getAcceptManPhone(),
                    PrinterConstants.LableFontSize.Size_32,   1, 0, 0, 0, PrinterConstants.PRotate.Rotate_0);


            //主单号
            instance.drawText(top_left_x + xpoint[20] , top_left_y + ypoint[20], top_left_x + xpoint[26] , top_left_y + ypoint[26], PrinterConstants.PAlign.CENTER, PrinterConstants.PAlign.CENTER, "主单号 ",
                    PrinterConstants.LableFontSize.Size_32,  1, 0, 0, 0, PrinterConstants.PRotate.Rotate_0);
            // The main bill code uses points 21 and 27, in the same band as its caption.
            instance.drawText(top_left_x + xpoint[21] , top_left_y + ypoint[21], top_left_x + xpoint[27] , top_left_y + ypoint[27], PrinterConstants.PAlign.CENTER, PrinterConstants.PAlign.CENTER, billNumbel.getBillCode(),
                    PrinterConstants.LableFontSize.Size_32,  1, 0, 0, 0, PrinterConstants.PRotate.Rotate_0);


            //重量
            instance.drawText(top_left_x + xpoint[23] , top_left_y + ypoint[23], top_left_x + xpoint[41] , top_left_y + ypoint[41], PrinterConstants.PAlign.CENTER, PrinterConstants.PAlign.CENTER, "重量",
                    PrinterConstants.LableFontSize.Size_32,  1, 0, 0, 0, PrinterConstants.PRotate.Rotate_0);
            //此处填写物品重量
            instance.drawText(top_left_x + xpoint[40] , top_left_y + ypoint[40], top_left_x + xpoint[28] , top_left_y + ypoint[28], PrinterConstants.PAlign.CENTER, PrinterConstants.PAlign.CENTER, billNumbel.getSettlementWeight(),
                    PrinterConstants.LableFontSize.Size_32,   1, 0, 0, 0, PrinterConstants.PRotate.Rotate_0);
            //日期
            instance.drawText(top_left_x + xpoint[25] , top_left_y + ypoint[25], top_left_x + xpoint[33] , top_left_y + ypoint[33], PrinterConstants.PAlign.CENTER, PrinterConstants.PAlign.CENTER, JGDateUtils.convertString_mm_dd(System.currentTimeMillis()),
                    PrinterConstants.LableFontSize.Size_32,   1, 0, 0, 0, PrinterConstants.PRotate.Rotate_0);
            //打印条形码
            instance.drawBarCode(top_left_x + xpoint[26] , top_left_y + ypoint[26],top_left_x + xpoint[30],top_left_y + ypoint[30], PrinterConstants.PAlign.CENTER, PrinterConstants.PAlign.CENTER, 0, 0, billCodeList.get(pieceNum),
                    PrinterConstants.PBarcodeType.CODE128, 2, 70, PrinterConstants.PRotate.Rotate_0);
            //打印条形码下标
            instance.drawText(top_left_x + xpoint[26] , top_left_y + ypoint[26]+100, top_left_x + xpoint[30] , top_left_y + ypoint[30],PrinterConstants.PAlign.CENTER, PrinterConstants.PAlign.CENTER, billCodeList.get(pieceNum),
                    PrinterConstants.LableFontSize.Size_32,   1, 0, 0, 0, PrinterConstants.PRotate.Rotate_0);

            //件数
            instance.drawText(top_left_x + xpoint[41] , top_left_y + ypoint[41], top_left_x + xpoint[31], top_left_y + ypoint[31], PrinterConstants.PAlign.CENTER, PrinterConstants.PAlign.CENTER, (pieceNum+1) + "/" + billNumbel.getPieceNumber(),
                    PrinterConstants.LableFontSize.Size_32,   1, 0, 0, 0, PrinterConstants.PRotate.Rotate_0);

            //竖向条形码
            instance.drawBarCode(top_left_x + xpoint[11] + 10 , top_left_y + ypoint[11]+90, top_left_x + xpoint[35], top_left_y + ypoint[35] + 90, PrinterConstants.PAlign.CENTER, PrinterConstants.PAlign.CENTER, 0, 0, billCodeList.get(pieceNum),PrinterConstants.PBarcodeType.CODE128, 2, 70, PrinterConstants.PRotate.Rotate_270);

            // Turns the reprint flag into a yes/no word for the caption below.
            String isReprint_ = isReprint?"是":"否";
            // The right edge reaches 20 past point 37 to widen this Size_24 box.
            instance.drawText(top_left_x + xpoint[29] , top_left_y + ypoint[29], top_left_x +  xpoint[37]+20, top_left_y + ypoint[37], PrinterConstants.PAlign.CENTER, PrinterConstants.PAlign.CENTER, "是否补打：" + isReprint_,
                    PrinterConstants.LableFontSize.Size_24,   1, 0, 0, 0, PrinterConstants.PRotate.Rotate_0);

        }
    }


    //画线，坐标相对于左上角
    private void vectorDrawLine(PrinterInstance instance, int startX,
                                int startY, int stopX, int stopY) {
        // Adds the margin origin to both ends, so callers pass grid coordinates, and uses the
        // fixed line_width_border stroke for every line.
        instance.drawLine(line_width_border, top_left_x + startX, top_left_y + startY, top_left_x + stopX,
                top_left_y + stopY, false);
    }



}
