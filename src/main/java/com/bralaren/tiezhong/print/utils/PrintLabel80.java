/*
 * Lays out and prints one 80 mm shipping label for a single piece of a bill. The constructor
 * stores the bill list, a zero-based piece index and the per-piece barcode list. doPrint sets up
 * an 800x640 page, then adds the outer border and horizontal rows, the vertical separators and the
 * text and barcodes, and finally calls print. Every coordinate comes from static constants scaled
 * by MULTIPLE, so grid lines and text cells line up. A nested AsyncTask converts a bitmap to
 * monochrome off the main thread, keeps it in a shared field and draws it onto the printer page
 * afterwards.
 */
package com.bralaren.tiezhong.print.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.printer.sdk.PrinterConstants;
import com.printer.sdk.PrinterConstants.LableFontSize;
import com.printer.sdk.PrinterConstants.LablePaperType;
import com.printer.sdk.PrinterConstants.PAlign;
import com.printer.sdk.PrinterConstants.PBarcodeType;
import com.printer.sdk.PrinterConstants.PRotate;
import com.printer.sdk.PrinterInstance;
import com.printer.sdk.monochrome.BitmapConvertor;
import com.bralaren.tiezhong.R;
import com.bralaren.tiezhong.entity.BillNumbel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PrintLabel80 {

	private static final String TAG = "PrintLabel";
	private Context mContext;
	private PrinterInstance iPrinter;

	private List<BillNumbel> billList;
	private ProgressDialog mPd;
	
	/**
	 * Scale factor for the whole layout, e.g. a 100 x 80 label becomes 800 x 640 page units.
	 */
	private static int MULTIPLE = 8;
	
	/**
	 * Written by ConvertInBackground.doInBackground and read in its onPostExecute; AsyncTask runs
	 * the second step after the first finishes.
	 */
	Bitmap monoChromeBitmap = null;
	
	private static final int page_width = PrintLabel80.MULTIPLE * 100;
	private static final int page_height = PrintLabel80.MULTIPLE * 80;
	// 边框顶点X坐标
	private static final int margin_horizontal = 2 * MULTIPLE;
	/**
	 * With a margin of 2 * 8 = 16 on each side, the box runs from x 16 to 784 and y 16 to 624.
	 */
	private static final int top_left_x = PrintLabel80.margin_horizontal;
	// 边框顶点Y坐标
	private static final int margin_vertical = 2 * MULTIPLE;
	private static final int top_left_y = PrintLabel80.margin_vertical;
	// 边框宽度
	private static final int border_width = (PrintLabel80.page_width - PrintLabel80.top_left_x * 2);
	// 边框高度
	private static final int border_height = (PrintLabel80.page_height - PrintLabel80.top_left_y * 2);
	// 用于绘制边框矩形的点
	private static final int top_right_x = PrintLabel80.top_left_x + PrintLabel80.border_width;
	/**
	 * 16 + (640 - 32) = 624, the bottom edge shared by the border and the last content row.
	 */
	private static final int bottom_left_y = PrintLabel80.top_left_y + PrintLabel80.border_height;
	private static final int bottom_right_y = PrintLabel80.bottom_left_y;
	private static final int bottom_right_x = PrintLabel80.top_right_x;
	// 行列间隔位置
	private static final int row36_column1_width = 10 * MULTIPLE;
	private static final int row37_column3_width = 20 * MULTIPLE;
	private static final int row36_sep1_x = PrintLabel80.top_left_x + PrintLabel80.row36_column1_width;
	private static final int row37_sep2_x = PrintLabel80.bottom_right_x - PrintLabel80.row37_column3_width;

	// 行高
	private static final int[] row_height = {10*MULTIPLE,8*MULTIPLE*2,10*MULTIPLE,10*MULTIPLE,10*MULTIPLE,10*MULTIPLE};
    /**
     * Holds one barcode value per piece; pieceNum indexes it, so pieceNum must be below its size.
     */
    private List<String> billCodeList;

    /**
     * Zero-based piece index; the label shows it as pieceNum + 1 out of the bill's piece total.
     */
    private int pieceNum;
    private BitmapConvertor convertor;
    private Bitmap bitmap;
	/**
	 * 边框线条宽度
	 */
	private static final int line_width_border = 2;

	public PrintLabel80(Context context, PrinterInstance iPrinter, List<BillNumbel> billList, int pieceNum, List<String> billCodeList) {
		super();
		this.mContext = context;
		this.iPrinter = iPrinter;
		this.billList = billList;
		this.pieceNum = pieceNum;
        // Only ConvertInBackground uses the converter, so the synchronous print path never touches
        // it.
        this.convertor = new BitmapConvertor(context);
        this.billCodeList = billCodeList;
	}

	/**
	 * Everything is drawn onto the page created by pageSetup, and print comes last so the border,
	 * lines and content are all on the page it sends.
	 */
	public void doPrint(PrinterInstance iPrinter) {
		iPrinter.pageSetup(LablePaperType.Size_80mm,page_width,page_height);

		drawBox(iPrinter);
		drawVerticalSeparator(iPrinter);
		drawRowContent(iPrinter);
        iPrinter.print(PRotate.Rotate_0, 1);
	}
	
	
	/**
	 * 绘制内容 ，包括文字信息、条形码等
	 * @param iPrinter
	 */	
	private void drawRowContent(PrinterInstance iPrinter) {
		String Content = "";
		// width is 784 - 16 = 768, and the left three quarters end at x 16 + 576 = 592. middle_x
		// is (16 + 576) / 2 = 296, the same x that drawVerticalSeparator uses between origin and
		// destination.
		int width = top_right_x - top_left_x;
		// 左侧四分之三区域的中线
		int middle_x = (top_left_x + width * 3 / 4) / 2;
		Bitmap mBitmap = BitmapFactory.decodeResource(this.mContext.getResources(), R.drawable.tiezhonglogo);
		// 绘制图片
		iPrinter.drawGraphic(top_left_x + (110), top_left_y + (30), 0, 0, mBitmap);

		// Only the first bill supplies text, so an empty billList fails here with
		// IndexOutOfBoundsException.
		BillNumbel mBillNumbel = billList.get(0);
		Log.i("hxq","始发地"+mBillNumbel.getStartStation());
		
        //起始地
		iPrinter.drawText(top_left_x + (6), top_left_y + (row_height[0] + 30), top_left_x + (row_height[2]/2), top_left_y + (row_height[0]+row_height[1]), PAlign.CENTER, PAlign.CENTER, "始发地" + " ", LableFontSize.Size_32, 1, 0, 0, 0,PRotate.Rotate_0);
		// The origin/destination band covers y 96 to 224 (row heights 80 and 128). The origin
		// value fills x 59 to 296, right of the label cell that ends at x 56.
		iPrinter.drawText(top_left_x + row_height[2]/2 + 3, top_left_y + (3 + row_height[0]), middle_x, top_left_y + 3 + row_height[0] + row_height[1],PAlign.CENTER, PAlign.CENTER, mBillNumbel.getStartStation(), LableFontSize.Size_24, 0, 0, 0, 0, PRotate.Rotate_0);
        // 目的地
		iPrinter.drawText(middle_x + (6), top_left_y + (row_height[0])+ 30, middle_x +  row_height[2]/2, top_left_y + (row_height[0]+row_height[1]), PAlign.CENTER, PAlign.CENTER, "目的地" + " ", LableFontSize.Size_32, 1, 0, 0, 0,PRotate.Rotate_0);
		// The destination value spans x 339 to 592 in the larger 32 font, which ends at the
		// right-column separator.
		iPrinter.drawText(middle_x + row_height[2]/2 + 3, top_left_y + 3 + (row_height[0]), (top_left_x + width * 3/4), top_left_y + 3 + row_height[0] + row_height[1],PAlign.CENTER, PAlign.CENTER, mBillNumbel.getDestination(), LableFontSize.Size_32, 1, 0, 0, 0, PRotate.Rotate_0);
        //条形码
        int width_temp = top_left_x + (3 * width/4);
            // Vertical barcode in the right column: x 612 to 744, y 384 to 544 (two 80-high rows
            // above the bottom band), rotated 90 degrees.
            iPrinter.drawBarCode(width_temp + (20), top_left_y + (row_height[0] + row_height[1] + 2*row_height[2]), bottom_right_x - (row_height[2]/2), top_left_y + (row_height[0] + row_height[1] + 4*row_height[2]), PAlign.CENTER, PrinterConstants. PAlign.CENTER, 0, 0, billCodeList.get(pieceNum), PBarcodeType.CODE128,1, 60, PrinterConstants.PRotate.Rotate_90);
		// 目的地 分拨
		Content = "目的 分拨 ";
		// Row y 224 to 304. The label fills x 22 to 96, left of the vertical separator at 96, and
		// the value runs from 96 to 592.
		iPrinter.drawText(top_left_x + 6, top_left_y + row_height[0] + row_height[1], top_left_x + (row_height[2]), top_left_y + (row_height[0]+row_height[1]) + row_height[2], PAlign.CENTER, PAlign.CENTER, Content, LableFontSize.Size_24, 1, 0, 0, 0, PRotate.Rotate_0);
		iPrinter.drawText(top_left_x + (row_height[2]), top_left_y + row_height[0] + row_height[1], (top_left_x + (3 * width/4)), top_left_y + (row_height[0]+row_height[1]) + row_height[2], PAlign.CENTER, PAlign.CENTER, mBillNumbel.getSuperiorSite(), LableFontSize.Size_32, 1, 0, 0, 0, PRotate.Rotate_0);
		
		// 详细地址
		Content = "详细 地址 ";
		// Address row y 304 to 384, using the same label/value split at x 96.
		iPrinter.drawText(top_left_x + 6, top_left_y + row_height[0]+row_height[1] + row_height[2], top_left_x + row_height[2] + 3, top_left_y + (row_height[0]+row_height[1]) + 2*row_height[2], PAlign.CENTER, PAlign.CENTER, Content, LableFontSize.Size_24, 1, 0, 0, 0, PRotate.Rotate_0);
		iPrinter.drawText((top_left_x +  row_height[2]), top_left_y + row_height[0]+row_height[1] + row_height[2], (top_left_x + (3 * width/4)), top_left_y + (row_height[0]+row_height[1]) + 2*row_height[2], PAlign.CENTER, PAlign.CENTER, mBillNumbel.getAcceptManAddress(), LableFontSize.Size_24, 0, 0, 0, 0, PRotate.Rotate_0);
		// 主单号码
		Content = "主单 号码 ";
		// Bill-number row y 384 to 464. Its value is offset 6 down and uses the larger font.
		iPrinter.drawText(top_left_x + 6, top_left_y + row_height[0]+row_height[1] + 2 * row_height[2], top_left_x + row_height[2] + 3, top_left_y + (row_height[0]+row_height[1]) + 3*row_height[2], PAlign.CENTER, PAlign.CENTER, Content, LableFontSize.Size_24, 1, 0, 0, 0, PRotate.Rotate_0);
		iPrinter.drawText(top_left_x +  row_height[2], top_left_y + row_height[0]+row_height[1] + 2 * row_height[2] + 6, (top_left_x + (3 * width/4)), top_left_y + row_height[0]+row_height[1] + 3 * row_height[2], PAlign.CENTER, PAlign.CENTER, mBillNumbel.getBillCode(), LableFontSize.Size_32, 0, 0, 0, 0, PRotate.Rotate_0);
		// 发货日期
		Content = "发货 日期 ";
		iPrinter.drawText(top_left_x + 6, top_left_y + row_height[0]+row_height[1] + 3 * row_height[2], top_left_x + row_height[2] + 3, top_left_y + (row_height[0]+row_height[1]) + 4 * row_height[2], PAlign.CENTER, PAlign.CENTER, Content, LableFontSize.Size_24, 1, 0, 0, 0, PRotate.Rotate_0);
		// Prints the current device date, not a date stored on the bill. row_height[3] equals
		// row_height[2] (both 80), so the cell still spans y 464 to 544.
		SimpleDateFormat myFmt2 = new SimpleDateFormat("yyyy年MM月dd日");
		// 时间
		iPrinter.drawText(top_left_x + row_height[2], top_left_y + row_height[0]+row_height[1] + 3 * row_height[3], (top_left_x + (3 * width/4)), top_left_y + row_height[0]+row_height[1] + 4 * row_height[2], PAlign.CENTER, PAlign.CENTER, myFmt2.format(new Date()), LableFontSize.Size_24, 0, 0, 0, 0, PRotate.Rotate_0);
		
		// 件数
		Content = "件数";
		// Bottom band y 544 to 624 sits below the last full-width separator and ends at the
		// border.
		iPrinter.drawText(top_left_x + 6, top_left_y + row_height[0]+row_height[1] + 4*row_height[2], top_left_x + row_height[2]/2, bottom_right_y, PAlign.CENTER, PAlign.CENTER, Content, LableFontSize.Size_32, 1, 0, 0, 0, PRotate.Rotate_0);

		// With pieceNum 0 and a piece total of 3 this gives "1/3".
		Content = pieceNum + 1 +"/"+ mBillNumbel.getPieceNumber();
		// The count cell spans x 56 to 176, and the weight label starts at 176.
		iPrinter.drawText((top_left_x +  row_height[2]/2), top_left_y + row_height[0]+row_height[1] + 4*row_height[2], top_left_x + row_height[2] * 2, bottom_right_y, PAlign.CENTER, PAlign.CENTER, Content, LableFontSize.Size_32, 1, 0, 0, 0, PRotate.Rotate_0);
		// 重量
		Content = "重量";
		iPrinter.drawText(top_left_x + row_height[2]*2, top_left_y + row_height[0]+row_height[1] + 4*row_height[2], top_left_x + row_height[2] * 5/2, bottom_right_y, PAlign.CENTER, PAlign.CENTER, Content, LableFontSize.Size_32, 1, 0, 0, 0, PRotate.Rotate_0);
		// The weight value fills x 216 to 296, and the horizontal barcode starts at 296.
		Content = mBillNumbel.getSettlementWeight();
		iPrinter.drawText((top_left_x +  row_height[2] * 5/2), top_left_y + row_height[0]+row_height[1] + 4*row_height[2], top_left_x + row_height[2] * 7/2, bottom_right_y, PAlign.CENTER, PAlign.CENTER, Content, LableFontSize.Size_32, 1, 0, 0, 0, PRotate.Rotate_0);

        // 条码
        iPrinter.drawBarCode((top_left_x +  row_height[2] * 7/2), top_left_y + row_height[0]+row_height[1] + 4*row_height[2], bottom_right_x, bottom_right_y, PAlign.CENTER, PAlign.CENTER, 0, 0, billCodeList.get(pieceNum), PBarcodeType.CODE128,1, 70, PRotate.Rotate_0);
		// 条形码编号
		Content = billCodeList.get(pieceNum);
		// The text shares the barcode's rectangle, x 296 to 784 and y 544 to 624.
		iPrinter.drawText((top_left_x +  row_height[2] * 7/2), top_left_y + row_height[0]+row_height[1] + 4*row_height[2], bottom_right_x, bottom_right_y, PAlign.CENTER, PAlign.CENTER, Content, LableFontSize.Size_24, 1, 0, 0, 0, PRotate.Rotate_0);
	}

	  /**
	   * 画水平线
	   * @param iPrinter
	   * @param leftX
	   * @param rightX
	   */
	private void drawHorizontalSeparator(PrinterInstance iPrinter, int leftX, int rightX) {
		// Row heights are 80, 128, 80, 80, 80, 80, so lines fall at y 96, 224, 304, 384, 464 and
		// 544 after each row is added.
		int tempHeight = top_left_y;
		int end_x;
		int i = 0;
		// 绘制水平分隔行
		while (i < row_height.length) { 
			tempHeight += row_height[i]; 

			// Only the line under the last row crosses to the right border at 784. The others stop
			// at x 592, leaving the right column for the logo area and the vertical barcode.
			if (i == row_height.length - 1) {
				end_x = bottom_right_x;
			} else { 
				end_x = top_left_x + (top_right_x - top_left_x) * 3 / 4;
			} 
			iPrinter.drawLine(line_width_border, leftX, tempHeight, end_x, tempHeight, true);
			i++;
		}
	}
	
	/**
	 * 画垂直线
	 * @param iPrinter
	 */
	private void drawVerticalSeparator(PrinterInstance iPrinter) {
		 // Line at x 96 from y 224 to 544 splits the four label/value rows.
		 int vertical_x = top_left_x + row_height[2]; 
		 int start_height = top_left_y + row_height[0] + row_height[1]; 
		 int end_height = start_height + row_height[2]*4; 
		 iPrinter.drawLine(line_width_border, vertical_x, start_height, vertical_x, end_height, true);


		 // (16 + 576) / 2 = 296, drawn only across the 128-high band from y 96 to 224 to split
		 // origin from destination.
		 int start_x = (top_left_x + (top_right_x - top_left_x) * 3/4) / 2;
		 start_height = top_left_y + row_height[0]; 
		 end_height = start_height + row_height[1]; 
		 Log.i(TAG, "start_x；" + start_x+"end_x："+start_x);
		 iPrinter.drawLine(line_width_border, start_x, start_height, start_x, end_height, true);

		 
		 // x 592 runs from the top border to y 544, the sum of all row heights, so it stops where
		 // the bottom band begins.
		 int vertical_x2 = top_left_x + (top_right_x - top_left_x) * 3/4; 
		 int end_y = top_left_y;
		 int i = 0;
		 // 累加所有行高得到底边位置
		 while (i < row_height.length) {
			 end_y += row_height[i];
			 i++;
		 }
		 iPrinter.drawLine(line_width_border, vertical_x2, top_left_y, vertical_x2, end_y, true);
	}
	
	
	/**
	 * 画边框
	 * @param iPrinter
	 */
	private void drawBox(PrinterInstance iPrinter) {
		int left_x = top_left_x;
		int right_x = bottom_right_x;
		// The border uses thickness 3, while inner lines use line_width_border of 2.
		iPrinter.drawBorder(3, left_x, top_left_y, (right_x), bottom_right_y); 

		// Gets the border's left and right x so the lines start at the left edge, and the last one
		// can reach the right edge.
		drawHorizontalSeparator(iPrinter, left_x, right_x);
	}
	
	/**
	 * Converts a bitmap to monochrome off the UI thread, blocking the UI with a progress dialog
	 * meanwhile.
	 */
	class ConvertInBackground extends AsyncTask<Bitmap, String, Void>
	{
		@Override
		protected Void doInBackground(Bitmap... params) {
			// params[0] is the bitmap passed to execute. It is compressed before conversion to
			// shrink the image the converter works on.
			Bitmap bmpCompressed = PictureUtils.compress(params[0]); 
			Log.i("PrintLabel", "heightC:" + bmpCompressed.getHeight() + "----widthC:" + bmpCompressed.getWidth());
			// Stored in the outer field because doInBackground returns Void.
			monoChromeBitmap = convertor.convertBitmap(bmpCompressed);
			if (monoChromeBitmap == null)
			{
				Log.i("PrintLabel", "monoChromeBitmap为空!");
				return null;
			}

			Log.i("PrintLabel", "heightD:" + monoChromeBitmap.getHeight() + "----widthD:" + monoChromeBitmap.getWidth());
			return null;
		}

		@Override
		protected void onPostExecute(Void msgs) {
			// The dialog was created in onPreExecute, so it is always set by the time this runs.
			mPd.dismiss();

			// Draws onto the same page used by doPrint only when a printer connection exists;
			// otherwise a toast is shown instead.
			if (PrinterInstance.mPrinter == null) {
				Toast.makeText(mContext, "此手机暂不支持此功能", 1234)
						.show();
			} else {
				// 绘制图片
				iPrinter.drawGraphic(top_left_x + (15), top_left_y + (40), 0, 0, monoChromeBitmap);

			}
		}

		@Override
		protected void onPreExecute() {
			// Indeterminate and not cancelable, so the user waits until onPostExecute dismisses
			// it.
			mPd = ProgressDialog.show(mContext, "Converting Image",
					"Please Wait", true, false, null);
		}

	}
}
