package com.calmevel.android.swellpro.http.app.user.ui;

import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.adapter.MediaAdapter;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.a_2;

class NoFlyPickImageListener implements MediaAdapter.MediaClickListener {

    final NoFlyActivity activity;

    NoFlyPickImageListener(NoFlyActivity activity) {
        this.activity = activity;
    }

    // 配置并打开图片选择器
    @Override
    public void onAddClick() {
        PictureSelectionModel t = PictureSelector.a(activity)
                .a(a_2.c());
        t.g(R.style.picture_default_style);
        t.c(activity.maxCount);
        t.d(1);
        t.b(4);
        t.f(2);
        t.j(true);
        t.f(true);
        t.h(true);
        t.a(".png");
        t.c(false);
        t.b(true);
        t.m(true);
        t.a(160, 160);
        t.b(1, 1);
        t.e(false);
        t.g(true);
        t.d(true);
        t.a(false);
        t.k(true);
        t.l(true);
        t.i(false);
        t.a(activity.selectedMedia);
        t.e(100);
        t.a(188);
    }
}
