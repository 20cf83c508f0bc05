/*
 * Opens a multi-select image gallery for PhotoActivity when the adapter callback fires. Camera
 * capture is allowed, images are compressed and cropping is off. The activity's maxSelectCount
 * caps the selection, and its selectedMedia marks earlier picks as already chosen.
 */
package com.calmevel.android.swellpro.http.app.user.ui;

import com.calmevel.android.swellpro.listener.AdapterCallback;
import com.calmevel.android.tta_pro.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;

class PictureSelectorLauncher implements AdapterCallback {
    final PhotoActivity activity;

    PictureSelectorLauncher(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void openPictureSelector() {
        // The picks return through the activity's result handling under request code 188.
        // selectionMode(2) is the library's multiple-selection mode, and minimumCompressSize(100)
        // leaves images under 100 KB uncompressed.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(activity.maxSelectCount)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(2)
                .previewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .imageFormat(".png")
                .enableCrop(false)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160,160)
                .withAspectRatio(1,1)
                .hideBottomControls(false)
                .isGif(true)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(true)
                .openClickSound(false)
                .selectionMedia(activity.selectedMedia)
                .minimumCompressSize(100)
                .forResult(188);
    }
}
