/*
 * Generic indexed item source: count, lookup by position, and reverse lookup.
 */
package com.bralaren.tiezhong.timepick.adapter;

public interface WheelAdapter<T> {
	int getItemsCount();
	
	T getItem(int index);
	
	int indexOf(T o);
}
