// Stand-in for com.luck.picture.lib (PictureSelector 2.x image picker, not served): the constants
// its callers use.
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int MULTIPLE = 2;
    public static final int CHOOSE_REQUEST = 188;

    private PictureConfig() {
    }
}
