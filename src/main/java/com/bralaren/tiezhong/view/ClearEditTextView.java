/*
 * Uses the right-hand compound drawable slot as a clear button. The icon shows while the text is
 * non-empty. A finger lifted over the right padding area empties the field.
 */
package com.bralaren.tiezhong.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带清除按钮的输入框：有内容时右侧显示清除图标，点图标清空内容。
 */
public class ClearEditTextView extends EditText {

	private final Drawable clearDrawable;

	public ClearEditTextView(Context context, AttributeSet attrs) {
		// Passing editTextStyle as the default style keeps the normal EditText look.
		super(context, attrs, android.R.attr.editTextStyle);
		clearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
		// Bounds are required because setCompoundDrawables uses the drawable's own bounds, and
		// without them the icon would have zero size.
		clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
		setClearIconVisible(length() > 0);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		// 父类构造时也会调用，此时图标还没创建
		if (clearDrawable != null) {
			setClearIconVisible(text.length() > 0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only ACTION_UP is checked, and only when the icon is shown. The hit zone runs from the
		// width minus the total right padding, which includes the icon, to the right edge.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() >= getWidth() - getTotalPaddingRight()) {
			// Clearing the text triggers onTextChanged, which hides the icon.
			setText("");
			return true;
		}
		return super.onTouchEvent(event);
	}

	private void setClearIconVisible(boolean visible) {
		Drawable[] drawables = getCompoundDrawables();
		// The left, top and bottom drawables are passed back unchanged.
		setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
	}
}
