/*
 * Click handler for one media item. If the file at path a no longer exists, it shows a long
 * picture_error toast and stops. Otherwise it passes holder b and media c to a on its g instance.
 */
package com.luck.picture.lib.a;

import android.view.View;
import android.widget.Toast;

import com.luck.picture.lib.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;

class e_2 implements View.OnClickListener {
    final g d;
    final String a;
    final g.c_2 b;
    final LocalMedia c;

    e_2(g adapter, String path, g.c_2 holder, LocalMedia media) {
        d = adapter;
        a = path;
        b = holder;
        c = media;
    }

    @Override
    public void onClick(View view) {
        File file = new File(a);
        if (!file.exists()) {
            Toast.makeText(d.a.getApplicationContext(), d.a.getString(R.string.picture_error),
                    Toast.LENGTH_LONG).show();
            return;
        }
        d.a(b, c);
    }
}
