/*
 * A LinearLayout that intercepts every touch event, so its children never receive one and the
 * layout handles each touch itself.
 */
package com.bralaren.tiezhong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 包住输入框的布局：拦截子控件的触摸，点击整行只触发本布局的点击事件(如弹出时间选择)，不弹键盘。
 */
public class LayoutEdiText extends LinearLayout {

	public LayoutEdiText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true;
	}
}
