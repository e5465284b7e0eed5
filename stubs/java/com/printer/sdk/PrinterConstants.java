// Stand-in for com.printer.sdk (vendor Bluetooth label printer SDK, not served): the argument
// values of PrinterInstance's page calls (written by name into the page commands).
package com.printer.sdk;

public class PrinterConstants {
    public enum PAlign { START, CENTER }

    public enum PRotate { Rotate_0, Rotate_90, Rotate_270 }

    public enum LableFontSize { Size_16, Size_24, Size_32, Size_64 }

    public enum LablePaperType { Size_80mm, Size_100mm }

    public enum PBarcodeType { CODE128 }
}
