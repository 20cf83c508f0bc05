/*
 * Caches one device row's name and address views for DeviceAdapter.
 */
package com.calmevel.android.swellpro.fragment;

import android.widget.TextView;

class DeviceViewHolder {
    TextView nameView;
    TextView addressView;
}
