/*
 * Background thread that downloads the update APK from the owner's updateContent install URL into
 * a download folder at the external storage root. It reports to the owner's handler with message
 * code 1 for progress and 2 for completion, and UpdateHandler turns these into progress bar
 * updates and installation on the handler's thread. The read loop stops when the stream ends or
 * when the shared cancelled flag is set.
 */
package com.calmevel.android.swellpro.http.client;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class DownloadThread extends Thread {

    final UpdateChecker owner;

    DownloadThread(UpdateChecker updateChecker) {
        owner = updateChecker;
    }

    @Override
    public void run() {
        try {
            // Without mounted external storage nothing is downloaded and downloadDir stays unset;
            // control goes straight to dismissing the dialog.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String sdcardPath = Environment.getExternalStorageDirectory() + "/";
                // downloadDir is shared with UpdateChecker.installApk, which looks for the same
                // fixed file name in it.
                owner.downloadDir = sdcardPath + "download";
                URL url = new URL(owner.updateContent.getInstallUrl());
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                con.connect();
                // The content length is the denominator of the percentage computed below.
                int length = con.getContentLength();
                InputStream is = con.getInputStream();
                FileOutputStream fos = null;
                try {
                    File file = new File(owner.downloadDir);
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    File apkFile = new File(owner.downloadDir, "ifly.apk");
                    fos = new FileOutputStream(apkFile);
                    int count = 0;
                    byte[] buf = new byte[2048];
                    do {
                        int num_read = is.read(buf);
                        count += num_read;
                        // The cast makes this float division, e.g. 4096 bytes read of 8192 gives
                        // (4096 / 8192) * 100 = 50.
                        owner.progress = (int) (((float) count / length) * 100);
                        // 更新进度
                        owner.handler.sendEmptyMessage(1);
                        // A read of 0 or less ends the loop and posts the install message; the
                        // progress message above has already been sent for that read.
                        if (num_read <= 0) {
                            // 下载完成，开始安装
                            owner.handler.sendEmptyMessage(2);
                            break;
                        }
                        fos.write(buf, 0, num_read);
                    } while (!owner.cancelled);
                } finally {
                    // The nested finally closes the input stream even if closing the file stream
                    // throws.
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } finally {
                        is.close();
                    }
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached after completion, cancellation or a caught URL or IO exception, so the progress
        // dialog closes in each of those cases.
        owner.dialog.dismiss();
    }
}
