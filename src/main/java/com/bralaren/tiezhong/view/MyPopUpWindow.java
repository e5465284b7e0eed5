/*
 * A drop-down list shown in a PopupWindow. The constructor builds a ListView over the given
 * strings. showPopUpWindow then sets the click handling and shows the list below an anchor. A
 * click writes the chosen string into the target TextView, closes the window and then reports the
 * position to the callback.
 */
package com.bralaren.tiezhong.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * 下拉选择框：在控件下方弹出列表，选中一项后填到目标 TextView 并回调所选位置。
 */
public class MyPopUpWindow extends PopupWindow {

	public interface ItemClick {
		void getPos(int pos);
	}

	private final TextView anchorView;
	private final List<String> items;
	private final ListView listView;

	public MyPopUpWindow(Context context, TextView anchorView, List<String> items) {
		super(context);
		this.anchorView = anchorView;
		this.items = items;
		listView = new ListView(context);
		listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items));
		setContentView(listView);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		setFocusable(true);
		setOutsideTouchable(true);
	}

	/**
	 * 在 anchor 下方弹出，选中后把文字填入 target
	 */
	public void showPopUpWindow(TextView anchor, final TextView target, final ItemClick itemClick) {
		// The listener is replaced on every call, so only the latest target and callback take
		// effect.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				target.setText(items.get(position));
				dismiss();
				itemClick.getPos(position);
			}
		});
		// The width comes from the view given to the constructor, not from anchor, so the list
		// keeps that view's width even when shown under another view.
		setWidth(anchorView.getWidth());
		showAsDropDown(anchor);
	}
}
