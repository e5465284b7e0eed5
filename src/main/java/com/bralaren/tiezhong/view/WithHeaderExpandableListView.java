/*
 * An ExpandableListView that adds no behaviour and offers only the constructor used when inflating
 * from XML.
 */
package com.bralaren.tiezhong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 打印列表用的可展开列表(主单为组，子单为子项)。
 */
public class WithHeaderExpandableListView extends ExpandableListView {

	public WithHeaderExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
