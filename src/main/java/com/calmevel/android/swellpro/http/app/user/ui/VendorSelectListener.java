/*
 * When the user picks an item, the listener takes the AccountInfo at the same position in
 * LoginActivity.regions, saves it with PrefsStore and logs it. The adapter's item order must match
 * that list. onNothingSelected leaves the saved value unchanged.
 */
package com.calmevel.android.swellpro.http.app.user.ui;

import android.view.View;
import android.widget.AdapterView;

import com.calmevel.android.swellpro.bean.AccountInfo;
import com.calmevel.android.swellpro.util.AppLog;
import com.calmevel.android.swellpro.util.PrefsStore;

class VendorSelectListener implements AdapterView.OnItemSelectedListener {

    final LoginActivity activity;

    VendorSelectListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        AccountInfo accountInfo = LoginActivity.regions.get(position);
        PrefsStore.saveAccountInfo(activity, accountInfo);
        AppLog.debug("droneVendor", accountInfo.toString());
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
