/*
 * Binds one view of a filter panel to its tab position and option kind, and on a tap passes both
 * to the adapter's onOptionClick.
 */
package com.calmevel.android.swellpro.adapter;

import android.view.View;

class DropDownClickListener implements View.OnClickListener {
    final DropDownMenuAdapter adapter;
    final int position;
    final int kind;

    DropDownClickListener(DropDownMenuAdapter adapter, int position, int kind) {
        this.adapter = adapter;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        adapter.onOptionClick(position, kind);
    }
}
