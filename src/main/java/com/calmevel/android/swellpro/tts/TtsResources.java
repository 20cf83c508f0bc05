/*
 * File helpers for the speech synthesizer's model resources: picking a writable directory,
 * creating directories and copying asset files to disk. getModelDirectory tries a baiduTTS folder
 * at the external storage root and falls back to the app's own external files directory, throwing
 * a RuntimeException if neither can be made.
 */
package com.calmevel.android.swellpro.tts;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class TtsResources {

    /**
     * 获取百度TTS模型资源目录，优先使用SD卡目录
     */
    public static String getModelDirectory(Context context) {

        String mSampleDirPath = Environment.getExternalStorageDirectory().toString() + "/baiduTTS";
        // ensureDirectory returns true for any existing path and otherwise the result of mkdirs.
        if (!ensureDirectory(mSampleDirPath)) {
            // SD卡目录不可用时改用应用目录
            mSampleDirPath = context.getExternalFilesDir("baiduTTS").getAbsolutePath();
            if (!ensureDirectory(mSampleDirPath)) {
                throw new RuntimeException("create model resources dir failed :" + mSampleDirPath);
            }
        }

        return mSampleDirPath;
    }


    /**
     * 将assets中的资源文件拷贝到指定路径
     *
     * @param isCover      是否覆盖已存在的目标文件
     */
    public static void copyAssetFile(AssetManager assetManager, String sourceFile,
                                     String destinationFile, boolean isCover) throws IOException {

        File file = new File(destinationFile);

        // Copies when isCover is true or the target is missing; an existing file with isCover
        // false is left untouched and no stream is opened.
        if (isCover || (!isCover && !file.exists())) {

            InputStream is = null;
            FileOutputStream fos = null;
            try {
                is = assetManager.open(sourceFile);
                String str = destinationFile;
                File file1 = new File(str);
                fos = new FileOutputStream(file1);

                int len = -1;
                byte[] buffer = new byte[1024];
                // read returns -1 at end of stream, which ends the loop; a read of 0 writes
                // nothing and the loop continues.
                while ((len = is.read(buffer, 0, buffer.length)) >= 0) {
                    fos.write(buffer, 0, len);
                }
            } finally {

                // When fos was opened, the nested finally closes the input stream even if
                // fos.close() throws.
                if (fos != null) {
                    try {
                        fos.close();
                    } finally {
                        if (is != null) {
                            is.close();
                        }
                    }
                }
            }
        }
    }

    /**
     * 目录不存在时创建，返回目录是否可用
     */
    public static boolean ensureDirectory(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            // mkdirs also creates any missing parent directories and returns false on failure.
            return dir.mkdirs();
        }

        return true;
    }
}
