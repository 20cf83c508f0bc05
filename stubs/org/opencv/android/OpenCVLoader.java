// Stand-in for OpenCV's Android loader org.opencv.android.OpenCVLoader (the OpenCV Android SDK is
// not served by a Maven registry in a form usable here). The org.opencv.core/imgproc classes come
// from the served org.openpnp:opencv jar; this loader loads their native library and says whether
// that worked.
package org.opencv.android;

import android.util.Log;

import org.opencv.core.Core;

public class OpenCVLoader {
    private static final String TAG = "OpenCVLoader";
    private static volatile boolean loaded;

    /**
     * Loads the OpenCV native library: the natives packed in the openpnp jar on a desktop JVM,
     * else the platform library named by Core.NATIVE_LIBRARY_NAME. Returns false when neither
     * loads.
     */
    public static synchronized boolean initDebug() {
        if (loaded) return true;
        try {
            nu.pattern.OpenCV.loadLocally();
            loaded = true;
        } catch (Throwable packed) {
            try {
                System.loadLibrary(Core.NATIVE_LIBRARY_NAME);
                loaded = true;
            } catch (Throwable platform) {
                Log.e(TAG, "OpenCV native library not loaded", platform);
            }
        }
        return loaded;
    }
}
