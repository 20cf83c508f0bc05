// Stand-in for PictureSelector 2.x's com.luck.picture.lib.PictureSelector (library not served by any
// Maven registry in a form usable here). The library's own picker screens are not rebuilt: the
// selection model opens the device's picker (ACTION_GET_CONTENT, or ACTION_PICK where nothing
// answers that) for a result, obtainMultipleResult copies the picked files into the picker's cache
// directory (compressing large images when asked) and hands them back as LocalMedia, after the
// media that were passed in as already selected; the external preview methods show a file in the
// device's viewer.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    private static final String TAG = "PictureSelector";
    /** Longest side, in pixels, of a compressed image. */
    private static final int COMPRESS_MAX_SIDE = 1920;
    private static final int COMPRESS_QUALITY = 80;

    /** What the last forResult asked for, read when its result comes back. */
    private static volatile PictureSelectionModel lastRequest;
    private static volatile List<LocalMedia> lastResult = new ArrayList<>();

    private final WeakReference<Activity> activity;

    private PictureSelector(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    Activity getActivity() {
        return activity.get();
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType);
    }

    static void onRequestStarted(PictureSelectionModel model) {
        lastRequest = model;
    }

    /** Shows the media at position in the device's viewer. */
    public void externalPicturePreview(int position, List<LocalMedia> medias) {
        if (medias == null || position < 0 || position >= medias.size()) return;
        LocalMedia media = medias.get(position);
        view(media.getPath(), media.getPictureType() == null ? "image/*" : media.getPictureType());
    }

    public void externalPictureVideo(String path) {
        view(path, "video/*");
    }

    public void externalPictureAudio(String path) {
        view(path, "audio/*");
    }

    private void view(String path, String type) {
        Activity host = getActivity();
        if (host == null || path == null) return;
        Uri uri = null;
        for (LocalMedia media : lastResult) {
            if (path.equals(media.getPath()) && media.getSourceUri() != null) uri = Uri.parse(media.getSourceUri());
        }
        if (uri == null) uri = path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            host.startActivity(intent);
        } catch (RuntimeException e) {
            // no viewer installed, or a file:// URI refused by the platform
            Log.w(TAG, "cannot show " + path, e);
        }
    }

    /**
     * The media selected before the last forResult followed by the newly picked ones, at most
     * maxSelectNum in all. Each picked file is copied into the picker's cache directory; with
     * compress on, an image larger than minimumCompressSize KB also gets a smaller JPEG copy as its
     * compress path.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        PictureSelectionModel request = lastRequest;
        List<LocalMedia> result = new ArrayList<>();
        if (request == null) return result;
        if (request.selectionMedia != null) result.addAll(request.selectionMedia);
        Context host = request.appContext;
        if (data == null || host == null) return result;
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        int limit = request.maxSelectNum > 0 ? request.maxSelectNum : Integer.MAX_VALUE;
        for (int i = 0; i < uris.size() && result.size() < limit; i++) {
            Uri uri = uris.get(i);
            if (alreadySelected(result, uri)) continue;
            try {
                result.add(copy(host, uri, i, request));
            } catch (IOException | SecurityException e) {
                Log.w(TAG, "cannot read " + uri, e);
            }
        }
        lastResult = result;
        return result;
    }

    private static boolean alreadySelected(List<LocalMedia> medias, Uri uri) {
        for (LocalMedia media : medias) {
            if (uri.toString().equals(media.getSourceUri())) return true;
        }
        return false;
    }

    private static LocalMedia copy(Context context, Uri uri, int index, PictureSelectionModel request) throws IOException {
        ContentResolver resolver = context.getContentResolver();
        String type = resolver.getType(uri);
        if (type == null) type = "image/jpeg";
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        File file = new File(PictureFileUtils.getCacheDir(context),
                "PICK_" + System.currentTimeMillis() + "_" + index + (extension == null ? "" : "." + extension));
        InputStream in = resolver.openInputStream(uri);
        if (in == null) throw new IOException("no stream for " + uri);
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        } finally {
            in.close();
            out.close();
        }
        LocalMedia media = new LocalMedia(file.getAbsolutePath(), type);
        media.setSourceUri(uri.toString());
        media.setCompressPath(file.getAbsolutePath());
        if (request.compress && type.startsWith("image/") && file.length() > request.minimumCompressSize * 1024L) {
            File compressed = compress(file);
            if (compressed != null) {
                media.setCompressPath(compressed.getAbsolutePath());
                media.setCompressed(true);
            }
        }
        return media;
    }

    /** A JPEG copy no more than COMPRESS_MAX_SIDE pixels on its longest side, or null when the file is no image. */
    private static File compress(File source) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > COMPRESS_MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) return null;
        File target = new File(source.getParentFile(), source.getName().replaceAll("\\.[^.]*$", "") + "_c.jpg");
        OutputStream out = new FileOutputStream(target);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, COMPRESS_QUALITY, out);
        } finally {
            out.close();
            bitmap.recycle();
        }
        return target;
    }

    static void start(PictureSelectionModel model, Intent intent, Intent fallback, int requestCode) {
        Activity host = model.selector.getActivity();
        if (host == null) return;
        model.appContext = host.getApplicationContext();
        onRequestStarted(model);
        try {
            host.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            host.startActivityForResult(fallback, requestCode);
        }
    }
}
