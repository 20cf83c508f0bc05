/*
 * Compares a server-supplied version with the installed versionCode and, when the server's is
 * higher, takes the user through a prompt, a download with progress, and an install intent.
 * handleUpdateContent is the entry point: it stores the content and shows the prompt.
 * ConfirmUpdateListener then calls showDownloadDialog, which starts DownloadThread. The thread
 * writes the APK to external storage and posts to UpdateHandler: message 1 refreshes progressBar
 * from downloadProgress, and message 2 calls installApk. CancelUpdateListener sets cancelDownload,
 * which ends the read loop; the package-visible fields exist so these helper classes can reach
 * them.
 */
package com.calmevel.android.swellpro.http.util;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.http.modle.entity.UpdateContent;
import com.calmevel.android.swellpro.util.DisplayUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.simple.eventbus.EventBus;

/**
 * APP更新工具类
 */

public class AppUpdater {
    private Context context;
    private Dialog progressDialog;
    /**
     * Set by DownloadThread only when external storage is mounted; installApk builds the APK path
     * from it.
     */
    private String downloadPath;
    int downloadProgress;
    ProgressBar progressBar;
    private UpdateContent updateContent;
    private String changelog;
    private TextView changelogView;
    /**
     * Set from the dialog's cancel button and read by the download loop after each chunk.
     */
    boolean cancelDownload = false;

    @SuppressLint("HandlerLeak")
    private Handler updateHandler = new UpdateHandler(this);

    public AppUpdater(Context context) {
        this.context = context;
        // The context is registered with EventBus, not this updater.
        EventBus.getDefault().register(this.context);
    }

    /**
     * 获取当前程序的版本号
     */
    private int getVersionCode(Context context) {
        // Stays 0 if the package lookup fails, so any server version above 0 then counts as newer.
        int versionCode = 0;
        try {
            //获取软件版本号，对应AndroidManifest.xml下android:versionCode
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    private void startDownload() {
        new DownloadThread().start();
    }

    /**
     * 是否有新版本
     *
     * @param netVersion 从服务器获取的新版本信息
     * @return true 有新版本
     * false 已经是最新的版本
     */
    private boolean isNewerVersion(String netVersion) {
        int versionCode = getVersionCode(context);
        // netVersion must be a plain integer string, or parseInt throws NumberFormatException; for
        // example, "12" against an installed 11 gives true.
        return Integer.parseInt(netVersion) > versionCode;
    }

    /**
     * 安装Apk
     */
    final void installApk() {
        // Same directory and file name that DownloadThread writes; if the file is absent, nothing
        // happens.
        File apkFile = new File(downloadPath, "ifly.apk");
        if (!apkFile.exists()) {
            return;
        }

        // 通过Intent安装APK文件
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        FileProviderUtil.setIntentData(context, i, "application/vnd.android.package-archive", apkFile, true);
        context.startActivity(i);
    }

    /**
     * 显示下载进度的对话框
     */
    @SuppressLint("InflateParams")
    final void showDownloadDialog(){

        // 构造软件下载对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.soft_updating);
        // Not cancelable, so only the negative button closes it.
        builder.setCancelable(false);
        // 给下载对话框增加进度条
        final LayoutInflater inflater = LayoutInflater.from(context);

        View v = inflater.inflate(R.layout.softupdate_progress, null);

        // Must be assigned before the download starts, because UpdateHandler's message 1 writes to
        // it.
        progressBar = v.findViewById(R.id.update_progress);

        builder.setView(v);
        // 取消更新
        builder.setNegativeButton(R.string.soft_update_cancel, new CancelUpdateListener(this));
        progressDialog = builder.create();
        progressDialog.show();
        // 下载文件
        startDownload();
    }

    /**
     * 显示更新应用对话框
     */
    @SuppressLint("InflateParams")
    private void showUpdateDialog(){

        // 构造对话框
        AlertDialog alert = new AlertDialog.Builder(context).create();
        alert.setCancelable(false);
        // 加载布局文件
        View dialogView = View.inflate(context, R.layout.autoupdate_dialog_layout, null);

        RelativeLayout cancelLayout = dialogView.findViewById(R.id.ifltek_cancel);
        RelativeLayout updateLayout = dialogView.findViewById(R.id.ifltek_sure);
        changelogView = dialogView.findViewById(R.id.iflytek_update_content);
        // When there is no changelog, the layout's own text is left in place.
        if (changelog != null) {
            changelogView.setText(changelog);
        }
        // 绑定关闭窗口事件
        cancelLayout.setOnClickListener(new DismissListener(this, alert));

        // 绑定下载APK文件事件
        updateLayout.setOnClickListener(new ConfirmUpdateListener(this, alert));

        alert.setView(dialogView);
        alert.show();
        // The window size is set after show(); the width is 300dp converted to pixels for this
        // display.
        alert.getWindow().setLayout(DisplayUtils.dpToPx(context, 300), RelativeLayout.LayoutParams.WRAP_CONTENT);
    }


    /**
     * Null input is ignored. The content is stored before the version check so that DownloadThread
     * can later read the install URL from it.
     */
    public void handleUpdateContent(UpdateContent updateContent) {
            if (updateContent != null) {
                changelog = updateContent.getChangelog();
                this.updateContent = updateContent;
                if (isNewerVersion(updateContent.getVersion())) {
                    showUpdateDialog();
                }
            }
    }

    /**
     * Runs off the UI thread and reports progress and completion through updateHandler messages.
     */
    private class DownloadThread extends Thread {
        @Override
        public void run() {
            InputStream is = null;
            FileOutputStream fos = null;
            HttpURLConnection con = null;
            try {
                URL url;
                // If external storage is not mounted, nothing is downloaded and the thread goes
                // straight to closing the dialog.
                if (Environment.getExternalStorageState()
                        .equals(Environment.MEDIA_MOUNTED)) {

                    String sdpath = Environment.getExternalStorageDirectory() + "/";
                    downloadPath = sdpath + "download";
                    url = new URL(updateContent.getInstallUrl());
                    con = (HttpURLConnection) url.openConnection();
                    con.connect();

                    // Used as the divisor for the progress percentage.
                    int length = con.getContentLength();
                    is = con.getInputStream();
                    File file = new File(downloadPath);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    // 下载文件
                    File ApkFile = new File(downloadPath, "ifly.apk");
                    fos = new FileOutputStream(ApkFile);
                    int count = 0;
                    // Reads in 2 KiB chunks.
                    byte[] buffer = new byte[2 * 1024];
                    //循环读取
                    do {
                        // read returns -1 at end of stream, which leads to the install message
                        // below.
                        int numRead = is.read(buffer);
                        count += numRead;
                        // For example, 512,000 of 1,024,000 bytes gives 50. Message 1 is sent on
                        // every pass, including the last one.
                        downloadProgress = (int) (((float) count / length) * 100);
                        //更新进度
                        updateHandler.sendEmptyMessage(1);
                        // Only end of stream sends message 2; a loop ended by cancelDownload exits
                        // without installing.
                        if (numRead <= 0) {
                            //下载完成通知安装
                            updateHandler.sendEmptyMessage(2);
                            break;
                        }
                        fos.write(buffer, 0, numRead);
                    } while (!cancelDownload);//点击取消就停止下载
                    fos.close();
                    is.close();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (con != null) {
                    con.disconnect();
                }
            }
            // 取消下载对话框显示
            progressDialog.dismiss();
        }
    }
}
