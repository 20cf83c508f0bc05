/*
 * Base fragment for subclasses. It supplies the application singleton and its drone, one reusable
 * loading dialog and a helper that shows sized, translucent AlertDialogs. It also keeps a
 * CompositeDisposable whose subscriptions are cleared when the view is destroyed, so anything
 * added with addDisposable lives only as long as the current view.
 */
package com.calmevel.android.swellpro.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.Window;
import android.view.WindowManager;

import com.calmevel.android.swellpro.BriteVelApp;
import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.util.DisplayUtils;
import com.calmevel.android.swellpro.util.StringHelper;
import com.calmevel.android.swellpro.view.LoadingDialog;

public class BaseFragment extends Fragment {

    protected BriteVelApp app;
    public org.britevel.core.drone.Drone drone;
    private LoadingDialog progressDialog;
    private io.reactivex.disposables.CompositeDisposable disposables;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The null checks keep values that are already assigned, so app and drone are filled in
        // only when still empty.
        if (app == null) app = BriteVelApp.getInstance();
        if (drone == null) drone = app.drone;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //取消对线程的订阅
        if (disposables != null && !disposables.isDisposed()) {
            // clear() disposes every held subscription but leaves the container usable, so
            // addDisposable still works after the view is recreated.
            disposables.clear();
        }
    }

    /**
     * 显示加载对话框
     */
    public LoadingDialog showProgressDialog(String msg, boolean cancelable) {
        // A null or empty message falls back to the loading string. The single dialog instance is
        // created once and afterwards only updated, so repeated calls reuse it rather than
        // stacking new dialogs.
        if (StringHelper.isEmpty(msg)) msg = getString(R.string.loading);
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(getActivity(), msg,cancelable);
        } else {
            progressDialog.setCancelable(cancelable);
            progressDialog.setTip(msg);
        }
        progressDialog.show();
        return progressDialog;
    }

    /**
     * @param dialog
     * @param dialogWidth  单位dp
     * @param dialogHeight 单位dp
     * @param cancelable
     */
    public void showDialog(android.support.v7.app.AlertDialog dialog, int dialogWidth, int dialogHeight, boolean cancelable) {
        dialog.setCancelable(cancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shape_dialog));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.alpha = 0.9F;
            window.setAttributes(lp);
            dialog.show();
            // Sizes are converted from dp to pixels and applied after show(), because the window
            // is sized when it is shown. If getWindow() returns null, the dialog is not shown at
            // all.
            window.setLayout(DisplayUtils.dpToPx(getActivity(), dialogWidth),
                    DisplayUtils.dpToPx(getActivity(), dialogHeight));
        }
    }

    public LoadingDialog showLoading(String msg) {
        return showProgressDialog(msg, true);
    }

    public void addDisposable(io.reactivex.disposables.Disposable disposable) {
        if (disposables == null)
            disposables = new io.reactivex.disposables.CompositeDisposable();
        disposables.add(disposable);
    }

    public LoadingDialog showLoading() {
        return showLoading((String) null);
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) progressDialog.dismiss();
    }
}
