package com.calmevel.android.swellpro.http.app.user.ui;

import com.calmevel.android.swellpro.listener.AdapterCallback;
import com.calmevel.android.tta_pro.R;
import com.luck.picture.lib.ab;
import com.luck.picture.lib.config.a_2;

class PictureSelectorLauncher implements AdapterCallback {
    final PhotoActivity activity;

    PictureSelectorLauncher(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void openPictureSelector() {
        // Only the selection limit (activity.maxSelectCount) and the preselected items
        // (activity.selectedMedia) come from the activity. Every other argument is fixed.
        ab.a(activity)
                .a(a_2.b())
                .a(R.style.picture_default_style)
                .c(activity.maxSelectCount)
                .d(1)
                .e(4)
                .b(2)
                .l(true)
                .j(true)
                .i(true)
                .a(".png")
                .a(false)
                .g(true)
                .h(true)
                .b(160,160)
                .a(1,1)
                .f(false)
                .k(true)
                .b(true)
                .c(false)
                .d(true)
                .e(true)
                .m(false)
                .a(activity.selectedMedia)
                .f(100)
                .g(188);
    }
}
