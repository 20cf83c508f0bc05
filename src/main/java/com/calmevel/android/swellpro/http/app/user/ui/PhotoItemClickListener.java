/*
 * Opens a preview for the tapped item in PhotoActivity's selectedPhotos, using an image preview, a
 * video player or an audio player depending on the media's picture type.
 */
package com.calmevel.android.swellpro.http.app.user.ui;

import android.view.View;

import com.calmevel.android.swellpro.adapter.MediaAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

class PhotoItemClickListener implements MediaAdapter.ItemClickListener {
    final PhotoActivity activity;

    PhotoItemClickListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, View v) {
        // With an empty list nothing opens, so taps before any pick are ignored.
        if (activity.selectedPhotos.size() > 0) {
            LocalMedia media = activity.selectedPhotos.get(position);
            // 按媒体类型预览
            int mimeType = PictureMimeType.isPictureType(media.getPictureType());
            // The image preview gets the position and the whole list, while video and audio get
            // only the tapped item's path. Any other returned type value opens nothing.
            switch (mimeType) {
                case 1:
                    PictureSelector.create(activity).externalPicturePreview(position, activity.selectedPhotos);
                    break;
                case 2:
                    PictureSelector.create(activity).externalPictureVideo(media.getPath());
                    break;
                case 3:
                    PictureSelector.create(activity).externalPictureAudio(media.getPath());
                    break;
            }
        }
    }
}
