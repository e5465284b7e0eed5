/*
 * Draws a scan frame centred in the view, a translucent dark mask around it and a red line across
 * its middle. The frame size is worked out again from the view size on every onDraw, so it follows
 * layout changes. drawViewfinder only asks for a redraw.
 */
package com.bralaren.tiezhong.qrscan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * 取景框：中间留出扫描框，四周半透明遮罩，框内一条红色扫描线。
 */
public final class ViewfinderView extends View {

	private final Paint paint = new Paint();
	private final Rect frame = new Rect();

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		// For a 1080x1920 view, the frame width is 810 and the height is min(1440, 810) = 810, a
		// square. For 1920x1080 it is 1440x810.
		int frameWidth = width * 3 / 4;
		int frameHeight = Math.min(height * 3 / 4, frameWidth);
		frame.set((width - frameWidth) / 2, (height - frameHeight) / 2,
				(width + frameWidth) / 2, (height + frameHeight) / 2);
		paint.setColor(0x60000000);
		// Four bands cover the mask: top and bottom at full width, and left and right at the
		// frame's height. The frame itself is left unpainted.
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
		canvas.drawRect(0, frame.bottom, width, height, paint);
		paint.setColor(0xFFFF0000);
		int middle = frame.centerY();
		// The line is 3 px tall, from middle-1 to middle+2, and inset 2 px from each side of the
		// frame.
		canvas.drawRect(frame.left + 2, middle - 1, frame.right - 2, middle + 2, paint);
	}

	/**
	 * 重新画取景框
	 */
	public void drawViewfinder() {
		invalidate();
	}
}
