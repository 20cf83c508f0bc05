package com.calmevel.android.swellpro.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.calmevel.android.swellpro.R;

/**
 * Runtime permission requests with a rationale dialog, and the dialog shown once a permission is
 * denied.
 */
public abstract class PermissionUtils {

    /**
     * Asks for permission with requestCode. Where the system says a reason should be shown first,
     * a RationaleDialog shows it and asks from its OK button. finishActivity closes the activity
     * when that dialog is dismissed without asking.
     */
    public static void requestPermission(AppCompatActivity activity, int requestCode, String permission,
                                         boolean finishActivity) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            RationaleDialog.newInstance(requestCode, finishActivity)
                    .show(activity.getSupportFragmentManager(), "dialog");
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }

    /**
     * True when permission is among permissions and its result is PERMISSION_GRANTED.
     */
    public static boolean isPermissionGranted(String[] grantPermissions, int[] grantResults, String permission) {
        for (int i = 0; i < grantPermissions.length && i < grantResults.length; i++) {
            if (permission.equals(grantPermissions[i])) {
                return grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED;
            }
        }
        return false;
    }

    /**
     * Tells that the location permission is missing; with finishActivity the activity closes when
     * the dialog does.
     */
    public static class PermissionDeniedDialog extends DialogFragment {
        private boolean finishActivity = false;

        public static PermissionDeniedDialog newInstance(boolean finishActivity) {
            Bundle arguments = new Bundle();
            arguments.putBoolean("finish", finishActivity);
            PermissionDeniedDialog dialog = new PermissionDeniedDialog();
            dialog.setArguments(arguments);
            return dialog;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            finishActivity = getArguments().getBoolean("finish");
            return new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.location_permission_denied)
                    .setPositiveButton(android.R.string.ok, null)
                    .create();
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            if (finishActivity && getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    /**
     * Tells why location is needed; OK asks for it (RationaleClickListener) and clears showing,
     * so the activity closes on dismiss only when it was not asked.
     */
    public static class RationaleDialog extends DialogFragment {
        boolean showing = false;

        public static RationaleDialog newInstance(int requestCode, boolean finishActivity) {
            Bundle arguments = new Bundle();
            arguments.putInt("requestCode", requestCode);
            arguments.putBoolean("finish", finishActivity);
            RationaleDialog dialog = new RationaleDialog();
            dialog.setArguments(arguments);
            return dialog;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle arguments = getArguments();
            int requestCode = arguments.getInt("requestCode");
            showing = arguments.getBoolean("finish");
            return new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.location_permission_rationale)
                    .setPositiveButton(android.R.string.ok, new RationaleClickListener(this, requestCode))
                    .setNegativeButton(android.R.string.cancel, null)
                    .create();
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            if (showing && getActivity() != null) {
                Toast.makeText(getActivity(), R.string.location_permission_denied, Toast.LENGTH_SHORT).show();
                getActivity().finish();
            }
        }
    }
}
