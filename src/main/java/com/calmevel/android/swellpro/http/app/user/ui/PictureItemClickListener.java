/*
 * Handles taps on items in the no-fly screen's media list by opening the tapped entry of the
 * activity's selectedMedia in PictureSelector. The media type code decides the viewer: pictures
 * get a preview of the whole list starting at the tapped position, and videos and audio get a
 * player for that item's file path.
 */
package com.calmevel.android.swellpro.http.app.user.ui;

import android.view.View;

import com.calmevel.android.swellpro.adapter.MediaAdapter;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.PictureSelector;

class PictureItemClickListener implements MediaAdapter.ItemClickListener {

    final NoFlyActivity activity;

    PictureItemClickListener(NoFlyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, View v) {
        // An empty list ends the tap without doing anything. Otherwise position must be a valid
        // index into selectedMedia.
        if (activity.selectedMedia.size() > 0) {
            LocalMedia media = activity.selectedMedia.get(position);
            // Type codes other than 1, 2 and 3 match no case, so the tap does nothing.
            int mediaType = com.luck.picture.lib.config.PictureMimeType.isPictureType(media.getPictureType());
            // Preview the item according to its media type
            switch (mediaType) {
                case 1:
                    PictureSelector.create(activity)
                            .externalPicturePreview(position,
                                    activity.selectedMedia);
                    break;
                case 2:
                    PictureSelector.create(activity).externalPictureVideo(
                            media.getPath());
                    break;
                case 3:
                    PictureSelector.create(activity).externalPictureAudio(media.getPath());
                    break;
            }
        }
    }
}
