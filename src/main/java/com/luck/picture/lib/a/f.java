/*
 * Click handler for a media item that either previews it or takes the same action as e_2. A
 * missing file shows a long picture_error toast and stops. Otherwise the type c and g's flags
 * decide whether f.c.a gets the media and index, or f.a gets the holder and media.
 */
package com.luck.picture.lib.a;

import android.view.View;
import android.widget.Toast;

import com.luck.picture.lib.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;

class f implements View.OnClickListener {
    final g f;
    final String a;
    final int b;
    final int c;
    final LocalMedia d;
    final g.c_2 e;

    f(g adapter, String path, int position, int type, LocalMedia localmedia, g.c_2 holder) {
        f = adapter;
        a = path;
        b = position;
        c = type;
        d = localmedia;
        e = holder;
    }

    @Override
    public void onClick(View view) {
        File file = new File(a);
        if (!file.exists()) {
            Toast.makeText(f.a.getApplicationContext(), f.a.getString(R.string.picture_error),
                    Toast.LENGTH_LONG).show();
            return;
        }
        // When g's b flag is set, the index is one less than the position. For example, position 5
        // becomes index 4.
        int i = f.b ? b - 1 : b;
        boolean enablePreview;
        // For types 2 and 3, an h_2 of 1 also enables preview. Any type other than 1, 2 or 3 never
        // previews.
        if (c == 1 && f.g_3) {
            enablePreview = true;
        } else if (c == 2 && (f.i || f.h_2 == 1)) {
            enablePreview = true;
        } else if (c == 3 && (f.j || f.h_2 == 1)) {
            enablePreview = true;
        } else {
            enablePreview = false;
        }
        if (enablePreview) {
            f.c.a(d, i);
        } else {
            f.a(e, d);
        }
    }
}
