/*
 * Callback that receives a decoded barcode's text, its type name and the bitmap it was read from.
 */
package com.bralaren.tiezhong.scan;

import android.graphics.Bitmap;

public interface OnDecodeCompletionListener {
    public void onDecodeCompletion(String barcode, String barcodeType, Bitmap barcodeBmp);
}
