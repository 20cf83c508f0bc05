/*
 * Click listener that calls f() on its g instance's c member and does nothing while c is null.
 */
package com.luck.picture.lib.a;

import android.view.View;

class d_2 implements View.OnClickListener {
    final g a;

    d_2(g adapter) {
        a = adapter;
    }

    @Override
    public void onClick(View view) {
        if (a.c != null) {
            a.c.f();
        }
    }
}
