/*
 * When a bitmap arrives in a(Bitmap), it is wrapped in a rounded drawable with 8-pixel corners,
 * using the adapter context's resources. The result is shown in the holder's first_image view.
 */
package com.luck.picture.lib.a;

import android.graphics.Bitmap;
import android.widget.ImageView;

class a_2 extends com.bumptech.glide.request.a.b_2 {
    final c_2 k;
    final c_2.b_2 j;

    a_2(c_2 adapter, ImageView imageview, c_2.b_2 foldviewholder) {
        super(imageview);
        k = adapter;
        j = foldviewholder;
    }

    @Override
    protected void a(Bitmap bitmap) {
        android.support.v4.graphics.drawable.RoundedBitmapDrawable rounddrawable =
                android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory.create(k.a.getResources(), bitmap);
        rounddrawable.setCornerRadius(8F);
        j.a.setImageDrawable(rounddrawable);
    }
}
