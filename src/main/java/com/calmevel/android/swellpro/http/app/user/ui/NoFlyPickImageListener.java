/*
 * Opens the image picker for the no-fly form when the media adapter's add tile is clicked. The
 * picker is limited to the activity's maxCount and starts with the activity's selectedMedia
 * already selected, so earlier picks stay checked. Results return under request code 188.
 */
package com.calmevel.android.swellpro.http.app.user.ui;

import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.adapter.MediaAdapter;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;

class NoFlyPickImageListener implements MediaAdapter.MediaClickListener {

    final NoFlyActivity activity;

    NoFlyPickImageListener(NoFlyActivity activity) {
        this.activity = activity;
    }

    // 配置并打开图片选择器
    @Override
    public void onAddClick() {
        PictureSelectionModel t = PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage());
        t.theme(R.style.picture_default_style);
        t.maxSelectNum(activity.maxCount);
        t.minSelectNum(1);
        t.imageSpanCount(4);
        t.selectionMode(2);
        t.previewImage(true);
        t.isCamera(true);
        t.isZoomAnim(true);
        t.imageFormat(".png");
        t.enableCrop(false);
        t.compress(true);
        t.synOrAsy(true);
        t.glideOverride(160, 160);
        t.withAspectRatio(1, 1);
        t.hideBottomControls(false);
        t.isGif(true);
        t.freeStyleCropEnabled(true);
        t.circleDimmedLayer(false);
        t.showCropFrame(true);
        t.showCropGrid(true);
        t.openClickSound(false);
        t.selectionMedia(activity.selectedMedia);
        t.minimumCompressSize(100);
        // forResult launches the picker, so the activity has to match request code 188 in its
        // result handling to read the chosen media back.
        t.forResult(188);
    }
}
