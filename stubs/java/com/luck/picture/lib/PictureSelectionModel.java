// Stand-in for com.luck.picture.lib (PictureSelector 2.x image picker, not served): the builder.
// forResult opens the system picture picker (ACTION_GET_CONTENT, image/*) for result. Acted on:
// maxSelectNum > 1 with selectionMode MULTIPLE (EXTRA_ALLOW_MULTIPLE), compress and
// minimumCompressSize (kept in PictureSelector for obtainMultipleResult). The other options style
// the library's own picker screen, which the system picker replaces; they are accepted and ignored.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;

public class PictureSelectionModel {
    private final Activity activity;
    private int maxSelectNum = 9;
    private int selectionMode = PictureConfig.MULTIPLE;
    private boolean compress;
    private int minimumCompressSize = 100;

    PictureSelectionModel(Activity activity) {
        this.activity = activity;
    }

    public PictureSelectionModel maxSelectNum(int n) { maxSelectNum = n; return this; }

    public PictureSelectionModel selectionMode(int mode) { selectionMode = mode; return this; }

    public PictureSelectionModel compress(boolean b) { compress = b; return this; }

    /** Pictures up to this many KB are not compressed (compressPath = path). */
    public PictureSelectionModel minimumCompressSize(int kb) { minimumCompressSize = kb; return this; }

    public PictureSelectionModel theme(int styleRes) { return this; }

    public PictureSelectionModel minSelectNum(int n) { return this; }

    public PictureSelectionModel imageSpanCount(int n) { return this; }

    public PictureSelectionModel previewImage(boolean b) { return this; }

    public PictureSelectionModel previewVideo(boolean b) { return this; }

    public PictureSelectionModel enablePreviewAudio(boolean b) { return this; }

    public PictureSelectionModel isCamera(boolean b) { return this; }

    public PictureSelectionModel isZoomAnim(boolean b) { return this; }

    public PictureSelectionModel enableCrop(boolean b) { return this; }

    public PictureSelectionModel synOrAsy(boolean b) { return this; }

    public PictureSelectionModel glideOverride(int width, int height) { return this; }

    public PictureSelectionModel hideBottomControls(boolean b) { return this; }

    public PictureSelectionModel isGif(boolean b) { return this; }

    public PictureSelectionModel freeStyleCropEnabled(boolean b) { return this; }

    public PictureSelectionModel circleDimmedLayer(boolean b) { return this; }

    public PictureSelectionModel showCropFrame(boolean b) { return this; }

    public PictureSelectionModel showCropGrid(boolean b) { return this; }

    public PictureSelectionModel openClickSound(boolean b) { return this; }

    public PictureSelectionModel previewEggs(boolean b) { return this; }

    public PictureSelectionModel cropCompressQuality(int quality) { return this; }

    public PictureSelectionModel scaleEnabled(boolean b) { return this; }

    public void forResult(int requestCode) {
        PictureSelector.context = activity.getApplicationContext();
        PictureSelector.compress = compress;
        PictureSelector.minimumCompressSize = minimumCompressSize;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectionMode == PictureConfig.MULTIPLE && maxSelectNum > 1);
        activity.startActivityForResult(intent, requestCode);
    }
}
