/*
 * Compares a server-supplied version code with the installed app's versionCode and, when the
 * server's is higher, takes the user through prompt, download and install. checkUpdate stores the
 * UpdateContent and changelog, then shows a confirmation dialog whose buttons are wired to
 * CancelClickListener and SureClickListener. Confirming opens a progress dialog and starts
 * DownloadThread, which writes the package-visible fields progress and downloadDir, reads
 * cancelled, and posts messages to handler. UpdateHandler then updates progressBar and finally
 * calls installApk to launch the package installer.
 */
package com.calmevel.android.swellpro.http.client;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calmevel.android.swellpro.http.modle.entity.UpdateContent;
import com.calmevel.android.swellpro.util.MiscUtils;
import com.calmevel.android.tta_pro.R;

import java.io.File;

import org.simple.eventbus.EventBus;

/**
 * 检查版本
 */
public class UpdateChecker {

    /**
     * Set by DialogCancelListener on the dialog's thread and read by DownloadThread after each
     * chunk.
     */
    boolean cancelled = false;
    Dialog dialog;
    /**
     * Percentage written by DownloadThread and copied into progressBar by UpdateHandler.
     */
    int progress;
    String downloadDir;
    ProgressBar progressBar;
    UpdateContent updateContent;
    @SuppressLint("HandlerLeak")
    Handler handler = new UpdateHandler(this);
    private Context context;
    private TextView contentView;
    private String changelog;

    public UpdateChecker(Context context) {
        this.context = context;
        // It is the context object, not this checker, that is registered with EventBus.
        EventBus.getDefault().register(this.context);
    }

    /**
     * 获取当前版本号
     */
    private int getVersionCode(Context context) {
        // Stays 0 if the package lookup fails, so any positive server version then counts as
        // newer.
        int versionCode = 0;
        try {
            String pk = context.getPackageName();
            PackageInfo pi = context.getPackageManager().getPackageInfo(pk, 0);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 显示版本更新提示框
     */
    private void showUpdateDialog() {
        final AlertDialog alertDialog = new android.app.AlertDialog.Builder(context).create();
        // Not cancelable, so only the two custom buttons in the layout close it.
        alertDialog.setCancelable(false);
        View v = View.inflate(context, R.layout.autoupdate_dialog_layout, null);
        RelativeLayout cancel = (RelativeLayout) v.findViewById(R.id.ifltek_cancel);
        RelativeLayout sure = (RelativeLayout) v.findViewById(R.id.ifltek_sure);
        contentView = (TextView) v.findViewById(R.id.iflytek_update_content);
        if (changelog != null) {
            contentView.setText(changelog);
        }
        cancel.setOnClickListener(new CancelClickListener(this, alertDialog));
        sure.setOnClickListener(new SureClickListener(this, alertDialog));
        alertDialog.setView(v);
        alertDialog.show();
        // Applied after show(); the width is 300 dp converted to pixels by MiscUtils.dpToPx and
        // the height wraps the content.
        alertDialog.getWindow().setLayout(MiscUtils.dpToPx(context, 300.0F), WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 版本比较，新版本号大于当前版本号时返回true
     */
    private boolean isNewerVersion(String version) {
        int verCode = getVersionCode(context);
        // parseInt throws NumberFormatException for a non-numeric version, and checkUpdate does
        // not catch it; e.g. installed 12 with server "13" returns true, with "12" returns false.
        int verCode_new = Integer.parseInt(version);
        return verCode_new > verCode;
    }

    /**
     * 显示下载apk窗口
     */
    final void showProgressDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.soft_updating);
        builder.setCancelable(false);
        final View v = LayoutInflater.from(context).inflate(R.layout.softupdate_progress, null);
        progressBar = (ProgressBar) v.findViewById(R.id.update_progress);
        builder.setView(v);
        // The negative button runs DialogCancelListener, which dismisses the dialog and sets
        // cancelled.
        builder.setNegativeButton(R.string.soft_update_cancel, new DialogCancelListener(this));
        dialog = builder.create();
        dialog.show();
        // The download starts only after progressBar is assigned, so the first progress message
        // finds it set.
        startDownload();
    }

    /**
     * 执行下载
     */
    private void startDownload() {
        new DownloadThread(this).start();
    }

    /**
     * 安装apk文件
     */
    final void installApk() {
        // Same directory and fixed file name that DownloadThread writes.
        File apkfile = new File(downloadDir, "ifly.apk");
        if (!apkfile.exists()) {
            return;
        }
        Intent intent = new Intent("android.intent.action.VIEW");
        // FLAG_ACTIVITY_NEW_TASK lets the installer start from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        com.calmevel.android.swellpro.http.util.FileProviderUtil.setIntentData(context, intent, "application/vnd.android.package-archive", apkfile, true);
        context.startActivity(intent);
    }

    /**
     * 检查更新
     */
    public void checkUpdate(UpdateContent content) {
        // changelog must be stored before showUpdateDialog reads it.
        changelog = content.getChangelog();
        this.updateContent = content;
        if (isNewerVersion(content.getVersion())) {
            showUpdateDialog();
        }
    }

}
