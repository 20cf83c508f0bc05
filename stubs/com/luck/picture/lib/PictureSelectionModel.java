// Stand-in for PictureSelector 2.x's com.luck.picture.lib.PictureSelectionModel (library not served
// by any Maven registry in a form usable here): the options of one pick. The device's picker that
// forResult opens honours the media kind, single or multiple selection and maxSelectNum; compress
// and minimumCompressSize act on the result (PictureSelector.obtainMultipleResult). The options
// that style the library's own picker screens, its camera button and its crop screen (theme, grid,
// preview, animation, camera image format, crop and sound options) have nothing to act on there and
// are only accepted.
package com.luck.picture.lib;

import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {
    final PictureSelector selector;
    final int mimeType;
    int maxSelectNum = 9;
    int selectionMode = PictureConfig.MULTIPLE;
    boolean compress;
    int minimumCompressSize = 100;
    List<LocalMedia> selectionMedia = new ArrayList<>();
    /** Set when the picker opens; the result's files are read and written through it. */
    Context appContext;

    PictureSelectionModel(PictureSelector selector, int mimeType) {
        this.selector = selector;
        this.mimeType = mimeType;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    /** PictureConfig.SINGLE or MULTIPLE. */
    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    /** Images up to this many KB are not compressed. */
    public PictureSelectionModel minimumCompressSize(int size) {
        this.minimumCompressSize = size;
        return this;
    }

    /** The media already chosen; the result starts with them. */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        this.selectionMedia = selectionMedia == null ? new ArrayList<LocalMedia>() : new ArrayList<>(selectionMedia);
        return this;
    }

    public PictureSelectionModel theme(int themeStyleId) {
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean enablePreview) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        return this;
    }

    public PictureSelectionModel imageFormat(String suffixType) {
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean synOrAsy) {
        return this;
    }

    public PictureSelectionModel glideOverride(int width, int height) {
        return this;
    }

    public PictureSelectionModel withAspectRatio(int aspectRatioX, int aspectRatioY) {
        return this;
    }

    public PictureSelectionModel hideBottomControls(boolean hideBottomControls) {
        return this;
    }

    public PictureSelectionModel isGif(boolean isGif) {
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean freeStyleCropEnabled) {
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean circleDimmedLayer) {
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean showCropFrame) {
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean showCropGrid) {
        return this;
    }

    public PictureSelectionModel openClickSound(boolean openClickSound) {
        return this;
    }

    /** Opens the device's picker; the picked media come back to onActivityResult under requestCode. */
    public void forResult(int requestCode) {
        String type;
        switch (mimeType) {
            case PictureConfig.TYPE_IMAGE:
                type = "image/*";
                break;
            case PictureConfig.TYPE_VIDEO:
                type = "video/*";
                break;
            case PictureConfig.TYPE_AUDIO:
                type = "audio/*";
                break;
            default:
                type = "*/*";
                break;
        }
        boolean multiple = selectionMode == PictureConfig.MULTIPLE && maxSelectNum - selectionMedia.size() > 1;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType(type).addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        if (mimeType == PictureConfig.TYPE_ALL) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        }
        Intent fallback = new Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, type)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        PictureSelector.start(this, intent, fallback, requestCode);
    }
}
