/*
 * Single-method callback interface that passes a selected position as an int index.
 */
package com.bralaren.tiezhong.timepick.listener;

public interface OnItemSelectedListener {
	void onItemSelected(int index);
}
