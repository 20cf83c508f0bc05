/*
 * BaseMapView whose attribute-set constructor, the one layout inflation uses, also scales tiles to
 * screen density. The context-only constructor leaves that setting alone.
 */
package com.calmevel.android.swellpro.view.map;

import android.content.Context;
import android.util.AttributeSet;

public class CaoBugsMapView extends BaseMapView {
    public CaoBugsMapView(final Context context) {
        super(context);
    }

    public CaoBugsMapView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initDpiScaling();
    }

    /**
     * Initialize DPI setting
     */
    private void initDpiScaling() {
        setTilesScaledToDpi(true);
    }

}
