// Stand-in for com.luck.picture.lib (PictureSelector 2.x image picker, not served): one picked
// picture; path is a JPEG copy in the app's cache dir, compressPath the compressed JPEG (null when
// compress(true) was not asked).
package com.luck.picture.lib.entity;

public class LocalMedia {
    private String path;
    private String compressPath;

    public LocalMedia(String path, String compressPath) {
        this.path = path;
        this.compressPath = compressPath;
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    @Override
    public String toString() {
        return "LocalMedia{path=" + path + ", compressPath=" + compressPath + "}";
    }
}
