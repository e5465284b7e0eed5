/*
 * Single-method callback interface whose one method takes an untyped Object argument.
 */
package com.bralaren.tiezhong.timepick.listener;

public interface OnDismissListener {
    public void onDismiss(Object o);
}
