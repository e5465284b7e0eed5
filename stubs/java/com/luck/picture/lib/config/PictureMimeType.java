// Stand-in for com.luck.picture.lib (PictureSelector 2.x image picker, not served): the media kind
// passed to openGallery; only pictures are offered.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }
}
