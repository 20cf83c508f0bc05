/*
 * Activity base that asks for the location, storage, phone-state and camera permissions on every
 * resume until a request comes back with a denial. A denial shows a non-cancelable dialog that
 * offers a cancel button and a settings button. It also clears shouldRequestPermissions, so later
 * resumes, such as returning from the settings page, no longer prompt.
 */
package com.calmevel.android.swellpro.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.calmevel.android.swellpro.R;

import java.util.ArrayList;
import java.util.List;

public class CheckPermissionsActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    protected String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA};
    /**
     * Starts true and is set false only after a denied result. Nothing here sets it back to true.
     */
    private boolean shouldRequestPermissions = true;

    private void requestMissingPermissions(String... permissions) {
        List<String> deniedPermissions = findDeniedPermissions(permissions);
        // Nothing is requested when every permission is already granted. Otherwise only the listed
        // ones are requested, under request code 0, which onRequestPermissionsResult matches.
        if (deniedPermissions != null && deniedPermissions.size() > 0) {
            ActivityCompat.requestPermissions(this, deniedPermissions.toArray(
                    new String[deniedPermissions.size()]), 0);
        }
    }

    private boolean allGranted(int[] grantResults) {
        // An empty grantResults array, which Android delivers when the request is interrupted,
        // counts as all granted. In that case no dialog appears and the next onResume asks again.
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }

    private List<String> findDeniedPermissions(String[] permissions) {
        List<String> denyPermissions = new ArrayList<>();
        for (String value : permissions) {
            // A permission is listed when it is not granted or when the system says a rationale
            // should be shown. Example: with only CAMERA missing, the list holds just CAMERA.
            if (ContextCompat.checkSelfPermission(this, value) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, value)) {
                denyPermissions.add(value);
            }
        }
        return denyPermissions;
    }

    private void showPermissionDeniedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("当前应用缺少必要权限。请点击设置权限打开所需权限。");
        builder.setNegativeButton(R.string.cancel, new FinishOnClickListener(this));
        builder.setPositiveButton("设置", new CheckPermissionsDialogListener(this));
        builder.setCancelable(false);
        builder.show();
    }

    void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI opens this app's own details page rather than the general settings
        // list.
        Uri uri = Uri.parse("package:" + this.getPackageName());
        intent.setData(uri);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 0:
                if (!allGranted(grantResults)) {
                    showPermissionDeniedDialog();
                    shouldRequestPermissions = false;
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (shouldRequestPermissions) {
            requestMissingPermissions(permissions);
        }
    }
}
